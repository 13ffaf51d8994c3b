/*
 * Lists the games of one developer. initData reads the developer name and type from the launching
 * Intent and creates the GameActionHelper. initView titles the page with the name and builds the
 * adapter with the type, and initListener sends a single searchByDeveloper request whose game list
 * is handed to the adapter. The activity handles adapter clicks itself: a detail click opens
 * GameDetailActivity, and a play click starts the game through the helper unless its url is "1".
 * These clicks, the back button, and every resume and pause submit SimpleBIInfo events, while the
 * GameActionCallback results are ignored.
 */
package cn.telvebex.gamehall.ui.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.req.game.GameDeveloperReqBean;
import cn.telvebex.gamehall.model.bean.rsp.game.GameListRespBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.ui.adapter.search.GameDeveloperAdapter;
import cn.telvebex.gamehall.util.game.GameActionCallback;
import cn.telvebex.gamehall.util.game.GameActionHelper;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.widget.title.TitleView;

import java.util.ArrayList;

public class DeveloperDetailActivity extends BaseActivity implements GameDeveloperAdapter.GameClickListener, GameActionCallback {
    TitleView titleView;
    RecyclerView recyclerView;
    /**
     * Built in initView and used by the success callback, so initView must run before
     * loadDeveloperGames.
     */
    private GameDeveloperAdapter adapter;
    /**
     * Read from the game_developer_name extra, which is null when that extra is absent. In that
     * case both the title and the request receive null.
     */
    private String developerName;
    private GameActionHelper presenter;
    /**
     * Read from the game_developer_type extra and defaults to 0. It is sent as lightPlayGameFlag
     * and also given to the adapter.
     */
    private int developerType;

    @Override
    public void initData() {
        developerName = getIntent().getStringExtra("game_developer_name");
        developerType = getIntent().getIntExtra("game_developer_type",0);
        // The helper is given this activity, which implements GameActionCallback.
        presenter = new GameActionHelper(this);
    }

    private void loadDeveloperGames() {
        final GameDeveloperReqBean bean = new GameDeveloperReqBean();
        bean.developerName = developerName;
        bean.lightPlayGameFlag = developerType;
        // The list only changes on success. fail and connectFail leave it as it is and show the
        // error as a toast.
        NetworkClient.getInstance().request("game/topSearch/v9.1.0/searchByDeveloper", bean, GameListRespBean.class, new ApiCallback() {
            @Override
            public void fail(String errorCode, String errorMessage) {
                ToastUtil.showToast((CharSequence) errorMessage);
            }

            @Override
            public void success(Object responseData) {
                GameListRespBean bean = (GameListRespBean) responseData;
                // If the response or its resultData is null, the list stays as it was. Once
                // resultData exists, gameList is passed to setGames even if it is null.
                if (bean != null && bean.resultData!=null){
                    ArrayList<GameDetail> gameList =  bean.resultData.gameList ;
                    adapter.setGames(gameList);
                }
            }

            @Override
            public void connectFail(String connectError) {
                ToastUtil.showToast((CharSequence) connectError);
            }
        });
    }

    @Override
    public void onDetailClick(GameDetail gameDetail) {
        // A new GameDetailActivity object is built here only to call startGameDetail with this
        // activity and the clicked game.
        GameDetailActivity activity = new GameDetailActivity();
        activity.startGameDetail(this, gameDetail);
        // Click event firmgame_0 carries the clicked game's id.
        new SimpleBIInfo.Creator("firmgame_0", "\u5382\u5546\u6e38\u620f\u5217\u8868\u9875")
                .rese8("\u70b9\u51fb \u5382\u5546\u6e38\u620f\u5217\u8868\u9875-\u6e38\u620f\u540d\u79f0\uff08xxx\u6e38\u620f\uff09").gameId(gameDetail.gameId).submit();

    }

    @Override
    public void onVipInfoResult(GameDetail gameDetail, UserVipInfoBeen.ResultDataBean resultDataBean) {

    }

    @Override
    public void onPlayClick(GameDetail gameDetail, String url) {
        // When url is "1", the click is ignored: no event is sent and the game is not started.
        if (!"1".equals(url)) {
            new SimpleBIInfo.Creator("firmgame_1", "\u5382\u5546\u6e38\u620f\u5217\u8868\u9875")
                    .rese8("\u70b9\u51fb \u5382\u5546\u6e38\u620f\u5217\u8868\u9875-play\u6309\u94ae\uff08xxx\u6e38\u620f\uff09").gameId(gameDetail.gameId).submit();
            presenter.playGame(gameDetail);
        }
    }

    @Override
    public void onStatusChanged(int... status) {

    }

    private void onBackClicked(){
        // Event firmgame_2 is submitted before finish() closes the page.
        new SimpleBIInfo.Creator("firmgame_2", "\u5382\u5546\u6e38\u620f\u5217\u8868\u9875")
                .rese8("\u70b9\u51fb \u5382\u5546\u6e38\u620f\u5217\u8868\u9875-\u8fd4\u56de\u6309\u94ae").submit();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    public void initView() {
        titleView = (TitleView) findViewById(R.id.develop_title);
        recyclerView = (RecyclerView) findViewById(R.id.search_label_recyclerview);
        titleView.setTitle(developerName);
        adapter = new GameDeveloperAdapter(this,developerType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setGameClickListener(this);
        // The title bar's back button goes through onBackClicked, so the event is recorded before
        // the activity closes.
        titleView.setOnBackClickListener( ()->onBackClicked());
    }

    @Override
    public void initListener() {
        // The list is requested only once, here. Nothing else in this activity reloads it.
        loadDeveloperGames();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The exit event fires on every pause, including when another screen covers this one, not only
     * when the page closes.
     */
    @Override
    protected void onPause() {
        // 退出
        new SimpleBIInfo.Creator("exit", "\u5382\u5546\u6e38\u620f\u5217\u8868\u9875")
                .rese8("\u9000\u51fa \u5382\u5546\u6e38\u620f\u5217\u8868\u9875").submit();
        super.onPause();
    }

    /**
     * Pairs with onPause: every resume, including the first time the page is shown, submits an
     * entry event with id envter.
     */
    @Override
    protected void onResume() {
        // 进入
        new SimpleBIInfo.Creator("envter", "\u5382\u5546\u6e38\u620f\u5217\u8868\u9875")
                .rese8("\u8fdb\u5165 \u5382\u5546\u6e38\u620f\u5217\u8868\u9875").submit();
        super.onResume();
    }
}
