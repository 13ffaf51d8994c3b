/*
 * Shows one comment with its replies and lets the signed-in user reply to it. initView reads the
 * comment JSON and content ids from intent extras when a "comment" extra is present, otherwise
 * from RouterParams slots 1–7. getMoreComment then fetches the replies, and showComment fills the
 * header and reply list once both are known. Tapping the reply box opens the InputView, and onSend
 * either asks for login or posts through ReplyCommentObject. The send result comes back to
 * dataObjectChanged, which appends the typed text locally and sets RESULT_OK. The input view is
 * hidden again whenever the soft keyboard closes.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SoftKeyboardHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NullObject;
import com.cmcc.valrerex.foundation.network.bean.ReplyCommentBean;
import com.cmcc.valrerex.foundation.network.model.ReplyCommentObject;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/layout/showAllComment")
public class CommentActivity extends BaseActivity {

    /**
     * The comment shown at the top, parsed in initView; showComment does nothing while it is null.
     */
    private JSONObject comment;
    private String parentId;
    /**
     * Used as the target id for a top-level reply that has no replyTo.
     */
    private String mId;
    private String commentId = "";
    private String assetId;
    private InputView inputView;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * contId and contName are passed along with every reply sent.
     */
    private String contId;
    private String contName;
    private String contType = "";
    private ScrollView scrollView;
    private LinearLayout frameLayout;
    /**
     * The "body" object of the replies response; its "commentInfoList" fills the reply list.
     */
    private JSONObject moreComment;
    private JSONObject moreUserImages;

    /**
     * Only keyboard hiding is handled: the input bar is hidden then, so it is visible only while
     * typing.
     */
    private SoftKeyboardHelper.OnSoftKeyboardChangeListener keyboardChangeListener = new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
        @Override
        public void onKeyboardShow(int keyboardHeight) {
            //键盘弹出不做处理
        }

        @Override
        public void onKeyboardHide(int keyboardHeight) {
            if (inputView != null) {
                inputView.setVisibility(View.GONE);
            }
        }


    };

    private InputView.InputListener inputListener = new InputView.InputListener() {

        @Override
        public void onSend(String comment, JSONObject replyTo, boolean clickInputView) {
            // The account is read before the checks. An empty uid means not logged in, and SDK
            // login starts instead of a send.
            final User user = UserService.getInstance(CommentActivity.this).getActiveAccountInfo();
            if (TextUtils.isEmpty(comment)) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_forget_write_comment));
            } else if (TextUtils.isEmpty(user.getUid())) {
                LoginUtil loginUtil = new LoginUtil(CommentActivity.this);
                loginUtil.startSDKLogin(CommentActivity.this);
            } else {
                // Content type "1" is a top-level comment. With a replyTo it becomes "2", and the
                // target's commentId is sent as the reply target.
                String contentType = "1";
                String replyToId = null;
                if (replyTo != null) {
                    contentType = "2";
                    replyToId = replyTo.optString("commentId");
                }
                ReplyCommentObject replyCommentObject = new ReplyCommentObject(getNetworkManager());
                // The activity is the listener, so the send result arrives in dataObjectChanged
                // below.
                replyCommentObject.setListener(CommentActivity.this);
                //如果是回复二级评论，则用这种接口，一级评论用另一种
                if (clickInputView) {
                    // This path requires replyTo to be non-null. Its commentId fills both of the
                    // first two arguments, followed by the target's userId, body and mId, with
                    // type "2".
                    replyCommentObject.sendChildComment(replyTo.optString("commentId"), replyTo.optString("commentId"),
                            replyTo.optString("userId"), replyTo.optString("body"), comment, "2", contId, contName, replyTo.optString("mId"));
                } else {
                    // Falls back to the activity's mId when there is no reply target.
                    replyCommentObject.sendComment(user.getUid(), replyToId, comment, contentType, replyTo != null ? replyTo.optString("mId") : mId, contId, contName);
                }
            }
        }

        @Override
        public void onExceedMaxlength() {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_over_max_words));
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_comment);
        inputView = (InputView) bind(R.id.rl_input_view);
        scrollView = (ScrollView) bind(R.id.comment_scroll);
        frameLayout = (LinearLayout) bind(R.id.comment_frame);
        if (inputView != null) {
            inputView.setInputListener(inputListener);
        }
        keyboardHelper = new SoftKeyboardHelper(this);
        keyboardHelper.setOnSoftKeyboardChangeListener(keyboardChangeListener);
        // The back button only finishes the activity.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
        try {
            // A non-empty "comment" extra selects the intent path. Otherwise values come from
            // RouterParams keyed by this class name: 1 comment JSON, 2 assetId, 3 mId, 4
            // commentId, 5 contId, 6 contName, 7 contType.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("comment"))) {
                // The input bar starts hidden on both paths and is shown only from the reply box.
                inputView.setVisibility(View.GONE);
                comment = new JSONObject(getIntent().getStringExtra("comment"));
                parentId = getIntent().getStringExtra("parentId");
                mId = getIntent().getStringExtra("mId");
                assetId = getIntent().getStringExtra("assetId");

                contId = getIntent().getStringExtra("contId");
                contName = getIntent().getStringExtra("contName");
            } else {
                inputView.setVisibility(View.GONE);
                String commentJson = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 1);
                if (!TextUtils.isEmpty(commentJson)) {
                    comment = new JSONObject(commentJson);
                }
                assetId = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 2);
                mId = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 3);
                commentId = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 4);

                contId = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 5);
                contName = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 6);
                contType = (String) RouterParams.getInstance().getParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 7);
            }


        } catch (Exception e) {
            // A JSON parse error or a failed cast lands here. If the comment JSON itself fails to
            // parse, comment stays null and no replies are fetched.
            e.printStackTrace();
        }

        if (comment != null) {
            // Replies are fetched by the comment's own commentId.
            getMoreComment(comment.optString("commentId"));
        }
    }

    @Override
    public void refreshUI(BaseObject object, int changeStatus) {

    }

    @Override
    protected BaseObject createDataObject() {
        // The activity owns no page data. Reply results come through the ReplyCommentObject
        // listener, and replies through getMoreComment's own listener.
        return new NullObject();
    }

    @Override
    public void dataObjectChanged(BaseObject data, int changeStatus) {
        // A reply result without a body shows the server message and nothing is appended.
        if (data instanceof ReplyCommentObject) {
            ReplyCommentObject replyCommentObject = (ReplyCommentObject) data;
            ReplyCommentBean replyCommentBean = replyCommentObject.getCommentResult();
            if (replyCommentBean != null) {
                String message = replyCommentBean.getMessage();
                if (replyCommentBean.getBody() == null) {
                    UiUtil.showMessage("" + message);
                    return;
                }
            }
        }

        // Anything not stopped by the check above reaches this point and appends a line.
        LinearLayout linearLayout = findViewById(R.id.comment_list);
        TextView textView = new TextView(this);
        String userName = UserService.getInstance(this).getActiveAccountInfo().getUname();
        // The appended line uses the text still in the input box, so it must be read before
        // cleanInput below; the server reply text is not used.
        String text = userName + "：" + inputView.getInputEditText().getText();
        // The black span starts after the name and the one-character full-width colon. For
        // example, name "Li" and text "hi" give "Li：hi", with the span covering indices 3–5.
        SpannableString spannableString = new SpannableString(text);
        //用户名之后的评论内容显示为黑色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), userName.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setTextSize(12);
        // The new line is added without the 9dp top margin used between fetched replies.
        linearLayout.addView(textView);

        inputView.cleanInput();
        inputView.setVisibility(View.GONE);
        KeyBoardUtil.hideKeybord(inputView.getInputEditText());
        // RESULT_OK is set after each accepted reply result reaches this method.
        setResult(RESULT_OK);
    }

    public void getMoreComment(String commentId) {
        // Uses a fresh network manager and its own listener, so this result goes to the anonymous
        // listener rather than the activity's dataObjectChanged.
        CommentMoreObject commentMoreObject = new CommentMoreObject(createNetworkManager(), commentId);
        commentMoreObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int changeStatus) {
                if (object != null) {
                    // Keeps the response's "body" object; the scroll and frame views are made
                    // visible only once a response arrives.
                    moreComment = object.getData().optJSONObject("body");
                    scrollView.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    showComment();
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int changeStatus, JSONObject error) {

            }
        });
        commentMoreObject.loadData();
    }

    public void showComment() {
        // Needs both the comment and its replies; if either is missing the screen stays as laid
        // out.
        if (comment == null || moreComment == null) {
            return;
        }

        final TextView editView = findViewById(R.id.comment_button);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                if (inputView != null) {
                    // Opens the input aimed at the top comment, then focuses it and raises the
                    // keyboard.
                    inputView.setComment(comment, null, true);
                    inputView.setVisibility(View.VISIBLE);
                    inputView.requestFocus();
                    KeyBoardUtil.showKeybord(inputView.getInputEditText());
                }

            }
        });
        // The reply hint names the author only when the comment has a userId.
        if (!TextUtils.isEmpty(comment.optString("userId"))) {
            editView.setHint(ApplicationContext.application.getString(R.string.mglayout_reply) + "@" + comment.optString("userName"));
        }
        ((TextView) findViewById(R.id.nickname_text)).setText(comment.optString("userName"));
        ((TextView) findViewById(R.id.comment_text)).setText(comment.optString("body"));
        long commenTime = comment.optLong("createTime");
        // A non-zero createTime is formatted by TimeUtil; otherwise the raw updateTime string is
        // shown as is.
        if (commenTime != 0) {
            ((TextView) findViewById(R.id.time_text)).setText(TimeUtil.converTime(commenTime));
        } else {
            ((TextView) findViewById(R.id.time_text)).setText(comment.optString("updateTime"));
        }

        // The portrait is set on both the top and bottom avatars, and the nickname is set again
        // alongside it.
        if (!TextUtils.isEmpty(comment.optString("userPortrait"))) {
            String userImage = comment.optString("userPortrait");
            ((MGSimpleDraweeView) findViewById(R.id.user_image)).setImageURI(userImage);
            ((MGSimpleDraweeView) findViewById(R.id.user_image_bottom)).setImageURI(userImage);
            String userNickname = comment.optString("userName");
            ((TextView) findViewById(R.id.nickname_text)).setText(userNickname);
        }

        LinearLayout linearLayout = findViewById(R.id.comment_list);
        // The list is cleared first so repeated calls do not duplicate replies.
        linearLayout.removeAllViews();
        JSONArray commentInfoList = moreComment.optJSONArray("commentInfoList");
        if (commentInfoList != null) {
            for (int i = 0; i < commentInfoList.length(); i++) {
                JSONObject jo = commentInfoList.optJSONObject(i);
                TextView textView = new TextView(this);
                // Null entries are skipped but still advance i, so the margin test uses the array
                // index. If entry 0 is null, entry 1 still gets the top margin.
                if (jo != null) {
                    String userName = jo.optString("userName");
                    String text = userName + "：" + jo.optString("body");
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), userName.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                    textView.setTextSize(12);
                    if (i != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every reply after the first gets a 9dp top gap, while the first sits
                        // flush.
                        params.setMargins(0, DeviceUtil.dip2px(linearLayout.getContext(), 9), 0, 0);
                        textView.setLayoutParams(params);
                    }
                    linearLayout.addView(textView);
                }
            }
        }
    }

    @Override
    public String getPageId() {
        // Fixed page id for this screen.
        return "APP_SHOW_ALL_COMMENT";
    }
}
