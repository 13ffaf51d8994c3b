/*
 * Loads a play-record list for the personal center and hands it to the callback as one HomeItem of
 * type TALENT_SHOW. run picks the source. With an active account it starts a network request and
 * registers this object as its listener, so dataObjectChanged or dataObjectFailed finishes the
 * work. Without one it reads offline tracks stored on the device. Both success paths build the
 * same header (icon, title string, talent type 6) and copy each record's content id, name, video
 * type and image into a RecordListModel. Every callback is posted to the main thread.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.database.bean.TrackOfflineDBBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.RecordBean;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.RecordsInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordListModel;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemType;
import com.cmcc.valrerex.mguser.object.RecordDataObject;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordsInteractorImpl extends AbstractInteractor implements RecordsInteractor {
    private Callback mCallback;
    private Context mContext;
    private NetworkManager mNetworkManager;
    private PersonalUserDataRepository mRepository;

    /**
     * A value of "1" requests records across all platforms; any other value, including null, is
     * passed on as the platform type.
     */
    private String mRecordType;

    public RecordsInteractorImpl(Executor threadExecutor, MainThread mainThread, Callback callback,
                                 PersonalUserDataRepository repository,
                                 NetworkManager networkManager, Context context, String recordType) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mRepository = repository;
        this.mNetworkManager = networkManager;
        this.mContext = context;
        this.mRecordType = recordType;
    }

    @Override
    public void run() {
        if (UserService.getInstance(mContext).hasActiveAccount()) {
            RecordDataObject mRecordDataObject = new RecordDataObject(mNetworkManager);

            if (TextUtils.equals("1", mRecordType)) {
                mRecordDataObject.getAllPlatformRecordData("0");
            } else {
                mRecordDataObject.getPlatformRecordData(mRecordType, "0");
            }
            // Registering before refresh ensures the outcome is delivered to this object's
            // dataObjectChanged or dataObjectFailed.
            mRecordDataObject.setListener(this);
            mRecordDataObject.refresh();
        } else {
            // Without an active account, the records stored on the device are shown instead of the
            // server list.
            showOfficeRecordData();
        }

    }

    /**
     * Builds the record item from the local offline-track table, reading one page with the
     * arguments 0 and 20. A null or empty result still gives a success callback with an empty
     * list. Any exception, including one from the query, is only logged, so neither callback
     * method is called in that case.
     */
    private void showOfficeRecordData() {
        final List<RecordListModel> mTalentShows = new ArrayList<RecordListModel>();
        final HomeItem recordShowItem = new HomeItem();
        recordShowItem.setItemType(ItemType.TALENT_SHOW);
        recordShowItem.setTilteIamgeId(R.mipmap.icon_my_record_iw);
        recordShowItem.setTilteTxt(ApplicationContext.application.getString(R.string.mgpersonal_play_record));
        recordShowItem.setTalantType(6);

        try {
            TrackOfflineModel mTrackOfflineModel = TrackOfflineModel.getInstance(mContext);
            List<TrackOfflineDBBean> dbBeanList = mTrackOfflineModel.queryPagingTrackOfflineFromDB(0, 20);
            if (dbBeanList == null || dbBeanList.isEmpty()) {
                mTalentShows.clear();
            } else {
                for (int i = 0; i < dbBeanList.size(); i++) {
                    RecordListModel talentShow = new RecordListModel();
                    String contId = dbBeanList.get(i).getContId();
                    String contName = dbBeanList.get(i).getContName();
                    talentShow.setmVideoMid(contId);
                    talentShow.setmNickName(contName);
                    talentShow.setmImageType(6);
                    talentShow.setmVideoType(dbBeanList.get(i).getVideoType());
                    // Each stored row carries a single image URL, so the same URL is passed for
                    // all four resolution slots.
                    talentShow.setmTalentShowResid(ImageUtil.selectImageNoNull(dbBeanList.get(i).getImgUrl(), dbBeanList.get(
                            i).getImgUrl(), dbBeanList.get(i).getImgUrl(), dbBeanList.get(i).getImgUrl()));
                    mTalentShows.add(talentShow);
                }
            }
            recordShowItem.setTalentShowList(mTalentShows);
            // Posting moves the callback off the worker thread onto the main thread.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onRecordDataSuccess(recordShowItem);
                }
            });
        } catch (Exception ex) {
            LogUtil.e(ex.toString());
        }

    }

    /**
     * Handles a successful response. The raw data JSON is parsed again with Gson into a
     * RecordBean, and each entry of the body's PHList becomes one RecordListModel.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int number) {
        Gson mGson = new Gson();
        RecordBean data = mGson.fromJson(baseObject.getData().toString(), RecordBean.class);
        final List<RecordListModel> mTalentShows = new ArrayList<RecordListModel>();
        final HomeItem recordShowItem = new HomeItem();
        recordShowItem.setItemType(ItemType.TALENT_SHOW);
        recordShowItem.setTilteIamgeId(R.mipmap.icon_my_record_iw);
        recordShowItem.setTilteTxt(ApplicationContext.application.getString(R.string.mgpersonal_play_record));
        recordShowItem.setTalantType(6);

        // A null bean, body or list, or an empty list, skips the loop. The item is still delivered
        // as a success with an empty list, not as a failure.
        if (data != null && data.getBody() != null && data.getBody().getPHList() != null && data.getBody().getPHList()
                .size() != 0) {
            for (int i = 0; i < data.getBody().getPHList().size(); i++) {
                String contId = data.getBody().getPHList().get(i).getContId();
                String contName = data.getBody().getPHList().get(i).getContName();
                RecordListModel talentShow = new RecordListModel();
                talentShow.setmNickName(contName);
                talentShow.setmImageType(6);
                talentShow.setmVideoMid(contId);
                talentShow.setmVideoType(data.getBody().getPHList().get(i).getVideoType());
                // Image URLs are offered in this order: high-resolution vertical, low-resolution
                // vertical, high-resolution horizontal, low-resolution horizontal.
                talentShow.setmTalentShowResid(ImageUtil.selectImageNoNull(data.getBody().getPHList().get(i)
                        .getHighResolutionV(), data.getBody().getPHList().get(i).getLowResolutionV(), data.getBody
                        ().getPHList().get(i).getHighResolutionH(), data.getBody().getPHList().get(i)
                        .getLowResolutionH()));
                mTalentShows.add(talentShow);
            }
        }

        recordShowItem.setTalentShowList(mTalentShows);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onRecordDataSuccess(recordShowItem);
            }
        });

    }

    /**
     * Any request failure is reported without details, because the error arguments are not
     * forwarded to the callback.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int arg1, JSONObject jsonObject) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onRecordDataFail();
            }
        });
    }

}
