/*
 * Shows one topic and its comments in a pull-to-refresh list, and lets a logged-in user post
 * comments and replies. The topic id comes from the ARouter injection in getLayoutId;
 * initPresenter builds the network manager and presenter, and initView wires the list, adapter and
 * listeners and requests the topic detail. The presenter answers through the view callbacks, each
 * of which posts its work to the UI thread. Comments are sent with ReplyCommentObject, whose
 * result returns to dataObjectChanged or dataObjectFailed, and EventBus events open the input bar
 * for replies or close the screen in picture-in-picture.
 */
package com.cmcc.valrerex.topic;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SoftKeyboardHelper;
import com.cmcc.valrerex.foundation.eventbus.InputEventType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ReplyCommentBean;
import com.cmcc.valrerex.foundation.network.model.ReplyCommentObject;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.MyBallPulseFooter;
import com.cmcc.valrerex.topic.bean.ITopicItem;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.valrerex.capability.base.arch.MVPActivity;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 话题详情
 */
@Route(path = "/topic/topic_detail")
public class TopicDetailActivity extends MVPActivity<TopicContract.TopicDetailPresenter, Void>
        implements TopicContract.TopicDetailView, View.OnClickListener, BaseObjectListener {
    /**
     * Set from the "topic_id" intent extra by the ARouter injection in getLayoutId; when it is
     * null or empty, onSend refuses to send a comment.
     */
    @Autowired(name = "topic_id")
    String topicId;
    private SwipeRefreshRecyclerView mTopicRecyclerView;
    private TopicDetailAdapter topicDetailAdapter;
    InputView mInputView;
    private NetworkManager mNetworkManager;
    /**
     * Starts true so the first bindViewData also ends the refresh indicator; onRefresh sets it
     * again and bindViewData clears it.
     */
    private boolean isRefresh = true;//是否处于下拉刷新状态
    private ProgressBar mLoadingProgressBar;
    /**键盘帮助类*/
    private SoftKeyboardHelper mSoftKeyboardHelper;
    /**键盘监听事件*/
    private SoftKeyboardHelper.OnSoftKeyboardChangeListener mOnSoftKeyboardChangeListener =
            new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
                // Hides the comment input when the soft keyboard closes, so the input bar does not
                // stay on screen without a keyboard.
                public void onKeyboardHide(int currentAlternate) {
                    if (mInputView != null) {
                        mInputView.setVisibility(View.GONE);
                    }
                }

                public void onKeyboardShow(int currentAlternate) {
                }
            };

    /**
     * 监听输入框操作
     */
    private InputView.InputListener mInputListener = new InputView.InputListener() {
        // The checks run in order: a missing topic id or empty text shows a message, and a user
        // without a uid is sent to login instead, so nothing is sent in those cases.
        public void onSend(String inputContent, JSONObject replyedComment, boolean isSecondComment) {
            User userInfo = UserService.getInstance(getApplicationContext()).getActiveAccountInfo();

            if (TextUtils.isEmpty(topicId)) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_cannot_comment_now));

            } else if (TextUtils.isEmpty(inputContent)) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_forget_comment));

            } else if (TextUtils.isEmpty(userInfo.getUid())) {
                LoginUtil loginUtil = new LoginUtil(getApplicationContext());
                loginUtil.startSDKLogin(getApplicationContext());

            } else {
                // A top-level comment goes out as type "1" with no parent; replying to a comment
                // switches to type "2" and uses that comment's commentId as pid.
                String pid = null;
                String type = "1";
                if (replyedComment != null) {
                    // 表示我回复的
                    type = "2";
                    pid = replyedComment.optString("commentId");
                }
                sendCommentType100(userInfo, inputContent, pid, type, replyedComment, isSecondComment);
            }
        }

        public void onExceedMaxlength() {
            UiUtil.showMessage(getString(R.string.mgplaydetail_beyond_max_number));
        }
    };

    /**
     * 发评论
     *
     * @param userInfo        用户信息
     * @param inputContent    评论内容
     * @param pid             父评论id
     * @param type            评论类型
     * @param replyedComment  被回复的评论
     * @param isSecondComment 是否二级评论
     */
    private void sendCommentType100(final User userInfo, final String inputContent, String pid, String type,
            JSONObject replyedComment, boolean isSecondComment) {
        // The send is asynchronous: because this activity is the listener, the outcome arrives in
        // dataObjectChanged or dataObjectFailed.
        ReplyCommentObject sendCommentObject;
        sendCommentObject = new ReplyCommentObject(mNetworkManager);
        sendCommentObject.setListener(TopicDetailActivity.this);
        // A second-level reply ignores pid and type, passes the replied comment's commentId for
        // both id arguments plus its userId, body and mId, and sends type "2"; a top-level send
        // uses the user's uid, pid, type and topicId. Both send "100" and the adapter's contName.
        if (isSecondComment) {
            //二级评论
            sendCommentObject.sendChildComment(replyedComment.optString("commentId"), replyedComment.optString("commentId"), replyedComment.optString("userId"), replyedComment.optString("body"), inputContent, "2", "100", topicDetailAdapter.contName, replyedComment.optString("mId"));

        } else {
            // 主评论发送
            sendCommentObject.sendComment(userInfo.getUid(), pid, inputContent, type, topicId, "100", topicDetailAdapter.contName);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Balances the register in initView, so EventBus stops delivering onEvent calls once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The input listener and keyboard helper are attached here and detached in onPause, so
        // send and keyboard callbacks are wired only between resume and pause.
        if (mInputView != null) {
            mInputView.setInputListener(mInputListener);
        }

        // 监听输入框
        mSoftKeyboardHelper = new SoftKeyboardHelper(this);
        mSoftKeyboardHelper.setOnSoftKeyboardChangeListener(mOnSoftKeyboardChangeListener);

    }


    /*
     * 清空键盘监听和编辑框
     *
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Detaching both listeners while paused keeps keyboard and send callbacks from reaching an
        // activity that is no longer in front.
        if (this.mSoftKeyboardHelper != null) {
            this.mSoftKeyboardHelper.setOnSoftKeyboardChangeListener(null);
            this.mSoftKeyboardHelper = null;
        }
        if (mInputView != null) {
            mInputView.setInputListener(null);
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; the two onEvent subscribers below rely on this
        // registration.
        EventBus.getDefault().register(this);

        mTopicRecyclerView = (SwipeRefreshRecyclerView) findViewById(R.id.topicdetail_recycler);

        mTopicRecyclerView.setLoadMoreFooterView(new MyBallPulseFooter(this));

        mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading);

        mTopicRecyclerView.setRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Marks a pull-to-refresh so bindViewData ends the refresh animation; a
                        // refresh reloads the whole topic detail, not only the comments.
                        isRefresh = true;
                        presenter.getTopicDetailById(topicId);
                    }
                });
        mTopicRecyclerView.setLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Paging passes false for both the refresh and topic-detail flags, unlike
                        // the true, true request made after a successful comment.
                        if (presenter != null) {
                            presenter.getComment(topicId, false, false);
                        }
                    }
                });

        // mNetworkManager is the instance set in initPresenter; the adapter also holds contName,
        // which the comment sends read.
        topicDetailAdapter = new TopicDetailAdapter(this, mNetworkManager);

        final MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mTopicRecyclerView.setAdapter(topicDetailAdapter);
        mTopicRecyclerView.setHasFixedSize(true);

        mTopicRecyclerView.setLayoutManager(layoutManager);
        // Load more starts disabled and is turned on only by later callbacks, through hasMoreData
        // or setCanLoadMore.
        mTopicRecyclerView.setLoadMoreEnabled(false);

        // Initial load of the topic; the presenter reports back through the view callbacks below.
        presenter.getTopicDetailById(topicId);

        initListener();
        initInputView();

    }

    /**
     * 初始化评论输入框
     */
    private void initInputView() {
        // The input bar starts hidden with the keyboard closed; showInputKeyBoard or a reply event
        // makes it visible.
        mInputView = (InputView) findViewById(R.id.rl_input_view);
        if (mInputView != null) {
            KeyBoardUtil.hideKeybord(mInputView.getInputEditText());
            mInputView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // Runs the ARouter injection that copies the "topic_id" extra into topicId whenever the
        // base activity asks for the layout.
        ARouter.getInstance().inject(this);
        return R.layout.activity_topic_detail;
    }

    private void initListener() {
        findViewById(R.id.tv_topicdetail_back).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The network manager is stored before the adapter is built in initView, which receives
        // it.
        mNetworkManager = RetrofitNetworkManager.getInstance(this);
        new TopicDetailPresenter(this);
    }


    @Override
    public void bindViewData(final List<ITopicItem> itemList) {
        // Presenter callbacks may arrive off the main thread, so each view method posts its UI
        // work through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                // A full rebind clears and hides the input, replaces all adapter items, and ends
                // pull-to-refresh only when isRefresh was set.
                if (mInputView != null) {
                    mInputView.cleanInput();
                    mInputView.setVisibility(View.GONE);
                }

                if (topicDetailAdapter != null) {
                    topicDetailAdapter.setListData(itemList);
                }
                if (isRefresh && mTopicRecyclerView != null) {
                    isRefresh = false;
                    mTopicRecyclerView.finishRefresh();
                }

            }
        });
    }

    @Override
    public void loadMoreViewData(final List<ITopicItem> itemList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends the page and ends the load-more footer, then enables load more again
                // only if the presenter reports more comments.
                if (topicDetailAdapter != null) {
                    topicDetailAdapter.addListData(itemList);
                }
                if (mTopicRecyclerView != null) {
                    mTopicRecyclerView.loadMoreComplete();
                }
                if (presenter != null) {
                    if (presenter.hasMoreData()) {
                        mTopicRecyclerView.setLoadMoreEnabled(true);
                    } else {
                        mTopicRecyclerView.setLoadMoreEnabled(false);
                    }
                }

            }
        });

    }

    @Override
    public void refreshCommentBeans(final List<ITopicItem> itemList,
            final boolean isOnlyRefreshComments) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                // isOnlyRefreshComments is passed to the adapter unchanged; both the refresh and
                // load-more indicators are then ended, whichever one was showing.
                if (topicDetailAdapter != null) {
                    topicDetailAdapter.refreshCommentBeans(itemList, isOnlyRefreshComments);
                }
                if (presenter != null) {
                    if (presenter.hasMoreData()) {
                        mTopicRecyclerView.setLoadMoreEnabled(true);
                    } else {
                        mTopicRecyclerView.setLoadMoreEnabled(false);
                    }
                }
                if (mTopicRecyclerView != null) {
                    mTopicRecyclerView.finishRefresh();
                    mTopicRecyclerView.loadMoreComplete();
                }

            }
        });

    }

    @Override
    public void setCanLoadMore(final boolean canLoadMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTopicRecyclerView != null) {
                    mTopicRecyclerView.setLoadMoreEnabled(canLoadMore);
                }

            }
        });
    }

    @Override
    public void onFail(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The fallback text keeps the message non-empty; the spinner and both list
                // indicators are then stopped so the screen is not left loading.
                String message = !TextUtils.isEmpty(msg) ? msg
                        : ApplicationContext.application.getString(R.string.mgplayer_network_connect_fail);
                UiUtil.showMessage(message);

                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                if (mTopicRecyclerView != null) {
                    mTopicRecyclerView.finishRefresh();
                    mTopicRecyclerView.loadMoreComplete();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to UEMAgent first; the only id handled is the back button, which
        // closes the screen.
        UEMAgent.onClick(view);
        int id = view.getId();

        if (id == R.id.tv_topicdetail_back) {
            finish();

        }
    }


    /**
     * Only ReplyCommentObject results are handled; the reply bean decides between the success path
     * and showing the server message.
     */
    public void dataObjectChanged(BaseObject baseObject, int i) {
        if (baseObject instanceof ReplyCommentObject) {
            ReplyCommentBean replyCommentBean = ((ReplyCommentObject) baseObject).getCommentResult();
            if (replyCommentBean != null) {
                String msg = replyCommentBean.getMessage();
                if (replyCommentBean.getBody() != null) {
                    // Success needs a non-null body reporting success and an existing input view:
                    // it clears and hides the input, reloads comments with topic detail, counts
                    // the comment and shows the score dialog.
                    if (replyCommentBean.getBody().isSuccess() && mInputView != null) {
                        UiUtil.showMessage(getString(R.string.mgplaydetail_comment_success_after));
                        mInputView.cleanInput();
                        mInputView.setVisibility(View.GONE);
                        if (presenter != null) {
                            // Passing true, true requests comments as a refresh together with the
                            // topic detail, so the new comment is shown.
                            presenter.getComment(topicId, true, true);
                        }

                        // 评论成功添加一次
                        AppStoreUtil.addCommentCount(this);
                        // 弹出评分
                        ScoreDialogFragment.showDialog(this);

                    } else {
                        // A body that does not report success still clears and hides the input,
                        // then shows the server's message.
                        mInputView.cleanInput();
                        mInputView.setVisibility(View.GONE);
                        UiUtil.showMessage(msg);
                    }
                } else {
                    mInputView.cleanInput();
                    mInputView.setVisibility(View.GONE);
                    UiUtil.showMessage(msg + "");
                }
            }

        }

    }

    /**
     * 消息发送失败
     */
    public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
        // Any send failure clears and hides the input without a message, so the typed text is
        // discarded.
        if (mInputView != null) {
            mInputView.cleanInput();
            mInputView.setVisibility(View.GONE);
        }
    }

    //子项回复
    @Subscribe
    public void onEvent(JSONObject jsonObject) {
        // Reply events carry "userInfo", "comment" and "isChild"; a missing key yields null
        // objects or false. The input is loaded with the target comment, shown, focused and the
        // keyboard opened.
        if (mInputView != null) {
            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
            JSONObject comment = jsonObject.optJSONObject("comment");
            boolean isSecondComment = jsonObject.optBoolean("isChild");
            mInputView.setComment(comment, userInfo, isSecondComment);
            mInputView.setVisibility(View.VISIBLE);
            mInputView.requestFocus();
            KeyBoardUtil.showKeybord(mInputView.getInputEditText());

        }
    }

    @Subscribe
    public void onEvent(InputEventType eventType) {
        // "inputType" opens a blank comment input; "pip" closes the screen only on API 26 or later
        // while in picture-in-picture mode, since isInPictureInPictureMode does not exist on
        // earlier versions.
        if (eventType != null && "inputType".equals(eventType.eventType)) {
            showInputKeyBoard();
        } else if (eventType != null && "pip".equals(eventType.eventType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this
                .isInPictureInPictureMode()) {
            finish();
        }
    }

    public void showInputKeyBoard() {
        // Logged-out users are sent to SDK login instead of seeing the input; for logged-in users
        // setComment(null, null, false) resets the input with no comment to reply to.
        boolean logined = UserService.getInstance(getApplicationContext()).hasActiveAccount();
        if (logined) {
            if (mInputView != null) {
                mInputView.setComment(null, null, false);
                mInputView.setVisibility(View.VISIBLE);
                mInputView.requestFocus();
                KeyBoardUtil.showKeybord(mInputView.getInputEditText());
            }
        } else {
            LoginUtil loginUtil = new LoginUtil(this);
            loginUtil.startSDKLogin(this);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }


}
