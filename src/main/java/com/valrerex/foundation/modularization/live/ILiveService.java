/*
 * Live listing service provided through ARouter. It fetches a TV list by date, a program list by
 * date and a String page index, and the current program for an id, all answered through the nested
 * Callback. DEFAULT_ID is a shared constant id string.
 */
package com.valrerex.foundation.modularization.live;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.dto.Mapper;

public interface ILiveService extends IProvider {
    String DEFAULT_ID = "70082389";


    //获取电视剧list
    public void getTvList(String date, Callback callback);

    //获取节目列表list
    public void getProgramList(String date, String pageIndex, Callback callback);

    //获取当前正在播放节目
    void getCurrentPlayerProgram( String id  , Callback callback);

    interface Callback<T extends Mapper> {
        void success(T data);
        void failed();
    }
}
