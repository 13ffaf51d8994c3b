/*
 * Shows a DLNA remote-control screen: a horizontal header menu filled from the presenter, plus
 * direction, OK, home, volume and back buttons. Every press goes to the presenter's clickItemView
 * with the TV type from the fragment arguments, a code and the source view id. The presenter comes
 * from the host TvUniteControlActivity in onCreateBM, and initData gives the activity a listener
 * through which it can later replace the menu items. On each resume the presenter lays out the
 * button ring after a short delay, and only then is the ring shown.
 */
package com.cmcc.valrerex.player.fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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

import java.util.List;

public class TvUniteControlDlnaFragment extends BaseFragment {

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
     * TV type from the "tv_type" argument; stays 0 when no arguments are set. Only type 1 maps
     * header positions one to one.
     */
    private int tvCurType = 0;
    private TvNumberHeaderControlAdapter tvNumberHeaderControlAdapter;
    private TvUniteControlPresenterImpl mTvUniteControlPresenter;
    /**
     * Handed to the host activity in initData so it can push a new header list; a null list, or a
     * call before the adapter exists, is ignored.
     */
    private TvUniteControlActivity.OnChildFragmentHeaderMenuListener onChildFragmentHeaderMenuListener = new TvUniteControlActivity.OnChildFragmentHeaderMenuListener() {
        @Override
        public void showHeaderMenu(List<TvNumberControlBean> tvNumberControlBeans) {
            if (tvNumberHeaderControlAdapter != null && tvNumberControlBeans != null) {
                tvNumberHeaderControlAdapter.bindData(tvNumberControlBeans, true);
            }
        }
    };
    private TvNumberHeaderControlAdapter.OnItemClickListener headerControlMenuItemClickListener = new TvNumberHeaderControlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Header clicks are dropped while no presenter was found.
            if (mTvUniteControlPresenter != null) {
                int tvMenuTitelState = position;
                if (tvCurType != 1) {
                    //类型不为1时，所有位置都按第3项处理
                    tvMenuTitelState = 0 + 3;
                }
                // For type 1, position 2 gives 2 + 1024520 = 1024522, passed as both code and id.
                // For any other type every position gives 1024523. Type 1 positions of 4 and up
                // match no case and do nothing.
                switch (tvMenuTitelState + 1024520) {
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

    /**
     * Stores the type under "tv_type" for onCreateBM; a fragment built without these arguments
     * keeps type 0 and gets no presenter.
     */
    public static TvUniteControlDlnaFragment newInstance(int tv_type) {
        TvUniteControlDlnaFragment fragment = new TvUniteControlDlnaFragment();
        Bundle args = new Bundle();
        args.putInt("tv_type", tv_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_unite_control_dlna;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public final void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (getArguments() != null) {
            // The cast needs the host to be TvUniteControlActivity, otherwise it throws
            // ClassCastException; a null activity casts to null and is caught by the check below.
            tvCurType = getArguments().getInt("tv_type");
            TvUniteControlActivity tvUniteControlActivity = (TvUniteControlActivity) getActivity();
            if (tvUniteControlActivity != null) {
                mTvUniteControlPresenter = tvUniteControlActivity.getTvUniteControlPresenter();
            }
        }

    }

    @Override
    protected void setupView() {
        initMView();
        initData();

    }


    /**
     * 横向菜单栏
     */
    private void initData() {
        // The adapter is built with the presenter's NULL_HEADER_MENU_NAMES_LENGTH before any items
        // are known. It is filled by bindData once the presenter returns the list for the current
        // type.
        tvNumberHeaderControlAdapter = new TvNumberHeaderControlAdapter(getActivity(), TvUniteControlPresenterImpl.NULL_HEADER_MENU_NAMES_LENGTH);
        tvNumberHeaderControlAdapter.setOnItemClickListener(headerControlMenuItemClickListener);
        mHeaderControlRecyclerView.setHasFixedSize(true);
        MiguLinearLayoutManager mMiguLinearLayoutManager = new MiguLinearLayoutManager(getActivity());
        mMiguLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mHeaderControlRecyclerView.setLayoutManager(mMiguLinearLayoutManager);
        mHeaderControlRecyclerView.setAdapter(tvNumberHeaderControlAdapter);
        if (mTvUniteControlPresenter != null) {
            // initHeaderTitleMenu builds the items for tvCurType; bindData gets true as its second
            // argument both here and in the activity listener.
            List<TvNumberControlBean> tvNumberControlBeans = mTvUniteControlPresenter.initHeaderTitleMenu(tvCurType);
            if (tvNumberHeaderControlAdapter != null && tvNumberControlBeans != null) {
                tvNumberHeaderControlAdapter.bindData(tvNumberControlBeans, true);
            }

        }
        ((TvUniteControlActivity) getActivity()).setOnChildFragmentHeaderMenuListener(onChildFragmentHeaderMenuListener);

    }

    @Override
    public void refreshUI(BaseObject object, int flag) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Layout waits 500 ms after each resume and runs on the main thread through the
        // container's queue. The ring is measured and the container made visible only when a
        // presenter exists, with false as the last argument.
        rlControlContain.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mTvUniteControlPresenter != null) {
                    mTvUniteControlPresenter.measureRingControl(rlControlContain, rlBtTvControl0, rlBtTvControl1, rlBtTvControl2, rlBtTvControl3, rlBtTvControlOk, false);
                    rlControlContain.setVisibility(View.VISIBLE);
                }

            }
        }, 500);


    }

    private void initMView() {


    }

    /**
     * One handler for all nine controls: four direction buttons, OK, home, volume down and up, and
     * back. Each maps to an Android KeyEvent code and passes its own view id, so the presenter
     * receives type, key and source together.
     */
    @OnClick({R.id.rl_bt_tv_control_0_n, R.id.rl_bt_tv_control_1_n, R.id.rl_bt_tv_control_2_n, R.id.rl_bt_tv_control_3_n, R.id.rl_bt_tv_control_ok_n, R.id.ll_return_to_home, R.id.reduce_voice, R.id.add_voice, R.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_bt_tv_control_0_n) {
            // Button 0 sends DPAD_UP, 1 RIGHT, 2 LEFT and 3 DOWN, so the key order does not follow
            // the id numbering.
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_UP, R.id.rl_bt_tv_control_0_n);

        } else if (view.getId() == R.id.rl_bt_tv_control_1_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.rl_bt_tv_control_1_n);

        } else if (view.getId() == R.id.rl_bt_tv_control_2_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_LEFT, R.id.rl_bt_tv_control_2_n);

        } else if (view.getId() == R.id.rl_bt_tv_control_3_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_DOWN, R.id.rl_bt_tv_control_3_n);

        } else if (view.getId() == R.id.rl_bt_tv_control_ok_n) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_CENTER, R.id.rl_bt_tv_control_ok_n);

        } else if (view.getId() == R.id.ll_return_to_home) {
            // Home, volume and back views have no field in this class; only their clicks are
            // bound.
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_HOME, R.id.ll_return_to_home);

        } else if (view.getId() == R.id.reduce_voice) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_DOWN, R.id.reduce_voice);


        } else if (view.getId() == R.id.add_voice) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_UP, R.id.add_voice);


        } else if (view.getId() == R.id.ll_back) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_BACK, R.id.ll_back);

        }
    }


}
