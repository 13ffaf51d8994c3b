/*
 * Shows a popup at the bottom that lists the comments for the content id given at construction,
 * with an empty-state view and an input bar. initView binds the views, picks the input hint from
 * the stored user's login state and starts loading. CommentObject reports back through
 * dataObjectChanged or dataObjectFailed, which fill the adapter and switch the empty view on or
 * off. A tap on the input bar either closes the popup and sends a user who is not logged in to SDK
 * login, or posts an event asking for the comment input to be shown.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.CommentObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.CommentRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Function: 评论弹窗
 */

public class CommentPopupWindow extends BasePopupWindow implements BaseObjectListener {

    /**
     * Field initializers run after the superclass constructor, so mContext here holds whatever
     * BasePopupWindow has set by then.
     */
    private CommentRecyclerAdapter mCommentRecyclerAdapter = new CommentRecyclerAdapter(mContext);
    private RecyclerView mCommentRecyclerView;
    private LinearLayout mEmptyLayout;
    private TextView mHintText;
    private NetworkManager mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
    private String mId;
    /**
     * Login state is read once at construction and never refreshed. Logging in elsewhere does not
     * change the hint or the input bar's action while this instance lives.
     */
    private User mUser = UserService.getInstance(mContext).getActiveAccountInfo();


    public CommentPopupWindow(Activity activity, View parentView, String id) {
        super(activity, parentView);
        mId = id;
    }

    /**
     * Each call builds a fresh CommentObject for mId, and its result arrives through the
     * BaseObjectListener methods below.
     */
    public void getComment() {
        CommentObject commentObject = new CommentObject(mNetworkManager, mId);
        commentObject.setListener(this);
        commentObject.loadData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comment_popup;
    }

    @Override
    public void initView() {
        // Passing this makes onViewClick the click handler for the close button and the input bar.
        bind(R.id.iv_close, this);
        bind(R.id.rl_input, this);
        mHintText = (TextView) bind(R.id.tv_hint);
        mCommentRecyclerView = (RecyclerView) bind(R.id.rv_comment);
        mEmptyLayout = (LinearLayout) bind(R.id.ll_comment_empty);
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new MiguLinearLayoutManager(mContext));
        mCommentRecyclerView.setAdapter(mCommentRecyclerAdapter);
        // Logged in means a non-null user with a non-empty uid; onViewClick uses the same test to
        // choose the input bar's action.
        if (mUser !=null && !TextUtils.isEmpty(mUser.getUid())) {
            mHintText.setText(ApplicationContext.application
                    .getString(R.string.mgplayer_input_comment_content));
        } else {
            mHintText.setText(ApplicationContext.application
                    .getString(R.string.mgplayer_login_can_comment));
        }
        getComment();
    }

    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(0));
        // The popup takes the parent's full size, so the parent must already be laid out.
        int height = mParentView.getHeight();
        setWidth(mParentView.getWidth());
        setHeight(height);

        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.PopupBottomAnimation);
        // Returns without showing if the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        int[] location = new int[2];
        mParentView.getLocationInWindow(location);
        // Anchored at the bottom-right with zero offsets.
        showAtLocation(mParentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.rl_input) {
            // For a user who is not logged in, the popup is dismissed first and the SDK login is
            // then started from the activity.
            if (mUser == null || TextUtils.isEmpty(mUser.getUid())) {
                dismiss();
                LoginUtil loginUtil = new LoginUtil(mContext);
                loginUtil.startSDKLogin(mActivity);
            } else {
                // The input itself is shown by whichever EventBus subscriber handles
                // TYPE_SHOW_INPUT.
                EventBus.getDefault().post(new EventType(EventType.TYPE_SHOW_INPUT));
            }
        }
    }

    @Override
    public void dataObjectChanged(BaseObject object, int eventType) {
        if (object instanceof CommentObject) {
            CommentObject commentObject = (CommentObject) object;
            CommentNewBean commentNewBean = commentObject.getCommentNewBean();
            if (commentNewBean != null && commentNewBean.getBody() != null && mCommentRecyclerAdapter != null) {
                // Replaces the whole list with this response's comments.
                mCommentRecyclerAdapter.bindData(commentNewBean.getBody().getCommentInfoList(), true);
            }
            if (mEmptyLayout != null) {
                // The empty view is shown when the bean or its body is missing or the comment list
                // is empty, and hidden otherwise.
                if (commentNewBean != null && commentNewBean.getBody() != null && commentNewBean.getBody().getCommentInfoList().size() > 0) {
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int eventType, JSONObject errorJson) {
        // On failure only the empty view is shown, and any adapter data from an earlier load stays
        // in place.
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
