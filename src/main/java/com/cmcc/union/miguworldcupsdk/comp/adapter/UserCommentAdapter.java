/*
 * Renders one row per top-level comment: avatar or a default image, a display name, a time, the
 * body, and a like count with a liked or not-liked icon. A tap on the like count by a logged-in
 * user reports an interaction through the router and sends a like or cancel request through
 * PraisedCommentObject. The adapter-wide flag canPrisedClick blocks further like taps until that
 * request reports success or failure. The last row shows a load-more control only when an
 * IUserCommentLoadMore listener is set. The reply button either hands the name and comment id to
 * that listener or opens WcCommentInputActivity. Callers set the listener, hasAllDatas, mgdbId and
 * location through the setters, and rows read these when they are bound or tapped.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.PraisedCommentObject;
import com.cmcc.union.miguworldcupsdk.comp.bean.CommentInfoBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户评论的Adapter
 */

public class UserCommentAdapter extends BaseRecyclerAdapter<CommentInfoBean> {

    /**
     * When true, the last row shows the end-of-list text and cannot be clicked instead of offering
     * load-more; it only matters while iLoadMore is non-null.
     */
    private boolean hasAllDatas;
    /**
     * May be null; when null, no load-more control appears and the reply button opens the input
     * activity directly instead of calling back.
     */
    public IUserCommentLoadMore iLoadMore;
    /**
     * Starts empty and is put into the like interaction extras; the click handler then puts the
     * value stored in preferences under the same key.
     */
    private String mgdbId = "";

    public UserCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Rows are recycled, so every branch below sets visibility, text, icon and listeners
     * explicitly rather than relying on what the holder showed before.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, CommentInfoBean userCommentBean, int position) {
        if (userCommentBean != null) {
            if (userCommentBean != null) {
                final String finalNickName;
                final UserCommentViewHolder cHolder = (UserCommentViewHolder) holder;
                CommentInfoBean.UserPicture userPicture = userCommentBean.getUserPicture();
                cHolder.user_default_image.setVisibility(View.VISIBLE);
                // Exactly one of the two image views ends up visible: the loaded picture when the
                // picture URL is non-empty, otherwise the default image.
                if (userPicture != null && !TextUtils.isEmpty(userPicture.getPicture())) {
                    cHolder.user_default_image.setVisibility(View.GONE);
                    cHolder.msd_UserImage.setImageURI(userPicture.getPicture());
                    cHolder.msd_UserImage.setVisibility(View.VISIBLE);
                } else {
                    cHolder.msd_UserImage.setVisibility(View.GONE);
                    cHolder.user_default_image.setVisibility(View.VISIBLE);
                }

                String defUserName = ApplicationContext.application.getString(R.string.wdcup_migu_user);
                String nickname;
                // The check reads the user name, and the masked text comes from the user name too.
                // For example, 13812345678 becomes 138****5678.
                if (UiUtils.isMobileRight(userCommentBean.getUserName())) {
                    nickname = userCommentBean.getUserName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                } else {
                    if (!TextUtils.isEmpty(userCommentBean.getUserName())) {
                        nickname = userCommentBean.getUserName();
                    } else {
                        nickname = ApplicationContext.application.getString(R.string.wdcup_migu_user);
                    }
                }
                // Only when the name fell back to the default user text, or the user's own name
                // equals it ignoring case, is it replaced by the picture's sname, provided that is
                // non-empty.
                if (userPicture != null
                        && !TextUtils.isEmpty(userPicture.getSname())
                        && nickname.equalsIgnoreCase(ApplicationContext.application.getString(R.string.wdcup_migu_user))) {
                    nickname = userPicture.getSname();
                }


                cHolder.tv_UserNickname.setText(nickname);
                // Kept in a final local so both click handlers below can pass the masked display
                // name, not the raw user name.
                finalNickName = nickname;

                // The update time wins; a null or zero update time falls back to the create time.
                // For example, an updateTime of null becomes 0 and the row shows the createTime
                // instead.
                Long updateDate = 0L;
                if (userCommentBean.getUpdateTime() != null) {
                    updateDate = userCommentBean.getUpdateTime();
                }
                if (updateDate == 0) {
                    updateDate = userCommentBean.getCreateTime();
                }
                cHolder.tv_UserReplyDate.setText(TimeUtil.converTime(updateDate));
                cHolder.tv_UserEstimate.setText(!TextUtils.isEmpty(userCommentBean.getBody()) ? userCommentBean.getBody() : "");
                cHolder.tv_UserEstimate.setBackgroundColor(Color.TRANSPARENT);
                int counts = userCommentBean.getLikeCount() == 0 ? 0 : userCommentBean.getLikeCount();
                String praisedCount = String.valueOf(counts);
                cHolder.tv_PraisedCount.setText(praisedCount);
                cHolder.tv_PraisedCount.setVisibility(View.VISIBLE);

                // The selected state set here is what the click handler reads later to choose
                // between liking and cancelling, so icon and state must stay in step.
                if (userCommentBean.isUserHasLike()) {
                    Drawable drawable = MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.icon_comment_liebe);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cHolder.tv_PraisedCount.setCompoundDrawables(drawable, null, null, null);
                    cHolder.tv_PraisedCount.setSelected(true);
                } else {
                    Drawable drawable = MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.icon_comment_not_liebe);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cHolder.tv_PraisedCount.setCompoundDrawables(drawable, null, null, null);
                    cHolder.tv_PraisedCount.setSelected(false);

                }
                cHolder.tv_PraisedCount.setClickable(true);
                cHolder.tv_PraisedCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Login is checked at tap time, so a user who logs in after the row was
                        // bound can like without a rebind.
                        UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                            // The flag belongs to the whole adapter, so one pending like request
                            // blocks taps on every row. It is restored only in the two listener
                            // callbacks; if neither fires, liking stays blocked for this adapter.
                            if (canPrisedClick) {
                                canPrisedClick = false;
                                // A selected (already liked) row sends INTERACTION_CANCEL_LIKE; an
                                // unselected one sends INTERACTION_LIKE.
                                final String option = cHolder.tv_PraisedCount.isSelected() ? "INTERACTION_CANCEL_LIKE" : "INTERACTION_LIKE";
                                Long commentId = userCommentBean.getCommentId();
                                // The action fetched for the option type is filled with page,
                                // content and location data before being passed to the router. If
                                // a preference read throws, the values already set remain.
                                ActionBean bean = ActionHolder.getInstance().getActionByType(option);
                                bean.params.pageID = "ENTERTAINMENT_COMMENT";
                                bean.params.extra.put("mgdbId", mgdbId);
                                bean.params.location = location;
                                try {
                                    bean.params.location = SharedPreferencesHelper.getInstance(context).getValue("location");
                                    bean.params.extra.put("mgdbId", SharedPreferencesHelper.getInstance(context).getValue("mgdbId"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                bean.params.contentID = "" + commentId;
                                RouterRule.getInstance().probeIntercepter(bean);
                                NetworkManager networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.NETWORK_BASE_URL);
                                // With a non-empty SDKCEId, the user's uid and token are copied
                                // into the global auth bean, and the header is added to the
                                // network manager before the request object is built from it.
                                if (!TextUtils.isEmpty(userInfo.getSdkceId())) {
                                    AuthUserBean bean2 = ApplicationContext.getAuthUserBean();
                                    bean2.userId = userInfo.getUid();
                                    bean2.userToken = userInfo.getToken();
                                    ApplicationContext.setAuthUserBean(bean2);
                                    networkManager.addCommonHeader("SDKCEId", userInfo.getSdkceId());
                                }
                                // The request gets the comment id as a string and the count view
                                // it was tapped from.
                                PraisedCommentObject commentObject = new PraisedCommentObject(networkManager, "" + userCommentBean.getCommentId(), cHolder.tv_PraisedCount);
                                commentObject.setListener(new BaseObjectListener() {
                                    @Override
                                    public void dataObjectChanged(BaseObject object, int status) {
                                        canPrisedClick = true;
                                    }

                                    @Override
                                    public void dataObjectFailed(BaseObject object, int status, JSONObject jsonObject) {
                                        canPrisedClick = true;
                                    }
                                });
                                // The listener is attached before refresh starts the request, so
                                // its callback can always reset the flag.
                                commentObject.refresh();
                            }
                        } else {
                            // Without a logged-in uid, no request is sent; a message is shown and
                            // the login flow is started.
                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_unlogin));
                            new WrapinterfaceHelper().getUserInterface().startlogin(context);
                        }

                    }
                });


                List<CommentInfoBean> children = userCommentBean.getChildren();
                List<CommentNewBean.ChildCommentInfoNewBean> childrenList = new ArrayList<>();
                //回复列表
                cHolder.childrenList.setVisibility(View.GONE);
                if (children != null) {
                    int size = children.size();
                }


                // Only the last position hides the divider; with 5 items, position 4 gets GONE and
                // positions 0 to 3 show it.
                cHolder.splitView.setVisibility(position == (getItemCount() - 1) ? View.GONE : View.VISIBLE);
                cHolder.tv_Load_more.setVisibility(View.GONE);
                // Load-more can only appear on the last row and only when a listener is set;
                // otherwise it stays GONE from the line above.
                if (position == (getItemCount() - 1)) {
                    if (iLoadMore != null) {
                        if (!hasAllDatas) {
                            cHolder.tv_Load_more.setVisibility(View.VISIBLE);
                            cHolder.tv_Load_more.setClickable(true);
                            cHolder.tv_Load_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    iLoadMore.clickLoadMoreBtn();
                                }
                            });
                        } else {
                            cHolder.tv_Load_more.setVisibility(View.VISIBLE);
                            cHolder.tv_Load_more.setText(ApplicationContext.application.getString(R.string.wdcup_find_bottom_line));
                            cHolder.tv_Load_more.setClickable(false);
                        }
                    }
                }
                // Unlike the like button, replying only needs a non-null login user and does not
                // check the uid.
                cHolder.iv_reply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(context);
                        if (userInfo != null) {
                            //多条进入评论页面回复
                            if (iLoadMore != null) {
                                iLoadMore.onCommentClick(finalNickName, userCommentBean.getCommentId());
                            } else {
                                PlayerFragment2.NEED_PAUSE = false;
                                try{
                                    // The input activity receives the display name, the comment id
                                    // and this adapter's location; any failure to start it is
                                    // caught and printed.
                                    Intent intent = new Intent(context, WcCommentInputActivity.class);
                                    intent.putExtra("user_nickname", finalNickName);
                                    intent.putExtra("user_commentid", userCommentBean.getCommentId());
                                    intent.putExtra("user_location", location);
                                    context.startActivity(intent);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            //未登录登陆去登陆
                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_unlogin));
                            new WrapinterfaceHelper().getUserInterface().startlogin(context);
                        }
                    }
                });

            }
        }

    }

    /**
     * The row is inflated without a parent, so its layout params are set here: full width and
     * content height.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_df_comment_view, null, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UserCommentViewHolder(mView);
    }

    /**
     * Field initializers run after super(itemView) returns, so each obtainView lookup happens once
     * per holder, when it is created.
     */
    class UserCommentViewHolder extends BaseRecyclerAdapter<CommentInfoBean>.BaseViewHolder {
        MGSimpleDraweeView msd_UserImage = obtainView(R.id.msd_comment_user_image);
        TextView tv_UserNickname = obtainView(R.id.tv_comment_user_nickname);
        TextView tv_UserEstimate = obtainView(R.id.tv_comment_user_estimate);
        TextView tv_UserReplyDate = obtainView(R.id.tv_comment_user_reply_date);
        TextView tv_PraisedCount = obtainView(R.id.tv_praised_count);
        View splitView = obtainView(R.id.split_view);
        WorldCupNestedRecyclerView childrenList = obtainView(R.id.rcy_df_comment_children_list);
        TextView tv_Load_more = obtainView(R.id.tv_dialog_comment_loading_more);
        ImageView iv_reply_btn = obtainView(R.id.reply_button);
        MGSimpleDraweeView user_default_image = obtainView(R.id.user_default_image);

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }

    /**
     * clickLoadMoreBtn fires from the last row's load-more text; onCommentClick fires from a reply
     * tap with the displayed name and the comment id.
     */
    public interface IUserCommentLoadMore {
        void clickLoadMoreBtn();

        void onCommentClick(String nickName, Long commentId);
    }

    public void setiLoadMore(IUserCommentLoadMore iLoadMore) {
        this.iLoadMore = iLoadMore;
    }


    public void setHasAllDatas(boolean hasAllDatas) {
        this.hasAllDatas = hasAllDatas;
    }

    /**
     * Shared by all rows; cleared when a like request starts and set back by either callback of
     * that request.
     */
    private boolean canPrisedClick = true;

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }

    /**
     * Read when a like is tapped and when the reply activity is opened, so it should be set before
     * rows can be clicked.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    private String location;

}
