/*
 * Binds the options of one vote into list rows. Each row shows the option's image or a
 * placeholder, its name, its percentage as text and as a bar, and either a vote button or the
 * support count. Tapping the button reads the logged-in user from the user interface helper and
 * starts login if there is none. With a user, addVote submits an order and then sends the vote
 * through FussBallGrambleProObject, and the reply code picks the message to show. A reply that the
 * votes are used up switches every row to show counts and rebinds the list. setParams must come
 * before any tap: without it voteItemBean is null, so a successful order goes no further.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.util.MiGuCallBack;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupMorelVoteView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallGrambleProObject;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractor;
import com.cmcc.union.miguworldcupsdk.widget.dialog.impl.FussBallOrderInteractorImpl;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * List items are the option beans of a single vote; the parent DataBean is held separately in
 * voteItemBean so its marketing id can go with each vote.
 */
public class VoteViewAdapter extends BaseRecyclerAdapter<VoteAndGuessBean.DataBean.OptionsBean>{

    private Long mAmount = 1000l;
    private int mVoteTimes = 0;
    /**
     * Parent vote data, set by setParams; addVote reads its marketing id when it builds the vote
     * request.
     */
    private VoteAndGuessBean.DataBean voteItemBean;
    /**
     * Passed to FussBallGrambleProObject for the vote request itself; the order step in addVote
     * builds its own Retrofit manager instead.
     */
    private NetworkManager networkManager;
    private WrapinterfaceHelper helper = new WrapinterfaceHelper();
    /**
     * Obtained once, when the adapter is constructed, and queried on every vote tap for the
     * current login.
     */
    private UserInterface userInterface = helper.getUserInterface();
    /**
     * Reassigned on each tap, so it reflects the login state at the moment of the click, not at
     * bind time.
     */
    private UserInfo userInfo;

    public VoteViewAdapter(Context context) {
        super(context);
    }

    /**
     * Neither argument is checked for null here; addVote returns silently on a null voteItemBean.
     */
    public void setParams(VoteAndGuessBean.DataBean  voteItemBean, NetworkManager networkManager){
        this.voteItemBean =  voteItemBean;
        this.networkManager = networkManager;
    }


    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, VoteAndGuessBean.DataBean.OptionsBean optionsBean, int position) {
        if (holder == null || optionsBean == null) {
            return;
        }
        try {
            // The cast assumes the holder came from onCreateViewHolder; if it did not, the outer
            // catch prints the exception and the row is left partly bound.
            HorizontalViewHolder itemHolder = (HorizontalViewHolder) holder;
            // Both branches set both views because holders are recycled; a row with no image must
            // hide a drawee left visible by an earlier row.
            if(!TextUtils.isEmpty(optionsBean.getImg())){
                itemHolder.draweeView.setImageURI(optionsBean.getImg());
                itemHolder.draweeView.setVisibility(View.VISIBLE);
                itemHolder.mChildView.setVisibility(View.GONE);
            }else{
                itemHolder.draweeView.setVisibility(View.GONE);
                itemHolder.mChildView.setVisibility(View.VISIBLE);
            }
            // isShow true means the count replaces the vote button. The count text is set in both
            // branches, so it is already filled in when the used-up reply turns isShow on and the
            // list is rebound.
            if(optionsBean.isShow()){
                itemHolder.imgVote.setVisibility(View.GONE);
                itemHolder.tvVote.setVisibility(View.VISIBLE);
                itemHolder.tvVote.setText(MiguUtils.notNumEmpty(optionsBean.getSupports()) + ApplicationContext.application.getString(R.string.wdcup_people_word));
            }else{
                itemHolder.imgVote.setVisibility(View.VISIBLE);
                itemHolder.tvVote.setVisibility(View.GONE);
                itemHolder.tvVote.setText(MiguUtils.notNumEmpty(optionsBean.getSupports()) + ApplicationContext.application.getString(R.string.wdcup_people_word));
            }
            if(!TextUtils.isEmpty(optionsBean.getName())){
                itemHolder.mTitle.setText(optionsBean.getName());
            }
            // The percentage must be a whole number with an optional "%", e.g. "45%" gives
            // progress 45. A value like "45.5%" is caught here and shows an empty bar, and the
            // click listener is still set for that row.
            if (!TextUtils.isEmpty(optionsBean.getVotePercent())) {
                itemHolder.mExpense.setText(optionsBean.getVotePercent());
                try {
                    itemHolder.voteView.setProgress(Integer.parseInt(optionsBean.getVotePercent().replace("%", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    itemHolder.voteView.setProgress(0);
                }
            } else {
                // With no percentage the row reads "0" and the bar is empty.
                itemHolder.mExpense.setText("0");
                itemHolder.voteView.setProgress(0);
            }
            // A new listener is set on each bind, so the anonymous class captures the optionsBean
            // of the row now at this position.
            itemHolder.imgVote.setOnClickListener(new View.OnClickListener() {//投票
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    userInfo = userInterface.getloginUserInfo(context);
                    // A user object without a uid is treated the same as no login.
                    if(userInfo != null && userInfo.getUid() != null){
                        // Only success reaches this callback; addVote shows every other outcome
                        // itself.
                        addVote(new MiGuCallBack() {
                            @Override
                            public void sucess(boolean isSuccess) {
                                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_success));
                            }
                        }, optionsBean);
                    }else {
                        // Starts the host's login flow and tells the user to log in; no order or
                        // vote is sent.
                        userInterface.startlogin(context);
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_go_login));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the views of one vote row; draweeView and mChildView take turns, depending on whether
     * the option has an image.
     */
    public class HorizontalViewHolder extends BaseViewHolder {

        public RelativeLayout layout;
        public TextView mTitle, mExpense, tvVote;
        public WorldCupMorelVoteView voteView;
        private MGSimpleDraweeView draweeView;
        public ImageView imgVote, imgPlus;
        private View mChildView;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) obtainView(R.id.ll_layout);
            mTitle = (TextView) obtainView(R.id.tv_title);
            mExpense = (TextView) obtainView(R.id.tv_expense);
            voteView = (WorldCupMorelVoteView) obtainView(R.id.vote_view);
            draweeView = (MGSimpleDraweeView) obtainView(R.id.img_vote_head);
            imgVote = (ImageView) obtainView(R.id.img_vote);
            imgPlus = (ImageView) obtainView(R.id.img_plus);
            tvVote = (TextView) obtainView(R.id.tv_vote);
            mChildView = obtainView(R.id.vote_null_view);
            bindChildClick(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_vote_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    /**
     * Runs in two steps. FussBallOrderInteractorImpl, given the thread executor and the
     * main-thread poster, submits an order. On success with an order id, a
     * FussBallGrambleProObject carries the marketing id, the option's Lv2Opid and name, "3", 1 and
     * the order id, and refresh() sends it.
     */
    private void addVote(final MiGuCallBack miGuCallBack, final VoteAndGuessBean.DataBean.OptionsBean optionsBean) {
        try {
            new FussBallOrderInteractorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), new FussBallOrderInteractor.Callback() {
                @Override
                public void onSubmitOrderSuccess(String orderId) {
                    if(orderId == null){
                        return;
                    }
                    // Any missing id stops the vote here without a message.
                    if(voteItemBean == null || voteItemBean.getMarketingId() == null || optionsBean.getLv2Opid() == null || optionsBean.getName() == null || orderId == null){
                        return;
                    }
                    // Each string goes through MiguUtils.notEmpty before it is passed.
                    final FussBallGrambleProObject fussBallGrambleProObject = new FussBallGrambleProObject(networkManager, MiguUtils.notEmpty(voteItemBean.getMarketingId()), MiguUtils.notEmpty(optionsBean.getLv2Opid()), MiguUtils.notEmpty(optionsBean.getName()), "3", 1, orderId);
                    fussBallGrambleProObject.setListener(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject dataObject, int type) {
                            if(dataObject != null){
                                try {
                                    // If the reply lacks "code" or "message", the JSONException is
                                    // caught and nothing is shown.
                                    final int code = dataObject.getData().getInt("code");
                                    final String message = dataObject.getData().getString("message");
                                    // The reply handling touches views and rebinds data, so it is
                                    // posted to the main thread.
                                    MainThreadImpl.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 200 is success, 303 and 304 show the not-started and
                                            // over messages. Any other code is matched by message
                                            // text: for example, code 400 whose message equals the
                                            // excess-times string rebinds all rows, while any
                                            // other message is shown as sent.
                                            if(code == 200){
                                                miGuCallBack.sucess(true);
                                            }else if(code == 303){
                                                MainThreadImpl.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_not_start));
                                                    }
                                                });
                                            }else if(code == 304){
                                                MainThreadImpl.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_is_over));
                                                    }
                                                });
                                            }else if(ApplicationContext.application.getString(R.string.wdcup_excess_times).equals(message)){
                                                //投票次数用尽，隐藏投票按钮并显示票数
                                                List<VoteAndGuessBean.DataBean.OptionsBean> mData = new ArrayList<>();
                                                // isShow is set on each existing bean, so the
                                                // adapter's own list changes too; mData holds the
                                                // same objects in the same order.
                                                for(int i = 0; i < getData().size(); i++) {
                                                    VoteAndGuessBean.DataBean.OptionsBean item = getData().get(i);
                                                    item.setShow(true);
                                                    mData.add(item);
                                                }
                                                bindData(mData,true);
                                                MainThreadImpl.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_vote_count_is_zero));
                                                    }
                                                });
                                            }else {
                                                MainThreadImpl.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UiUtil.showMessage(message);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                        @Override
                        public void dataObjectFailed(BaseObject dataObject, int type, JSONObject fault) {
                            // The fault's message is shown only when dataObject is non-null; a
                            // null fault or a missing "message" key is caught and printed.
                            if(dataObject != null){
                                try {
                                    UiUtil.showMessage(fault.getString("message"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // The listener is attached above, before refresh sends the request, so the
                    // reply has a receiver.
                    fussBallGrambleProObject.refresh();
                }

                @Override
                public void onSubmitOrderFailed(String errorMsg) {

                }
            },RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), "https://act.vote.example/"), "").execute();
        }catch (Exception e){
            // An exception while building or starting the order is printed, and the tap gives the
            // user no message.
            e.printStackTrace();
        }
    }
}
