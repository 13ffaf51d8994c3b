/*
 * Builds and drives a full-screen modal dialog that lists tasks and switches among panels for the
 * list, a login prompt, a waiting state, and win or no-win results. The constructor inflates the
 * layout and sizes the window. show() then creates a TaskPresenterImpl bound to this view,
 * displays the dialog with the list panel, and calls preloadView. The presenter calls back through
 * the TaskPresenter.View methods, and each panel method makes one of the five panels visible and
 * hides the other four. Clicks on list rows and result buttons go back to the presenter or close
 * the dialog, and pass probeLocation, contentid, mgbid and a task id to
 * ActionToProbeHelper.RedCommonPro.
 */
package com.cmcc.valrerex.foundation.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.task.bean.TaskListBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.presenter.TaskPresenter;
import com.cmcc.valrerex.foundation.task.presenter.impl.TaskPresenterImpl;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.List;

public class TaskAlertDialog implements View.OnClickListener, TaskPresenter.View {

    private MGSimpleDraweeView mBgView;
    /**
     * Null until show() runs, and replaced on every show(). The listeners read this field when
     * clicked, so they always use the newest presenter.
     */
    private TaskPresenter mTaskPresenter;
    private AlertDialog mAlertDialog;
    private Context mContext;
    private RecyclerView mContentView;
    private TaskRecyclerAdapter mTaskRecyclerAdapter;
    private View mCloseView;
    private TextView mFoottxt;
    /**
     * contentid and tid are handed to the presenter only when show() runs. Changing contentid
     * later reaches the RedCommonPro calls but not a presenter that already exists.
     */
    private String contentid;
    /**
     * Set only through setMgbId. Until then, null is passed to every RedCommonPro call.
     */
    private String mgbid;
    private String probeLocation;
    private String tid;

    /**
     * Leaves tid null, and show() passes that null on to TaskPresenterImpl.
     */
    public TaskAlertDialog(@NonNull Context context, String probeLocation, String contentid) {
        mContext = context;
        // initView reads none of the fields assigned after it, so calling it before they are set
        // changes nothing.
        initView(mContext);
        this.probeLocation = probeLocation;
        this.contentid = contentid;
    }

    public TaskAlertDialog(@NonNull Context context, String probeLocation, String contentid, String tid) {
        mContext = context;
        initView(mContext);
        this.probeLocation = probeLocation;
        this.contentid = contentid;
        this.tid = tid;
    }

    private void initView(Context context) {
        // Inflated without a parent because the view is handed to the dialog builder. The content
        // box size is therefore set in code further down.
        View mContent = LayoutInflater.from(context).inflate(R.layout.layout_task_dialog, null);
        // 关闭
        mCloseView = mContent.findViewById(R.id.img_close);
        RelativeLayout mDialogContent = mContent.findViewById(R.id.rl_dialog_content);
        mCloseView.setOnClickListener(this);
        // 背景图片
        mBgView = mContent.findViewById(R.id.img_bg);

        mFoottxt = mContent.findViewById(R.id.txt_foot);

        mContentView = mContent.findViewById(R.id.ry_task_list);

        // Binds the panel fields declared further down. Every panel method dereferences them, so
        // the layout must contain each of these ids.
        flContent = mContent.findViewById(R.id.fl_content);
        rlReslutWin = mContent.findViewById(R.id.rl_reslut_win);
        tvResultWin = mContent.findViewById(R.id.tv_result_win);
        btGoOpenPkgWin = mContent.findViewById(R.id.bt_goopenpkg_win);
        btGoVideoWin = mContent.findViewById(R.id.bt_govideo_win);
        rlWaiting = mContent.findViewById(R.id.rl_waiting);
        rlLogin = mContent.findViewById(R.id.rl_wait);
        btLogin = mContent.findViewById(R.id.bt_login);
        rlReslutNoWin = mContent.findViewById(R.id.rl_reslut_no_win);
        btGoOpenPkgNoWin = mContent.findViewById(R.id.bt_goopenpkg_nowin);
        btGoVideoNoWin = mContent.findViewById(R.id.bt_govideo_nowin);
        // With cancel disabled, the back key and outside touches do not close the dialog. It
        // closes only through hide(): the close icon, the login button, the video buttons, a null
        // list, or the presenter.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setView(mContent);
        mAlertDialog = builder.create();
        Window win = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        // The window spans the whole screen, and its background is made transparent on the next
        // lines, so only the sized content box is seen.
        params.width = DeviceUtil.getScreenWidth();
        params.height = DeviceUtil.getScreenHeight();
        win.setGravity(Gravity.CENTER);

        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setAttributes(params);

        ViewGroup.LayoutParams contentParams = mDialogContent.getLayoutParams();
        // Keeps a 590:827 aspect at 590/750 of the screen width. For a 1080 px screen, width =
        // 1080*590/750 = 849 after integer division, and height = 849*827/590 = 1190.
        int width = DeviceUtil.getScreenWidth() * 590 / 750;
        int height = width * 827 / 590;
        contentParams.width = width;
        contentParams.height = height;
        mDialogContent.setLayoutParams(contentParams);

        // The footer string resource is parsed as HTML so its markup is rendered as styled text.
        Spanned spanned = Html.fromHtml(ApplicationContext.application.getString(R.string.foundation_meal_notice_tips));
        mFoottxt.setText(spanned);

        mCloseView.setVisibility(View.VISIBLE);
        mFoottxt.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示
     */
    public void show() {
        // The presenter receives the contentid and tid current at this moment.
        mTaskPresenter = new TaskPresenterImpl(TaskAlertDialog.this, contentid, tid, mContext);
        if (mAlertDialog != null) {
            // A dialog already on screen is dismissed and shown again, so repeated calls restart
            // from the list panel.
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog.show();
            // The list panel is made visible before preloadView, so it is the default until the
            // presenter switches to another panel.
            showContent();
            mTaskPresenter.preloadView();
        }
    }

    /**
     * 设置背景图片
     */
    @Override
    public void showBackgroud(String url) {
        // A null or empty URL falls back to the bundled bg_task_list image.
        if (!TextUtils.isEmpty(url)) {
            mBgView.setImageURI(url);
        } else {
            mBgView.setImageResource(R.drawable.bg_task_list);
        }
    }


    /**
     * 未登录
     */
    private LinearLayout rlLogin;
    private Button btLogin;

    /**
     * 领取红包,列表
     */
    private RelativeLayout flContent;
    /**
     * 领取红包,等待
     */
    private LinearLayout rlWaiting;

    /**
     * 领取中奖
     */
    private LinearLayout rlReslutWin;
    private TextView tvResultWin;
    private Button btGoOpenPkgWin;
    private Button btGoVideoWin;


    /**
     * 领取未中奖
     */
    private LinearLayout rlReslutNoWin;
    private Button btGoOpenPkgNoWin;
    private Button btGoVideoNoWin;


    /**
     * 显示登录
     */
    @Override
    public void showLogin(String url) {
        showBackgroud(url);
        flContent.setVisibility(View.GONE);
        rlLogin.setVisibility(View.VISIBLE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
        mCloseView.setVisibility(View.VISIBLE);
        // The listener is replaced on each call. The SDK login is started with mContext, and the
        // dialog closes at once without waiting for the login result.
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                LoginUtil login = new LoginUtil(mContext);
                login.startSDKLogin(mContext);
                hide();
            }
        });
    }


    /**
     * 等待开红包
     */
    @Override
    public void waiting() {
        // Only the waiting panel is shown; the close icon's visibility is left as it was.
        flContent.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.VISIBLE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
    }

    /**
     * 显示列表
     */
    @Override
    public void showRecyclerAdapter(List<TaskListBean> dataList) {
        // A null list closes the dialog. An empty list is bound normally and shows no rows.
        if (dataList == null) {
            hide();
            return;
        }
        // Layout manager, spacing decoration and adapter are built only on the first call. Later
        // calls just rebind data, so the decoration is never added twice.
        if (mTaskRecyclerAdapter != null) {
            mTaskRecyclerAdapter.bindData(dataList, true);
        } else {
            MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mContentView.setLayoutManager(layoutManager);
            HashMap<String, Integer> hashMap = new HashMap<>();
            // Adds 6 dp above and below each row, passed under the map keys used here.
            hashMap.put("bottom_decoration", UiUtil.dp2px(6.0F));
            hashMap.put("top_decoration", UiUtil.dp2px(6.0F));
            RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration(hashMap);
            mContentView.addItemDecoration(itemDecoration);
            mTaskRecyclerAdapter = new TaskRecyclerAdapter(mContext);
            mTaskRecyclerAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder,
                                             View view, int position) {
                    int id = view.getId();
                    // txt_refresh asks the presenter to reload the tasks. txt_time acts on the
                    // task at the clicked position.
                    if (id == R.id.txt_refresh) {
                        mTaskPresenter.getTaskMainfaset();
                    } else if (id == R.id.txt_time) {
                        // The position indexes the adapter's current list, which is replaced on
                        // each bindData.
                        TaskListBean temLst = mTaskRecyclerAdapter.getDataList().get(position);
                        mTaskPresenter.toOtherAction(temLst, probeLocation);
                        // Runs after toOtherAction. An exception here is printed and swallowed so
                        // it cannot escape the click handler.
                        try {
                            ActionToProbeHelper.RedCommonPro("INTERACTION_OPEN_BONUS",
                                    probeLocation, contentid, mgbid, temLst.getTaskId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mContentView.setAdapter(mTaskRecyclerAdapter);
            mTaskRecyclerAdapter.bindData(dataList, true);

        }
    }

    @Override
    public void hide() {
        // Does nothing when the dialog is not on screen, so it may be called repeatedly.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // Only the close icon is registered with this listener in initView.
        if (v.getId() == R.id.img_close) {
            hide();
        }
    }

    /**
     * 显示列表
     */
    public void showContent() {
        // Restores the close icon, which the result panels hide.
        flContent.setVisibility(View.VISIBLE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
        mCloseView.setVisibility(View.VISIBLE);
    }


    /**
     * 显示未中奖结果
     */
    @Override
    @Deprecated
    public void showNoWin(final String taskId) {
        // Reads mTaskPresenter and the adapter's list, so show() and showRecyclerAdapter must both
        // have run before this call. The close icon is hidden, so the user leaves through one of
        // the panel's buttons.
        mBgView.setImageResource(R.drawable.bg_openpkg_nowin);
        flContent.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.VISIBLE);
        rlReslutWin.setVisibility(View.GONE);
        mCloseView.setVisibility(View.GONE);
        // A non-null task shows both the open and video buttons. A null result shows only the
        // video button.
        final TaskListBean temLst = mTaskPresenter.isAllowOpenPkg(taskId, mTaskRecyclerAdapter.getDataList());
        if (temLst != null) {
            btGoOpenPkgNoWin.setVisibility(View.VISIBLE);
            btGoOpenPkgNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Lets the user move on to the task returned by isAllowOpenPkg without closing
                    // the dialog first.
                    mTaskPresenter.toOtherAction(temLst, probeLocation);
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_OPEN_BONUS",
                                probeLocation, contentid, mgbid, temLst.getTaskId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btGoVideoNoWin.setVisibility(View.VISIBLE);
            btGoVideoNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Closes the dialog and reports the taskId passed into this method, not the id
                    // of temLst.
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                                probeLocation, contentid, mgbid, taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            btGoOpenPkgNoWin.setVisibility(View.GONE);
            // With no task to offer, the video button is the only way out of this panel.
            btGoVideoNoWin.setVisibility(View.VISIBLE);
            btGoVideoNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                                probeLocation, contentid, mgbid, taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * 显示中奖结果
     */
    @Override
    @Deprecated
    public void showWin(final String taskId, TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean mCollectionsBean) {
        // Follows the same flow as showNoWin, with the same precondition that show() and
        // showRecyclerAdapter have run.
        mBgView.setImageResource(R.drawable.bg_openpkg_win);
        flContent.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.VISIBLE);
        mCloseView.setVisibility(View.GONE);
        final TaskListBean temLst = mTaskPresenter.isAllowOpenPkg(taskId, mTaskRecyclerAdapter.getDataList());
        // The prize name replaces the text only when non-empty. Otherwise the layout's text, or
        // the text from an earlier call, stays.
        if (!TextUtils.isEmpty(mCollectionsBean.getName())) {
            tvResultWin.setText(mCollectionsBean.getName());
        }
        // A non-null task shows both buttons. A null result shows only the video button.
        if (temLst != null) {
            btGoOpenPkgWin.setVisibility(View.VISIBLE);
            btGoOpenPkgWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mTaskPresenter.toOtherAction(temLst, probeLocation);
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_OPEN_BONUS",
                                probeLocation, contentid, mgbid, temLst.getTaskId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btGoVideoWin.setVisibility(View.VISIBLE);
            btGoVideoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Closes the dialog and reports the taskId given to showWin.
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                                probeLocation, contentid, mgbid, taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            btGoOpenPkgWin.setVisibility(View.GONE);
            // With no task to offer, the video button is the only way out of this panel.
            btGoVideoWin.setVisibility(View.VISIBLE);
            btGoVideoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                                probeLocation, contentid, mgbid, taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Affects later RedCommonPro calls and the presenter built by the next show().
     */
    public void setContentId(String contentId) {
        this.contentid = contentId;
    }

    /**
     * Used only as the mgbid argument of the RedCommonPro calls.
     */
    public void setMgbId(String mgbid) {
        this.mgbid = mgbid;
    }
}
