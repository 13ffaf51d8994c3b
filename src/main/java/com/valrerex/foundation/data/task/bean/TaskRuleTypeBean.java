package com.valrerex.foundation.data.task.bean;

public class TaskRuleTypeBean {
    /**
     * Integer can be null, so unboxing it to int would throw.
     */
    public Integer taskRuleTypeCode;//任务标识类型1.通用普通，2.通用积分，3.看电影领积分
    public String taskRuleTypeId;//主键
    public String taskRuleTypeName ;//名称
    public String description ;//描述
    public String entrancePic ;//入口按钮,png格式
    public String backBigPic ;//弹层
    public String backSmallPic ;//入口按钮背景
    /**
     * displayTime and reminderShowTime are ints with no unit fixed here.
     */
    public int displayTime;//播放显示时间
    public String entranceDesc ;//入口按钮描述
    public long createTime ;//数据创建时间
    public String titleColor;//标题颜色
    public int reminderShowTime;//播放时，入口的展示时长
    public String reminderMsg;//提醒文案
}
