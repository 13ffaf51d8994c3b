/*
 * Feeds a RecyclerView list of fans: each row shows avatar, name, signature, member badge, a "new
 * fan" marker and a follow button whose label follows the fan's relation type. Tapping the row,
 * avatar or text block opens the fan's personal home page through the router. Tapping the follow
 * button sends an add- or cancel-relation request, and on success moves the bean's relation type
 * one step (NORELATION to MYFOLLOW, MYFANS to FUNSEACHOTHER, or back) and rebinds the row.
 * changData swaps the whole list, while setmNewFansNum only takes effect on the next bind.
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
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFanBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.model.GKFansFollowObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * Row data is the fan bean, which is changed in place when a follow request succeeds, so the list
 * passed to changData is shared with this adapter.
 */
public class GGuestMyFansAdapter extends BaseRecyclerAdapter<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> {

    /**
     * Kept only to read the display size in showDialog.
     */
    private Activity mActivity;
    private NetworkManager networkManager;
    /**
     * Number of leading positions that get the "new fan" marker, for example 3 marks positions 0,
     * 1 and 2; 0 marks none.
     */
    private int mNewFansNum = 0;

    public GGuestMyFansAdapter(Context context, NetworkManager networkManager) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
        this.networkManager = networkManager;
        mNewFansNum = 0;
    }

    /**
     * Child views are looked up once per holder through obtainView, so each bind only resets their
     * state.
     */
    public class GKFansViewHolder extends BaseRecyclerAdapter<GGuestFanBean.BodyBean.DataBean.FansInfoListBean>.BaseViewHolder {
        WithoutHolderMGSimpleDraweeView mGKFansHead = (WithoutHolderMGSimpleDraweeView) obtainView(R.id.g_guest_head_wv);
        TextView mGKFansName = (TextView) obtainView(R.id.g_guest_name);
        TextView has_new_fans_tv = (TextView) obtainView(R.id.has_new_fans_tv);

        TextView mGKFansFollow = (TextView) obtainView(R.id.g_guest_follow);
        ImageView mGKFansFollowOwn = (ImageView) obtainView(R.id.g_guest_own);
        TextView mGKFansVideo;
        TextView mGKFansSign = (TextView) obtainView(R.id.g_guest_company);
        LinearLayout linearlayout_text = (LinearLayout) obtainView(R.id.linearlayout_text);
        ImageView iv_vip = (ImageView) obtainView(R.id.iv_vip);

        public GKFansViewHolder(View view) {
            super(view);
            bindChildClick(view);
        }

    }

    /**
     * Every branch below sets visibility and text explicitly, because recycled holders still carry
     * the previous row's state.
     */
    @Override
    public void onBindHoder(final RecyclerView.ViewHolder holder, final GGuestFanBean.BodyBean.DataBean.FansInfoListBean fansUserInfo, final int position) {
        // The inner non-null check repeats this guard and always passes.
        if (fansUserInfo == null || holder == null) {
            return;
        }
        final GKFansViewHolder viewHolder = (GKFansViewHolder) holder;
        if (fansUserInfo != null) {
            // A null relation is treated as NORELATION, so such a fan shows the white "关注" button
            // and a tap calls addFollow.
            final String relation = fansUserInfo.getRelationType() == null ? GKFansFollowObject.NORELATION : fansUserInfo.getRelationType();

            // The signed-in user's own entry shows the own icon instead of a follow button, so it
            // cannot be followed.
            if (TextUtils.equals(fansUserInfo.getFansId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
                viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
                viewHolder.mGKFansFollow.setVisibility(View.GONE);
            } else {
                viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
                viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);

                // MYFOLLOW and FUNSEACHOTHER get the grey followed style; every other value,
                // MYFANS included, gets the white follow style.
                if (relation.equals(GKFansFollowObject.MYFOLLOW)) {
                    viewHolder.mGKFansFollow.setText("已关注");
                    viewHolder.mGKFansFollow.setTextColor(Color.parseColor("#868686"));
                    viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_follow);
                } else if (relation.equals(GKFansFollowObject.FUNSEACHOTHER)) {
                    viewHolder.mGKFansFollow.setText("互相关注");
                    viewHolder.mGKFansFollow.setTextColor(Color.parseColor("#868686"));
                    viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_follow);
                } else {
                    viewHolder.mGKFansFollow.setText("关注");
                    viewHolder.mGKFansFollow.setTextColor(Color.WHITE);
                    viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_followed);
                }
            }


            // An empty or null URL falls back to the bundled default avatar instead of parsing an
            // empty Uri.
            if (!TextUtils.isEmpty(fansUserInfo.getFansImageUrl())) {
                viewHolder.mGKFansHead.setImageURI(Uri.parse(fansUserInfo.getFansImageUrl()));
            } else {
                viewHolder.mGKFansHead.setImageResource(R.drawable.g_guest_defult_icon);
            }

            // One listener instance is shared by the text block, avatar and whole item, so all
            // three open the same page.
            OnceClickListener clickListener = new OnceClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    toAction(fansUserInfo);
                }
            };
            viewHolder.linearlayout_text.setOnClickListener(clickListener);
            viewHolder.mGKFansHead.setOnClickListener(clickListener);
            viewHolder.itemView.setOnClickListener(clickListener);


            viewHolder.mGKFansName.setText(fansUserInfo.getFansName());
            if (TextUtils.isEmpty(fansUserInfo.getSign())) {
                viewHolder.mGKFansSign.setVisibility(View.GONE);
            } else {
                viewHolder.mGKFansSign.setVisibility(View.VISIBLE);
                viewHolder.mGKFansSign.setText(fansUserInfo.getSign());
            }

            // Only the exact string "1" shows the badge; INVISIBLE keeps its space so the row
            // layout does not shift.
            if (("1").equals(fansUserInfo.getMemberLevel())) {
                viewHolder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_vip.setVisibility(View.INVISIBLE);
            }

            // The marker depends on adapter position, not on the bean, so it stays on the first
            // rows even if the list order changes.
            if (position < mNewFansNum) {
                viewHolder.has_new_fans_tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.has_new_fans_tv.setVisibility(View.GONE);
            }

            viewHolder.mGKFansSign.setText(fansUserInfo.getSign());

            // The listener closes over the relation read at bind time, so the next tap acts on
            // that value until the row is rebound.
            viewHolder.mGKFansFollow.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // MYFANS counts as not yet followed, so it adds a follow; any relation outside
                    // these four does nothing on tap.
                    if (relation.equals(GKFansFollowObject.NORELATION) || relation.equals(GKFansFollowObject.MYFANS)) {
                        addFollow(viewHolder, fansUserInfo, position);
                    } else if (relation.equals(GKFansFollowObject.FUNSEACHOTHER) || relation.equals(GKFansFollowObject.MYFOLLOW)) {
                        cancelFollow(viewHolder, fansUserInfo, position);
                    }
                }
            });

        }

    }


    /**
     * viewType is ignored; every row uses the same layout and holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_guest_myfans, null);
        return new GKFansViewHolder(view);
    }

    /**
     * The holder and position are captured when the click happens; the reply updates that holder
     * and notifies that position.
     */
    public void addFollow(final GKFansViewHolder viewHolder, final GGuestFanBean.BodyBean.DataBean.FansInfoListBean fansUserInfo, final int position) {
        // The listener is set before refresh sends the request, so the reply is always delivered
        // to it.
        final GGuestSocialAddRelationObject gGuestAddRelationObject = new GGuestSocialAddRelationObject(networkManager, fansUserInfo.getFansId());
        gGuestAddRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int i) {
                try {
                    // A reply that is not a success changes nothing; any exception while updating
                    // is caught and printed, leaving the row unchanged.
                    if (gGuestAddRelationObject.isSuccess()) {
                        if (TextUtils.equals(fansUserInfo.getFansId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
                            viewHolder.mGKFansFollow.setVisibility(View.GONE);
                        } else {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
                            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);

                            // Null is handled like NORELATION here too, matching the bind-time
                            // default, so the bean ends up as MYFOLLOW.
                            if(fansUserInfo.getRelationType() == null || GKFansFollowObject.NORELATION.equals(fansUserInfo.getRelationType())){
                                fansUserInfo.setRelationType(GKFansFollowObject.MYFOLLOW);
                                viewHolder.mGKFansFollow.setText("已关注");
                                viewHolder.mGKFansFollow.setTextColor(Color.parseColor("#868686"));
                                viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_follow);
                            }else if(GKFansFollowObject.MYFANS.equals(fansUserInfo.getRelationType())){
                                fansUserInfo.setRelationType(GKFansFollowObject.FUNSEACHOTHER);
                                viewHolder.mGKFansFollow.setText("互相关注");
                                viewHolder.mGKFansFollow.setTextColor(Color.parseColor("#868686"));
                                viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_follow);
                            }
                        }
                        // Rebinding this position is what refreshes the click listener's captured
                        // relation from the updated bean, so the next tap sends the opposite
                        // request.
                        notifyItemChanged(position);
                        Amber.getInstance().setFocusAmberData(fansUserInfo.getFansId(), ApplicationContext.application);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
                // On failure neither the bean nor the row changes, so the user can tap again.
                UiUtil.showMessage("添加关注失败");
            }
        });
        gGuestAddRelationObject.refresh();
    }

    /**
     * Mirrors addFollow: the bean's relation is stepped back first, then the row is updated and
     * rebound.
     */
    public void cancelFollow(final GKFansViewHolder viewHolder, final GGuestFanBean.BodyBean.DataBean.FansInfoListBean fansUserInfo, final int position) {
        final GGuestSocialCancelRelationObject gGuestCancelRelationObject = new GGuestSocialCancelRelationObject(networkManager, fansUserInfo.getFansId());
        gGuestCancelRelationObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int i) {
                try {
                    if (gGuestCancelRelationObject.isSuccess()) {
                        // FUNSEACHOTHER goes back to MYFANS and MYFOLLOW to NORELATION; any other
                        // value is left as is.
                        if(GKFansFollowObject.FUNSEACHOTHER.equals(fansUserInfo.getRelationType())){
                            fansUserInfo.setRelationType(GKFansFollowObject.MYFANS);
                        }else if(GKFansFollowObject.MYFOLLOW.equals(fansUserInfo.getRelationType())){
                            fansUserInfo.setRelationType(GKFansFollowObject.NORELATION);
                        }
                        if (TextUtils.equals(fansUserInfo.getFansId(), UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid())) {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.VISIBLE);
                            viewHolder.mGKFansFollow.setVisibility(View.GONE);

                        } else {
                            viewHolder.mGKFansFollowOwn.setVisibility(View.GONE);
                            viewHolder.mGKFansFollow.setVisibility(View.VISIBLE);
                            viewHolder.mGKFansFollow.setText("互相关注");
                            viewHolder.mGKFansFollow.setTextColor(Color.parseColor("#999999"));
                            viewHolder.mGKFansFollow.setBackgroundResource(R.drawable.background_gk_follow);
                        }
                        // The rebind redraws the button from the updated relation, replacing the
                        // text set just above.
                        notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
                UiUtil.showMessage("取消关注失败");
            }
        });
        gGuestCancelRelationObject.refresh();
    }

    /**
     * Offers a confirmation before unfollowing; confirm runs cancelFollow and closes the dialog,
     * cancel only closes it.
     */
    public void showDialog(final GKFansViewHolder viewHolder, final GGuestFanBean.BodyBean.DataBean.FansInfoListBean fansUserInfo, final int position) {
        final GKCommonDialog gkCommonDialog = new GKCommonDialog(context, R.style.custom_dialog);
        gkCommonDialog.show();
        // With cancelable off, back and outside taps do not close the dialog, so only its two
        // buttons can.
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
        // The window is resized after show(), so the dialog's window already exists when its
        // attributes are read.
        Window main = gkCommonDialog.getWindow();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams attributes = main.getAttributes(); // 获取对话框当前的参值

        // For example a 1080-pixel-wide display gives a width of (int)(1080 × 0.7) = 756.
        attributes.width = (int) (d.getWidth() * 0.7);// 宽度设置为屏幕的0.7
        main.setAttributes(attributes);

    }

    /**
     * Opens the fan's home page by running the router action found under "JUMP_INNER_NEW_PAGE".
     */
    private void toAction(GGuestFanBean.BodyBean.DataBean.FansInfoListBean bean){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        // The fan id is passed twice: once through RouterParams under the home page activity's
        // class name, and once as the "GGuestId" extra below.
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, bean.getFansId());
        actionBean.params.pageID = "G_GUEST";
        actionBean.params.extra.put("GGuestId", bean.getFansId());
        RouterRule.getInstance().processAction(context, actionBean);
    }

    /**
     * The given list is stored by reference and fully redrawn; the new-fan count is separate, so
     * setmNewFansNum should run before this call for the redraw to use it.
     */
    public void changData(List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Changes only the field and notifies nothing; rows already on screen keep their marker until
     * they are rebound.
     */
    public void setmNewFansNum(int mNewFansNum) {
        this.mNewFansNum = mNewFansNum;
    }
}
