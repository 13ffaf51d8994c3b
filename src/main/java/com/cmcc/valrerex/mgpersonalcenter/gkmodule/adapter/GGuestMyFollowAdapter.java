/*
 * Shows a list of follower beans as rows with avatar, name, signature, VIP mark and a follow
 * button, and lets the user follow or unfollow from the row. Each row's button is styled from the
 * bean's relation type. Tapping the button sends an add- or cancel-relation request through the
 * shared NetworkManager. On success the bean's relation type is rewritten in place and the row is
 * rebound. Rows whose follower id equals the active account's uid show an own-account image
 * instead of the button, and tapping a row's name area or avatar routes to a guest page for that
 * follower.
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
import com.cmcc.valrerex.foundation.network.model.GGuestSocialAddRelationObject;
import com.cmcc.valrerex.foundation.network.model.GGuestSocialCancelRelationObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.dialog.GKCommonDialog;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GKFansFollowObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

public class GGuestMyFollowAdapter extends BaseRecyclerAdapter<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> {

    /**
     * Passed to every add- and cancel-relation request object this adapter creates.
     */
    private NetworkManager networkManager;
    /**
     * The constructor casts its context to Activity, so a non-Activity context throws
     * ClassCastException there; the field is read only by showDialog to get the display width.
     */
    private Activity mActivity;

    public GGuestMyFollowAdapter(Context context, NetworkManager networkManager) {
        super(context);
        mActivity = (Activity) context;
        this.networkManager = networkManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the row's root element are
        // not applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_myfans, null);
        return new GKFollowViewHolder(root);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final GGuestFollowerBean.BodyBean.DataBean.FollowerListBean fansUserInfo, final int position) {
        // A null bean or holder returns early, leaving the row's views as they were last bound.
        if (fansUserInfo == null || holder == null) {
            return;
        }
        final GKFollowViewHolder viewHolder = (GKFollowViewHolder) holder;
        // A null relation type counts as NORELATION. The value is fixed at bind time and captured
        // by the follow-button listener, so a click chooses add or cancel from the state of the
        // last bind; the notifyItemChanged call after a successful request rebinds the row and
        // refreshes it.
        final String relation = fansUserInfo.getRelationType() == null ? GKFansFollowObject.NORELATION : fansUserInfo.getRelationType();

        // On the signed-in user's own row the follow button is hidden and the own-account image is
        // shown instead.
        if (TextUtils.equals(fansUserInfo.getFollowerId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
            viewHolder.mGKFansFollow.setVisibility(View.GONE);
        } else {
            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);
            isSelectText(relation, viewHolder.mGKFansFollow);
        }
        if (!TextUtils.isEmpty(fansUserInfo.getFollowerImageUrl())) {
            viewHolder.mGKFansHead.setImageURI(Uri.parse(fansUserInfo.getFollowerImageUrl()));
        } else {
            viewHolder.mGKFansHead.setImageResource(R.drawable.g_guest_defult_icon);
        }
        // The name block and the avatar both open the same follower page; each handler first
        // passes the view to UEMAgent.onClick.
        viewHolder.linearlayout_text.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                toAction(fansUserInfo);
            }
        });

        viewHolder.mGKFansHead.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                toAction(fansUserInfo);
            }
        });

        viewHolder.mGKFansName.setText(fansUserInfo.getFollowerName());
        viewHolder.mGKFansSign.setText(fansUserInfo.getSign());

        // member level "1" marks a VIP
        if ("1".equals(fansUserInfo.getMemberLevel())) {
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_vip.setVisibility(View.INVISIBLE);
        }

        // An empty signature uses GONE so the line takes no space in the row.
        if (TextUtils.isEmpty(fansUserInfo.getSign())) {
            viewHolder.mGKFansSign.setVisibility(View.GONE);
        } else {
            viewHolder.mGKFansSign.setVisibility(View.VISIBLE);
            viewHolder.mGKFansSign.setText(fansUserInfo.getSign());
        }

        // NORELATION or MYFANS sends a follow request, FUNSEACHOTHER or MYFOLLOW sends a cancel
        // request, and any other relation string does nothing on click.
        viewHolder.mGKFansFollow.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (relation.equals(GKFansFollowObject.NORELATION) || relation.equals(GKFansFollowObject.MYFANS)) {
                    addFollow(viewHolder, fansUserInfo, position);
                } else if (relation.equals(GKFansFollowObject.FUNSEACHOTHER) || relation.equals(GKFansFollowObject.MYFOLLOW)) {
                    cancelFollow(viewHolder, fansUserInfo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Looks up the row's views by id once, in the constructor, and then calls bindChildClick with
     * the item view.
     */
    public class GKFollowViewHolder extends BaseViewHolder {
        WithoutHolderMGSimpleDraweeView mGKFansHead;
        TextView mGKFansName;
        TextView mGKFansFollow;
        ImageView mGKFansFollowOwn;
        TextView mGKFansSign;
        LinearLayout linearlayout_text;
        ImageView iv_vip; //vip

        public GKFollowViewHolder(View itemView) {
            super(itemView);

            mGKFansHead = (WithoutHolderMGSimpleDraweeView) obtainView(R.id.g_guest_head_wv);
            mGKFansName = (TextView) obtainView(R.id.g_guest_name);
            mGKFansFollow = (TextView) obtainView(R.id.g_guest_follow);
            mGKFansFollowOwn = (ImageView) obtainView(R.id.g_guest_own);
            mGKFansSign = (TextView) obtainView(R.id.g_guest_company);
            linearlayout_text = (LinearLayout) obtainView(R.id.linearlayout_text);
            iv_vip = (ImageView) obtainView(R.id.iv_vip);
            bindChildClick(itemView);
        }
    }

    /**
     * Builds an add-relation request for the follower id, and the row changes only in the listener
     * callback. On success NORELATION becomes MYFOLLOW and MYFANS becomes FUNSEACHOTHER, the
     * button is restyled at once, and notifyItemChanged rebinds the row from the updated bean. Any
     * other relation, such as one already MYFOLLOW, is left as it is. A failed request shows the
     * add-follow failure message instead.
     */
    public void addFollow(final GKFollowViewHolder viewHolder, final GGuestFollowerBean.BodyBean.DataBean.FollowerListBean fansUserInfo, final int position) {
        final GGuestSocialAddRelationObject gGuestAddRelationObject = new GGuestSocialAddRelationObject(networkManager, fansUserInfo.getFollowerId());
        gGuestAddRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int responseStatus) {
                // Any exception thrown while applying the success result is printed here and does
                // not leave the callback.
                try {
                    if (gGuestAddRelationObject.isSuccess()) {
                        if (TextUtils.equals(fansUserInfo.getFollowerId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
                            viewHolder.mGKFansFollow.setVisibility(View.GONE);
                        } else {
                            if (GKFansFollowObject.NORELATION.equals(fansUserInfo.getRelationType())) {
                                fansUserInfo.setRelationType(GKFansFollowObject.MYFOLLOW);
                                isSelectText(GKFansFollowObject.MYFOLLOW, viewHolder.mGKFansFollow);
                            } else if (GKFansFollowObject.MYFANS.equals(fansUserInfo.getRelationType())) {
                                fansUserInfo.setRelationType(GKFansFollowObject.FUNSEACHOTHER);
                                isSelectText(GKFansFollowObject.FUNSEACHOTHER, viewHolder.mGKFansFollow);
                            }
                        }
                        notifyItemChanged(position);
                        // Passes the followed id and the application context to Amber after a
                        // successful follow; cancelFollow makes no matching call.
                        Amber.getInstance().setFocusAmberData(fansUserInfo.getFollowerId(), ApplicationContext.application);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int errorStatus, JSONObject responseString) {
                UiUtil.showMessage("添加关注失败");
            }
        });
        gGuestAddRelationObject.refresh();
    }

    /**
     * Mirrors addFollow: on success FUNSEACHOTHER drops to MYFANS and MYFOLLOW drops to
     * NORELATION, and any other relation stays unchanged. The button is then styled as NORELATION
     * in either case. Both MYFANS and NORELATION give the plain follow label, so the rebind
     * triggered by notifyItemChanged shows the same label.
     */
    public void cancelFollow(final GKFollowViewHolder viewHolder, final GGuestFollowerBean.BodyBean.DataBean.FollowerListBean fansUserInfo, final int position) {
        final GGuestSocialCancelRelationObject gGuestCancelRelationObject = new GGuestSocialCancelRelationObject(networkManager, fansUserInfo.getFollowerId());
        gGuestCancelRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int responseStatus) {
                try {
                    if (gGuestCancelRelationObject.isSuccess()) {
                        if (GKFansFollowObject.FUNSEACHOTHER.equals(fansUserInfo.getRelationType())) {
                            fansUserInfo.setRelationType(GKFansFollowObject.MYFANS);
                        } else if (GKFansFollowObject.MYFOLLOW.equals(fansUserInfo.getRelationType())) {
                            fansUserInfo.setRelationType(GKFansFollowObject.NORELATION);
                        }
                        // Repeats the own-account check, so the button stays hidden on the user's
                        // own row.
                        if (TextUtils.equals(fansUserInfo.getFollowerId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
                            viewHolder.mGKFansFollow.setVisibility(View.GONE);
                        } else {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
                            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);
                            isSelectText(GKFansFollowObject.NORELATION, viewHolder.mGKFansFollow);
                        }

                        notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int errorStatus, JSONObject responseString) {
                UiUtil.showMessage("取消关注失败");
            }
        });
        gGuestCancelRelationObject.refresh();
    }

    /**
     * Styles the follow button from a relation string. MYFOLLOW and FUNSEACHOTHER each get their
     * own text in gray on background_gk_follow. Every other value, including null and MYFANS, gets
     * the follow text in white on background_gk_followed.
     */
    private void isSelectText(String relation, TextView textView) {
        if (TextUtils.equals(GKFansFollowObject.MYFOLLOW, relation)) {
            textView.setText("已关注");
            textView.setTextColor(Color.parseColor("#868686"));
            textView.setBackgroundResource(R.drawable.background_gk_follow);
        } else if (TextUtils.equals(GKFansFollowObject.FUNSEACHOTHER, relation)) {
            textView.setText("相互关注");
            textView.setTextColor(Color.parseColor("#868686"));
            textView.setBackgroundResource(R.drawable.background_gk_follow);
        } else {
            textView.setText("关注");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.background_gk_followed);
        }
    }

    /**
     * Asks for confirmation before unfollowing: confirm calls cancelFollow and then dismisses, and
     * cancel only dismisses. Because setCancelable(false) keeps the back key and outside taps from
     * closing it, one of the two buttons must be used.
     */
    public void showDialog(final GKFollowViewHolder viewHolder, final GGuestFollowerBean.BodyBean.DataBean.FollowerListBean fansUserInfo, final int position) {
        final GKCommonDialog gkCommonDialog = new GKCommonDialog(context, R.style.custom_dialog);
        gkCommonDialog.show();
        gkCommonDialog.setCancelable(false);
        gkCommonDialog.setGkDialogListen(new GKCommonDialog.GKDialogListen() {
            @Override
            public void comfirm() {
                cancelFollow(viewHolder, fansUserInfo, position);
                gkCommonDialog.dismiss();
            }

            @Override
            public void cancel() {
                gkCommonDialog.dismiss();
            }
        });

        // After show(), the window width is set to 70% of the display width; a 1080-pixel display
        // gives (int)(1080 * 0.7) = 756 pixels, and the height keeps the dialog's own value.
        Window window = gkCommonDialog.getWindow();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(params);
    }

    /**
     * Replaces the backing list reference with the one passed in and redraws every row.
     */
    public void changData(List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Updates the first bean whose follower id equals guestId and then redraws all rows.
     * "UNFOLLOW" sets NORELATION and "FOLLOW" sets MYFOLLOW. Any other type, or no match, leaves
     * the data unchanged but still calls notifyDataSetChanged, and a null list counts as size 0.
     * For example, updateItem("42", "FOLLOW") on a list whose third bean has follower id "42" sets
     * that bean to MYFOLLOW and ends the loop.
     */
    public void updateItem(String guestId, String type) {
        List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> dataList = this.dataList;
        int size = dataList != null ? dataList.size() : 0;

        int i = 0;
        for (; i < size; i++) {
            GGuestFollowerBean.BodyBean.DataBean.FollowerListBean bean = dataList.get(i);
            // Null entries are skipped instead of being compared.
            if (bean == null || !TextUtils.equals(guestId, bean.getFollowerId())) {
                continue;
            }
            if (TextUtils.equals("UNFOLLOW", type)){
                bean.setRelationType(GKFansFollowObject.NORELATION);
            } else if (TextUtils.equals("FOLLOW", type)){
                bean.setRelationType(GKFansFollowObject.MYFOLLOW);
            }
            // Stops at the first match, so later beans with the same follower id are not touched.
            break;
        }
        notifyDataSetChanged();
    }



    /**
     * Builds a JUMP_INNER_NEW_PAGE action and stores the follower id in two places: in
     * RouterParams under the GKMyFollowActivity class name with 1, and in the action's extra map
     * under GGuestId. It then sets pageID to G_GUEST and has RouterRule process the action with
     * the adapter's context.
     */
    private void toAction(GGuestFollowerBean.BodyBean.DataBean.FollowerListBean bean) {
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity", 1, bean.getFollowerId());
        action.params.extra.put("GGuestId", bean.getFollowerId());

        action.params.pageID = "G_GUEST";

        RouterRule.getInstance().processAction(context, action);
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position; onCreateViewHolder ignores viewType and builds the same layout
     * each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
