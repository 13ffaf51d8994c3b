/*
 * Shows a room's host messages in a list, either from a local cache or from a network load through
 * CompereObject. After loading, EventBus "CHAT_COMPERE" events keep the list current by deleting,
 * pinning or unpinning messages. setupView binds the views, starts the spinner and parses the
 * "params" argument into the room id, mgdb id, stage type and background flag. onViewCreated reads
 * mRoomId and mAdapter, so it relies on setupView having run first. List results go through
 * addListToRecyclerView, which swaps the spinner for either the list or the empty text. onDestroy
 * saves the current list and the room id so a later instance for the same room can skip the
 * request.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.adapter.CompereAdapter;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.networkobject.CompereObject;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.ImageDialogFragment;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CompereFragment extends BaseFragment implements CompereObject.CompereListener {

    private WorldCupNestedRecyclerView mRecyclerView;
    private CompereAdapter mAdapter;
    /**
     * Holds "1" when WorldCupTimeUtil.getMatchStage returns 1 and "0" otherwise. It is passed to
     * CompereObject with the room id.
     */
    private String mType;
    /**
     * Room id from the params JSON. It is also the key that decides whether the cached list may be
     * reused.
     */
    private String mRoomId;
    private NetworkManager mNetWorkManager;
    /**
     * Starts empty and is bound to the adapter. Loaded and pushed items then go into the adapter's
     * data.
     */
    private List<CompereListBean> mCommentList;
    private TextView mNoContent;
    /**
     * Stays null when the cached list was used, so no request object exists in that case.
     */
    private CompereObject mObject;
    private String mMgDbId;
    /**
     * Created on the first showLoadingView and reused afterwards. It is cancelled in
     * removeLoadingView and in onDestroy.
     */
    public RotateAnimation rotateAnimation;
    public Animation scaleAnimation;
    private String location;
    private View mLineView;
    /**
     * True only when "bgBody" is present, non-empty and not the text "null". It picks the adapter
     * style and the divider colour.
     */
    private boolean haveBg;

    private FrameLayout mLoadingView;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This flag stays true while the fragment lives and is set back to false in onDestroy.
        SharedPreferencesHelper.getInstance(getActivity()).setValue("COMPERE_IS_SHOW", true);
    }

    @Override
    protected BaseObject createDataObject() {
        // No BaseObject is created here; the list comes from CompereObject in onViewCreated
        // instead.
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int reqcode) {
        dataObject.getData();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNetWorkManager = RetrofitNetworkManager.getInstance(getActivity());

        //先尝试从缓存获取

        List<CompereListBean> list = MiguUtils.getCacheCompere(getActivity());
        // A cached list, written in onDestroy for this same room, is shown without a request. No
        // cache, or one of another room, triggers the network load with mRoomId and mType.
        if (list != null && TextUtils.equals(mRoomId, SharedPreferencesHelper.getInstance(getActivity()).getValue("CACHE_COMPERE_ROOM")))
        {
            addListToRecyclerView(list);
            // A null mObject marks that no network request was made for this view.
            mObject = null;
        }
        else {
            //尝试从网络获取

            mObject = new CompereObject(mNetWorkManager, mRoomId, mType, this);
            mObject.setListener(this);
            // Results come back through getListSuccess or getListError below.
            mObject.refresh();

        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_compere;
    }

    @Override
    protected void setupView() {
        super.setupView();
        initView();

        // The spinner hides the list, divider and empty text until removeLoadingView picks the
        // final state.
        showLoadingView();

        initData();
    }

    private void initView() {
        mNoContent = (TextView) bind(R.id.tv_no_content);
        mLoadingView = (FrameLayout) bind(R.id.loading_view);
        mRecyclerView = (WorldCupNestedRecyclerView) bind(R.id.rv_compere);
        mLineView = bind(R.id.view_line);
        MiguLinearLayoutManager mLayoutManager = new MiguLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void initData() {
        Bundle bundle;
        if (getArguments() != null) {
            bundle = getArguments();
            // If "params" is missing or empty, mRoomId and mType stay null and haveBg stays false.
            String pa = bundle.getString("params");
            if (!StringUtils.isEmpty(pa)) {
                try {
                    JSONObject p = new JSONObject(pa);
                    if (p.has("mgdbId"))
                        mMgDbId = p.getString("mgdbId");
                    if (p.has("roomId"))
                        mRoomId = p.getString("roomId");

                    if (p.has("bgBody")) {
                        String bgBody = p.getString("bgBody");

                        // org.json returns a JSON null as the text "null", so that value counts as
                        // having no background.
                        if ("null".equals(bgBody)) {
                            haveBg = false;
                        } else {
                            haveBg = !StringUtils.isEmpty(bgBody);
                        }
                    }

                    // For example, stage 1 gives "1", and any other stage, such as 0 or 2, gives
                    // "0".
                    mType = WorldCupTimeUtil.getMatchStage(p) == 1 ? "1" : "0";
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            try {
                location = bundle.getString("location");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The adapter needs haveBg, so it can only be built after the params are parsed.
        mAdapter = new CompereAdapter(getActivity(), mRecyclerView, haveBg);
        mCommentList = new ArrayList<>();

        if (haveBg) {
            mLineView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.opacity_20_FFFFFF));
        } else {
            mLineView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.opacity_20_303030));
        }


        mAdapter.bindData(mCommentList, true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnImageClickListener(new CompereAdapter.OnImageClick() {
            @Override
            public void onImageClick(View view, int pos) {

                // The index is checked against the size: with 3 items, pos 2 passes and pos 3 is
                // rejected. Only items with a non-empty image open the dialog.
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() - 1 >= pos && mAdapter.getData().get(pos) != null && !StringUtils.isEmpty(mAdapter.getData().get(pos).getMsgImg()))
                {

                    // Logs the thumbnail click with the page location and mgdb id before showing
                    // the image.
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_THUMB_CLICK", location, mMgDbId);
                    showImageDialog(pos, mAdapter);

                }
            }
        });
    }

    protected void showImageDialog(int pos, CompereAdapter adapter) {
        ImageDialogFragment imageDialog = new ImageDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("location", location);
        bundle.putString("mMgDbId", mMgDbId);
        // The bean goes to the dialog through its arguments. The cast throws ClassCastException if
        // the bean is not Serializable.
        bundle.putSerializable("COMPERE_BEAN", (Serializable) adapter.getData().get(pos));
        imageDialog.setArguments(bundle);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(imageDialog, "ImageDialogFragment");
        // commitAllowingStateLoss avoids the exception when state is already saved, but the dialog
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void getListSuccess(List<CompereListBean> list) {
        addListToRecyclerView(list);
    }

    @Override
    public void getListError() {
        // A failed load shows the empty text, the same as an empty result.
        removeLoadingView(0);
        mLineView.setVisibility(View.GONE);
    }

    private void addListToRecyclerView(List<CompereListBean> list) {
        // A null or empty list leads to removeLoadingView(0), the empty state. Otherwise the items
        // go to the adapter and the list is shown.
        if (list != null && list.size() > 0) {
            mLineView.setVisibility(View.VISIBLE);
            mAdapter.addItems(list);
            removeLoadingView(1);

        } else {
            removeLoadingView(0);
            mLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the adapter and views can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType eventType) {
        try {
            if ("CHAT_COMPERE".equals(eventType.getType())) {
                // The payload must be a JSON String. Any other type throws ClassCastException,
                // which the outer catch swallows.
                String json = (String) eventType.getComplexParam();
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                Gson gson = new Gson();
                CompereListBean listBean = gson.fromJson(json, CompereListBean.class);
                String msgId = listBean.getMsgId();//消息id
                if (listBean != null) {
                    // Flag "0" deletes the message. For an unknown id, getPosition gives -1,
                    // remove(-1) throws, and the inner catch ignores the event.
                    if ("0".equals(listBean.getFlag())) {
                        try {
                            int position = getPosition(msgId);
                            mAdapter.getData().remove(position);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        String isTop = listBean.getIsTop();//1置顶 0不置顶
                        // Pinning moves an existing message to index 0 and marks it pinned; a new
                        // message is inserted at 0.
                        if ("1".equals(isTop)) {
                            CompereListBean bean = getCompereBean(msgId);
                            if (bean != null) {
                                mAdapter.removeItem(bean);
                                bean.setIsTop("1");
                                mAdapter.addItem(0, bean);
                                scrollToPosition(0);
                            } else {
                                mAdapter.addItem(0, listBean);
                                scrollToPosition(0);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if ("0".equals(isTop)) {
                            // Taken before any removal. A new message lands right after the pinned
                            // block, for example at index 2 when two items are pinned.
                            int position = getTopCount();
                            CompereListBean bean = getCompereBean(msgId);
                            if (bean != null) {
                                mAdapter.removeItem(bean);
                                bean.setIsTop("0");
                                // Counted after removal and unpinning. With pinned A and B,
                                // unpinning B puts it at index 1, just after A.
                                mAdapter.addItem(getTopCount(), bean);
                            } else {
                                mAdapter.addItem(position, listBean);
                                scrollToPosition(position);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first matching index, or -1 for an empty id, an empty list or
     * no match.
     */
    private int getPosition(String msgId) {
        if (StringUtils.isEmpty(msgId) || mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= 0)
            return -1;
        List<CompereListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (msgId.equals(data.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts pinned items anywhere in the list. This equals the first unpinned index only while
     * all pinned items sit at the front.
     */
    private int getTopCount() {
        int position = 0;
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= 0)
            return 0;
        List<CompereListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CompereListBean compereListBean = data.get(i);
            //1置顶 0不置顶
            if ("1".equals(compereListBean.getIsTop())) {
                position++;
            }
        }
        return position;
    }

    /**
     * Returns the first item with this message id, or null if none matches.
     */
    private CompereListBean getCompereBean(String msgId) {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (CompereListBean bean : mAdapter.getData()) {
                if (msgId.equals(bean.getMsgId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void scrollToPosition(int position) {
        // canScrollVertically(-1) is false only when the list is at the top. Only then does it
        // jump, so a user reading further down is not moved.
        if (mRecyclerView != null && !mRecyclerView.canScrollVertically(-1)) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        //数据缓存本地
        SharedPreferencesHelper.getInstance(getActivity()).setValue("COMPERE_IS_SHOW", false);
        // Only a non-empty list is cached. An empty one leaves the earlier cache and room id in
        // place.
        if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0)
        {
            MiguUtils.cacheCompereInfo(getActivity(), mAdapter.getData());
            // Stored with the list so onViewCreated reuses the cache only for this room.
            SharedPreferencesHelper.getInstance(getActivity()).setValue("CACHE_COMPERE_ROOM", mRoomId);
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    /**
     * 显示loading
     */
    public void showLoadingView() {
        // These views are used before the null check below, so they must already be bound by
        // initView.
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mNoContent.setVisibility(View.GONE);

        if (mLoadingView != null) {
            ImageView imgView = (ImageView) mRootView.findViewById(R.id.loading_image);
            ImageView mPlayer = (ImageView) mRootView.findViewById(R.id.loading_player);
            // One full turn around the image centre every 800 ms, at constant speed, repeated
            // until cancelled.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            //（1）无限重复
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            //（2）动画时长
            rotateAnimation.setDuration(800);
            //（3）设置Interpolator 补间器
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imgView.startAnimation(rotateAnimation);
            rotateAnimation.startNow();

            // Reloaded from the foundation animation resources on every call.
            scaleAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), com.zendarel.mgfoundation.R.anim.scale_anim);
            if (mPlayer != null) {
                mPlayer.setAnimation(scaleAnimation);
            }
            scaleAnimation.startNow();

        }
    }

    /**
     * 取消loading
     * 移除loading
     */
    public void removeLoadingView(int type) {

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (mLoadingView != null) {
            ImageView mLoadingImageView = (ImageView) mLoadingView.findViewById(com.cmcc.valrerex.layout.R.id.loading_image);
            mLoadingImageView.clearAnimation();
        }

        mLoadingView.setVisibility(View.GONE);
        // Only type 1 shows the list; 0 or any other value shows the empty text.
        if (type == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
        }

    }
}
