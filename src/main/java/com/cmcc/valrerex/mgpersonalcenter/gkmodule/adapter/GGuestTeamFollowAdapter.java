/*
 * Binds a list of teams to rows showing logo, name, follower count and a follow button, and sends
 * taps on the text or logo to a team detail page. Tapping the button sends an add or cancel
 * relation request through the shared NetworkManager. The request listener then changes the bound
 * item's state and count in place and calls notifyItemChanged, so the row rebinds from the changed
 * item. updateItem applies the same kind of change by team id, and changData swaps the whole list.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowTeamBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

public class GGuestTeamFollowAdapter
        extends BaseRecyclerAdapter<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> {
    private NetworkManager networkManager;
    private Activity mActivity;

    /**
     * The context is cast to Activity here, so passing any other Context throws
     * ClassCastException; mActivity is read only by showDialog to get the screen width.
     */
    public GGuestTeamFollowAdapter(Context context, NetworkManager networkManager) {
        super(context);
        mActivity = (Activity) context;
        this.networkManager = networkManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item's root view are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_myfans, null);
        return new GKFollowViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean teamInfo,
            int position) {
        if (teamInfo == null || holder == null) {
            return;
        }
        GKFollowViewHolder viewHolder = (GKFollowViewHolder) holder;
        // A null state counts as "UNFOLLOW". The value is captured once per bind, so the button's
        // click branch uses the state from bind time until notifyItemChanged rebinds the row.
        final String relation;
        if (teamInfo.getState() == null) {
            relation = "UNFOLLOW";
        } else {
            relation = teamInfo.getState();
        }
        // A team whose id equals the signed-in account's uid gets the own marker, and its follow
        // button is hidden, so it cannot be followed or unfollowed from this row.
        if (TextUtils.equals(teamInfo.getTeamid(),
                UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
            viewHolder.mGKFansFollow.setVisibility(View.GONE);
        } else {
            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);
            isSelectText(relation, viewHolder.mGKFansFollow);
        }
        // A null or empty logo falls back to the default icon, so a rebound row does not keep an
        // earlier image.
        if (!TextUtils.isEmpty(teamInfo.getLogo())) {
            viewHolder.mGKFansHead.setImageURI(Uri.parse(teamInfo.getLogo()));
        } else {
            viewHolder.mGKFansHead.setImageResource(R.drawable.g_guest_defult_icon);
        }

        // A null or empty name leaves whatever text the holder already shows.
        if (!TextUtils.isEmpty(teamInfo.getName())) {
            viewHolder.mGKFansName.setText(teamInfo.getName());
        }
        // A count of zero clears the follower text, so no "0人关注" is shown.
        if (0 != teamInfo.getCount()) {
            String s1 = teamInfo.getCount() + "人关注";
            viewHolder.mGKFansSign.setText(s1);
        } else {
            viewHolder.mGKFansSign.setText("");
        }
        // The text block and the logo both open the team detail page; UEMAgent.onClick records the
        // tap before the jump.
        viewHolder.linearlayout_text.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                toAction(teamInfo);
            }
        });
        viewHolder.mGKFansHead.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                toAction(teamInfo);
            }
        });
        viewHolder.mGKFansFollow.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Only "UNFOLLOW" and "FOLLOW" are acted on; any other state string makes the tap
                // do nothing beyond the UEMAgent call.
                if (relation.equals("UNFOLLOW")) {
                    addFollow(viewHolder, teamInfo, position);
                } else if (relation.equals("FOLLOW")) {
                    cancelFollow(viewHolder, teamInfo, position);
                }
            }
        });
    }

    /**
     * Styles the button as followed (grey background, 已关注) or not followed (关注 in white); any
     * other state string leaves the view's current look unchanged.
     */
    private void isSelectText(String state, TextView view) {
        if (TextUtils.equals("FOLLOW", state)) {
            view.setBackgroundResource(R.drawable.background_shape_f2f2f2);
            view.setText("已关注");
            view.setTextColor(view.getContext().getResources().getColor(R.color.color_8F8F8F));
        } else if (TextUtils.equals("UNFOLLOW", state)) {
            view.setBackgroundResource(R.drawable.background_fitter_corners);
            view.setText("关注");
            view.setTextColor(view.getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Returns the position as the view type, so RecyclerView reuses a holder only for a row at the
     * same position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * On a reported success, the state and count change only if the local state is still
     * "UNFOLLOW" or missing. This way a repeated callback cannot raise the count twice, for example 5 becomes
     * 6 once. On failure only a toast is shown and nothing changes.
     */
    public void addFollow(GKFollowViewHolder viewHolder, GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean teamInfo,
            int position) {
        GGuestAddRelationObject addRelationObject = new GGuestAddRelationObject(networkManager, teamInfo.getTeamid());
        addRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int type) {
                if (addRelationObject.getAttention()) {
                    if (teamInfo.getState() == null || "UNFOLLOW".equals(teamInfo.getState())) {
                        teamInfo.setState("FOLLOW");
                        int count = teamInfo.getCount();
                        teamInfo.setCount(++count);
                        isSelectText("FOLLOW", viewHolder.mGKFansFollow);
                    }
                }
                // notifyItemChanged runs on every success callback, even when the guard above
                // skipped the change, and the team id is then handed to Amber.setFocusAmberData.
                notifyItemChanged(position);
                Amber.getInstance()
                        .setFocusAmberData(teamInfo.getTeamid(), ApplicationContext.application);
            }

            @Override
            public void dataObjectFailed(BaseObject object, int type, JSONObject errorObject) {
                UiUtil.showMessage("网络异常");
            }
        });
        addRelationObject.addTeam();
    }

    /**
     * Reverses a follow. On a reported success with local state "FOLLOW", it sets "UNFOLLOW" and
     * lowers the count, clamped at zero (5 becomes 4, 0 stays 0). The row rebinds only when
     * getNotAttention reports success, and a failed request only shows a toast.
     */
    public void cancelFollow(GKFollowViewHolder viewHolder, GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean teamInfo,
            int position) {
        GGuestCancelRelationObject cancelRelationObject = new GGuestCancelRelationObject(networkManager,
                teamInfo.getTeamid());
        cancelRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int type) {
                if (cancelRelationObject.getNotAttention()) {
                    if ("FOLLOW".equals(teamInfo.getState())) {
                        teamInfo.setState("UNFOLLOW");
                        int count = teamInfo.getCount();
                        if (count >= 1) {
                            teamInfo.setCount(--count);
                        }
                        isSelectText("FOLLOW", viewHolder.mGKFansFollow);
                    } else if ("UNFOLLOW".equals(teamInfo.getState())) {
                        isSelectText("UNFOLLOW", viewHolder.mGKFansFollow);
                    }
                    notifyItemChanged(position);
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int type, JSONObject errorObject) {
                UiUtil.showMessage("网络异常");
            }
        });
        cancelRelationObject.cancelTeam();
    }

    /**
     * Shows a dialog that the back key cannot dismiss. Confirm runs cancelFollow for the item and
     * then closes the dialog, while cancel only closes it. The width is set to 70% of the display
     * width, so 1080 px gives 756.
     */
    public void showDialog(GKFollowViewHolder viewHolder, GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean teamInfo,
            int position) {
        GKCommonDialog gkCommonDialog = new GKCommonDialog(context, R.style.custom_dialog);
        gkCommonDialog.show();
        gkCommonDialog.setCancelable(false);
        gkCommonDialog.setGkDialogListen(new GKCommonDialog.GKDialogListen() {
            @Override
            public void comfirm() {
                cancelFollow(viewHolder, teamInfo, position);
                gkCommonDialog.dismiss();
            }

            @Override
            public void cancel() {
                gkCommonDialog.dismiss();
            }
        });
        Window dialogWindow = gkCommonDialog.getWindow();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);
        dialogWindow.setAttributes(p);
    }

    /**
     * Field initializers run after super(itemView) returns, so each obtainView lookup happens only
     * once the base constructor has run.
     */
    public class GKFollowViewHolder extends BaseViewHolder {
        WithoutHolderMGSimpleDraweeView mGKFansHead = (WithoutHolderMGSimpleDraweeView) obtainView(R.id.g_guest_head_wv);
        TextView mGKFansName = (TextView) obtainView(R.id.g_guest_name);
        TextView mGKFansFollow = (TextView) obtainView(R.id.g_guest_follow);
        ImageView mGKFansFollowOwn = (ImageView) obtainView(R.id.g_guest_own);//关注自己
        TextView mGKFansSign = (TextView) obtainView(R.id.g_guest_company);
        LinearLayout linearlayout_text = (LinearLayout) obtainView(R.id.linearlayout_text);
        ImageView iv_vip = (ImageView) obtainView(R.id.iv_vip);

        public GKFollowViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show on the next
     * rebind; every row is then redrawn.
     */
    public void changData(List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Updates the first item whose team id matches. "UNFOLLOW" lowers the count, clamped at zero
     * (3 to 2, 0 stays 0). "FOLLOW" adds one without checking the old state, so two calls raise 3
     * to 5. Any other type changes nothing, a null list counts as empty, and null entries are
     * skipped.
     */
    public void updateItem(String teamid, String followType) {
        int size = dataList != null ? dataList.size() : 0;
        for (int j = 0; j < size; j++) {
            GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean bean = dataList.get(j);
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(teamid, bean.getTeamid())) {
                if (TextUtils.equals("UNFOLLOW", followType)) {
                    bean.setState("UNFOLLOW");
                    int count = bean.getCount();
                    if (count >= 1) {
                        bean.setCount(--count);
                    }
                    notifyItemChanged(j);
                    return;
                } else if (TextUtils.equals("FOLLOW", followType)) {
                    bean.setState("FOLLOW");
                    bean.setCount(bean.getCount() + 1);
                    notifyItemChanged(j);
                    return;
                }
            }
        }
    }

    /**
     * Builds a JUMP_INNER_NEW_PAGE action carrying the team id and name, sets the detail page id
     * and routes it with the adapter context.
     */
    private void toAction(GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean teamInfo) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.extra.put("teamId", teamInfo.getTeamid());
        actionBean.params.extra.put("teamName", teamInfo.getName());
        actionBean.params.pageID = "PPTV_TEAM_DETAIL";
        RouterRule.getInstance().processAction(context, actionBean);
    }
}
