/*
 * Collects feedback on a search result. The user ticks any of six reasons, may type advice and a
 * contact, and submits them together with the search keywords and result ids this screen received.
 * initView binds the six rows and reads the two parameters. onClick flips a row's pair of marker
 * images and its flag, then setSubmitBtEnabled works out whether submit is allowed. doSubmit joins
 * the ticked reasons and starts SearchSuggestInteratorImpl. That request reports back through the
 * FeedBackInterator.CallBack methods, which re-enable the button and, on success, close the screen
 * after a short delay.
 */
package com.cmcc.valrerex.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackInterator;
import com.cmcc.valrerex.search.interactors.impl.SearchSuggestInteratorImpl;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * Registered with ARouter under this path, so the screen can be opened by its route string.
 */
@Route(path = "/main/searchsuggest")
public class SearchSuggestActivity extends BaseActivity implements View.OnClickListener,FeedBackInterator.CallBack {

    /**
     * Row n (rlN) pairs with iv_n as its unticked marker, doneIvN as its ticked marker, and flag
     * fN. All four must stay in step for the visibility checks in onClick to match.
     */
    private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6;
    private ImageView titleLeftIv;
    private ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6;
    private ImageView doneIv1, doneIv2, doneIv3, doneIv4, doneIv5, doneIv6;
    private EditText sugET, conEt;
    private Context mContext;
    /**
     * fN is true while reason n is ticked. doSubmit reads the flags in order 1 to 6, and
     * setSubmitBtEnabled enables submit if any of them is true.
     */
    private boolean f1,f2,f3,f4,f5,f6;
    private Button submitBt;
    /**
     * Both are read from the opening parameters and passed unchanged to the feedback request.
     */
    private String keywords, searchResultIds;

    /**
     * Flags start cleared, which matches the submit button being disabled at the end of initView.
     */
    public SearchSuggestActivity() {
        f1 = f2 = f3 = f4 = f5 = f6 = false;
    }


    @Override
    protected void initView() {
        mContext = getBaseContext();
        setContentView(R.layout.activity_search_suggest);
        iv_1 = findViewById(R.id.sug_null_iv_1);
        iv_2 = findViewById(R.id.sug_null_iv_2);
        iv_3 = findViewById(R.id.sug_null_iv_3);
        iv_4 = findViewById(R.id.sug_null_iv_4);
        iv_5 = findViewById(R.id.sug_null_iv_5);
        iv_6 = findViewById(R.id.sug_null_iv_6);

        doneIv1 = findViewById(R.id.sug_done_iv_1);
        doneIv2 = findViewById(R.id.sug_done_iv_2);
        doneIv3 = findViewById(R.id.sug_done_iv_3);
        doneIv4 = findViewById(R.id.sug_done_iv_4);
        doneIv5 = findViewById(R.id.sug_done_iv_5);
        doneIv6 = findViewById(R.id.sug_done_iv_6);
        rl1 = findViewById(R.id.sug_1);
        rl2 = findViewById(R.id.sug_2);
        rl3 = findViewById(R.id.sug_3);
        rl4 = findViewById(R.id.sug_4);
        rl5 = findViewById(R.id.sug_5);
        rl6 = findViewById(R.id.sug_6);
        sugET = findViewById(R.id.sug_text_et);
        conEt = findViewById(R.id.sug_contact_et);
        titleLeftIv = findViewById(R.id.title_left_iv);
        submitBt = findViewById(R.id.sug_submit_bt);

        // One listener handles every row, the back arrow and submit; onClick dispatches on the
        // view id.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        titleLeftIv.setOnClickListener(this);
        submitBt.setOnClickListener(this);
        // Stays disabled until a reason is ticked, because setSubmitBtEnabled runs only after a
        // row click.
        submitBt.setEnabled(false);

        // Because of the casts, positions 1 and 2 must hold Strings or null.
        this.keywords = (String) getParam(1);
        this.searchResultIds = (String) getParam(2);

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public void refreshUI(BaseObject responseEntity, int operationCode) {

    }

    @Override
    public void onClick(View v) {
        // Reports every click to the monitoring agent before it is handled.
        UEMAgent.onClick(v);
        switch (v.getId()) {
            case R.id.sug_1:
                // A row flips only when exactly one of its two markers is visible; if both share a
                // state, the click changes nothing. Example: iv_1 GONE and doneIv1 VISIBLE means
                // the row is ticked, so this branch unticks it and sets f1 to false.
                if (iv_1.getVisibility() == View.GONE && doneIv1.getVisibility() == View.VISIBLE) {
                    doneIv1.setVisibility(View.GONE);
                    iv_1.setVisibility(View.VISIBLE);
                    f1 = false;
                    setSubmitBtEnabled();
                } else if (iv_1.getVisibility() == View.VISIBLE && doneIv1.getVisibility() == View.GONE) {
                    iv_1.setVisibility(View.GONE);
                    doneIv1.setVisibility(View.VISIBLE);
                    f1 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.sug_2:
                if (iv_2.getVisibility() == View.GONE && doneIv2.getVisibility() == View.VISIBLE) {
                    doneIv2.setVisibility(View.GONE);
                    iv_2.setVisibility(View.VISIBLE);
                    f2 = false;
                    setSubmitBtEnabled();
                } else if (iv_2.getVisibility() == View.VISIBLE && doneIv2.getVisibility() == View.GONE) {
                    iv_2.setVisibility(View.GONE);
                    doneIv2.setVisibility(View.VISIBLE);
                    f2 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.sug_3:
                if (iv_3.getVisibility() == View.GONE && doneIv3.getVisibility() == View.VISIBLE) {
                    doneIv3.setVisibility(View.GONE);
                    iv_3.setVisibility(View.VISIBLE);
                    f3 = false;
                    setSubmitBtEnabled();
                } else if (iv_3.getVisibility() == View.VISIBLE && doneIv3.getVisibility() == View.GONE) {
                    iv_3.setVisibility(View.GONE);
                    doneIv3.setVisibility(View.VISIBLE);
                    f3 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.sug_4:
                if (iv_4.getVisibility() == View.GONE && doneIv4.getVisibility() == View.VISIBLE) {
                    doneIv4.setVisibility(View.GONE);
                    iv_4.setVisibility(View.VISIBLE);
                    f4 = false;
                    setSubmitBtEnabled();
                } else if (iv_4.getVisibility() == View.VISIBLE && doneIv4.getVisibility() == View.GONE) {
                    iv_4.setVisibility(View.GONE);
                    doneIv4.setVisibility(View.VISIBLE);
                    f4 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.sug_5:
                if (iv_5.getVisibility() == View.GONE && doneIv5.getVisibility() == View.VISIBLE) {
                    doneIv5.setVisibility(View.GONE);
                    iv_5.setVisibility(View.VISIBLE);
                    f5 = false;
                    setSubmitBtEnabled();
                } else if (iv_5.getVisibility() == View.VISIBLE && doneIv5.getVisibility() == View.GONE) {
                    iv_5.setVisibility(View.GONE);
                    doneIv5.setVisibility(View.VISIBLE);
                    f5 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.sug_6:
                if (iv_6.getVisibility() == View.GONE && doneIv6.getVisibility() == View.VISIBLE) {
                    doneIv6.setVisibility(View.GONE);
                    iv_6.setVisibility(View.VISIBLE);
                    f6 = false;
                    setSubmitBtEnabled();
                } else if (iv_6.getVisibility() == View.VISIBLE && doneIv6.getVisibility() == View.GONE) {
                    iv_6.setVisibility(View.GONE);
                    doneIv6.setVisibility(View.VISIBLE);
                    f6 = true;
                    setSubmitBtEnabled();
                }
                break;
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.sug_submit_bt:
                doSubmit();
                break;
        }
    }

    /**
     * Recomputes the button state from all six flags after each toggle, so unticking the last
     * ticked row disables submit again.
     */
    private void setSubmitBtEnabled() {
        if (f1 || f2 || f3 || f4 || f5 || f6) {
            submitBt.setEnabled(true);
        } else {
            submitBt.setEnabled(false);
        }
    }

    private void doSubmit() {
        // Builds the ticked reasons' string resources into a comma-separated list in fixed row
        // order. A comma is added only once the buffer is non-empty, so with f2 and f5 ticked the
        // result is text2,text5, with no leading comma.
        StringBuffer stringBuffer = new StringBuffer();
        if (f1) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_no_resources));
        }
        if (f2) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_search_result_rank_on_reason));
        }
        if (f3) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_has_resource_not_searched));
        }
        if (f4) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_search_result_not_about));
        }
        if (f5) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_not_play));
        }
        if (f6) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append(",");
            }
                stringBuffer.append(getString(R.string.app_other_reason));
        }
        String dissatisfiedReason = stringBuffer.toString();
        // Blank advice or contact text is sent as an empty string rather than left out.
        String advise = TextUtils.isEmpty(sugET.getText().toString()) ? "" : sugET.getText().toString();
        String contactWay = TextUtils.isEmpty(conEt.getText().toString()) ? "" : conEt.getText().toString();
        // Disabled while the request runs, so repeated taps cannot start a second request.
        // onFeedBackSuccess and onFeedBackFailed enable it again.
        submitBt.setEnabled(false);
        UiUtil.showMessage(getString(R.string.app_committing), R.drawable.tips_submitt_waiting, 10000, true);
        // This activity is passed as the callback. The interactor starts at once, and its result
        // arrives through onFeedBackSuccess or onFeedBackFailed.
        new SearchSuggestInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), dissatisfiedReason, advise,
                contactWay, keywords, searchResultIds, this, getNetworkManager()).execute();

    }

    @Override
    public void onFeedBackSuccess() {
        // After the message is shown, the Handler posts finish to the current thread's looper 1666
        // ms later, so the success message is on screen before the activity closes.
        submitBt.setEnabled(true);
        UiUtil.showMessage(getString(R.string.app_commit_success), R.drawable.tips_submitt_success, 3000, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1666);
    }

    @Override
    public void onFeedBackFailed(String msg) {
        // On failure the screen stays open with the selections and typed text intact, so the user
        // can submit again.
        submitBt.setEnabled(true);
        UiUtil.showMessage(getString(R.string.app_commit_fail), R.drawable.tips_submitt_fail, 3000, true);
    }
}
