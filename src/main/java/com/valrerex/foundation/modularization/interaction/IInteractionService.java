/*
 * Interaction service provided through ARouter, covering likes, comments, follows, appointments
 * and program collections. Each method is void and answers through InteractionCallBack. Some
 * methods type that callback to MasterObjectData or EmptyResponseBean, and others leave it raw.
 * The comment list methods take a page index, and several also take an extra Mapper named printer
 * passed alongside the callback.
 */
package com.valrerex.foundation.modularization.interaction;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.EmptyResponseBean;
import com.valrerex.foundation.data.MasterObjectData;
import com.valrerex.foundation.dto.Mapper;

public interface IInteractionService extends IProvider {
    /**
     * onSuccess receives a Mapper subtype, while onFaile receives a Throwable instead of an error
     * code.
     */
    interface InteractionCallBack<T extends Mapper> {
        void onSuccess( T data );
        void onFaile( Throwable throwable );
    }

    /**
     * Fetches likes and comments for one content id and content type, answered with
     * MasterObjectData.
     */
    void findLikeAndComments( int contentType, String contentId, InteractionCallBack<MasterObjectData> callBack);

    void findUserInfoAndRelations( String contentId, InteractionCallBack<MasterObjectData> callBack );

    void doCommentLike( String userId, String commentId, InteractionCallBack<EmptyResponseBean> callBack );

    void queryCommentIsLike( String userId, String commentId, InteractionCallBack callBack );

    void getCommentListMore( int contentType, String userId, int pageIndex, InteractionCallBack callBack , final Mapper printer);

    public void queryFatherCommentCount( int contentType, int totalCount,  InteractionCallBack callBack ,final Mapper printer);

    public void comment( String userId, int type, String content, int uid,String target, int pageIndex, InteractionCallBack callBack );

    /**
     * Creates a comment under the comment given by parent. It carries the commenter's nickname and
     * icon along with type, target, uid and type_name.
     */
    public void commentChild( String userId, String nickName, String userIcon, String parent, String content, int type, String target, int uid, String type_name, int pageIndex, InteractionCallBack callBack, final Mapper printer);

    public void followGKUser(String userInfo, String targetUserInfo, InteractionCallBack<EmptyResponseBean> callBack);

    public void getCommentList( int type, int lastUid, String target, int pageIndex, InteractionCallBack callBack, final Mapper printer );

    public void unfollowGKUser(String userId, String followUserId, InteractionCallBack<EmptyResponseBean> callBack);

    public void getFatherCommentMessage(String comid, InteractionCallBack callBack);

    public void queryAppointmentList(InteractionCallBack callBack);

    /**
     * Books an appointment for a program on a channel; beginTime is passed as a long.
     */
    public void addAppointment(String userId, String programId, String programName, String channelNo
            , long beginTime, String auditionImage, InteractionCallBack callBack);

    /**
     * Takes the appointment id, not the programId used by addAppointment.
     */
    public void cancelAppointment(String appointmentRemindId, InteractionCallBack callBack);

    public void isLike( String target, InteractionCallBack callBack );

    public void getLikeCount( String target, InteractionCallBack callBack );

    /**
     * Array form of isLike that checks several targets in one call.
     */
    public void isLikeMore(String[] target, InteractionCallBack callBack );

    public void getCommentUserList(String userId, int pageIndex, InteractionCallBack callBack);
    public void collectionProgram(String userId, String target, String type, InteractionCallBack<EmptyResponseBean> callBack);

    public void cancelCollectionProgram(String userId, String targetId, InteractionCallBack<EmptyResponseBean> callBack);

    /**
     * Checks several target ids of one type for a user, answered with MasterObjectData.
     */
    public void checkIsCollection(String userId, String type, String[] targetId, InteractionCallBack<MasterObjectData> callBack);

    void cancelCommentLike(String userId, String commentId, InteractionCallBack<EmptyResponseBean> callBack);
}
