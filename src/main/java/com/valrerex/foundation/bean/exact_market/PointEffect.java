package com.valrerex.foundation.bean.exact_market;

import java.util.List;

public class PointEffect {
  public String periodEnum;//周期参数
  public long periodTime;
  /**
   * A per-period cap. exposeMaxTimes below is a separate per-install cap, so both limits apply.
   */
  public int periodExposeMax;//当前周期内曝光最大次数
  public String userIdentityType;//用户身份 U-新用户; M-老用户;
  public String effectStyle;//动效类型 A-动效1; B-动效2; C-动效3; D-动效4; E-动效5; F-瘾值引导页
  public boolean visitedExpose;//是否先访问后曝光

  public int exposeMaxTimes;//单次安装曝光次数
  /**
   * Start and end are longs. Their unit and zone are not fixed here.
   */
  public long exposeStartTime;//曝光开始时间
  public long exposeEndTime;//曝光结束时间
  public List<ExposePeriod> exposePeriods;//可曝光时段
  public PrizeExposeBean option;
  public List<TriggerEvent> triggerEvents;//触发动作
  public Layout layout;
}
