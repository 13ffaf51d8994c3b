/*
 * Shows a full-screen box for writing a comment or a reply, set up from intent extras with a reply
 * hint and any cached draft. Tapping send routes an INTERACTION_COMMENT action and then posts the
 * text to EventBus as an INPUT_COMMENT event, together with the comment ids. The send button, a
 * tap on the root view and the keyboard hiding all end in onBackPressed. That method hides the
 * keyboard and returns any unsent text to the caller as the cacheComment result. A receiver is
 * registered in onCreateBM and removed in onDestroyBM; when system dialogs are closed, such as on
 * a Home press, it asks the player to change status and closes the screen.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.UniformToast;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.broadcast.HomeWatcherReceiver;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.InputMethodUtil;
import com.cmcc.union.miguworldcupsdk.widget.KeyBoardLayout;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class WcCommentInputActivity extends BaseActivity {
    EditText mCommentEditText;
    ImageView mSendImg;
    KeyBoardLayout mKeyBoardLayout;
    View llRootview;
    private BroadcastReceiver mHomeWatcherReceiver;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // All extras are read before the layout is set, and any of them may be null. The ids are
        // later passed through String.valueOf, so a missing one reaches listeners as the text
        // "null".
        final String commentId = getIntent().getStringExtra("user_commentid");
        final String mNickname = getIntent().getStringExtra("user_nickname");
        final String mLocation = getIntent().getStringExtra("user_location");
        final String mgdbId = getIntent().getStringExtra("user_mgdbid");
        final String isChileComment = getIntent().getStringExtra("comment_ischild");
        final String parentId = getIntent().getStringExtra("comment_parent_body");
        final String cacheComment = getIntent().getStringExtra("cacheComment");
        setContentView(R.layout.activity_comment_input);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mgfoundation_black_transparency8)));
        mCommentEditText = (EditText) findViewById(R.id.mini_video_edit);
        mSendImg = (ImageView) findViewById(R.id.send_comment_img);
        mKeyBoardLayout = (KeyBoardLayout) findViewById(R.id.keyboard_layout);
        llRootview = findViewById(R.id.ll_rootview);
        if (!TextUtils.isEmpty(mNickname)) {
            mCommentEditText.setHint(getString(R.string.wdcup_replay) + "@" + mNickname);
        } else {
            mCommentEditText.setHint(getResources().getString(R.string.comment_hint));
        }
        // The draft is restored before the text watcher is added, so the watcher does not fire for
        // it, and the send icon's selected state must be set here by hand.
        if (!StringUtils.isEmpty(cacheComment)) {
            mCommentEditText.setText(cacheComment);
            mSendImg.setSelected(true);
        } else {
            mSendImg.setSelected(false);
        }
        mCommentEditText.requestFocus();
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen and taps
        // outside the input reach the root view's listener.
        getWindow().setLayout(-1, -1);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its own full-screen editor in
        // landscape, so this activity's box stays in view.
        mCommentEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputMethodUtil.showInputMethod(mCommentEditText, 200);
        mSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (mCommentEditText == null) {
                    return;
                }
                // The empty check uses the trimmed text, so input of only spaces shows a toast and
                // nothing is sent. The event below still carries the untrimmed text.
                String putContent = mCommentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(putContent)) {
                    UniformToast.show_msg(getApplicationContext(), getString(R.string.wdcup_not_input_content));
                    return;
                }

                ActionBean actionBean = ActionHolder.getInstance().getActionByType("INTERACTION_COMMENT");
                actionBean.params.pageID = "WC_COMMENT";
                actionBean.params.extra.put("mgdbId", mgdbId);
                // If preferences can be read, the location is set and mgdbId is put again under
                // the same key from stored values. A failure is only logged.
                try {
                    actionBean.params.location = SharedPreferencesHelper.getInstance(WcCommentInputActivity.this).getValue("location");
                    actionBean.params.extra.put("mgdbId", SharedPreferencesHelper.getInstance(WcCommentInputActivity.this).getValue("mgdbId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RouterRule.getInstance().probeIntercepter(actionBean);
                EventType topicEventTypea = new EventType("INPUT_COMMENT");
                topicEventTypea.setComplexParam(mCommentEditText.getText().toString());
                topicEventTypea.setParam1(String.valueOf(commentId));
                topicEventTypea.setParam2(String.valueOf(isChileComment));
                topicEventTypea.setParam3(String.valueOf(parentId));
                EventBus.getDefault().post(topicEventTypea);
                // Clearing the box before onBackPressed makes it report RESULT_CANCELED with no
                // cacheComment, so a sent comment is not handed back as a draft.
                mCommentEditText.setText("");
                onBackPressed();
            }
        });
        mKeyBoardLayout.setOnKeyBoardStateListener(
                new KeyBoardLayout.onKeyBoardStatusChangeListener() {
                    @Override
                    public void onKeyBoardStateChange(int state) {
                        // -2: keyboard hidden
                        if (state == -2) {
                            onBackPressed();
                        }
                    }
                });
        if (llRootview != null) {
            llRootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    onBackPressed();
                }
            });
        }
        // Keeps the send icon's selected state in step with whether the box holds any character,
        // spaces included.
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // onTextChanged always runs before afterTextChanged for an edit, so temp holds the
                // current text when it is read below.
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (temp.length() > 0) {
                    mSendImg.setSelected(true);
                } else {
                    mSendImg.setSelected(false);
                }
            }
        });

        // On the close-system-dialogs broadcast, a CHANGE_PLAYER_STATUS event with false is posted
        // and the static PlayerFragment2.NEED_PAUSE flag is set.
        mHomeWatcherReceiver = new HomeWatcherReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                EventType eventType = new EventType("CHANGE_PLAYER_STATUS");
                eventType.setComplexParam(false);
                EventBus.getDefault().post(eventType);
                PlayerFragment2.NEED_PAUSE = true;
                // finish is called directly rather than through onBackPressed, so no result is set
                // and typed text is not returned as a draft.
                WcCommentInputActivity.this.finish();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // This registration is paired with the unregister in onDestroyBM.
        registerReceiver(mHomeWatcherReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideInputMethod(WcCommentInputActivity.this, mCommentEditText);
        Intent mIntent = new Intent();
        // The empty check uses the raw text but the trimmed text is stored. A box of only spaces
        // therefore returns RESULT_OK with an empty cacheComment.
        if (!TextUtils.isEmpty(mCommentEditText.getText().toString())) {
            mIntent.putExtra("cacheComment", mCommentEditText.getText().toString().trim());
            setResult(Activity.RESULT_OK, mIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, mIntent);
        }
        finish();
        // The slide-out animation is set right after finish so that it replaces the default close
        // transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * The BaseActivity data and view hooks are left empty: no data object is created, refreshUI
     * ignores its input, and views are set up in onCreateBM instead.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void refreshUI(BaseObject obj, int requestCode) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (mHomeWatcherReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered. Any exception is only
            // logged, so destruction continues.
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
