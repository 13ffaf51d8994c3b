/*
 * Builds the far-mode remote control screen with a horizontal header menu, a ring of four
 * direction buttons around an OK button, and home, back and volume buttons, and turns each press
 * into a key request on the presenter taken from the host activity. The header list comes from the
 * presenter at setup, and later lists come from the activity through a registered listener. The
 * ring is measured and shown half a second after each resume. Holding the right or left ring
 * button repeats its key: a Timer posts messages to a Handler, and the Handler calls the presenter
 * again on its own thread until the finger lifts.
 */
package com.cmcc.valrerex.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvUniteControlActivity;
import com.cmcc.valrerex.player.adapter.TvNumberHeaderControlAdapter;
import com.cmcc.valrerex.player.bean.TvNumberControlBean;
import com.cmcc.valrerex.player.presenter.impl.TvUniteControlPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TvUniteControlFarNormalFragment extends BaseFragment {

    /**
     * Stores the TV type under "tv_type" so that onCreateBM can read it back from the fragment
     * arguments.
     */
    public static TvUniteControlFarNormalFragment newInstance(int tvType) {
        TvUniteControlFarNormalFragment fragment = new TvUniteControlFarNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tv_type", tvType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_unite_control_far_normal;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int type) {

    }

    @Override
    public final void onCreateBM(Bundle bundle) {
        super.onCreateBM(bundle);
        // With no arguments, tvCurType stays 0 and no presenter is fetched.
        if (getArguments() != null) {
            tvCurType = getArguments().getInt("tv_type");
            // The cast requires the host to be a TvUniteControlActivity; the presenter is the
            // activity's own instance, so this fragment and the activity share it.
            TvUniteControlActivity activity = (TvUniteControlActivity) getActivity();
            if (activity != null) {
                mTvUniteControlPresenter = activity.getTvUniteControlPresenter();
            }
        }
    }

    @BindView(R.id.menu_recyclerView)
    RecyclerView mHeaderControlRecyclerView;
    @BindView(R.id.rl_control_contain)
    RelativeLayout rlControlContain;
    @BindView(R.id.rl_bt_tv_control_0_n)
    Button rlBtTvControl0;
    @BindView(R.id.rl_bt_tv_control_1_n)
    Button rlBtTvControl1;
    @BindView(R.id.rl_bt_tv_control_2_n)
    Button rlBtTvControl2;
    @BindView(R.id.rl_bt_tv_control_3_n)
    Button rlBtTvControl3;
    @BindView(R.id.rl_bt_tv_control_ok_n)
    Button rlBtTvControlOk;

    /**
     * Stays null when there are no arguments or no activity; the header menu and resume paths
     * check for null before using it.
     */
    private TvUniteControlPresenterImpl mTvUniteControlPresenter;
    /**
     * Passed as the first argument of every clickItemView call; type 1 is the only value that lets
     * the header position choose the menu code.
     */
    private int tvCurType = 0;

    private TvNumberHeaderControlAdapter tvNumberHeaderControlAdapter;
    /**
     * initMView is empty, so setupView in effect only runs initData, which needs the bound
     * RecyclerView.
     */
    @Override
    protected void setupView() {
        initMView();
        initData();
    }

    private void initData() {

        // The adapter is built with a fixed placeholder length from the presenter, then filled
        // below once the presenter supplies a list.
        tvNumberHeaderControlAdapter = new TvNumberHeaderControlAdapter(getActivity(), TvUniteControlPresenterImpl.NULL_HEADER_MENU_NAMES_LENGTH);
        tvNumberHeaderControlAdapter.setOnItemClickListener(headerControlMenuItemClickListener);
        mHeaderControlRecyclerView.setHasFixedSize(true);//设置固定大小
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderControlRecyclerView.setLayoutManager(layoutManager);
        mHeaderControlRecyclerView.setAdapter(tvNumberHeaderControlAdapter);

        if (mTvUniteControlPresenter != null) {
            // A null list leaves the adapter at its placeholder contents.
            List<TvNumberControlBean> is = mTvUniteControlPresenter.initHeaderTitleMenu(tvCurType);

            if (tvNumberHeaderControlAdapter != null && is != null) {
                tvNumberHeaderControlAdapter.bindData(is, true);
            }
        }

        // Registering here lets the activity push a new header list later, and showHeaderMenu
        // rebinds it.
        TvUniteControlActivity activty = (TvUniteControlActivity) getActivity();
        activty.setOnChildFragmentHeaderMenuListener(onChildFragmentHeaderMenuListener);
    }

    /**
     * Ignores a null list, so the current header items stay in place.
     */
    private TvUniteControlActivity.OnChildFragmentHeaderMenuListener onChildFragmentHeaderMenuListener = new TvUniteControlActivity.OnChildFragmentHeaderMenuListener() {
        @Override
        public void showHeaderMenu(List<TvNumberControlBean> tvNumberControlBeanList) {
            if(tvNumberHeaderControlAdapter != null && tvNumberControlBeanList != null){
                tvNumberHeaderControlAdapter.bindData(tvNumberControlBeanList,true);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The 500 ms delay gives the container time to be laid out before the ring is measured,
        // and the container only becomes visible once measuring has run with a presenter present.
        rlControlContain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvUniteControlPresenter != null) {
                    // Passes false for the last flag, while the number fragment passes true for
                    // its own ring.
                    mTvUniteControlPresenter.measureRingControl(rlControlContain, rlBtTvControl0, rlBtTvControl1, rlBtTvControl2, rlBtTvControl3, rlBtTvControlOk, false);
                    rlControlContain.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

    }

    private TvNumberHeaderControlAdapter.OnItemClickListener headerControlMenuItemClickListener = new TvNumberHeaderControlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            if (mTvUniteControlPresenter != null) {
                //类型不为1的电视固定使用最后一个菜单码
                int tempPosition = (tvCurType != 1) ? 3 : position;
                switch ((1024520 + tempPosition)) {

                    case 1024520:
                        mTvUniteControlPresenter.clickItemView(tvCurType, 1024520, 1024520);
                        break;
                    case 1024521:
                        mTvUniteControlPresenter.clickItemView(tvCurType, 1024521, 1024521);
                        break;
                    case 1024522:
                        mTvUniteControlPresenter.clickItemView(tvCurType, 1024522, 1024522);
                        break;

                    case 1024523:
                        mTvUniteControlPresenter.clickItemView(tvCurType, 1024523, 1024523);
                        break;

                }
            }
        }
    };

    @OnClick({R.id.rl_bt_tv_control_0_n, R.id.rl_bt_tv_control_1_n, R.id.rl_bt_tv_control_2_n, R.id.rl_bt_tv_control_3_n,
            R.id.rl_bt_tv_control_ok_n,
            R.id.ll_return_to_home, R.id.reduce_voice, R.id.add_voice,R.id.ll_back})
    public void onViewClicked(View view) {
        // Only the right button (1) and the left button (2) get a nonzero contentid, and these are
        // the only message codes MyHanlder acts on.
        int contentid = 0;
        if (view.getId() == R.id.rl_bt_tv_control_0_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_UP, R.id.rl_bt_tv_control_0_n);
        } else if (view.getId() == R.id.rl_bt_tv_control_1_n) {
            contentid = 1;
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.rl_bt_tv_control_1_n);
        } else if (view.getId() == R.id.rl_bt_tv_control_2_n) {
            contentid = 2;
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_LEFT, R.id.rl_bt_tv_control_2_n);
        } else if (view.getId() == R.id.rl_bt_tv_control_3_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_DOWN, R.id.rl_bt_tv_control_3_n);
        } else if (view.getId() == R.id.rl_bt_tv_control_ok_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_CENTER, R.id.rl_bt_tv_control_ok_n);
        } else if (view.getId() == R.id.ll_return_to_home) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_HOME, R.id.ll_return_to_home);
        } else if (view.getId() == R.id.reduce_voice) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_DOWN, R.id.reduce_voice);
        } else if (view.getId() == R.id.add_voice) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_UP, R.id.add_voice);
        } else if (view.getId() == R.id.ll_back) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_BACK, R.id.ll_back);
        }

        // The touch listener is attached here, on a click, so it only takes effect for touches
        // that come after the first click on that view.
        final int finalContentid = contentid;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // ACTION_DOWN starts the repeat timer, and ACTION_UP or ACTION_CANCEL
                        // stops it, so a cancelled gesture does not leave the timer running.
                        doDown(1, finalContentid);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        doDown(2, finalContentid);
                        break;
                    default:
                        break;
                }
                // Returning false lets the view go on with its normal click handling after the
                // touch is seen.
                return false;
            }
        });
    }

    private void initMView() {

    }

    /**
     * 长按作为点击快速触发事件
     */
    Handler mHandler = new MyHanlder(this);
    /**
     * Both are null while no repeat is running, and both are set while a press is held; doDown
     * keeps them in step.
     */
    Timer mTimer1 = null;
    TimerTask mTask1 = null;

    /**
     * Runs on the Looper of the thread that created the fragment, which moves the calls made on
     * the Timer's thread back to that thread.
     */
    class MyHanlder extends Handler {

        WeakReference<TvUniteControlFarNormalFragment> weakReference;

        public MyHanlder(TvUniteControlFarNormalFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TvUniteControlFarNormalFragment fragment = weakReference.get();
            if (fragment != null) {
                // what 1 repeats the right key and what 2 repeats the left key; 0 matches no case,
                // so up, down and OK never repeat.
                switch (msg.what) {

                    case 1:
                        mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.rl_bt_tv_control_1_n);
                        break;

                    case 2:
                        mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_LEFT, R.id.rl_bt_tv_control_2_n);
                        break;

                }
            }
        }
    }

    /**
     * contentType 1 开始 2 结束
     * type 为重复发送的消息码
     *
     * @param contentType
     * @param type
     */
    private void doDown(int contentType, int type) {
        //开始
        if (1 == contentType) {
            // The null check stops a second ACTION_DOWN from starting another timer while one is
            // already running.
            if (mTimer1 == null && mTask1 == null) {
                mTimer1 = new Timer();
                mTask1 = new TimerTask() {
                    @Override
                    public void run() {
                        // obtainMessage sets what to type, which is the contentid captured when
                        // the touch listener was attached.
                        Message msg1 = mHandler.obtainMessage(type);
                        mHandler.sendMessage(msg1);
                    }
                };

                // The first message is sent after 500 ms and then one every 100 ms; a 1 s hold
                // gives about six repeats, at 500, 600, …, 1000 ms.
                mTimer1.schedule(mTask1, 500, 100);
            }

        } else if (2 == contentType) {//取消
            // Cancelling both the Timer and the task and nulling them lets the next ACTION_DOWN
            // pass the guard and start again.
            if (mTimer1 != null) {
                mTimer1.cancel();
                mTimer1 = null;
            }

            if (mTask1 != null) {
                mTask1.cancel();
                mTask1 = null;
            }
        }
    }

}
