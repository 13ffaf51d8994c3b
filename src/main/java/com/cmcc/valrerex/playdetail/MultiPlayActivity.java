/*
 * Shows up to four players at once, each in a fragment, and lets the user choose which one plays
 * sound. initView reads a list of content ids from param 1 and puts each tile's layout, player
 * container and indicator into three lists indexed alike. initPlayerFrame then sizes each tile,
 * places a MultiPlayFragment for each non-null id, and stores the fragment as the tile's tag.
 * Touching an indicator selects that tile. onTouch finds the fragments through those tags, unmutes
 * the chosen one and mutes the rest. The screen is kept on while the activity is shown, and the
 * close button finishes it.
 */
package com.cmcc.valrerex.playdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/play/multi_play")
public class MultiPlayActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Entries at the same index belong to the same tile; onTouch and initPlayerFrame depend on
     * that alignment.
     */
    private List<View> mIndicatorViewList;
    private List<FrameLayout> mPlayerLayoutList;
    private List<FrameLayout> mPlayerContainerList;
    private List<String> mContentList;
    private ImageView mCloseButton;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int position) {

    }

    @Override
    public String getPageId() {
        return "MULTI_PLAY";
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the list is replaced here; tiles built in initView keep their fragments and sizes.
        Object object = getParam(1);
        try {
            // The generic cast is unchecked. A null param gives a null list, and a non-List param
            // throws ClassCastException, which is printed and leaves the previous list in place.
            mContentList = (List<String>) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Setting the flag in both the value and the mask turns keep-screen-on on for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.multi_paly_act);

        mCloseButton = (ImageView) bind(R.id.iv_close, this);
        FrameLayout playerLayout1 = (FrameLayout) bind(R.id.fl_player_layout_1);
        FrameLayout playerLayout2 = (FrameLayout) bind(R.id.fl_player_layout_2);
        FrameLayout playerLayout3 = (FrameLayout) bind(R.id.fl_player_layout_3);
        FrameLayout playerLayout4 = (FrameLayout) bind(R.id.fl_player_layout_4);

        FrameLayout playerContainer1 = (FrameLayout) bind(R.id.fl_player_1);
        FrameLayout playerContainer2 = (FrameLayout) bind(R.id.fl_player_2);
        FrameLayout playerContainer3 = (FrameLayout) bind(R.id.fl_player_3);
        FrameLayout playerContainer4 = (FrameLayout) bind(R.id.fl_player_4);
        View vIndicator1 = bind(R.id.v_indicator_1);
        View vIndicator2 = bind(R.id.v_indicator_2);
        View vIndicator3 = bind(R.id.v_indicator_3);
        View vIndicator4 = bind(R.id.v_indicator_4);
        vIndicator1.setOnTouchListener(this);
        vIndicator2.setOnTouchListener(this);
        vIndicator3.setOnTouchListener(this);
        vIndicator4.setOnTouchListener(this);

        // All lists are filled in tile order 1 to 4, so index i means the same tile in every list.
        mPlayerLayoutList = new ArrayList<>(4);
        mPlayerContainerList = new ArrayList<>(4);
        mIndicatorViewList = new ArrayList<>(4);
        mContentList = new ArrayList<>(4);
        mPlayerLayoutList.add(playerLayout1);
        mPlayerLayoutList.add(playerLayout2);
        mPlayerLayoutList.add(playerLayout3);
        mPlayerLayoutList.add(playerLayout4);
        mPlayerContainerList.add(playerContainer1);
        mPlayerContainerList.add(playerContainer2);
        mPlayerContainerList.add(playerContainer3);
        mPlayerContainerList.add(playerContainer4);
        mIndicatorViewList.add(vIndicator1);
        mIndicatorViewList.add(vIndicator2);
        mIndicatorViewList.add(vIndicator3);
        mIndicatorViewList.add(vIndicator4);

        // If param 1 is null, this replaces the empty list with null. initPlayerFrame checks for
        // null, so every tile is then hidden.
        Object object = getParam(1);
        try {
            mContentList = (List<String>) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        initPlayerFrame();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //选中被触摸的indicator并放出声音，其余的恢复并静音
        for (int i = 0; i < mIndicatorViewList.size(); i++) {
            // A tile's tag holds its fragment only while it has content, so hidden tiles get no
            // mute call.
            View iView = mIndicatorViewList.get(i);
            MultiPlayFragment fragment = null;
            if (mPlayerLayoutList.get(i).getTag() instanceof MultiPlayFragment) {
                fragment = (MultiPlayFragment) mPlayerLayoutList.get(i).getTag();
            }
            // Views are matched by id, so each indicator needs its own id.
            if (iView.getId() == v.getId()) {
                v.setVisibility(View.VISIBLE);
                // Removing the listener makes further touches on the selected indicator do nothing
                // until another indicator is chosen.
                v.setOnTouchListener(null);

                v.setBackground(getResources().getDrawable(R.drawable.border_corner_be9546));
                if (null != fragment) {
                    fragment.setMutePlay(false);
                }
            } else {
                iView.setOnTouchListener(this);
                iView.setBackground(null);
                if (null != fragment) {
                    fragment.setMutePlay(true);
                }
            }
        }
        // Returning false leaves the touch unconsumed. The event is never read, which lets
        // initPlayerFrame pass null.
        return false;
    }

    private void initPlayerFrame() {
        for (int i = 0; i < mPlayerLayoutList.size(); i++) {
            FrameLayout layout = mPlayerLayoutList.get(i);
            FrameLayout realLayout = mPlayerContainerList.get(i);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();

            // With four ids, tiles 2 and 3 become half-width 16:9 cells. For a 1080 px width: 1080
            // × 9 / 16 = 607, then / 2 = 303 tall and 540 wide. Other tiles span the width at 607
            // tall.
            if (mContentList != null && mContentList.size() > 3 && i >= 2) {
                layoutParams.height = DeviceUtil.getScreenWidth() * 9 / 16 / 2;
                layoutParams.width = DeviceUtil.getScreenWidth() / 2;
            } else {
                layoutParams.height = DeviceUtil.getScreenWidth() * 9 / 16;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // A tile gets a fragment only when its index is within the list and its id is not
            // null; tiles past the list, or with null ids, are hidden.
            if (mContentList != null && i < mContentList.size() && null != mContentList.get(i)) {
                MultiPlayFragment multiFragment = MultiPlayFragment.getInstance(mContentList.get(i));
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                // The fragment goes into the inner container by id, while the outer layout is what
                // gets shown, hidden and tagged.
                beginTransaction.replace(realLayout.getId(), multiFragment);
                beginTransaction.commitAllowingStateLoss();
                layout.setVisibility(View.VISIBLE);
                layout.setTag(multiFragment);
            } else {
                // Clearing the tag keeps onTouch from muting a fragment this tile no longer shows.
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
                layout.setTag(null);
            }
        }
        // Selects the first tile at start, so tile 0 plays with sound and the others are muted.
        onTouch(mIndicatorViewList.get(0), null);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        super.onClick(view);
        // Only the close button's id finishes the activity; other clicks go just to the base class
        // and the click report.
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }
}
