/*
 * Binds a ranked list of team entries (CropsCallBean.DataBean) and handles the join and leave
 * button on each row. The first three positions get rank icons and their own text and border
 * colors. Every other position is reset to the layout defaults that MyViewHolder captures, because
 * RecyclerView reuses holders. notifyDataUpdate tags the item whose likemindedId equals the stored
 * likeminded id for mgdbId and sets isAdd; binding then reads isAdd and each item's tag to choose
 * the button label. A click opens a MiguUtils dialog and reports its result through the
 * CallListener and CallBack passed to setListener, so setListener has to be called before a dialog
 * can finish.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.widget.dialog.MiGuCallLevelDialogFragment;
import com.facebook.drawee.generic.RoundingParams;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置点赞助力列表数据
 *
 */
public class CallCropsAdapter extends BaseRecyclerAdapter<CropsCallBean.DataBean> {

    /**
     * Receives (joined, item) results from the switch dialog and the exit dialog; it is read only
     * inside those dialog callbacks.
     */
    private MiGuCallLevelDialogFragment.CallListener mListener;
    /**
     * Holds the dialog opened by the latest button click; each join or leave click replaces it.
     */
    public Dialog mDialog;
    private LayoutInflater layoutInflater;
    /**
     * Called with success(true) only when a join through the first-join dialog (showCallDialog)
     * succeeds.
     */
    private MiGuCallLevelDialogFragment.CallBack mCallBack;

    //类型
    private String location;

    //团队ID
    private String mgdbId;
    //比赛阶段,已结束展示
    private int mPeriod;
    /**
     * 是否添加
     */
    private boolean isAdd;

    /**
     * 设置是否已加入
     */
    public void setTag(boolean isAdd) {
        // notifyDataUpdate can also set this flag to true but never sets it back to false; only
        // this setter can clear it.
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View contentView = layoutInflater.inflate(R.layout.item_crops_list, parent, false);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final CropsCallBean.DataBean header, final int position) {

        if (holder == null || header == null) {
            return;
        }

        // An exception anywhere in binding is caught and printed, so the row can stay partly bound
        // and the click listener may not be replaced.
        try {
            final MyViewHolder hvHolder = (MyViewHolder) holder;
            // The same RoundingParams object is changed in each branch and then set back on the
            // hierarchy so that the new border color takes effect.
            RoundingParams roundingParams = hvHolder.mImgUser.getHierarchy().getRoundingParams();
            // Only positions 0, 1 and 2 get rank styling; position 5, for example, falls to the
            // last branch and shows the number "6".
            if (position == 0) {//第一名设置显示
                hvHolder.mImgLevel.setVisibility(View.VISIBLE);
                hvHolder.mNumberLevel.setVisibility(View.GONE);
                hvHolder.mImgRank.setVisibility(View.VISIBLE);

                //设置点赞与名称颜色

                hvHolder.mName.setTextColor(context.getResources().getColor(R.color.color_FEC841));
                hvHolder.mHotNumber.setTextColor(context.getResources().getColor(R.color.color_FEC841));
                hvHolder.mHotNumberReplay.setTextColor(context.getResources().getColor(R.color.color_FEC841));

                //第一名
                hvHolder.mImgRank.setImageResource(R.drawable.icon_group_rank_one);
                hvHolder.mLevelView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_level_one));
                hvHolder.mImgLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_one));
                roundingParams.setBorderColor(context.getResources().getColor(R.color.color_FEC841));
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);

            } else if (position == 1) {//第二名设置显示
                hvHolder.mImgLevel.setVisibility(View.VISIBLE);
                hvHolder.mNumberLevel.setVisibility(View.GONE);
                hvHolder.mImgRank.setVisibility(View.VISIBLE);

                //设置点赞与名称颜色
                hvHolder.mName.setTextColor(context.getResources().getColor(R.color.color_FF6223));
                hvHolder.mHotNumber.setTextColor(context.getResources().getColor(R.color.color_FF6223));
                hvHolder.mHotNumberReplay.setTextColor(context.getResources().getColor(R.color.color_FF6223));

                //第二名
                hvHolder.mImgRank.setImageResource(R.drawable.icon_group_rank_two);
                hvHolder.mLevelView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_level_two));
                hvHolder.mImgLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_two));
                roundingParams.setBorderColor(context.getResources().getColor(R.color.color_FF6223));
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);

            } else if (position == 2) {//第三名设置显示
                hvHolder.mImgLevel.setVisibility(View.VISIBLE);
                hvHolder.mNumberLevel.setVisibility(View.GONE);
                hvHolder.mImgRank.setVisibility(View.VISIBLE);

                //设置点赞与名称颜色
                hvHolder.mHotNumber.setTextColor(context.getResources().getColor(R.color.color_FF8A19));
                hvHolder.mName.setTextColor(context.getResources().getColor(R.color.color_FF8A19));
                hvHolder.mHotNumberReplay.setTextColor(context.getResources().getColor(R.color.color_FF8A19));

                //第三名
                hvHolder.mImgRank.setImageResource(R.drawable.icon_group_rank_three);
                hvHolder.mLevelView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_level_three));
                hvHolder.mImgLevel.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_group_three));
                roundingParams.setBorderColor(context.getResources().getColor(R.color.color_FF8A19));
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);

            } else {
                // Undoes every change the top-three branches make (icons, text colors, level
                // drawable, border color), because a reused holder may last have shown a top-three
                // row.
                hvHolder.mImgRank.setVisibility(View.GONE);
                hvHolder.mImgLevel.setVisibility(View.GONE);
                hvHolder.mNumberLevel.setVisibility(View.VISIBLE);
                hvHolder.mName.setTextColor(hvHolder.mDefaultNameColors);
                hvHolder.mHotNumber.setTextColor(hvHolder.mDefaultHotColors);
                hvHolder.mHotNumberReplay.setTextColor(hvHolder.mDefaultHotReplayColors);
                hvHolder.mLevelView.setImageDrawable(hvHolder.mDefaultLevelDrawable);
                roundingParams.setBorderColor(hvHolder.mDefaultBorderColor);
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);
                // The displayed rank is one-based: position 3 shows "4".
                hvHolder.mNumberLevel.setText(position + 1 + "");
            }

            // An empty name clears the view's current text. The same holds for the count and the
            // logo below.
            if (!StringUtils.isEmpty(header.getName())) {
                hvHolder.mName.setText(header.getName());
            } else {
                hvHolder.mName.setText("");
            }
            if (!StringUtils.isEmpty(header.getNum())) {
                hvHolder.mHotNumber.setText(header.getNum());
                hvHolder.mHotNumberReplay.setText(header.getNum());
            } else {
                hvHolder.mHotNumber.setText("");
                hvHolder.mHotNumberReplay.setText("");
            }

            if (!StringUtils.isEmpty(header.getLogo())) {
                // getDimension gives pixels as a float; the int cast truncates it, and the result
                // is used as both the width and the height of the image request.
                int size = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp79);
                FrescoUtils.setImageNetworkResource(hvHolder.mImgUser, Uri.parse(header.getLogo()), size, size);
            } else {
                // Clearing the controller stops a reused row from showing the previous row's
                // avatar.
                hvHolder.mImgUser.setController(null);
            }

            //设置按钮类型，加入群聊按钮
            if (isAdd) {
                // With isAdd set, only the item tagged by notifyDataUpdate shows the leave label
                // and style; every other item shows join. With isAdd unset, every row shows join.
                if (header.isTag()) {
                    hvHolder.mButton.setText(ApplicationContext.application.getString(R.string.wdcup_leavel_team));
                    hvHolder.mButton.setBackgroundResource(R.drawable.shape_ff5853_24dp);
                    hvHolder.mButton.setTextColor(context.getResources().getColor(R.color.color_FF5853));
                } else {
                    hvHolder.mButton.setText(ApplicationContext.application.getString(R.string.wdcup_join_team));
                    hvHolder.mButton.setTextColor(context.getResources().getColor(R.color.white));
                    hvHolder.mButton.setBackgroundResource(R.drawable.icon_add_crops);
                }
            } else {
                hvHolder.mButton.setText(ApplicationContext.application.getString(R.string.wdcup_join_team));
                hvHolder.mButton.setTextColor(context.getResources().getColor(R.color.white));
                hvHolder.mButton.setBackgroundResource(R.drawable.icon_add_crops);
            }

            //比赛直播阶段设置状态
            if (mPeriod == WorldCupTimeUtil.Live) {
                // In the Live period the button and mHotNumber are shown; in any other period the
                // button is hidden and the count appears in mHotNumberReplay.
                hvHolder.mButton.setVisibility(View.VISIBLE);
                hvHolder.mHotNumber.setVisibility(View.VISIBLE);
                hvHolder.mHotNumberReplay.setVisibility(View.GONE);
            } else {
                hvHolder.mButton.setVisibility(View.GONE);
                hvHolder.mHotNumber.setVisibility(View.GONE);
                hvHolder.mHotNumberReplay.setVisibility(View.VISIBLE);
            }


            // A new listener is set on every bind so that it captures this row's header and
            // holder.
            hvHolder.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // No active account, or an account without a uid, sends the user to the SDK
                    // login instead of opening a dialog.
                    if (getUserInfo() != null && getUserInfo().getUid() != null) {
                        // The action depends on the button's current label, which binding set from
                        // isAdd and the item tag; a label that matches neither string does
                        // nothing.
                        String text = hvHolder.mButton.getText().toString();
                        if (!StringUtils.isEmpty(text) && ApplicationContext.application.getString(R.string.wdcup_join_team).equals(text)) {


                            //已经加入过其他群，切换群
                            if (StringUtils.isEmpty(mgdbId) || StringUtils.isEmpty(MiguUtils.getLikemindedInfo(context, mgdbId))) {
                                // If mgdbId is empty or no likeminded id is stored for it, the
                                // user has no team yet and gets the join dialog; otherwise the
                                // switch dialog is shown.
                                mDialog = MiguUtils.showCallDialog(context, header, mgdbId, mListener, new MiguUtils.DataListener() {
                                    @Override
                                    public void success(boolean isSuccess, Dialog dialog) {
                                        if (isSuccess) {//加入成功
                                            // A failed join only dismisses the dialog; nothing is
                                            // reported.
                                            mCallBack.success(true);
                                        }

                                        // The dialog is dismissed whether or not the join
                                        // succeeded.
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                mDialog = MiguUtils.showSwitchDialog(context, header, mgdbId, new MiguUtils.DataListener() {
                                    @Override
                                    public void success(boolean isSuccess, Dialog dialog) {
                                        if (isSuccess) {//加入成功
                                            // A successful switch is reported through mListener
                                            // with this row's item, not through mCallBack.
                                            mListener.success(true, header);
                                        }

                                        dialog.dismiss();
                                    }
                                });
                            }

                            // Logged on every join click, before either dialog has a result and
                            // whatever that result turns out to be.
                            ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM_CLICK", location, mgdbId);

                        } else if (!StringUtils.isEmpty(text) && ApplicationContext.application.getString(R.string.wdcup_leavel_team).equals(text)) {
                            // A successful exit reports success(false, header); a failed exit only
                            // dismisses the dialog.
                            mDialog = MiguUtils.showExitDialog(context, mgdbId, new MiguUtils.DataListener() {
                                @Override
                                public void success(boolean isSuccess, Dialog dialog) {
                                    if (isSuccess) {//退出成功
                                        mListener.success(false, header);
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        // Login is started from the application context, not from the adapter's
                        // context.
                        LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                        loginUtil.startSDKLogin(ApplicationContext.application);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the row views, it keeps the styles the inflated layout had before any binding, so
     * non-top-three rows can be restored to them.
     */
    public class MyViewHolder extends BaseViewHolder {
        public TextView mButton;
        public ImageView mImgLevel, mLevelView, mImgRank;//mImgLevel用户等级图片
        public MGSimpleDraweeView mImgUser;//用户头像
        public TextView mName;//用户名字
        public TextView mNumberLevel;//排名

        //热度
        public TextView mHotNumber, mHotNumberReplay;

        //布局中的默认样式
        private ColorStateList mDefaultNameColors, mDefaultHotColors, mDefaultHotReplayColors;
        private Drawable mDefaultLevelDrawable;
        private int mDefaultBorderColor;


        public MyViewHolder(View itemView) {
            super(itemView);
            mButton = obtainView(R.id.img_add_crops);
            mImgLevel = obtainView(R.id.user_level);
            mLevelView = obtainView(R.id.img_group_level);
            mImgRank = obtainView(R.id.img_group_rank);
            mImgUser = obtainView(R.id.user_image);
            mName = obtainView(R.id.tv_name);
            mNumberLevel = obtainView(R.id.tv_number);
            mHotNumber = obtainView(R.id.tv_hot);
            mHotNumberReplay = obtainView(R.id.tv_hot_right);
            // The defaults are read here, right after inflation and before any bind changes them.
            mDefaultNameColors = mName.getTextColors();
            mDefaultHotColors = mHotNumber.getTextColors();
            mDefaultHotReplayColors = mHotNumberReplay.getTextColors();
            mDefaultLevelDrawable = mLevelView.getDrawable();
            RoundingParams params = mImgUser.getHierarchy().getRoundingParams();
            // If the layout gives the avatar no RoundingParams, the default border color is 0.
            mDefaultBorderColor = params != null ? params.getBorderColor() : 0;

        }
    }


    /**
     * period is compared with WorldCupTimeUtil.Live on every bind to choose between the live and
     * the ended layout; the inflater is created after super(context) because it reads
     * this.context.
     */
    public CallCropsAdapter(Context context, String mgdbId, int period) {

        super(context);
        this.mgdbId = mgdbId;
        layoutInflater = LayoutInflater.from(this.context);
        this.mPeriod = period;


    }

    /**
     * Both callbacks are set together; the dialog callbacks in the click handler read them.
     */
    public void setListener(MiGuCallLevelDialogFragment.CallListener listener, MiGuCallLevelDialogFragment.CallBack callBack) {
        mListener = listener;
        mCallBack = callBack;
    }

    /**
     * Returns a new list holding the same item objects, with each item's tag set. It does not
     * replace the adapter's data or notify the RecyclerView. Example: stored id "A" and items with
     * ids "A" and "B" give tags true and false, and isAdd becomes true. A null data list throws
     * inside the try, and null is returned.
     */
    public List<CropsCallBean.DataBean> notifyDataUpdate(List<CropsCallBean.DataBean> data) {
        try {

            // The stored id is read once, before the loop, and compared with every item.
            String currentId = MiguUtils.getLikemindedInfo(context, mgdbId);
            String likemindedId;
            List<CropsCallBean.DataBean> dataList = new ArrayList<>();
            CropsCallBean.DataBean dataBean;

            for (int i = 0; i < data.size(); i++) {
                dataBean = data.get(i);
                likemindedId = dataBean.getLikemindedId();


                // Both ids must be non-empty, so two empty ids never count as a match.
                if (StringUtils.isNotEmpty(currentId) && StringUtils.isNotEmpty(likemindedId) && currentId.equals(likemindedId)) {

                    isAdd = true;
                    dataBean.setTag(true);

                } else {
                    dataBean.setTag(false);
                }
                dataList.add(dataBean);
            }

            return dataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught.
        return null;
    }

    //获取用户信息
    public User getUserInfo() {
        // The click handler treats a null result, or a result with a null uid, as logged out.
        return UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    /**
     * Sent as the second argument of the join-click probe event.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
