/*
 * Shows a vertically scrolling list of recommendations and controls the short-video players inside
 * its rows. initData creates the loader and initView binds the title, list and swipe layout.
 * initListener then attaches the adapter and asks the loader for the list, which replaces the
 * adapter's data on success. When a drag starts, and again on resume, a video row that is first
 * fully visible and whose player is not in state 2 gets hideAdLayout(false). onPause releases
 * every GSY video so nothing keeps playing in the background.
 */
package cn.telvebex.gamehall.ui.activity.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.data.remote.game.GameDataLoader;
import cn.telvebex.gamehall.ui.adapter.game.GameRecommendListAdapter;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.title.TitleView;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

/**
 * 全部推荐列表
 */

public class RecommendListActivity extends BaseActivity {

    TitleView titleView;
    RecyclerView recyclerView;
    GameRecommendListAdapter adapter;
    SwipeToloadLayoutForEnd swipeToLoadLayout;

    /**
     * Created in initData and used in initListener, so initData has to run first.
     */
    GameDataLoader presenter;

    @Override
    public void initData() {
        presenter = new GameDataLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.migu_activity_recommend_list;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.swipe_target);
        titleView = (TitleView) this.findViewById(R.id.title_view);
        swipeToLoadLayout = (SwipeToloadLayoutForEnd) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        titleView.setOnBackClickListener(new TitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                RecommendListActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {
        adapter = new GameRecommendListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The result comes back through the listener. On success the payload is cast straight to
        // ArrayList and replaces all of the adapter's data, so datas must be an ArrayList.
        presenter.loadRecommendList(new GameDataLoader.RecommendDataListener() {
            @Override
            public void onSuccess(Object datas) {
                ArrayList recommends = (ArrayList) datas;
                adapter.setNewData(recommends);
            }

            @Override
            public void onError() {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag does anything; the idle and settling states are
                // ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Reads the layout manager from the activity's field instead of the
                        // callback parameter, which is the same RecyclerView here.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) RecommendListActivity.this.recyclerView.getLayoutManager();
                        // Picks the first row that is fully on screen. For example, if row 3 is
                        // cut off at the top and row 4 is whole, position is 4, and only that
                        // row's player is checked.
                        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        View itemView = linearLayoutManager.findViewByPosition(position);
                        // Rows of type itemTypeVideo hold an AutoPlayShortVideo with id video. All
                        // other rows are left as they are.
                        if (adapter.getItemViewType(position) == adapter.itemTypeVideo) {
                            AutoPlayShortVideo videoPlayer = (AutoPlayShortVideo) itemView.findViewById(R.id.video);
                            // 2: 正在播放
                            if (videoPlayer.getCurrentState() != 2) {
                                videoPlayer.hideAdLayout(false);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players held by GSYVideoManager, so no video keeps playing while the
        // activity is hidden.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the drag-start check when the user comes back, so a top video row whose player
        // is not in state 2 gets hideAdLayout(false) again.
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            View itemView = linearLayoutManager.findViewByPosition(position);
            if (adapter.getItemViewType(position) == adapter.itemTypeVideo) {
                AutoPlayShortVideo videoPlayer = (AutoPlayShortVideo) itemView.findViewById(R.id.video);
                // 2: 正在播放
                if (videoPlayer.getCurrentState() != 2) {
                    videoPlayer.hideAdLayout(false);
                }
            }
        }
    }
}
