/*
 * Chat service provided through ARouter. initChatRoom sets up a room for a phone and UserInfo, the
 * list queries report through ChatDataCallBack, and pushed data goes to a callback registered
 * separately. Likeminded info is saved, read and removed by key against a Context.
 */
package com.valrerex.foundation.modularization.im;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.im.UserInfo;
import com.valrerex.foundation.dto.Mapper;
import com.valrerex.foundation.params.LikemindedSaveParams;

public interface ImService extends IProvider {

    /**
     * Generic result callback: onSuccess gets a Mapper subtype, and onFail gets an int code and a
     * message.
     */
    interface ChatDataCallBack<T extends Mapper> {
        void onSuccess( T data );
        void onFail( int code, String errorMsg );
    }

    void initChatRoom( Context context, String roomNo, String phone, UserInfo userInfo );


    void setChatPushDataCallBack( ChatDataCallBack callBack );

    void getChatList( String phone, int msgType, long msgTime , int currentPage, String transactionId,boolean isPullUp, ChatDataCallBack callBack );

    void getChatListMore( String phone, int msgType, long msgTime ,int currentPage, String transactionId, boolean isPullUp, ChatDataCallBack callBack );

    void getTeamList( String phone, ChatDataCallBack callBack );

    void getHotWorld( String userPhone, ChatDataCallBack callBack);

    /**
     * These synchronous overloads return the result directly, typed by the caller as any Mapper
     * subtype, instead of using a callback.
     */
    public <T extends Mapper> T getHotWorld( String userPhone );

    public <T extends Mapper> T getTeamList( String userPhone );

    void saveLikemindedInfo( Context activity, String tagName, LikemindedSaveParams params );

    boolean isRoomClosed();

    void removeLikemindedInfo( Context activity, String key );

    String getLikemindedInfo( Context activity, String key );
}
