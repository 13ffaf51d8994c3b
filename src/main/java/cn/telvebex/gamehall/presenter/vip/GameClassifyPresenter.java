/*
 * Fetches three paged lists for a game-category page and routes each reply to its own view method.
 * Console games go to onHostGames, category games to onClassifyGames and subject lists to
 * onSubjects. Every failure, whether from the server or the connection, goes to onLoadError, so
 * the view cannot tell which list failed. The view is set once in the constructor and is never
 * cleared or null-checked, so a reply that arrives after the screen closes still reaches it.
 */
package cn.telvebex.gamehall.presenter.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.SubjectListBean;
import cn.telvebex.gamehall.model.bean.rsp.vip.ClassifyBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the paged lists of the "more games" page: console games, category games and subjects.
 */
public class GameClassifyPresenter {

    private final GameClassifyView view;

    public GameClassifyPresenter(GameClassifyView view) {
        this.view = view;
    }

    /**
     * Console games of a category; type 1 asks for the light-play ones. queryTime is the time the
     * first page was read, null for a fresh list.
     */
    public void loadHostGames(int classifyId, int page, int type, String queryTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("classifyId", classifyId);
        params.put("pageNumber", page);
        // The page size is fixed at 10 here and in loadClassifyGames; only loadSubjects takes its
        // size from the caller.
        params.put("pageSize", 10);
        params.put("lightPlayGameFlag", type);
        // The first-page time is sent with every page so that later pages refer to the same read;
        // a null value is stored in the map as is.
        params.put("queryTime", queryTime);
        NetworkClient.getInstance().request("game/gameClassify/v9.0.0/queryHostGames", params, ClassifyBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                view.onHostGames((ClassifyBeen) data);
            }

            @Override
            public void fail(String code, String message) {
                view.onLoadError();
            }

            @Override
            public void connectFail(String message) {
                view.onLoadError();
            }
        });
    }

    /**
     * Sends only the category, the page and a fixed size of 10, with no light-play flag and no
     * query time.
     */
    public void loadClassifyGames(int classifyId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("classifyId", classifyId);
        params.put("pageNumber", page);
        params.put("pageSize", 10);
        NetworkClient.getInstance().request("game/gameClassify/v9.0.0/queryClassifyGames", params, ClassifyBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                view.onClassifyGames((ClassifyBeen) data);
            }

            @Override
            public void fail(String code, String message) {
                view.onLoadError();
            }

            @Override
            public void connectFail(String message) {
                view.onLoadError();
            }
        });
    }

    /**
     * Unlike the other two loaders, this one takes its page size from the caller and passes type
     * through unchanged.
     */
    public void loadSubjects(int page, int pageSize, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", pageSize);
        params.put("type", type);
        NetworkClient.getInstance().request("game/gameSubject/v9.0.0/querySubjectList", params, SubjectListBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                // Only the resultData list is passed on, so a null resultData reaches onSubjects
                // as null.
                view.onSubjects(((SubjectListBean) data).resultData);
            }

            @Override
            public void fail(String code, String message) {
                view.onLoadError();
            }

            @Override
            public void connectFail(String message) {
                view.onLoadError();
            }
        });
    }

    /**
     * The view side of the three loaders: each loader's results and all failures arrive through
     * these methods.
     */
    public interface GameClassifyView {

        void onLoadError();

        void loadMoreEnd(int type);

        void onSubjects(List<SubjectListBean.Data> subjects);

        void onClassifyGames(ClassifyBeen classifyBeen);

        void onHostGames(ClassifyBeen classifyBeen);

        void onGameList(List<GameDetail> gameList);
    }
}
