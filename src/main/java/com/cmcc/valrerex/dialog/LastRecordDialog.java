/*
 * Fetches the user's play history and passes the first usable record to a callback. getRecordInfo
 * does nothing without an active account; otherwise it stores the callback, requests platform
 * records with "0022" and "0" through a RecordDataObject, and registers itself as the listener.
 * dataObjectChanged parses the reply into a RecordBean, rebuilds mRecordInfoData through
 * updateRecordData and calls the callback when an entry was stored. Failed requests are ignored.
 */
package com.cmcc.valrerex.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.RecordBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.mguser.object.RecordDataObject;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class LastRecordDialog implements BaseObjectListener, View.OnClickListener {
    /**
     * Holds at most one entry, because updateRecordData returns right after adding its first
     * record.
     */
    List<RecordInfo> mRecordInfoData = new ArrayList<RecordInfo>();//如果是历史记录那就是这个列表
    private LastRecordCallback mLastRecordCallback;

    private Context mContext;
    private Activity mActivity;

    public LastRecordDialog(Context context,Activity activity){
        mContext = context;
        mActivity = activity;
    }

    public interface LastRecordCallback{
        void  onCallback(RecordInfo info);
    }

    /**
     * Returns without storing the callback when no account is active, so in that case no callback
     * is ever made.
     */
    public void getRecordInfo(LastRecordCallback callback){
        UserService mUserService = UserService.getInstance(mContext);
        if(!mUserService.hasActiveAccount()) return;
        mLastRecordCallback = callback;
        NetworkManager mNetWorkManager = RetrofitNetworkManager.getInstance(mContext);
        RecordDataObject mRecordDataObject = new RecordDataObject( mNetWorkManager );
        mRecordDataObject.getPlatformRecordData("0022","0");
        mRecordDataObject.setListener(this);
    }

    /**
     * Every reply is parsed as a RecordBean, whatever its requestType, and it relies on
     * getRecordInfo having stored the callback.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestType) {
        // 观察者
        Gson gson = new Gson();
        RecordBean bean = gson.fromJson(baseObject.getData().toString(),RecordBean.class);
        mRecordInfoData.clear();
        updateRecordData(bean);
        // mRecordInfoData is cleared before each response, so the callback receives the entry
        // stored from the latest response.
        if(mRecordInfoData.size()!=0) {
            mLastRecordCallback.onCallback(mRecordInfoData.get(0));
        }
    }

    /**
     * Walks PHList in order and turns each entry into a RecordInfo. Entries that fail the filter
     * are skipped, and the first one that passes is added before the method returns. Any
     * exception, such as a missing body or a createTime shorter than ten characters, is caught and
     * printed, and it leaves the list without that record.
     */
    private void updateRecordData(RecordBean bean) {
        if(bean!=null){
            boolean isinsidecore = false;
            boolean isOutCore = false;
            try{
                for (int i = 0;i<bean.getBody().getPHList().size();i++){
                    RecordBean.BodyBean.PHListBean phListBean = bean.getBody().getPHList().get(i);
                    // Concatenating with "" always yields a String; a null object becomes the text
                    // null.
                    String MVID = phListBean.getMId()+"";
                    String contId = phListBean.getContId();
                    // The play position becomes m:ss text through getWatchCurrTime.
                    String currTime = getWatchCurrTime(phListBean.getCurrTime()+"");
                    String MVName = phListBean.getContName()+"";

                    String platform = phListBean.getPlatform()+"";

                    String thumbnailPath = null;

                    thumbnailPath = ImageUtil.selectImageNoNull(
                            phListBean.getHighResolutionV(),
                            phListBean.getLowResolutionV(),
                            phListBean.getHighResolutionH(),
                            phListBean.getLowResolutionH());


                    String createTime = phListBean.getCreateTime();
                    Calendar calendar = Calendar.getInstance();
                    // Today's date is built as year-month-day, with Calendar's 0-based month
                    // shifted by one and no zero padding. dateDiff reads it with the yyyy-MM-dd
                    // pattern, together with the first ten characters of createTime.
                    String strCurrentDate = calendar.get(Calendar.YEAR)+"-"
                            +(calendar.get(Calendar.MONTH) + 1)+"-"
                            +calendar.get(Calendar.DAY_OF_MONTH);

                    // The result is compared with 7 below to choose between index 1 and index 2.
                    long dateDiff = TimeUtil.dateDiff(createTime.substring(0,10),strCurrentDate,"yyyy-MM-dd");
                    RecordInfo info = new RecordInfo();
                    info.setmRecordMVImageID(thumbnailPath);
                    info.setmRecordMVName(MVName);
                    info.setmRecordMVDetail(MGApplication.getInstance().getString(R.string.app_watch_to_)+ currTime);
                    info.setmRecordMVBt(false);
                    info.setmRecordMVBtClick(false);
                    info.setmRecordMVid(MVID);
                    info.setmRecordPlatform(platform);
                    info.setmRecordContentId(contId);
                    info.setmRecordType(phListBean.getVideoType());
                    info.setmRecordMVProgramType(phListBean.getProgramType());
                    // The flags give index 1 to the first kept record within 7 days and index 2
                    // to the first older one. Records dropped by the filter are skipped before
                    // they can use up a flag.
                    if("OTHER".equals(info.getmRecordMVProgramType()) || TextUtils.isEmpty(contId) || TextUtils.equals("0",contId)){
                        continue;
                    }
                    if(dateDiff<=7 && !isinsidecore){
                        info.setmCreateTimeIndex(1);
                        isinsidecore = true;
                    }

                    if(dateDiff>7 && !isOutCore){
                        info.setmCreateTimeIndex(2);
                        isOutCore = true;
                    }

                    mRecordInfoData.add(info);
                    // Ends the walk at the first record that passes the filter, so later entries
                    // are never examined.
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * No callback is made on failure.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestType, JSONObject resultObject) {

    }

    /**
     * Converts a count in seconds to minutes:seconds with two-digit seconds. For example, 125
     * becomes 2:05 and 600 becomes 10:00. Text that is not a number throws NumberFormatException,
     * which the catch in updateRecordData handles.
     */
    private String getWatchCurrTime(String currTime){
        String watchCurrTime = null;
        long currTimeDifference = Long.parseLong(currTime);
        watchCurrTime = ""+((currTimeDifference/60)+":");
        if(currTimeDifference%60<10){
            watchCurrTime += "0"+(currTimeDifference%60);
        }else{
            watchCurrTime += (currTimeDifference%60);
        }
        return watchCurrTime;
    }

    /**
     * Only reports the click to UEMAgent.
     */
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }
}
