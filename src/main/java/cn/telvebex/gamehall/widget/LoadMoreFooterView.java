package cn.telvebex.gamehall.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.telvebex.gamehall.R;

/**
 * The load-more row of the game hall's paged lists: loading, failed (tap to retry) and no more.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.game_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.game_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.game_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.game_load_more_end;
    }
}
