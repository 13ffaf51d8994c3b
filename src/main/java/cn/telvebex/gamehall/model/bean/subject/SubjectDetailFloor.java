package cn.telvebex.gamehall.model.bean.subject;

import cn.telvebex.gamehall.model.bean.GameDetail;

/*专题楼层*/
public class SubjectDetailFloor{
    /*楼层Id*/
    public long id;
    /*封面Url*/
    public String coverUrl;
    /*图片Url*/
    public String pictureUrl;
    /*视频Url*/
    public String videoUrl;
    /*子类型*/
    public int subtype;
    /*楼层类型*/
    public int type;
    /*标题*/
    public String title;
    /*文本说明*/
    public String content;
    //显示类型
    public int portrait;
    //图片方向
    public int picPortrait;
    //视频
    public long videoDuration;//时长
    /**
     * Size and resolution are kept as strings, not numbers; nothing here fixes the unit of
     * videoDuration.
     */
    public String fileSizeValue;//文件总大小
    public String resolution;//分辨率

    /**
     * Stays null until it is filled in.
     */
    public GameDetail gameInfoResp;
}
