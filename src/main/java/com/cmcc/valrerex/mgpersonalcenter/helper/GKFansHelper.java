/*
 * Loads a list of user ids through GKFansObject and turns each id into a FansUserInfo row in
 * infoList. It then fires three follow-up requests for user info, fans count and level, and merges
 * each reply into the matching rows by id. Every reply comes back through dataObjectChanged or
 * dataObjectFailed, is routed by its tag, and is pushed to GKFansCallback. infoList is shared
 * across pages: getInfo or getFollow with showProgress clear it, and otherwise new pages are
 * appended. getMoreUserInfo sets isChosen so that the next user-info reply goes to the callback as
 * a whole bean instead of being merged.
 */
package com.cmcc.valrerex.mgpersonalcenter.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.FansCountBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.FansIncrnumBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.FansLevelBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.FansRelationBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.FansUserInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GGuestFansBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.UserInfoBean;
import com.cmcc.valrerex.mguser.object.GKFansObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GKFansHelper implements BaseObjectListener{
    /**
     * Rows in the order their ids arrived, kept across pages; later replies find their row by id
     * through correspondence.
     */
    private List<FansUserInfoBean.BodyBean.FansUserInfo> infoList;
    private GKFansCallback mGKFansCallback;
    private GKFansObject mGKFansObject;
    /**
     * Comma-joined ids of the latest list reply, sent to all three follow-up requests; for ids a,
     * b, c it holds "a,b,c".
     */
    StringBuffer userIds;
    private Context mContext;
    /**
     * Set by getMoreUserInfo. While true, the next TAG_FANS_INFO result or failure goes to
     * getMoreUserInfo or updateFailed, not into infoList. It is cleared once used.
     */
    private boolean isChosen = false;
    private NetworkManager mNetworkManager;
    /**
     * Only compared with 1 when a list reply is empty: page 1 reports failure, any other value
     * (including the default 0) reports no more data.
     */
    private int page;
    /**
     * The helper registers itself as listener of the GKFansObject it creates, so every reply to
     * that object's requests lands in dataObjectChanged or dataObjectFailed.
     */
    public GKFansHelper(Context mContext,GKFansCallback mGKFansCallback, NetworkManager mNetworkManager){
        this.mContext = mContext;
        this.mGKFansCallback = mGKFansCallback;
        infoList = new ArrayList<>();
        this.mNetworkManager = mNetworkManager;
        mGKFansObject =  new GKFansObject(mNetworkManager);
        mGKFansObject.setListener(this);
    }
    /**
     * A null object or empty data returns without any callback, so the UI is not told about such
     * replies.
     */
    @Override
    public void dataObjectChanged(BaseObject object, int tag) {
        if(object == null){
            return;
        }
        JSONObject json = object.getData();
        if(json == null || TextUtils.isEmpty(json.toString())){
            return;
        }
        String res = json.toString();
        Gson gson = new Gson();
        // 0 fans list, 1 user info, 2 fans count, 3 level, 4 appended fans, 5 follow list, 6 relation
        switch (tag) {
            case GKFansObject.TAG_FANS_LIST:
                try {
                    // The buffer is rebuilt on each reply so that ids from earlier pages are not
                    // requested again.
                    userIds = new StringBuffer();
                    GGuestFansBean fansBean = gson.fromJson(res,GGuestFansBean.class);
                    if(fansBean == null || fansBean.getBody() == null){
                        return;
                    }
                    // Each id becomes a row holding only its id and attention flag; head, name,
                    // sign, fans count and level are filled in later by the follow-up replies.
                    if(fansBean.getBody().getResult() != null && fansBean.getBody().getResult().size() > 0){
                        for(int i = 0;i < fansBean.getBody().getResult().size();i++){
                            if(i == 0){
                                userIds.append(fansBean.getBody().getResult().get(i));
                            }else{
                                userIds.append(","+fansBean.getBody().getResult().get(i));
                            }
                            FansUserInfoBean.BodyBean.FansUserInfo info = new FansUserInfoBean.BodyBean.FansUserInfo();
                            info.setId(fansBean.getBody().getResult().get(i));
                            info.setIsAttention(attention(fansBean.getBody().getResult().get(i),fansBean.getBody().getFunsEachOther()));
                            infoList.add(info);
                        }
                        if(mGKFansCallback != null){
                            // isRefresh is true here so the bare rows are shown before any
                            // enrichment arrives.
                            mGKFansCallback.updateUI(infoList,true);
                        }
                        if(mGKFansObject != null){
                            // All three requests carry the same ids; each reply merges only its
                            // own fields and calls updateUI with false.
                            mGKFansObject.getFansUserInfo(userIds);
                            mGKFansObject.getFansCount(userIds);
                            mGKFansObject.getFansLevel(userIds);
                        }
                        
                    }else{
                        // An empty result on page 1 means nothing to show (updateFailed); on a
                        // later page it means the list has ended (noMoreDate).
                        if(page == 1){
                            if(mGKFansCallback != null){
                                mGKFansCallback.updateFailed();
                            }
                        }else{
                            if(mGKFansCallback != null){
                                mGKFansCallback.noMoreDate();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_INFO:
                try {
                    UserInfoBean userInfoBean = gson.fromJson(res, UserInfoBean.class);
                    if(userInfoBean == null || userInfoBean.getBody() == null){
                        return;
                    }
                    // The flag is cleared before use so that only one reply takes this path; that
                    // reply goes to the callback whole and infoList is left untouched.
                    if(isChosen){
                        isChosen = false;
                        if(mGKFansCallback != null){
                            mGKFansCallback.getMoreUserInfo(userInfoBean);
                        }
                    }else{
                        if(userInfoBean.getBody().getData() != null){
                            for(int i = 0; i < userInfoBean.getBody().getData().size(); i++){
                                int j = correspondence(userInfoBean.getBody().getData().get(i).getUserId(),infoList);
                                // correspondence returns 0 both for row 0 and for "not found", so
                                // the id check keeps a stray reply off row 0. For example, with
                                // ids [a, b] and reply id x, j is 0, a differs from x, and the
                                // entry is skipped. The isEmpty check keeps get(0) from failing on
                                // an empty list.
                                if(infoList.isEmpty() || !TextUtils.equals(userInfoBean.getBody().getData().get(i).getUserId(), infoList.get(j).getId())){
                                    continue;
                                }
                                infoList.get(j).setHead(userInfoBean.getBody().getData().get(i).getPicture());
                                infoList.get(j).setName(userInfoBean.getBody().getData().get(i).getSname());
                                infoList.get(j).setSign(userInfoBean.getBody().getData().get(i).getSign());
                            }
                            // Called only when data is non-null, even if no row matched.
                            if(mGKFansCallback != null){
                                mGKFansCallback.updateUI(infoList,false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_COUNT:
                try {
                    FansCountBean fansCountBean = gson.fromJson(res, FansCountBean.class);
                    if(fansCountBean == null || fansCountBean.getBody() == null || fansCountBean.getBody().getResult() == null){
                        return;
                    }
                    // The result is a map from user id to fans count; ids with no row are skipped
                    // by the same check as in the user-info case.
                    Iterator<String> iterator = fansCountBean.getBody().getResult().keySet().iterator();
                    while (iterator.hasNext()){
                        String userId = iterator.next();
                        Integer count = fansCountBean.getBody().getResult().get(userId);
                        int j = correspondence(userId,infoList);
                        if(infoList.isEmpty() || !TextUtils.equals(userId, infoList.get(j).getId())){
                            continue;
                        }
                        infoList.get(j).setFansCount(count);
                    }
                    // Sent even if no id matched, so the UI redraws with unchanged rows.
                    if(mGKFansCallback != null){
                        mGKFansCallback.updateUI(infoList,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_LEVEL:
                try {
                    FansLevelBean fansLevelBean = gson.fromJson(res, FansLevelBean.class);
                    if(fansLevelBean == null || fansLevelBean.getBody() == null || fansLevelBean.getBody().getResult() == null){
                        return;
                    }
                    // The result maps user id to level, merged exactly like the fans counts above.
                    Iterator<String> iterator = fansLevelBean.getBody().getResult().keySet().iterator();
                    while (iterator.hasNext()){
                        String userId = iterator.next();
                        Integer level = fansLevelBean.getBody().getResult().get(userId);
                        int j = correspondence(userId,infoList);
                        if(infoList.isEmpty() || !TextUtils.equals(userId, infoList.get(j).getId())){
                            continue;
                        }
                        infoList.get(j).setLevel(level);
                    }
                    if(mGKFansCallback != null){
                        mGKFansCallback.updateUI(infoList,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_APPEND:
                try {
                    FansIncrnumBean fansIncrnumBean = gson.fromJson(res,FansIncrnumBean.class);
                    if(fansIncrnumBean == null || fansIncrnumBean.getBody() == null){
                        return;
                    }
                    // Only the count is passed on; infoList is not touched.
                    if(mGKFansCallback != null){
                        mGKFansCallback.updateFansCount(fansIncrnumBean.getBody().getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_ATTENTION:
                try {
                    // This case parses the same bean and runs the same steps as the fans list, so
                    // its rows go into the same infoList and trigger the same three follow-up
                    // requests.
                    userIds = new StringBuffer();
                    GGuestFansBean fansBean = gson.fromJson(res,GGuestFansBean.class);
                    if(fansBean == null || fansBean.getBody() == null){
                        return;
                    }
                    if(fansBean.getBody().getResult() != null && fansBean.getBody().getResult().size() > 0){
                        for(int i = 0;i < fansBean.getBody().getResult().size();i++){
                            if(i == 0){
                                userIds.append(fansBean.getBody().getResult().get(i));
                            }else{
                                userIds.append(","+fansBean.getBody().getResult().get(i));
                            }
                            FansUserInfoBean.BodyBean.FansUserInfo info = new FansUserInfoBean.BodyBean.FansUserInfo();
                            info.setId(fansBean.getBody().getResult().get(i));
                            info.setIsAttention(attention(fansBean.getBody().getResult().get(i),fansBean.getBody().getFunsEachOther()));
                            infoList.add(info);
                        }
                        if(mGKFansCallback != null){
                            mGKFansCallback.updateUI(infoList,true);
                        }
                        if(mGKFansObject != null){
                            mGKFansObject.getFansUserInfo(userIds);
                            mGKFansObject.getFansCount(userIds);
                            mGKFansObject.getFansLevel(userIds);
                        }

                    }else{
                        if(page == 1){
                            if(mGKFansCallback != null){
                                mGKFansCallback.updateFailed();
                            }
                        }else{
                            if(mGKFansCallback != null){
                                mGKFansCallback.noMoreDate();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GKFansObject.TAG_FANS_RELATION:
                try {
                    FansRelationBean followRelationBean = gson.fromJson(res,FansRelationBean.class);
                    if(followRelationBean == null || followRelationBean.getBody() == null){
                        return;
                    }
                    if(mGKFansCallback != null){
                        // The relation bean is forwarded whole; infoList is not touched.
                        mGKFansCallback.getMoreRelation(followRelationBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void dataObjectFailed(BaseObject object, int tag, JSONObject error) {
        // List failures report updateFailed whatever the page. A user-info failure is reported
        // only when isChosen is set, which is then cleared. Failures of count, level, append and
        // relation requests are ignored.
        switch (tag) {
            case GKFansObject.TAG_FANS_LIST:
                if(mGKFansCallback != null){
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansObject.TAG_FANS_ATTENTION:
                if(mGKFansCallback != null){
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansObject.TAG_FANS_INFO:
                if(isChosen){
                    isChosen = false;
                    if(mGKFansCallback != null){
                        mGKFansCallback.updateFailed();
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * The flag must be set before the request goes out so the reply is routed by it; passing false
     * makes the reply merge into infoList instead.
     */
    public void getMoreUserInfo(StringBuffer ids, boolean isChosen){
        this.isChosen = isChosen;
        if(mGKFansObject != null){
            mGKFansObject.getFansUserInfo(ids);
        }
    }
    /**
     * The reply arrives as TAG_FANS_APPEND and only its count reaches updateFansCount.
     */
    public void getAppendFans(){
        if(mGKFansObject != null){
            mGKFansObject.getAppendFans();
        }
    }

    /**
     * With showProgress the rows are cleared first, so the reply rebuilds the list from scratch;
     * without it the reply's rows are appended after the existing ones. count is passed unchanged
     * to getFansList.
     */
    public void getInfo(int count, boolean showProgress){
        if(mGKFansObject != null){
            if(showProgress){
                if(infoList == null){
                    infoList = new ArrayList<>();
                }
                infoList.clear();
                mGKFansObject.getFansList(count);
            }else{
                mGKFansObject.getFansList(count);
            }
        }
    }
    /**
     * Uses the same clearing rule as getInfo, but requests the follow list.
     */
    public void getFollow(int count, boolean showProgress){
        if(mGKFansObject != null){
            if(showProgress){
                if(infoList == null){
                    infoList = new ArrayList<>();
                }
                infoList.clear();
                mGKFansObject.getFollowList(count);
            }else{
                mGKFansObject.getFollowList(count);
            }
        }
    }
    /**
     * The reply is forwarded whole through getMoreRelation.
     */
    public void getrelation(StringBuffer ids){
        if(mGKFansObject != null){
            mGKFansObject.getrelation(ids);
        }
    }


    /**
     * Returns "2" when result appears in relation and "1" otherwise, including for an empty id or
     * a null or empty list. For example, ("b", [a, b]) gives "2" and ("c", [a, b]) gives "1".
     */
    public String attention(String result,List<String> relation){
        if(TextUtils.isEmpty(result) || relation == null || relation.size() <= 0){
            return "1";
        }
        for (int i = 0; i < relation.size(); i++){
            if(result.equals(relation.get(i))){
                return "2";
            }
        }
        return "1";
    }

    /**
     * Returns the index of the first row whose id equals result, or 0 when there is no match or an
     * input is empty, so callers must compare the id at the returned index. For example, "b" in
     * [a, b] gives 1 and "z" gives 0.
     */
    public int correspondence(String result, List<FansUserInfoBean.BodyBean.FansUserInfo> relation){
        if(TextUtils.isEmpty(result) || relation == null || relation.size() <= 0){
            return 0;
        }
        for (int i = 0; i < relation.size(); i++){
            if(result.equals(relation.get(i).getId())){
                return i;
            }
        }
        return 0;
    }
    /**
     * updateUI receives infoList itself, with isRefresh true after rows are added from a list
     * reply and false after an enrichment reply.
     */
    public interface GKFansCallback {
        void updateUI(List<FansUserInfoBean.BodyBean.FansUserInfo> infoBean,boolean isRefresh);
        void updateFailed();
        void noMoreDate();
        void getMoreUserInfo(UserInfoBean infoBean);
        void getMoreRelation(FansRelationBean fansLevelBean);
        void updateFansCount(int count);
    }

    /**
     * Must be set before the list reply arrives, since only the value at that moment decides
     * between updateFailed and noMoreDate.
     */
    public void setPage(int page){
        this.page = page;
    }

}
