/*
 * Contract for driving an activity view: Show starts the display with an EventBean and a result
 * listener, and the other five methods report user actions on a placement named by its identify
 * string.
 */
package com.zendarel.markingsdk.model;

import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;

public interface IViewInteractor {

    void Show(EventBean eventBean,OnActivityExposeListener listener);

    /**
     * 曝光
     */
    void expose(String identify );

    /**
     * 点击
     */
    void join(String identify);

    /**
     * 关闭
     */
    void close(String identify,long millis);

    /**
     * 领奖
     */
    void prize(String identify,String type);

    /**
     * 取消
     */
    void cancel(String identify);
}
