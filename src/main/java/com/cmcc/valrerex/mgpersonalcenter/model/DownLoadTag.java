/*
 * Mutable holder for one download's record: its content id and database key, start time, a custom
 * id, bytes downloaded so far and in total, a display name and image, and a DBManager reference.
 * Every member is a plain getter or setter, with no checks or derived values.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.database.DBManager;

public class DownLoadTag {

    private String mContentId;          //contentId
    private int mId;                    //contentId 对应的id（数据库主键）
    private long mDownStratTime;	    //下载开始时间
    private String mMidID;		        //自定义UUID
    /**
     * Both sizes are stored as long, so a total of more than 2 GB does not overflow.
     */
    private long mDownSize;		        //已下载大小
    private long mDownAllSize;	        //下载总大小
    private String mDownName;	        //下载名称
    private String mDownImage;	        //下载图片
    /**
     * Only a reference is kept; this class makes no database calls itself.
     */
    private DBManager mDaoManager;

    public String getmContentId() {
        return mContentId;
    }

    public void setmContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public long getmDownStratTime() {
        return mDownStratTime;
    }

    public void setmDownStratTime(long mDownStratTime) {
        this.mDownStratTime = mDownStratTime;
    }

    public String getmMidID() {
        return mMidID;
    }

    public void setmMidID(String mMidID) {
        this.mMidID = mMidID;
    }

    public long getmDownSize() {
        return mDownSize;
    }

    public void setmDownSize(long mDownSize) {
        this.mDownSize = mDownSize;
    }

    public long getmDownAllSize() {
        return mDownAllSize;
    }

    public void setmDownAllSize(long mDownAllSize) {
        this.mDownAllSize = mDownAllSize;
    }

    public String getmDownName() {
        return mDownName;
    }

    public void setmDownName(String mDownName) {
        this.mDownName = mDownName;
    }

    public String getmDownImage() {
        return mDownImage;
    }

    public void setmDownImage(String mDownImage) {
        this.mDownImage = mDownImage;
    }

    public DBManager getmDaoManager() {
        return mDaoManager;
    }

    public void setmDaoManager(DBManager mDaoManager) {
        this.mDaoManager = mDaoManager;
    }
}
