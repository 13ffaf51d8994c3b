/*
 * Shows a list of players as RecyclerView rows, each with a logo, name, follower count and a
 * follow button that sends an add or cancel relation request. The row's follow label comes from
 * each bean's state string, read once at bind time. The click listeners then act on that captured
 * value. Request callbacks and updateItem change the bean's state and count and then call
 * notifyItemChanged, so the row is bound again and its label, count and click behaviour match the
 * new state. changData swaps the whole list. toAction opens the player detail page through the
 * router.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.model.GGuestAddRelationObject;
import com.cmcc.valrerex.foundation.network.model.GGuestCancelRelationObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.dialog.GKCommonDialog;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowPlayerBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 明星关注Adapter
 */

public class GGuestPlayerFollowAdapter extends BaseRecyclerAdapter<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> {

    /**
     * Passed to every add and cancel request object this adapter builds.
     */
    private NetworkManager networkManager;
    /**
     * Only showDialog uses it, to read the display width.
     */
    private Activity mActivity;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here.
     */
    public GGuestPlayerFollowAdapter(Context context, NetworkManager networkManager) {
        super(context);
        mActivity = (Activity) context;
        this.networkManager = networkManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the layout_* attributes on the item layout's
        // root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_myfans, null);
        return new GKFollowViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean playerInfo, final int position) {

        // Rows with no bean or no holder are left as they are.
        if (playerInfo == null || holder == null) {
            return;
        }

        final GKFollowViewHolder viewHolder = (GKFollowViewHolder) holder;

        // A missing state counts as "UNFOLLOW". The click listener below keeps this value, so the
        // row must be bound again after a state change, or a second click would repeat the old
        // action.
        final String relation = playerInfo.getState() == null ? "UNFOLLOW" : playerInfo.getState();

        // When the row is the signed-in account's own player, the own marker is shown in place of
        // the follow button, so users cannot follow themselves.
        if (TextUtils.equals(playerInfo.getPlayerId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
            viewHolder.mGKFansFollow.setVisibility(View.GONE);

        } else {
            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);
            isSelectText(relation, viewHolder.mGKFansFollow);
        }

        // An empty logo falls back to the bundled default icon instead of loading an image.
        if (!TextUtils.isEmpty(playerInfo.getPlayerLogo())) {
            viewHolder.mGKFansHead.setImageURI(Uri.parse(playerInfo.getPlayerLogo()));
        } else {
            viewHolder.mGKFansHead.setImageResource(R.drawable.g_guest_defult_icon);
        }
        // An empty name sets no text, so the view keeps whatever text it had before.
        if (!TextUtils.isEmpty(playerInfo.getPlayerName())) {
            viewHolder.mGKFansName.setText(playerInfo.getPlayerName());
        }
        // A count of 0 clears the sign text, with no "0人关注".
        if (playerInfo.getPlayerFollowedCount() != 0) {
            String sign = "" + playerInfo.getPlayerFollowedCount() + "人关注";
            viewHolder.mGKFansSign.setText(sign);
        } else {
            viewHolder.mGKFansSign.setText("");
        }

        // Clicks on the text area and on the head image both open the detail page for this player.
        viewHolder.linearlayout_text.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                toAction(playerInfo);
            }
        });

        viewHolder.mGKFansHead.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                toAction(playerInfo);
            }
        });

        // The captured relation picks the request: "UNFOLLOW" adds and "FOLLOW" cancels. Any other
        // state string makes the click do nothing beyond the UEM report.
        viewHolder.mGKFansFollow.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                if (relation.equals("UNFOLLOW")) {
                    addFollow(viewHolder, playerInfo, position);
                } else if (relation.equals("FOLLOW")) {
                    cancelFollow(viewHolder, playerInfo, position);
                }

            }
        });

    }

    /**
     * Sets the button's background, label and text colour for "FOLLOW" or "UNFOLLOW". Any other
     * value leaves the button unchanged.
     */
    private void isSelectText(String relation, TextView follow) {
        if (TextUtils.equals("FOLLOW", relation)) {
            follow.setBackgroundResource(R.drawable.background_gk_follow);
            follow.setText("已关注");
            follow.setTextColor(Color.parseColor("#868686"));
        } else if (TextUtils.equals("UNFOLLOW", relation)) {
            follow.setBackgroundResource(R.drawable.background_gk_followed);
            follow.setText("关注");
            follow.setTextColor(Color.WHITE);
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Using the position as the view type gives each row its own type, so holders are not shared
     * between positions. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * Each field is looked up with obtainView in a field initializer, which runs after the
     * super(itemView) call has returned.
     */
    public class GKFollowViewHolder extends BaseViewHolder {
        WithoutHolderMGSimpleDraweeView mGKFansHead = obtainView(R.id.g_guest_head_wv);
        TextView mGKFansName = obtainView(R.id.g_guest_name);
        TextView mGKFansFollow = obtainView(R.id.g_guest_follow);
        ImageView mGKFansFollowOwn =obtainView(R.id.g_guest_own);
        TextView mGKFansSign = obtainView(R.id.g_guest_company);
        LinearLayout linearlayout_text = obtainView(R.id.linearlayout_text);
        ImageView iv_vip = obtainView(R.id.iv_vip);

        public GKFollowViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }


    /**
     * 添加关注
     */
    public void addFollow(final GKFollowViewHolder viewHolder, final GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean playerBean,final int position){
        // The request is keyed by the player id and is sent only by the addPlayer call at the end,
        // after the listener is attached.
        final GGuestAddRelationObject addRelationObject = new GGuestAddRelationObject(networkManager, playerBean.getPlayerId());
        addRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int i) {

                // The count is raised only when the server confirms and the stored state is
                // "UNFOLLOW" or missing, e.g. 12 becomes 13. A null stored state counts as
                // unfollowed, as the row showed it.
                if (addRelationObject.getAttention() && (playerBean.getState() == null || "UNFOLLOW".equals(playerBean.getState()))) {

                    // The local bean is updated so that the next bind and updateItem both see the
                    // followed state.
                    playerBean.setState("FOLLOW");

                    int followCount = playerBean.getPlayerFollowedCount();

                    playerBean.setPlayerFollowedCount(followCount + 1);

                    // The button is redrawn at once, before notifyItemChanged rebinds the row.
                    isSelectText("FOLLOW", viewHolder.mGKFansFollow);
                }

                // This runs on every successful callback, even when the server did not confirm.
                // The rebind also refreshes the relation captured by the click listener.
                notifyItemChanged(position);

                // The player id is recorded through Amber on every successful callback, whether or
                // not the follow was applied.
                Amber.getInstance().setFocusAmberData(playerBean.getPlayerId(), ApplicationContext.application);

            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
                // On failure only a toast is shown. The bean and the button keep their previous
                // state.
                UiUtil.showMessage("网络异常");
            }
        });

        addRelationObject.addPlayer();
    }

    /**
     * 取消关注
     */
    public void cancelFollow(final GKFollowViewHolder viewHolder, final GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean playerBean,final int position) {
        // Built the same way as the add request, and sent by cancelPlayer after the listener is
        // set.
        final GGuestCancelRelationObject cancelRelationObject = new GGuestCancelRelationObject(networkManager, playerBean.getPlayerId());
        cancelRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int i) {

                // On a confirmed cancel the stored state ends as unfollowed, and the row is
                // refreshed only in this branch.
                if (cancelRelationObject.getNotAttention()) {
                    if ("FOLLOW".equals(playerBean.getState())) {

                        playerBean.setState("UNFOLLOW");

                        int followCount = playerBean.getPlayerFollowedCount();

                        // The guard keeps the count from going negative: 5 becomes 4, but 0 stays
                        // 0.
                        if (followCount >= 1) {
                            playerBean.setPlayerFollowedCount(followCount - 1);
                        }

                        isSelectText("UNFOLLOW", viewHolder.mGKFansFollow);

                    } else if ("UNFOLLOW".equals(playerBean.getState())) {

                        isSelectText("UNFOLLOW", viewHolder.mGKFansFollow);
                    }

                    // If the server does not confirm the cancel, nothing is changed or redrawn.
                    notifyItemChanged(position);
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
                UiUtil.showMessage("网络异常");
            }
        });

        cancelRelationObject.cancelPlayer();
    }

    /**
     * 显示对话框
     *
     * @param playerBean
     */
    public void showDialog(final GKFollowViewHolder viewHolder, final GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean playerBean,final int position) {
        // The confirm button runs cancelFollow and closes the dialog, while cancel only closes it.
        // setCancelable(false) stops the dialog from being dismissed by the back key or an outside
        // touch.
        final GKCommonDialog gkCommonDialog = new GKCommonDialog(context, R.style.custom_dialog);
        gkCommonDialog.show();
        gkCommonDialog.setCancelable(false);
        gkCommonDialog.setGkDialogListen(new GKCommonDialog.GKDialogListen() {
            @Override
            public void comfirm() {
                cancelFollow(viewHolder, playerBean, position);
                gkCommonDialog.dismiss();
            }

            @Override
            public void cancel() {
                gkCommonDialog.dismiss();
            }
        });

        Window gkDialogWindow = gkCommonDialog.getWindow();
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = gkDialogWindow.getAttributes();
        // The width is set after show(), to 70% of the display width. On a 1080-pixel display,
        // 1080 * 0.7 = 756 pixels.
        p.width = (int) (d.getWidth() * 0.7);
        gkDialogWindow.setAttributes(p);
    }

    /**
     * 通知数据改变
     */
    public void changData(List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> playerInfoList){
        // The given list reference is stored as is, and every row is bound again.
        this.dataList = playerInfoList;
        notifyDataSetChanged();
    }

    /**
     * Syncs one player's follow state from outside, by player id. Null items are skipped. Only the
     * first matching item is changed, and then the method returns. A state other than "FOLLOW" or
     * "UNFOLLOW" changes nothing, and the loop keeps scanning. The count moves on every call
     * whatever the item's current state, so "FOLLOW" turns 7 into 8 each time it is called.
     */
    public void updateItem(String playerId, String state) {
        int mSize = dataList != null ? dataList.size() : 0;

        for (int i = 0; i < mSize; i++) {
            GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean item = dataList.get(i);

            if (item == null) {
                continue;
            }

            if (!TextUtils.equals(playerId, item.getPlayerId())) {
                continue;
            }


            if (TextUtils.equals("UNFOLLOW", state)) {
                item.setState("UNFOLLOW");

                int followCount = item.getPlayerFollowedCount();

                // As in cancelFollow, a count of 0 is not lowered.
                if (followCount >= 1) {
                    item.setPlayerFollowedCount(followCount - 1);
                }

                notifyItemChanged(i);
                return;

            } else if(TextUtils.equals("FOLLOW",state)){
                item.setState("FOLLOW");

                int followCount = item.getPlayerFollowedCount();

                item.setPlayerFollowedCount(followCount + 1);

                notifyItemChanged(i);

                return;
            }



        }
    }

    /**
     * Gets the inner-page jump action and writes the player id and name into its extras. It then
     * targets the player detail page ID and hands the action to the router with the adapter's
     * context.
     */
    private void toAction(GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean playerBean) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.extra.put("playerId", playerBean.getPlayerId());
        actionBean.params.extra.put("playerName", playerBean.getPlayerName());
        actionBean.params.pageID = "PPTV_PLAYER_DETAIL";
        RouterRule.getInstance().processAction(context, actionBean);
    }

}
