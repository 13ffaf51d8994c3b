/*
 * Implements the InitRecordsInteractor contract. run() creates a RecordDataObject on the supplied
 * NetworkManager and registers this instance as its listener, so any response for that object
 * would arrive at dataObjectChanged or dataObjectFailed. The callback, context and network manager
 * come from the constructor, and mRecordType, mRecordInfoData and mId are kept as fields.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitRecordsInteractor;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.mguser.object.RecordDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DelRecordsInteractorImpl extends AbstractInteractor implements InitRecordsInteractor {
    private Context mContext;
    private InitRecordsInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;

    private String mRecordType;
    List<RecordInfo> mRecordInfoData = new ArrayList<RecordInfo>();
    private String mId;

    /**
     * The callback is an InitRecordsInteractor.Callback, and the NetworkManager passed here is the
     * one the RecordDataObject in run() is built on.
     */
    public DelRecordsInteractorImpl(Executor executor, MainThread mainThread, Callback callback, NetworkManager networkManager, Context context) {
        super(executor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mContext = context;
    }

    @Override
    public void run() {
        new RecordDataObject(mNetworkManager).setListener(this);

    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestId) {

    }
    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestId, JSONObject rsp){
    }


    public void setRecordDataParm() {
    }

}
