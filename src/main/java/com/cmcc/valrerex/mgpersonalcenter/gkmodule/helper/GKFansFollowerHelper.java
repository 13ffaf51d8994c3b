/*
 * Fetches fans, followed users, followed teams and followed players page by page through a
 * GKFansFollowObject and reports results to a GKFansCallback. Requests go out through getFans and
 * the getFollow overloads. Responses come back to dataObjectChanged or dataObjectFailed, because
 * the helper registers itself as the object's listener. Each list type has its own accumulating
 * list: every non-empty page is appended, and the callback receives the whole list so far. An
 * empty page is reported as updateFailed on page 1 and as noMoreDate on later pages, so callers
 * must set the page with setPage before each request.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFanBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowPlayerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowTeamBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestGetNewFanNumBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GKFansFollowObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GKFansFollowerHelper implements BaseObjectListener {
    private GKFansCallback mGKFansCallback;
    private Context mContext;
    /**
     * Its listener is this helper, set in the constructor.
     */
    private GKFansFollowObject mGKFansObject;
    /**
     * Read only when a response holds an empty page, to choose between updateFailed and
     * noMoreDate. It is not sent with requests; the page passed to getFans or getFollow is.
     */
    private int page; //分页加载第几页
    /**
     * Unlike the other three lists, this one is created only in getFans.
     */
    private List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> fanInfoList;
    private List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> infoList;
    private List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> teamList;//球队
    private List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> playerList;//球员
    private NetworkManager mNetworkManager;
    /**
     * Tab names that select which list the 4-argument getFollow clears and requests. The
     * fragment's type argument is compared with these same values.
     */
    public static final String TAB_USER="用户";
    public static final String TAB_TEAM="球队";
    public static final String TAB_PLAYER="球员";
    /**
     * 关注回调接口
     */
    public interface GKFansCallback {
        //更新UI
        void updateFansUI(List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> infoList, boolean isRefresh);

        void getNewFansNum(int num);

        void updateUI(List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> infoList, boolean isRefresh);//关注列表

        void updateTeamUI(List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> teamList, boolean isRefresh);//关注球队

        void updatePlayerUI(List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> playerList, boolean isRefresh);//关注球员

        void updateFailed();

        void noMoreDate();

    }

    /**
     * 构造函数
     *
     * @param callback
     */
    public GKFansFollowerHelper(Context context, GKFansCallback callback, NetworkManager mNetworkManager) {
        this.mContext = context;
        this.mGKFansCallback = callback;
        infoList = new ArrayList<>();
        playerList = new ArrayList<>();
        teamList = new ArrayList<>();
        this.mNetworkManager = mNetworkManager;
        mGKFansObject = new GKFansFollowObject(this.mNetworkManager);
        mGKFansObject.setListener(this);
    }

    @Override
    public void dataObjectChanged(BaseObject object, int what) {
        if (object == null) {
            return;
        }

        // A null object, null data or empty JSON text ends here with no callback, so the caller's
        // refresh indicators are not stopped for that response.
        final JSONObject resultJSONObject = object.getData();
        //解析数据
        if (resultJSONObject == null || TextUtils.isEmpty(resultJSONObject.toString())) {
            return;
        }
        String result = resultJSONObject.toString();
        Gson gson = new Gson();
        // The "what" tag says which request this response answers and which bean Gson parses it
        // into.
        switch (what) {
            case GKFansFollowObject.TAG_FANS_ATTENTION:    //关注列表
                try {
                    GGuestFollowerBean guestFanInfoBean;
                    guestFanInfoBean = gson.fromJson(result, GGuestFollowerBean.class);
                    if (guestFanInfoBean != null && guestFanInfoBean.getBody() != null) {
                        if (guestFanInfoBean.getBody().getData() != null) {
                            if (guestFanInfoBean.getBody().getData().getFollowerList() != null) {
                                List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> pageList = guestFanInfoBean.getBody().getData().getFollowerList();
                                if (pageList.size() > 0) {
                                    // Appends the page and passes the accumulated list. Example: a
                                    // first page of 20 rows and a second of 5 give 25 rows to
                                    // updateUI.
                                    infoList.addAll(guestFanInfoBean.getBody().getData().getFollowerList());
                                    if (mGKFansCallback != null) {
                                        mGKFansCallback.updateUI(infoList, true);
                                    }
                                } else {
                                    // Empty page: on page 1 this means no data at all and is
                                    // reported as updateFailed; on a later page it is reported as
                                    // noMoreDate.
                                    if (page == 1) {
                                        if (mGKFansCallback != null) {
                                            mGKFansCallback.updateFailed();
                                        }
                                    } else {
                                        if (mGKFansCallback != null) {
                                            mGKFansCallback.noMoreDate();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parsing exception is printed and no callback is made for this response.
                    e.printStackTrace();
                }
                break;
            case GKFansFollowObject.TAG_FANS_LIST:    //粉丝列表
                try {
                    GGuestFanBean fanResultInfo ;
                    fanResultInfo = gson.fromJson(result, GGuestFanBean.class);
                    if (fanResultInfo != null && fanResultInfo.getBody() != null) {
                        if (fanResultInfo.getBody().getData() != null) {
                            if (fanResultInfo.getBody().getData().getFansInfoList() != null) {
                                List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> listSize = fanResultInfo.getBody().getData().getFansInfoList();
                                if (listSize.size() > 0) {
                                    // fanInfoList exists only after getFans has run, so this
                                    // branch expects a prior getFans call.
                                    fanInfoList.addAll(fanResultInfo.getBody().getData().getFansInfoList());
                                    if (mGKFansCallback != null) {
                                        mGKFansCallback.updateFansUI(fanInfoList, true);
                                    }
                                } else {
                                    if (page == 1) {
                                        if (mGKFansCallback != null) {
                                            mGKFansCallback.updateFailed();
                                        }
                                    } else {
                                        if (mGKFansCallback != null) {
                                            mGKFansCallback.noMoreDate();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GKFansFollowObject.TAG_GET_NEW_FANS_NUM:
                //得到新增粉丝数
                try {
                    GGuestGetNewFanNumBean getFansNumResultInfo = gson.fromJson(result, GGuestGetNewFanNumBean.class);
                    // The whole chain is read without null checks. A missing part throws and is
                    // caught below, and then no count is reported.
                    mGKFansCallback.getNewFansNum(getFansNumResultInfo.getBody().getData().getNewFansNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //关注球队
            case GKFansFollowObject.TAG_TEAM_ATTENTION:
                try {
                    GGuestFollowTeamBean gGuestFollowTeamBean = gson.fromJson(result, GGuestFollowTeamBean.class);
                    // Reads the teams through the bean's getTeamList shortcut instead of walking
                    // body and data as the two cases above do.
                    List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> teamListBisList = gGuestFollowTeamBean.getTeamList();
                    if (teamListBisList != null && teamListBisList.size() > 0) {
                        teamList.addAll(teamListBisList);//追加到teamlist集合中
                        if (mGKFansCallback != null) {
                            mGKFansCallback.updateTeamUI(teamList, true);
                        }
                    } else {
                        if (page == 1) {
                            if (mGKFansCallback != null) {
                                mGKFansCallback.updateFailed();
                            }
                        } else {
                            if (mGKFansCallback != null) {
                                mGKFansCallback.noMoreDate();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            //关注球员
            case GKFansFollowObject.TAG_PLAYER_ATTENTION:
                try {
                    GGuestFollowPlayerBean gGuestFollowPlayerBean = gson.fromJson(result, GGuestFollowPlayerBean.class);
                    // Player case: same append-and-report and empty-page rules as the team case.
                    List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> playerListBeanList = gGuestFollowPlayerBean.getPlayerList();
                    if (playerListBeanList != null && playerListBeanList.size() > 0) {
                        playerList.addAll(playerListBeanList);//追加到playerList 集合中
                        if (mGKFansCallback != null) {
                            mGKFansCallback.updatePlayerUI(playerList, true);
                        }
                    } else {
                        if (page == 1) {
                            if (mGKFansCallback != null) {
                                mGKFansCallback.updateFailed();
                            }
                        } else {
                            if (mGKFansCallback != null) {
                                mGKFansCallback.noMoreDate();
                            }
                        }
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
    public void dataObjectFailed(BaseObject object, int what, JSONObject error) {
        // Every known request tag, including the new-fans count, is reported the same way through
        // updateFailed. Unknown tags are ignored.
        switch (what) {
            case GKFansFollowObject.TAG_FANS_ATTENTION:    //关注列表
                if (mGKFansCallback != null) {
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansFollowObject.TAG_FANS_LIST:
                if (mGKFansCallback != null) {
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansFollowObject.TAG_GET_NEW_FANS_NUM:
                if (mGKFansCallback != null) {
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansFollowObject.TAG_PLAYER_ATTENTION://关注球员
                if (mGKFansCallback != null) {
                    mGKFansCallback.updateFailed();
                }
                break;
            case GKFansFollowObject.TAG_TEAM_ATTENTION://关注球队
                if (mGKFansCallback != null) {
                    mGKFansCallback.updateFailed();
                }
                break;
            default:
                break;


        }
    }

    /**
     * Clears the fan list on refresh, sends the page request in both branches, then calls
     * readFansList after either.
     */
    public void getFans(int page, boolean isRefresh, String userId) {
        if (mGKFansObject != null) {
            if (fanInfoList == null) {
                fanInfoList = new ArrayList<>();
            }
            if (isRefresh) {
                fanInfoList.clear();
                mGKFansObject.getFansList(page, userId);
            } else {
                mGKFansObject.getFansList(page, userId);
            }
            mGKFansObject.readFansList();
        }
    }

    /**
     * Requests followed users only. On refresh it clears infoList first, so the next response
     * starts a fresh accumulation.
     */
    public void getFollow(int page, boolean isRefresh, String userId) {
        if (mGKFansObject != null) {
            if (isRefresh) {
                if (infoList == null) {
                    infoList = new ArrayList<>();
                }
                infoList.clear();
                mGKFansObject.getFollowList(page, userId);

            } else {
                mGKFansObject.getFollowList(page, userId);
            }
        }
    }

    /**
     * @param page      页码
     * @param isRefresh 是否刷新
     * @param otherID   othereid
     * @param itemName  itemName 是那个tabitem的名字
     */
    public void getFollow(int page, boolean isRefresh, String otherID, String itemName) {
        // Clears only the list for the given tab on refresh; the other tabs' lists keep their
        // rows. An itemName matching no tab clears nothing and sends no request.
        if (mGKFansObject != null) {
            if (isRefresh) {
                if (TextUtils.equals(TAB_USER,itemName)) {
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                    }
                    infoList.clear();
                } else if (TextUtils.equals(TAB_TEAM,itemName)) {
                    if (teamList == null) {
                        teamList = new ArrayList<>();
                    }
                    teamList.clear();
                } else if (TextUtils.equals(TAB_PLAYER,itemName)) {
                    if (playerList == null) {
                        playerList = new ArrayList<>();
                    }
                    playerList.clear();
                }
                getFollowList(page, otherID, itemName);

            } else {
                getFollowList(page, otherID, itemName);
            }
        }
    }

    /**
     * Routes the request by tab name: users, teams or players each use their own request on the
     * follow object.
     */
    private void getFollowList(int page, String otherID, String itemName) {
        if (TextUtils.equals(TAB_USER, itemName)) {
            mGKFansObject.getFollowList(page, otherID);
        } else if (TextUtils.equals(TAB_TEAM, itemName)) {
            mGKFansObject.getFollowTeamList(page, otherID);
        } else if (TextUtils.equals(TAB_PLAYER, itemName)) {
            mGKFansObject.getFollowPlayerList(page, otherID);
        }
    }

    /**
     * Should be called with the same page passed to the next request, since empty-page handling in
     * dataObjectChanged depends on it.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
