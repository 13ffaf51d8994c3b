/*
 * Shows today's program schedule in a full-screen dialog that slides in from the right.
 * onCreateDialog shows the dialog, starts a DueShowListObject request and styles the window; the
 * dialog's blank placeholder stays up until a response with code "200" arrives, after which
 * initMatchData flattens the days into stickyBeans and initView fills the list. The list keeps a
 * floating day header in step with scrolling, scrolls to the current match, and opens the
 * play-detail screen for a tapped match.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.valrerex.capability.mgkit.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.comp.DueShowListObject;
import com.cmcc.union.miguworldcupsdk.comp.adapter.DanMatchShowStickyAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.DanMatchShowStickyBean;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramListDialogFragment extends DialogFragment implements DanMatchShowStickyAdapter.IFussBallSingleMatchClickListener {
    /**
     * One entry per match, in server order, each paired with the start time of the first match of
     * its day; cleared and rebuilt on every successful response.
     */
    private List<DanMatchShowStickyBean>  stickyBeans=new ArrayList<>();
    private boolean hasSmoothScrol = false;
    RelativeLayout rl_root;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 获取Dialog布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.frament_dialog_program, null);
        // 设置Dialog样式
        Dialog mDialog = new Dialog(getActivity(),R.style.style_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set before getProgramData, which looks up the placeholder and list
        // container inside the dialog.
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        //请求节目数据
        getProgramData(mDialog);

        //获取 Window
        Window myWindow = mDialog.getWindow();
        myWindow.setGravity(Gravity.RIGHT);         //设置从右边进入
        myWindow.getDecorView().setPadding(0,0,0,0);
        //取得布局参数
        WindowManager.LayoutParams lp = myWindow.getAttributes();
        //载入动画参数
        myWindow.getAttributes().windowAnimations = R.style.Anim_leftAnim;
        // No dimming behind the panel; with full-width and full-height sizing, zero padding and a
        // transparent background, the layout itself covers the whole screen.
        lp.dimAmount = 0;
        // 设置 Dialog 大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        myWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置以上对话框参数到窗口
        myWindow.setAttributes(lp);

        return mDialog;
    }

    private void getProgramData(Dialog mDialog) {
        mDialog.findViewById(R.id.fl_blank).setVisibility(View.VISIBLE);
        mDialog.findViewById(R.id.rl_list_container).setVisibility(View.GONE);
        //调接口请求数据
        NetworkManager mNetWorkManager = RetrofitNetworkManager.getInstance(mDialog.getContext(),"https://video-api.example/");
        // Requests today's date in yyyyMMdd form with the "all" filter.
        DueShowListObject data = new DueShowListObject(mNetWorkManager, TimeUtil.getCurDateStr("yyyyMMdd"),"all");
        data.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int requestType) {
                // Any other code, and every failure, leaves the placeholder showing, because the
                // failure callback is empty.
                if(dataObject!=null&&"200".equals(dataObject.getData().optString("code"))){
                    JSONObject jsonObject = dataObject.getData().optJSONObject("data");
                    initMatchData(jsonObject);
                    initView(mDialog);
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int errorType, JSONObject body) {
            }
        });
        data.refresh();
    }

    /**
     * 初始化list中数据
     */
    private void initMatchData(JSONObject jsonObject) {

        // Expects keys, programs and a non-empty match array for each key; a missing one throws a
        // NullPointerException out of the listener. Each key is read as an int and turned back
        // into text, so key 3 looks up programs["3"], and a non-numeric key reads as 0.
        JSONArray keys = jsonObject.optJSONArray("keys");
        JSONObject programs = jsonObject.optJSONObject("programs");
        Long serviceTime = jsonObject.optLong("serviceTime");
        stickyBeans.clear();

        for (int i = 0; i < keys.length(); i++) {
            JSONArray matchesOfDay = programs.optJSONArray(String.valueOf(keys.optInt(i)));
            // The day's first start time is shared by every bean built for that day.
            Long startTime = matchesOfDay.optJSONObject(0).optLong("startTime");
            DanMatchShowStickyBean danGambleMatchBean=null;
            for (int j = 0; j < matchesOfDay.length(); j++) {
                DanMatchShowStickyBean.DanGambleMatchBean  bean = new Gson().fromJson(matchesOfDay.optJSONObject(j).toString(), DanMatchShowStickyBean.DanGambleMatchBean.class);
                // Every match carries the server time taken from the response.
                bean.setServiceTime(serviceTime);

                danGambleMatchBean = new DanMatchShowStickyBean(startTime,bean);
                stickyBeans.add(danGambleMatchBean);
            }

        }
    }

    private void initView(Dialog mDialog) {
        rl_root = mDialog.findViewById(R.id.rl_root);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                dismissAllowingStateLoss();
            }
        });
        WorldCupNestedRecyclerView mRecyclerView = mDialog.findViewById(R.id.rv_sticky_match_list);
        final TextView tvStickyHeaderView = mDialog.findViewById(R.id.tv_sticky_header_view);
        tvStickyHeaderView.setTextColor(Color.WHITE);
        tvStickyHeaderView.setBackgroundColor(Color.parseColor("#99000000"));
        // The adapter receives the same stickyBeans list both in its constructor and through
        // bindData.
        DanMatchShowStickyAdapter mStickyAdapter = new DanMatchShowStickyAdapter(mDialog.getContext(), stickyBeans, true);
        mStickyAdapter.setiMatchCls(this);
        mStickyAdapter.bindData(stickyBeans, true);
        mRecyclerView.setLayoutManager(new MiguLinearLayoutManager(mDialog.getContext()));
        mRecyclerView.setAdapter(mStickyAdapter);

        // The placeholder is swapped for the list only once the data is bound.
        mDialog.findViewById(R.id.fl_blank).setVisibility(View.GONE);
        mDialog.findViewById(R.id.rl_list_container).setVisibility(View.VISIBLE);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the row 5px below the list's top at the header's horizontal center; its
                // content description becomes the header text, and a row without one keeps the
                // previous text.
                View childView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5); // findChildViewUnder其中2个参数就是一个用于view定位的点

                if (childView != null && childView.getContentDescription()!=null) {
                    tvStickyHeaderView.setText(String.valueOf(childView.getContentDescription()));
                }

                // This second probe, just below the header's bottom edge, finds the row the header
                // is about to overlap.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                //移动头部悬停的置顶布局
                if (stickyInfoView != null && stickyInfoView.getTag()!= null) {
                    int stickyType = (Integer) stickyInfoView.getTag();
                    //计算stickyInfoView的top 和 stickyView的top 的差值
                    int dValue = stickyInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    // Example: a header 40px tall and a type-2 row with top 30 give dValue -10, so
                    // the header moves up 10px as that row pushes it out; once the row's top
                    // reaches 0 or less the header returns to 0. A tag that is not an Integer
                    // throws ClassCastException.
                    if (stickyType == 2) {//下一个view是sticky
                        if (stickyInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dValue);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (stickyType == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }

                }
            }
        });

        // Scrolls once to the first match that WorldCupTimeUtil reports as current; with none,
        // position stays 0 and the list goes to the top.
        if(!hasSmoothScrol&&stickyBeans!=null&&stickyBeans.size()>0){
            int position = 0;
            for (int i = 0;i<stickyBeans.size();i++){
                DanMatchShowStickyBean.DanGambleMatchBean match = stickyBeans.get(i).getMatch();

                if(WorldCupTimeUtil.isMacthInCurrent(match.getStartTime())){
                    position = i;
                    break;
                }
            }
            mRecyclerView.smoothScrollToPosition(position);
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        // Clears the flag that gates the initial scroll before the dialog closes.
        hasSmoothScrol = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onItemClick(DanMatchShowStickyBean singleMatchBean) {
        // Falls back to the id "20" when the bean, its match or its id is missing or empty.
        String mMgdbId = "20";
        if(singleMatchBean != null && singleMatchBean.getMatch() != null && !TextUtils.isEmpty(singleMatchBean.getMatch().getMgdbId())){
            mMgdbId = singleMatchBean.getMatch().getMgdbId();
        }
        // With no activity attached the screen is not opened, but the dialog is still dismissed
        // below; otherwise the activity is locked to portrait before starting
        // WorldCupPlayDetailActivity.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Intent intent = new Intent(getActivity(), WorldCupPlayDetailActivity.class);
            intent.putExtra("PARAM_MGDB_ID", mMgdbId);
            startActivity(intent);
        }
        dismissAllowingStateLoss();
    }
}
