/*
 * Builds the far-mode numeric remote screen, with ten digit buttons, volume up and down, and a
 * ring of four direction buttons around an OK button, and sends one presenter request for each
 * tap. The TV type and presenter are taken from the fragment arguments and the host activity in
 * onCreateBM. Half a second after each resume, the ring is measured with the numeric-layout flag
 * set and then shown. There is no header menu and no long-press repeat; each click sends exactly
 * one request.
 */
package com.cmcc.valrerex.player.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvUniteControlActivity;
import com.cmcc.valrerex.player.presenter.impl.TvUniteControlPresenterImpl;

public class TvUniteControlFarNumberFragment extends BaseFragment {


    /**
     * Stores the TV type under "tv_type", the key onCreateBM reads back.
     */
    public static TvUniteControlFarNumberFragment newInstance(int tvType) {
        TvUniteControlFarNumberFragment fragment = new TvUniteControlFarNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tv_type", tvType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_unite_control_far_number;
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
        // With no arguments, tvCurType stays 0 and the presenter is never fetched.
        if (getArguments() != null) {
            tvCurType = getArguments().getInt("tv_type");
            // The cast requires the host to be a TvUniteControlActivity, whose presenter this
            // fragment shares.
            TvUniteControlActivity activity = (TvUniteControlActivity) getActivity();
            if (activity != null) {
                mTvUniteControlPresenter = activity.getTvUniteControlPresenter();
            }
        }
    }

    private TvUniteControlPresenterImpl mTvUniteControlPresenter;
    @BindView(R.id.rl_control_contain)
    RelativeLayout rlControlContain;
    @BindView(R.id.ll_bt_tv_control_0)
    Button rlBtTvControl0;
    @BindView(R.id.ll_bt_tv_control_1)
    Button rlBtTvControl1;
    @BindView(R.id.ll_bt_tv_control_2)
    Button rlBtTvControl2;
    @BindView(R.id.ll_bt_tv_control_3)
    Button rlBtTvControl3;
    @BindView(R.id.ll_bt_tv_control_ok)
    Button rlBtTvControlOk;
    /**
     * Sent with every key request; it defaults to 0 when no arguments were given.
     */
    private int tvCurType = 0;

    /**
     * Both init methods are empty here, so setup adds nothing beyond the view binding.
     */
    @Override
    protected void setupView() {
        initMView();
        initData();
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay lets the container be laid out before measuring, and the container becomes
        // visible only if a presenter is present.
        rlControlContain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvUniteControlPresenter != null) {
                    // The final true selects the numeric-layout measurement, while the normal
                    // fragment passes false.
                    mTvUniteControlPresenter.measureRingControl(rlControlContain, rlBtTvControl0, rlBtTvControl1, rlBtTvControl2, rlBtTvControl3, rlBtTvControlOk, true);
                    rlControlContain.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

    }


    @OnClick({R.id.number_control_num1, R.id.number_control_num2, R.id.number_control_num3, R.id.number_control_num4, R.id.number_control_num5, R.id.number_control_num6, R.id.number_control_num7
            , R.id.number_control_num8, R.id.number_control_num9, R.id.number_control_num0, R.id.number_control_bt_reduce_voice, R.id.number_control_bt_add_voice,
            R.id.ll_bt_tv_control_0, R.id.ll_bt_tv_control_1, R.id.ll_bt_tv_control_2,
            R.id.ll_bt_tv_control_3, R.id.ll_bt_tv_control_ok})
    public void onViewClicked(View view) {
        // Digit n is sent as code 6000 + n, for example 7 → 6007 and 0 → 6000. Volume and ring
        // buttons send the matching KeyEvent codes, and the clicked view id is passed along as the
        // third argument.
        if (view.getId() == R.id.number_control_num1) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6001, R.id.number_control_num1);
        } else if (view.getId() == R.id.number_control_num2) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6002, R.id.number_control_num2);
        } else if (view.getId() == R.id.number_control_num3) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6003, R.id.number_control_num3);
        } else if (view.getId() == R.id.number_control_num4) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6004, R.id.number_control_num4);
        } else if (view.getId() == R.id.number_control_num5) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6005, R.id.number_control_num5);
        } else if (view.getId() == R.id.number_control_num6) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6006, R.id.number_control_num6);
        } else if (view.getId() == R.id.number_control_num7) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6007, R.id.number_control_num7);
        } else if (view.getId() == R.id.number_control_num8) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6008, R.id.number_control_num8);
        } else if (view.getId() == R.id.number_control_num9) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6009, R.id.number_control_num9);
        } else if (view.getId() == R.id.number_control_num0) {
            mTvUniteControlPresenter.clickItemView(tvCurType, 6000, R.id.number_control_num0);
        } else if (view.getId() == R.id.number_control_bt_reduce_voice) {
            // Volume buttons send KEYCODE_VOLUME_DOWN and KEYCODE_VOLUME_UP rather than a
            // 6000-range code.
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_DOWN, R.id.number_control_bt_reduce_voice);
        } else if (view.getId() == R.id.number_control_bt_add_voice) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_VOLUME_UP, R.id.number_control_bt_add_voice);
        } else if (view.getId() == R.id.ll_bt_tv_control_0) {
            // The ring maps 0 to up, 1 to right, 2 to left, 3 to down and OK to center, the same
            // order the normal fragment uses.
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_UP, R.id.ll_bt_tv_control_0);
        } else if (view.getId() == R.id.ll_bt_tv_control_1) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.ll_bt_tv_control_1);
        } else if (view.getId() == R.id.ll_bt_tv_control_2) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_LEFT, R.id.ll_bt_tv_control_2);
        } else if (view.getId() == R.id.ll_bt_tv_control_3) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_DOWN, R.id.ll_bt_tv_control_3);
        } else if (view.getId() == R.id.ll_bt_tv_control_ok) {
            mTvUniteControlPresenter.clickItemView(tvCurType, KeyEvent.KEYCODE_DPAD_CENTER, R.id.ll_bt_tv_control_ok);
        }
    }

    private void initMView() {

    }
}
