/*
 * Loads the member-area sections and hands each result to the view passed to the constructor.
 * Every load method builds a parameter map, sends it through the shared NetworkClient, and wraps
 * its view calls in a Result, which routes both server failures and connection failures to one
 * onFailed. loadData sends six requests without waiting between them, so their answers can arrive
 * in any order. Each answer touches only its own section. For the newest, category and coming
 * lists, a null or empty list means there are no more pages.
 */
package cn.telvebex.gamehall.presenter.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyNameBeen;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.CommingGamesBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipChooseGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.VipHotGameBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.user.LoginManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the lists of the member area: membership, popular, picked, coming and newest games and
 * the categories. The member home page and the "more" pages get the results through
 * {@link GameListView}; each overrides the calls it shows.
 */
public class GameListPresenter {

    /**
     * onLoadStateChanged values: the newest list, a category list and the coming list have no
     * more pages.
     */
    public static final int STATE_NEWEST_END = 2;
    public static final int STATE_CLASSIFY_END = 3;
    public static final int STATE_COMMING_END = 4;
    /**
     * loadMoreEnd value for the category base list.
     */
    public static final int TYPE_CLASSIFY_BASE = 5;

    /**
     * hideLayout values, one per section of the member home page.
     */
    public static final int SECTION_CHOOSE = 1;
    /**
     * The section values reuse the numbers of the state values (SECTION_NEWEST and
     * STATE_NEWEST_END are both 2). They go to different view calls, hideLayout and
     * onLoadStateChanged, so they are never compared with each other.
     */
    public static final int SECTION_NEWEST = 2;
    public static final int SECTION_HOT = 3;
    public static final int SECTION_COMMING = 4;
    public static final int SECTION_CLASSIFY = 5;

    /**
     * Sent as pageSize by page() for the paged lists. A page shorter than this does not end a
     * list; only an empty page does.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The only receiver of results; every callback below calls it directly when the answer
     * arrives.
     */
    private final GameListView view;

    public GameListPresenter(GameListView view) {
        this.view = view;
    }

    /**
     * Loads every section of the member home page.
     */
    public void loadData() {
        // The requests leave in this order, but no section waits for another. Membership info is
        // skipped inside loadVipInfo when no user is logged in.
        loadVipInfo();
        loadHotGames();
        loadChooseGames();
        loadCommingGames("");
        // Page 1 is the first page. Callers of loadNewestGames pass higher numbers to get further
        // pages.
        loadNewestGames(1, false);
        loadClassifyNames();
    }

    public void refresh() {
        // Reloads every section exactly as the first load does, including page 1 of the newest
        // list. A view that appends pages therefore receives page 1 again.
        loadData();
    }

    public void loadNewestGames(int page, boolean more) {
        // The TypeToken keeps the full generic type BaseRspBean<ArrayList<GameDetail>>, so Gson
        // parses the list elements as GameDetail; a plain class literal would lose the element
        // type.
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryNewestGames", page(page),
                new TypeToken<BaseRspBean<ArrayList<GameDetail>>>() {
                }.getType(), new Result() {
                    @Override
                    void onData(Object data) {
                        List<GameDetail> games = ((BaseRspBean<ArrayList<GameDetail>>) data).resultData;
                        // A null and an empty list are treated alike. The view hears
                        // STATE_NEWEST_END and the newest section is hidden. This happens on any
                        // page, so an empty later page also hides the section.
                        if (games == null || games.isEmpty()) {
                            view.onLoadStateChanged(STATE_NEWEST_END);
                            view.hideLayout(SECTION_NEWEST);
                            return;
                        }
                        // Each non-empty page goes to both onNewestGames and showNewestGames, so a
                        // view can implement either one.
                        view.onNewestGames(games);
                        view.showNewestGames(games);
                    }

                    @Override
                    void onFailed() {
                        // A failed request hides the newest section as well as reporting the
                        // failure.
                        view.onLoadFailed();
                        view.hideLayout(SECTION_NEWEST);
                    }
                });
    }

    public void loadClassGames(String classId, int page, boolean more) {
        // Same paging parameters as the newest list, plus classifyId. For example, page 2 of
        // category "7" sends pageNumber 2, pageSize 10, classifyId "7".
        Map<String, Object> params = page(page);
        params.put("classifyId", classId);
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryClassifyGames", params, ClassifyBeen.class, new Result() {
            @Override
            void onData(Object data) {
                ClassifyBeen bean = (ClassifyBeen) data;
                // Any of the three levels may be missing, and each counts as an empty page. Only
                // STATE_CLASSIFY_END is reported; unlike the newest and coming lists, no section
                // is hidden.
                if (bean.resultData == null || bean.resultData.gameList == null || bean.resultData.gameList.isEmpty()) {
                    view.onLoadStateChanged(STATE_CLASSIFY_END);
                    return;
                }
                view.onClassify(bean);
                view.showClassifyBeen(bean);
            }

            @Override
            void onFailed() {
                view.onLoadFailed();
            }
        });
    }

    /**
     * Not paged: queryTime is the only parameter, and loadData sends it as an empty string.
     */
    public void loadCommingGames(String queryTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("queryTime", queryTime);
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryComingGames", params, CommingGamesBean.class, new Result() {
            @Override
            void onData(Object data) {
                ArrayList<CommingGamesBean.ResultDataBean> games = ((CommingGamesBean) data).resultData;
                // An empty answer both ends the coming list and hides its section, the same way as
                // the newest list.
                if (games == null || games.isEmpty()) {
                    view.onLoadStateChanged(STATE_COMMING_END);
                    view.hideLayout(SECTION_COMMING);
                    return;
                }
                view.onCommingGames(games);
                view.showUpcomingGames(games);
            }

            @Override
            void onFailed() {
                view.onLoadFailed();
                view.hideLayout(SECTION_COMMING);
            }
        });
    }

    public void loadClassifyBase(String classifyId, int page, boolean more) {
        Map<String, Object> params = page(page);
        params.put("classifyId", classifyId);
        // Uses a different endpoint from loadClassGames but the same parameters and response type.
        NetworkClient.getInstance().request("game/gameClassify/v9.0.0/queryClassifyBaseGames", params, ClassifyBeen.class, new Result() {
            @Override
            void onData(Object data) {
                ClassifyBeen bean = (ClassifyBeen) data;
                // An empty page calls loadMoreEnd and then still passes the bean to
                // onClassifyBase. The view therefore also receives empty results, and resultData
                // may be null there.
                if (bean.resultData == null || bean.resultData.gameList == null || bean.resultData.gameList.isEmpty()) {
                    view.loadMoreEnd(TYPE_CLASSIFY_BASE);
                }
                view.onClassifyBase(bean);
            }

            @Override
            void onFailed() {
                // This failure reaches the view twice, through onLoadFailed and then onLoadError.
                view.onLoadFailed();
                view.onLoadError();
            }
        });
    }

    private void loadVipInfo() {
        // When no user is logged in, no request is sent and the view gets no membership callbacks
        // at all.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryUserVipInfo", new HashMap<String, Object>(),
                UserVipInfoBeen.class, new Result() {
                    @Override
                    void onData(Object data) {
                        UserVipInfoBeen bean = (UserVipInfoBeen) data;
                        UserVipInfoBeen.ResultDataBean.MemberRightsBean rights =
                                bean.resultData == null ? null : bean.resultData.memberRights;
                        // vipState is 1 only when memberRights exists and its vipFlag is true. A
                        // missing resultData or memberRights gives 0, but the bean still goes to
                        // the view.
                        int vipState = rights != null && rights.vipFlag ? 1 : 0;
                        view.onUserVipInfo(bean, vipState);
                        view.showVipInfo(bean, vipState);
                        // The member-rights calls happen only when rights were present in the
                        // answer.
                        if (rights != null) {
                            view.onMemberRights(rights);
                            view.showMemberRights(rights);
                        }
                    }

                    @Override
                    void onFailed() {
                    }
                });
    }

    private void loadHotGames() {
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryHotGames", new HashMap<String, Object>(),
                VipHotGameBeen.class, new Result() {
                    @Override
                    void onData(Object data) {
                        // The hot list is passed on as received, null or empty included; only a
                        // failed request hides this section.
                        ArrayList<VipHotGameBeen.ResultDataBean> games = ((VipHotGameBeen) data).resultData;
                        view.onHotGames(games);
                        view.showHotGames(games);
                    }

                    @Override
                    void onFailed() {
                        view.hideLayout(SECTION_HOT);
                    }
                });
    }

    private void loadChooseGames() {
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryChosenGames", new HashMap<String, Object>(),
                VipChooseGameBeen.class, new Result() {
                    @Override
                    void onData(Object data) {
                        // The picked list is handled like the hot list: it is passed on as
                        // received, and a failed request hides SECTION_CHOOSE.
                        ArrayList<VipChooseGameBeen.ResultDataBean> games = ((VipChooseGameBeen) data).resultData;
                        view.onChooseGames(games);
                        view.showChooseGames(games);
                    }

                    @Override
                    void onFailed() {
                        view.hideLayout(SECTION_CHOOSE);
                    }
                });
    }

    private void loadClassifyNames() {
        NetworkClient.getInstance().request("game/memberArea/v9.0.0/queryClassifyNames", new HashMap<String, Object>(),
                ClassifyNameBeen.class, new Result() {
                    @Override
                    void onData(Object data) {
                        ClassifyNameBeen bean = (ClassifyNameBeen) data;
                        // The same bean goes to three view calls in turn; a failed request hides
                        // the category section.
                        view.onClassifyNames(bean);
                        view.onClassifyName(bean);
                        view.showClassify(bean);
                    }

                    @Override
                    void onFailed() {
                        view.hideLayout(SECTION_CLASSIFY);
                    }
                });
    }

    private static Map<String, Object> page(int page) {
        // Each call returns a new map, so callers can add classifyId without affecting another
        // request. For example, page(3) gives pageNumber 3 and pageSize 10.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", PAGE_SIZE);
        return params;
    }

    /**
     * Both kinds of failure end in onFailed.
     */
    private abstract static class Result implements ApiCallback {

        /**
         * Receives the parsed response as Object; each subclass casts it to the type it passed to
         * NetworkClient.
         */
        abstract void onData(Object data);

        abstract void onFailed();

        @Override
        public void success(Object data) {
            onData(data);
        }

        @Override
        public void fail(String code, String message) {
            // The error code and message are dropped; onFailed takes no arguments.
            onFailed();
        }

        @Override
        public void connectFail(String message) {
            onFailed();
        }
    }

    /**
     * A page of the member area. The calls have empty defaults; a page overrides those it shows.
     */
    public interface GameListView {

        /**
         * vipState is 1 for a member and 0 otherwise, computed in loadVipInfo.
         */
        default void onUserVipInfo(UserVipInfoBeen userVipInfoBeen, int vipState) {
        }

        default void showVipInfo(UserVipInfoBeen vipInfoBeen, int vipState) {
        }

        default void onMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {
        }

        default void showMemberRights(UserVipInfoBeen.ResultDataBean.MemberRightsBean memberRights) {
        }

        default void onHotGames(ArrayList<VipHotGameBeen.ResultDataBean> games) {
        }

        default void showHotGames(ArrayList<VipHotGameBeen.ResultDataBean> games) {
        }

        default void onChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> games) {
        }

        default void showChooseGames(ArrayList<VipChooseGameBeen.ResultDataBean> games) {
        }

        default void onCommingGames(ArrayList<CommingGamesBean.ResultDataBean> games) {
        }

        default void showUpcomingGames(ArrayList<CommingGamesBean.ResultDataBean> games) {
        }

        default void onNewestGames(List<GameDetail> games) {
        }

        default void showNewestGames(List<GameDetail> games) {
        }

        default void onClassify(ClassifyBeen classifyBeen) {
        }

        default void showClassifyBeen(ClassifyBeen classifyBeen) {
        }

        default void onClassifyBase(ClassifyBeen classifyBeen) {
        }

        default void onClassifyNames(ClassifyNameBeen classifyNameBeen) {
        }

        default void onClassifyName(ClassifyNameBeen classifyNameBeen) {
        }

        default void showClassify(ClassifyNameBeen classifyNameBeen) {
        }

        /**
         * state is STATE_NEWEST_END, STATE_CLASSIFY_END or STATE_COMMING_END.
         */
        default void onLoadStateChanged(int state) {
        }

        /**
         * type is TYPE_CLASSIFY_BASE, from loadClassifyBase.
         */
        default void loadMoreEnd(int type) {
        }

        default void onLoadFailed() {
        }

        /**
         * Called only by loadClassifyBase, right after onLoadFailed.
         */
        default void onLoadError() {
        }

        /**
         * section is one of the SECTION_ values.
         */
        default void hideLayout(int section) {
        }

        default void onDataEmpty() {
        }
    }
}
