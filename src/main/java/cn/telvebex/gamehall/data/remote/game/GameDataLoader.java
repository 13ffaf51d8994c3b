/*
 * Each public loader builds a path and a parameter map and passes them to NetworkClient, together
 * with the Gson type the body is parsed into. The short-named loaders only forward to their
 * longer-named counterparts. Floor results are unwrapped from BaseRspBean.resultData, and anything
 * other than a non-empty List counts as empty. loadPage has its own flow and fills the static
 * cacheList, which all instances share. Each constructor call replaces the static instance.
 */
package cn.telvebex.gamehall.data.remote.game;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.ClassifyBean;
import cn.telvebex.gamehall.model.bean.rsp.game.GameActiveRspBean;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the lists shown on the floors of the game-hall home page. Each listener gets onStart, then
 * the list (onSuccess and onLoaded), or onEmpty, or a failure (onFail, onFailure, onError).
 */
public class GameDataLoader {

    /**
     * Built from an anonymous TypeToken subclass so that the full generic type
     * ArrayList<GameDetail> survives erasure at run time; a plain class literal could not carry
     * it.
     */
    private static final Type GAME_LIST = new TypeToken<BaseRspBean<ArrayList<GameDetail>>>() {
    }.getType();

    /**
     * Games of the paged floor loaded so far.
     */
    public static List<GameDetail> cacheList = new ArrayList<>();
    /**
     * Each construction overwrites this, so it points to the most recently created loader, or is
     * null before any loader is created.
     */
    public static GameDataLoader instance;

    public GameDataLoader() {
        instance = this;
    }

    public void loadRecommend(RecommendDataListener listener) {
        request("game/gameHall/v9.0.0/queryRecommendGames", new HashMap<>(), GAME_LIST, listener);
    }

    /**
     * Sends the same request as loadRecommend; loadRecommendList below is a second alias.
     */
    public void loadRecommendGames(RecommendDataListener listener) {
        loadRecommend(listener);
    }

    public void loadRecommendList(RecommendDataListener listener) {
        loadRecommend(listener);
    }

    public void loadNewestGames(RecommendDataListener listener) {
        request("game/gameHall/v9.0.0/queryNewestGames", new HashMap<>(), GAME_LIST, listener);
    }

    public void loadNewArrival(RecommendDataListener listener) {
        loadNewestGames(listener);
    }

    public void loadFreeGames(RecommendDataListener listener) {
        request("game/gameHall/v9.0.0/queryFreeGames", new HashMap<>(), GAME_LIST, listener);
    }

    public void loadFree(RecommendDataListener listener) {
        loadFreeGames(listener);
    }

    /**
     * The parsed body is cast to BaseRspBean in request, so this type must extend it, and its
     * resultData must be a non-empty List or onEmpty fires.
     */
    public void loadActiveList(RecommendDataListener listener) {
        request("game/gameHall/v9.0.0/queryActivityList", new HashMap<>(), GameActiveRspBean.class, listener);
    }

    public void loadActive(RecommendDataListener listener) {
        loadActiveList(listener);
    }

    public void loadClassifyList(RecommendDataListener listener) {
        request("game/gameClassify/v9.0.0/queryClassifyList", new HashMap<>(), ClassifyBean.class, listener);
    }

    public void loadClassify(RecommendDataListener listener) {
        loadClassifyList(listener);
    }

    public void loadSubjectList(RecommendDataListener listener) {
        request("game/gameSubject/v9.0.0/querySubjectList", new HashMap<>(), SubjectListBean.class, listener);
    }

    public void loadSubject(RecommendDataListener listener) {
        loadSubjectList(listener);
    }

    /**
     * Games of one category.
     */
    public void load(String classifyId, RecommendDataListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classifyId", classifyId);
        request("game/gameClassify/v9.0.0/queryClassifyGames", params, GAME_LIST, listener);
    }

    /**
     * One page of the single paged floor; a refresh drops the pages loaded before.
     */
    public void loadPage(int page, final boolean refresh, final PageDataListener listener) {
        // Unlike request, this flow calls no start callback before the network call.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", 10);
        NetworkClient.getInstance().request("game/gameHall/v9.0.0/queryPageGames", params, GAME_LIST, new ApiCallback() {
            @Override
            public void success(Object data) {
                ArrayList<GameDetail> list = ((BaseRspBean<ArrayList<GameDetail>>) data).resultData;
                // The clear runs before the empty check, so a refresh that returns no games still
                // leaves cacheList empty, while an empty page without refresh keeps the earlier
                // pages.
                if (refresh) {
                    cacheList.clear();
                }
                if (list == null || list.isEmpty()) {
                    listener.onEmpty();
                    return;
                }
                // The whole page is appended, so loading the same page twice without a refresh
                // puts its games into cacheList twice.
                cacheList.addAll(list);
                listener.onSuccess(list);
            }

            @Override
            public void fail(String code, String message) {
                // Both failure kinds end in onError alone; the code and message are dropped.
                listener.onError();
            }

            @Override
            public void connectFail(String message) {
                listener.onError();
            }
        });
    }

    private void request(String path, Map<String, Object> params, Type type, final RecommendDataListener listener) {
        // Called synchronously on the caller's thread, before the request is handed to
        // NetworkClient.
        listener.onStart();
        NetworkClient.getInstance().request(path, params, type, new ApiCallback() {
            @Override
            public void success(Object data) {
                Object list = ((BaseRspBean<?>) data).resultData;
                // A null resultData, an object that is not a List, and an empty list all take the
                // onEmpty path.
                if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
                    listener.onEmpty();
                    return;
                }
                // Both calls receive the same object, so a listener that overrides both handles
                // the list twice.
                listener.onSuccess(list);
                listener.onLoaded(list);
            }

            @Override
            public void fail(String code, String message) {
                failed(listener);
            }

            @Override
            public void connectFail(String message) {
                failed(listener);
            }
        });
    }

    /**
     * One failure fires all three callbacks in this order; a listener that overrides more than one
     * of them reacts once per overridden method.
     */
    private static void failed(RecommendDataListener listener) {
        listener.onFail();
        listener.onFailure();
        listener.onError();
    }

    /**
     * Result of one floor request; a listener overrides the calls it needs.
     */
    public interface RecommendDataListener {

        default void onStart() {
        }

        default void onSuccess(Object data) {
        }

        default void onLoaded(Object data) {
        }

        default void onEmpty() {
        }

        default void onFail() {
        }

        default void onFailure() {
        }

        default void onError() {
        }
    }

    /**
     * Result of one page of the paged floor.
     */
    public interface PageDataListener {

        /**
         * All three must be implemented; loadPage calls exactly one of them per page request.
         */
        void onEmpty();

        void onSuccess(Object data);

        void onError();
    }
}
