/*
 * Builds one comment row from a CommentNewBean.CommentInfoNewBean, showing avatar, display name,
 * time, text, like count, up to five nested replies and a reply button. The constructor inflates
 * the layout and stores the bean along with a Gson-made JSONObject copy of it. It then calls
 * initView, which fills the views and wires the click handlers. The like handler sends a
 * PraisedCommentObject request and uses canPrisedClick to block new taps until that request
 * reports back. The show-more and reply handlers route to other screens, carrying the comment,
 * values from params, and the location set through setLocation.
 */
package com.cmcc.union.miguworldcupsdk.comp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.comp.PraisedCommentObject;
import com.cmcc.union.miguworldcupsdk.comp.adapter.UserCommentChildrenAdapter;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SingleCommentView extends LinearLayout {

    /**
     * Source of every value shown in the row. It must be non-null, because initView reads it right
     * away.
     */
    private CommentNewBean.CommentInfoNewBean userCommentBean;

    /**
     * JSON copy of the bean, read by the show-more handler for the whole comment, mId and
     * commentId. It stays null if the conversion throws.
     */
    private JSONObject comment;
    /**
     * Holds the JSONObject passed as the constructor's comment argument.
     */
    private JSONObject section;
    /**
     * Supplies mgdbId and title to the show-more route.
     */
    private JSONObject params;
    private boolean hasAllDatas;
    /**
     * Set through setLocation. It goes into the reply intent, and into the like action unless a
     * stored location replaces it.
     */
    private String location;
    private Context me;
    /**
     * Starts as "" and is put into the like action's extra. The stored mgdbId replaces it there
     * when reading preferences succeeds.
     */
    private String mgdbId = "";

    public SingleCommentView(Context context, CommentNewBean.CommentInfoNewBean userCommentBean, JSONObject comment, JSONObject params) {
        super(context);
        this.me = context;
        // Attaching the layout to this view first is what lets initView find the row's child views
        // by id.
        LayoutInflater.from(context).inflate(R.layout.item_df_comment_view, this, true);
        this.userCommentBean = userCommentBean;
        this.section = comment;
        this.params = params;

        try {
            // Gson serializes the bean and JSONObject parses the text back, giving key-based
            // access to the same fields.
            String commentonn = new Gson().toJson(userCommentBean);
            this.comment = new JSONObject(commentonn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    /**
     * False while a like request is in flight. Both listener callbacks set it back to true, so a
     * tap made during a request does nothing.
     */
    private boolean canPrisedClick = true;

    private void initView() {
        MGSimpleDraweeView mSdvUserImage = findViewById(R.id.msd_comment_user_image);
        TextView mTvUserNickname = findViewById(R.id.tv_comment_user_nickname);
        TextView mTvCommentContent = findViewById(R.id.tv_comment_user_estimate);
        TextView mTvReplyDate = findViewById(R.id.tv_comment_user_reply_date);
        TextView mTvPraisedCount = findViewById(R.id.tv_praised_count);//点赞
        findViewById(R.id.split_view);
        WorldCupNestedRecyclerView mRcyChildrenList = findViewById(R.id.rcy_df_comment_children_list);
        findViewById(R.id.tv_dialog_comment_loading_more);
        ImageView replyButton = findViewById(R.id.reply_button);

        MGSimpleDraweeView userDefaultIamge = findViewById(R.id.user_default_image);

        String userPortrait = userCommentBean.getUserPortrait();
        userDefaultIamge.setVisibility(VISIBLE);

        // Exactly one of the two avatar views ends up visible: the loaded portrait when a URL
        // exists, otherwise the default image.
        if (!TextUtils.isEmpty(userPortrait)) {
            userDefaultIamge.setVisibility(GONE);
            mSdvUserImage.setImageURI(userPortrait);
            mSdvUserImage.setVisibility(VISIBLE);
        } else {
            mSdvUserImage.setVisibility(GONE);
            userDefaultIamge.setVisibility(VISIBLE);

        }

        // Default display name, used when the user name is neither a mobile number nor non-empty
        // text.
        String miguname = ApplicationContext.application.getString(R.string.wdcup_migu_user);
        String nameUser = miguname;
        // When the user name looks like a mobile number, it is shown masked, for
        // example 13812345678 becomes 138****5678.
        if (UiUtils.isMobileRight(userCommentBean.getUserName())) {
            String Usermobile = userCommentBean.getUserName();
            nameUser = Usermobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            if (!TextUtils.isEmpty(userCommentBean.getUserName())) {
                nameUser = userCommentBean.getUserName();
            } else {
                nameUser = ApplicationContext.application.getString(R.string.wdcup_migu_user);
            }
        }
        mTvUserNickname.setText(nameUser);


        // The row shows the update time, falling back to the creation time when the update time is
        // 0.
        Long updateTime = 0l;
        if (!TextUtils.isEmpty(String.valueOf(userCommentBean.getUpdateTime()))) {
            updateTime = userCommentBean.getUpdateTime();
        }
        if (updateTime == 0l) {
            updateTime = Long.valueOf(userCommentBean.getCreateTime());
        }
        mTvReplyDate.setText(TimeUtil.converTime(updateTime));

        mTvCommentContent.setText(!TextUtils.isEmpty(userCommentBean.getBody()) ? userCommentBean.getBody() : "");
        mTvCommentContent.setBackgroundColor(Color.TRANSPARENT);
        // Both branches yield getLikeCount, so the shown count is the raw like count.
        int praisedCount = userCommentBean.getLikeCount() == 0 ? 0 : userCommentBean.getLikeCount();//点赞
        mTvPraisedCount.setText(String.valueOf(praisedCount));
        mTvPraisedCount.setVisibility(VISIBLE);
        // The selected state set here is what the click handler later reads to choose between
        // liking and cancelling a like.
        if (userCommentBean.isUserHasLike() == true) {
            Drawable drawable_already = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_comment_liebe);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable_already.setBounds(0, 0, drawable_already.getMinimumWidth(), drawable_already.getMinimumHeight());
            mTvPraisedCount.setCompoundDrawables(drawable_already, null, null, null);
            mTvPraisedCount.setSelected(true);
        } else {
            Drawable drawable_not = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_comment_not_liebe);
            drawable_not.setBounds(0, 0, drawable_not.getMinimumWidth(), drawable_not.getMinimumHeight());
            mTvPraisedCount.setCompoundDrawables(drawable_not, null, null, null);
            mTvPraisedCount.setSelected(false);
        }
        mTvPraisedCount.setClickable(true);
        mTvPraisedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(me);
                // Liking needs login info with a non-empty uid. Otherwise the user is told and
                // sent to the login screen.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                    if (canPrisedClick) {
                        canPrisedClick = false;
                        String action;
                        // A selected count means the user already liked the comment, so the tap
                        // cancels the like; otherwise it likes.
                        if (mTvPraisedCount.isSelected()) {
                            //已经点过
                            action = "INTERACTION_CANCEL_LIKE";
                        } else {
                            //没有点过
                            action = "INTERACTION_LIKE";
                        }

                        final String commentId = userCommentBean.getCommentId();

                        // The action carries the page, location, comment id and mgdbId, and is
                        // passed to probeIntercepter before the network request is sent.
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType(action);

                        actionBean.params.pageID = "ENTERTAINMENT_COMMENT";
                        actionBean.params.location = location;
                        actionBean.params.contentID = commentId + "";
                        actionBean.params.extra.put("mgdbId", mgdbId);
                        try {
                            // The stored location and mgdbId override the values just set. If a
                            // read throws, the value it would have replaced stays.
                            actionBean.params.location = SharedPreferencesHelper.getInstance(getContext()).getValue("location");
                            actionBean.params.extra.put("mgdbId", SharedPreferencesHelper.getInstance(getContext()).getValue("mgdbId"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RouterRule.getInstance().probeIntercepter(actionBean);

                        NetworkManager networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(),
                                Constants.NETWORK_BASE_URL);

                        // When an SDKCEId is present, the shared auth user gets this uid and
                        // token, and the manager gets an SDKCEId common header.
                        if (!TextUtils.isEmpty(userInfo.getSdkceId())) {
                            AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
                            authUserBean.userId = userInfo.getUid();
                            authUserBean.userToken = userInfo.getToken();
                            ApplicationContext.setAuthUserBean(authUserBean);
                            networkManager.addCommonHeader("SDKCEId", userInfo.getSdkceId());
                        }

                        PraisedCommentObject praisedCommentObject = new PraisedCommentObject(networkManager, commentId + "", mTvPraisedCount);
                        // Success and failure both reopen the gate, so the button is unlocked
                        // whichever way the request ends.
                        praisedCommentObject.setListener(new BaseObjectListener() {
                            @Override
                            public void dataObjectChanged(BaseObject dataObject, int objectCode) {
                                canPrisedClick = true;
                            }

                            @Override
                            public void dataObjectFailed(BaseObject dataObject, int errorCode, JSONObject message) {
                                canPrisedClick = true;
                            }
                        });
                        praisedCommentObject.refresh();
                    }
                } else {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_unlogin));
                    new WrapinterfaceHelper().getUserInterface().startlogin(me);
                }

            }
        });

        int CommentedCount = userCommentBean.getCommentedCount();

        //二级回复信息
        List normalLevelTwoCommentList = userCommentBean.getChildCommentInfo();
        List mCommentInfos = new ArrayList<>();
        mRcyChildrenList.setVisibility(GONE);
        // Replies show only when the child list is non-empty, and at most five are passed to the
        // adapter. The more flag depends on the total commented count, not on the list size. For
        // example, 8 children with a count of 8 shows the first five with the flag on. Three
        // children with a count of 6 shows all three, also with the flag on.
        if (null != normalLevelTwoCommentList && normalLevelTwoCommentList.size() > 0) {
            boolean isSowMore = false;
            if (CommentedCount >= 5) {
                isSowMore = true;
            }
            if (normalLevelTwoCommentList.size() > 5) {

                for (int i = 0; i < 5; i++) {
                    mCommentInfos.add(normalLevelTwoCommentList.get(i));
                }

            } else {

                mCommentInfos.addAll(normalLevelTwoCommentList);
            }

            mRcyChildrenList.setVisibility(VISIBLE);
            MiguLinearLayoutManager mLayoutManager = new MiguLinearLayoutManager(me, MiguLinearLayoutManager.VERTICAL, false);
            mRcyChildrenList.setLayoutManager(mLayoutManager);

            // The adapter receives the total commented count alongside the trimmed list and the
            // parent bean.
            UserCommentChildrenAdapter mChildrenAdapter = new UserCommentChildrenAdapter(me, userCommentBean.getCommentedCount());
            mChildrenAdapter.bindData(mCommentInfos, true);
            mChildrenAdapter.setParentBean(userCommentBean);
            mChildrenAdapter.setHasMoreThanFourSons(isSowMore);
            mChildrenAdapter.setShowMoreListener(new UserCommentChildrenAdapter.UserCommentShowMoreChildrenReplayListener() {
                @Override
                public void showMore() {

                    // Route parameters are keyed by the target class name and slots 1 and 3 to 7.
                    // They hold the comment JSON, mId, commentId, mgdbId and title from params,
                    // and the fixed text "40".
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "APP_SHOW_ALL_COMMENT";
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 1, comment.toString());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 3, comment.optString("mId"));
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 4, comment.optString("commentId"));
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 5, params.optString("mgdbId"));
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 6, params.optString("title"));
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 7, "40");
                    RouterRule.getInstance().processAction(me, actionBean);
                }
            });


            mRcyChildrenList.setAdapter(mChildrenAdapter);


        }
        // Final copy, so the reply handler passes the same name shown in the row, masked form
        // included.
        final String finalNickName = nameUser;
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replying needs only non-null login info, unlike liking, which also needs a uid.
                UEMAgent.onClick(view);
                //回复跳转
                if (new WrapinterfaceHelper().getUserInterface().getloginUserInfo(me) != null) {
                    PlayerFragment2.NEED_PAUSE = false;
                    try {
                        // The reply screen gets the parent's name, id, body and location, with
                        // comment_ischild passed as the text "true".
                        Intent intent = new Intent(me, WcCommentInputActivity.class);
                        intent.putExtra("user_nickname", finalNickName);
                        intent.putExtra("user_commentid", userCommentBean.getCommentId());
                        intent.putExtra("user_location", location);
                        intent.putExtra("comment_ischild", "true");
                        intent.putExtra("comment_parent_body", userCommentBean.getBody());
                        me.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_unlogin));
                    new WrapinterfaceHelper().getUserInterface().startlogin(me);
                }

            }
        });
    }

    /**
     * Call this before the user taps reply, since the reply intent reads location at click time.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
