/*
 * Shows a task popup over an activity and switches it between five panels: the task list, a login
 * prompt, a waiting panel, and two box-opening results (no win and win). It implements
 * TaskPresenter.View. initShowParam styles the window, sizes and places it in landscape, and
 * creates a TaskPresenterImpl from the content index, tid and activity. show() then shows the list
 * panel and asks that presenter to preload. The View callbacks (showBackgroud, showLogin, waiting,
 * showRecyclerAdapter, showNoWin, showWin) each switch panels. User clicks go back to the
 * presenter, and most also report a probe event carrying the location, content id, mgbid and a
 * task id.
 */
package com.cmcc.valrerex.foundation.task;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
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

public class TaskPopupWindow extends BasePopupWindow implements TaskPresenter.View {

    private RecyclerView mContentView;
    private TextView mFoottxt;
    private MGSimpleDraweeView mBgView;
    /**
     * Location string passed to presenter actions and to every probe event.
     */
    private String probeLocation;
    private String contentidx;
    /**
     * Stays null when the four-argument constructor is used; it is handed to the presenter as
     * given.
     */
    private String tid;
    private RelativeLayout rlList;
    private LinearLayout rlLogin;
    private LinearLayout rlWaiting;
    private LinearLayout rlReslutNoWin;
    private LinearLayout rlReslutWin;
    private Button btLogin;
    private Button btGoOpenPkgNoWin;
    private Button btGoVideoNoWin;
    private Button btGoOpenPkgWin;
    private Button btGoVideoWin;
    private TextView tvResultWin;
    private TaskRecyclerAdapter mTaskRecyclerAdapter;
    private TaskPresenter mTaskPresenter;
    /**
     * Set only through setContentId and setMgbId and used only in probe events; they stay null if
     * the setters are not called before a click.
     */
    private String contentid,mgbid;


    public TaskPopupWindow(Activity context, View view, String location, String contentidx) {
        super(context, view);
        // mContext is inherited from BasePopupWindow and is reused as the presenter's and
        // adapter's context.
        this.mContext = context;
        probeLocation = location;
        this.contentidx = contentidx;
    }

    public TaskPopupWindow(Activity context, View view, String location, String contentidx, String tid) {
        super(context, view);
        this.mContext = context;
        probeLocation = location;
        this.contentidx = contentidx;
        this.tid = tid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_task_popup_window;
    }

    @Override
    public void initView() {
        mBgView=(MGSimpleDraweeView) bind(R.id.img_bg);
        mContentView = (RecyclerView) bind(R.id.ry_task_list);
        mFoottxt = (TextView) bind(R.id.txt_foot);
        rlList=(RelativeLayout) bind(R.id.rl_list);
        rlReslutNoWin=(LinearLayout) bind(R.id.rl_reslut_no_win);
        btGoOpenPkgNoWin=(Button) bind(R.id.bt_goopenpkg_nowin);
        btGoVideoNoWin=(Button) bind(R.id.bt_govideo_nowin);
        rlReslutWin=(LinearLayout) bind(R.id.rl_reslut_win);
        tvResultWin=(TextView) bind(R.id.tv_result_win);
        btGoOpenPkgWin=(Button) bind(R.id.bt_goopenpkg_win);
        btGoVideoWin=(Button) bind(R.id.bt_govideo_win);
        btLogin=(Button) bind(R.id.bt_login);
        // rlLogin is the panel showLogin makes visible, even though it is bound to rl_wait.
        rlLogin=(LinearLayout) bind(R.id.rl_wait);
        rlWaiting=(LinearLayout) bind(R.id.rl_waiting);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initShowParam() {
        // A semi-transparent background with focusable and outside-touchable set lets a tap
        // outside the window dismiss it.
        setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent_black_50));
        setFocusable(true);
        setOutsideTouchable(true);
        // Size and position are set only while the activity is alive and not in portrait; in
        // portrait this method sets neither.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (!isPortrait()) {
                int screenHeight = DeviceUtil.getScreenHeight();
                // Width keeps a 537:753 ratio to screen height: a height of 1080 gives 1080 × 537
                // / 753 ≈ 770.2, truncated to 770 px.
                setWidth((int) (screenHeight * 537.0 / 753.0));
                setHeight(screenHeight);
                setAnimationStyle(R.style.PopupRightAnimation);
                int[] location = new int[2];
                mParentView.getLocationInWindow(location);
                // Anchors the window's top-right corner at the parent view's window coordinates,
                // with the right-side slide animation.
                showAtLocation(mParentView, Gravity.RIGHT | Gravity.TOP, location[0], location[1]);
            }
        }
        // The footer text comes from a string resource parsed as HTML, so markup in it is
        // rendered.
        Spanned spanned = Html.fromHtml(ApplicationContext.application.getString(R.string.foundation_meal_notice_tips));
        mFoottxt.setText(spanned);
        mFoottxt.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);
        // Every click handler and show() call the presenter, so initShowParam must run before
        // show().
        mTaskPresenter = new TaskPresenterImpl(this,contentidx,tid,mContext);
    }

    @Override
    public void show() {
        super.show();
        // The list panel is shown by default before preloadView runs, which may switch to another
        // panel.
        showContent();
        mTaskPresenter.preloadView();
    }


    @Override
    public void showBackgroud(String picurl) {
        // A null or empty URL falls back to the bundled list background.
        if (!TextUtils.isEmpty(picurl)) {
            mBgView.setImageURI(picurl);
        } else {
            mBgView.setImageResource(R.drawable.bg_task_list);
        }
    }

    @Override
    public void showLogin(String bg){
        showBackgroud(bg);
        rlList.setVisibility(View.GONE);
        rlLogin.setVisibility(View.VISIBLE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
        // The listener is replaced on each call; a click starts SDK login and closes the popup.
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                new LoginUtil(mContext).startSDKLogin(mContext);
                hide();
            }
        });
    }

    @Override
    public void waiting(){
        rlList.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.VISIBLE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void showRecyclerAdapter(List<TaskListBean> temp) {
        // A null list counts as nothing to show, so the popup closes.
        if(temp==null) {
            dismiss();
            return ;
        }
        // Layout manager, decoration and adapter are created only once; later calls only rebind
        // data, so item decorations are not added twice.
        if (mTaskRecyclerAdapter != null) {
            mTaskRecyclerAdapter.bindData(temp, true);
        } else {
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(mContext);
            manager.setOrientation(LinearLayout.VERTICAL);
            mContentView.setLayoutManager(manager);
            HashMap<String, Integer> spaces = new HashMap<>();
            // Adds 6 dp of space above and below each item.
            spaces.put("bottom_decoration", UiUtil.dp2px(6.0F));
            spaces.put("top_decoration", UiUtil.dp2px(6.0F));
            mContentView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
            mTaskRecyclerAdapter = new TaskRecyclerAdapter(this.mContext);
            mTaskRecyclerAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {

                    int viewId = view.getId();
                    if (viewId == R.id.txt_refresh) {
                        // The refresh control asks the presenter to fetch the task data again.
                        mTaskPresenter.getTaskMainfaset();
                    } else if (viewId == R.id.txt_time) {
                        // position indexes the adapter's current data list, which bindData
                        // replaces on each refresh.
                        TaskListBean bean = mTaskRecyclerAdapter.getDataList().get(position);
                        mTaskPresenter.toOtherAction(bean,probeLocation);
                        // The probe report is wrapped so a reporting failure cannot break the
                        // action already started.
                        try {
                            ActionToProbeHelper.RedCommonPro("INTERACTION_OPEN_BONUS",
                                probeLocation,
                                contentid,
                                mgbid,
                                bean.getTaskId());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mContentView.setAdapter(mTaskRecyclerAdapter);
            mTaskRecyclerAdapter.bindData(temp, true);
        }
    }

    /**
     * Shows only the list panel and hides the other four.
     */
    private void showContent(){
        rlList.setVisibility(View.VISIBLE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.GONE);
    }

    /**
     *  显示开宝盒结果，未中奖
     */
    @Override
    @Deprecated
    public void showNoWin(final String taskId) {
        mBgView.setImageResource(R.drawable.bg_openpkg_nowin);
        rlList.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.VISIBLE);
        rlReslutWin.setVisibility(View.GONE);
        // isAllowOpenPkg returns a task from the current list that can be opened next, or null. It
        // reads the adapter, so showRecyclerAdapter must first have run with a non-null list.
        final TaskListBean temLst=  mTaskPresenter.isAllowOpenPkg(taskId,mTaskRecyclerAdapter.getDataList());
        // With a next task, both buttons appear; without one, only the continue-video button is
        // shown.
        if(temLst!=null){
            btGoOpenPkgNoWin.setVisibility(View.VISIBLE);
            btGoOpenPkgNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Continuing starts the returned task's action and reports that task's id, not
                    // the id of the box just opened.
                    mTaskPresenter.toOtherAction(temLst,probeLocation);
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_OPEN_BONUS",
                            probeLocation,
                            contentid,
                            mgbid,
                            temLst.getTaskId());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btGoVideoNoWin.setVisibility(View.VISIBLE);
            btGoVideoNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Continue-video only closes the popup and reports the id of the task just
                    // opened.
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                            probeLocation,
                            contentid,
                            mgbid,
                            taskId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else{
            btGoOpenPkgNoWin.setVisibility(View.GONE);
            btGoVideoNoWin.setVisibility(View.VISIBLE);
            btGoVideoNoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                            probeLocation,
                            contentid,
                            mgbid,
                            taskId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 显示开宝盒结果，中奖
     */
    @Override
    @Deprecated
    public void showWin(final String taskId,TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean bean) {
        mBgView.setImageResource(R.drawable.bg_openpkg_win);
        rlList.setVisibility(View.GONE);
        rlLogin.setVisibility(View.GONE);
        rlWaiting.setVisibility(View.GONE);
        rlReslutNoWin.setVisibility(View.GONE);
        rlReslutWin.setVisibility(View.VISIBLE);
        // Same next-task lookup and adapter precondition as in showNoWin.
        final TaskListBean temLst=  mTaskPresenter.isAllowOpenPkg(taskId,mTaskRecyclerAdapter.getDataList());
        // bean must not be null; an empty prize name leaves the text view as it was.
        if(!TextUtils.isEmpty(bean.getName())){
            tvResultWin.setText(bean.getName());
        }
        // Buttons follow the same rule as in showNoWin: open-next only when a next task exists,
        // continue-video always.
        if(temLst!=null){
            btGoOpenPkgWin.setVisibility(View.VISIBLE);
            btGoOpenPkgWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    mTaskPresenter.toOtherAction(temLst,probeLocation);
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_OPEN_BONUS",
                            probeLocation,
                            contentid,
                            mgbid,
                            temLst.getTaskId());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            btGoVideoWin.setVisibility(View.VISIBLE);
            btGoVideoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                            probeLocation,
                            contentid,
                            mgbid,
                            taskId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }else{
            btGoOpenPkgWin.setVisibility(View.GONE);
            btGoVideoWin.setVisibility(View.VISIBLE);
            btGoVideoWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    hide();
                    try {
                        ActionToProbeHelper.RedCommonPro("INTERACTION_CONTINUE_VIDEO",
                            probeLocation,
                            contentid,
                            mgbid,
                            taskId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Must be called before any click to include the content id in probe events.
     */
    public void setContentId(String contentid) {
        this.contentid = contentid;
    }

    public void setMgbId(String mgbid) {
        this.mgbid = mgbid;
    }
}
