/*
 * Builds and immediately shows a full-height popup on the right edge that holds two vertical
 * lists, explanation items and commentary items, and switches between them. The constructor stores
 * the lists, inflates and shows the window, then binds the adapters. Both adapters receive this
 * instance as their CommentaryCallback, and scrollToPosition moves the matching list. When both
 * lists have items, a tab row appears and its two labels call changeUI to show one list at a time.
 * Otherwise the tab row stays hidden. updateAdapter refreshes whichever adapters exist.
 */
package com.cmcc.union.miguworldcupsdk.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.adapter.MutuViewAdapter;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.CommentaryCallback;
import com.cmcc.union.miguworldcupsdk.comp.adapter.CommentaryAdapter;
import com.cmcc.union.miguworldcupsdk.comp.adapter.ExplanationAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiViewPopupWindow extends PopupWindow implements View.OnClickListener,CommentaryCallback {
    private Activity mActivity;
    private View mParentView;
    private RecyclerView recyclerView;
    private RecyclerView commentaryrecycler;
    private View mContentView;
    /**
     * These are public and start empty, but the constructor replaces both lists with its
     * arguments, which may be null.
     */
    public List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList>  explanationList = new ArrayList<>();
    public List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList>  commentaryList = new ArrayList<>();
    private MutuViewAdapter multiViewAdapter;
    private LinearLayout mLinearLayout;
    private TextView visuaText;
    private TextView commentaryText;
    private View visuaView;
    private View commentaryView;
    private ExplanationAdapter explanationAdapter;
    private CommentaryAdapter commentaryAdapter;
    private VideoDetailData mVideo;
    /**
     * Passed to ExplanationAdapter.setLocation and to the CommentaryAdapter constructor when
     * updataAdapter binds them.
     */
    private int period;

    public MultiViewPopupWindow(Activity mActivity, View mParentView
            , List<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> explanationList,
            List<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> commentaryList
    , VideoDetailData mVideo,int period) {
        this.mActivity = mActivity;
        this.mParentView = mParentView;
        this.explanationList = explanationList;
        this.commentaryList = commentaryList;
        this.mVideo = mVideo;
        this.period = period;
        // The views must be inflated here before updataAdapter touches the recyclers and tab
        // views. The window is already on screen by the time the adapters are bound.
        initPlaybackControlPopupWindow();
        updataAdapter();
    }


    /**
     * 窗口-直播回放控制
     *
     */
    private void initPlaybackControlPopupWindow() {
        mContentView = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_multiview, null);
        recyclerView =  mContentView.findViewById(R.id.popupwindow_recyclerview_multi_view);
        commentaryrecycler =  mContentView.findViewById(R.id.popupwindow_recyclerview_commentary);
        mLinearLayout =  mContentView.findViewById(R.id.view_linear);
        visuaText =  mContentView.findViewById(R.id.visua_text);
        commentaryText =  mContentView.findViewById(R.id.commentary_text);
        visuaView =  mContentView.findViewById(R.id.visua_view);
        commentaryView =  mContentView.findViewById(R.id.commentary_view);
        visuaText.setOnClickListener(this);
        commentaryText.setOnClickListener(this);
        // A non-null background, here fully transparent, lets touches outside the window and the
        // back key dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        int screenHeight = DeviceUtil.getScreenHeight();
        // The width is derived from screen height with integer maths. For example, a height of
        // 1920 gives 1920 * 283 / 607 = 895 pixels.
        setWidth(screenHeight * (348 - 65) / 607);
        setHeight(screenHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Anim_rightAnim);
        setContentView(mContentView);
        // When the activity is finishing, the popup is not shown, but its views and adapters are
        // still set up afterwards.
        if (mActivity != null && !mActivity.isFinishing()) {
            // Anchored at the top-right corner with no offset, so with full screen height it
            // covers the right strip of the screen.
            showAtLocation(mParentView, Gravity.RIGHT | Gravity.TOP, 0, 0);
        }
    }

     /**
      * Chooses the visible list from the contents and binds each non-empty list to its adapter.
      * With only explanations, the explanation list shows alone. With only commentary, the
      * commentary list shows alone. With both, the tab row shows with explanations selected. If
      * both are empty but non-null, the commentary recycler shows with no adapter and no tab row.
      */
     private void updataAdapter(){
         // If both lists are null, every view keeps the visibility it had in the inflated layout.
         if (explanationList == null && commentaryList == null){
             return;
         }
         if (explanationList != null && explanationList.size() > 0){
             LinearLayoutManager manager = new MiguLinearLayoutManager(mActivity);
             manager.setOrientation(LinearLayoutManager.VERTICAL);
             recyclerView.setLayoutManager(manager);
             Map<String, Integer> spacesDecoration = new HashMap<>();
             // Passes the dp23 dimension to the spacing decoration under the key
             // bottom_decoration.
             spacesDecoration.put("bottom_decoration", (int) mActivity.getResources().getDimension(R.dimen.dp23));
             // A decoration is added on each call, and this method runs only from the constructor,
             // so each recycler gets exactly one.
             recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesDecoration));
             if (explanationAdapter == null){
                 explanationAdapter = new ExplanationAdapter(mActivity,this);
             }

             explanationAdapter.setLocation("",period);
             explanationAdapter.bindData(explanationList,true);
             recyclerView.setAdapter(explanationAdapter);
             recyclerView.setVisibility(View.VISIBLE);
             commentaryrecycler.setVisibility(View.GONE);
         }else {
             recyclerView.setVisibility(View.GONE);
             commentaryrecycler.setVisibility(View.VISIBLE);
         }

         if (commentaryList != null && commentaryList.size() > 0){
             LinearLayoutManager manager = new MiguLinearLayoutManager(mActivity);
             manager.setOrientation(LinearLayoutManager.VERTICAL);
             commentaryrecycler.setLayoutManager(manager);
             Map<String, Integer> spacesDecoration = new HashMap<>();
             spacesDecoration.put("bottom_decoration", (int) mActivity.getResources().getDimension(R.dimen.dp23));
             commentaryrecycler.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesDecoration));
             if (commentaryAdapter == null){
                 commentaryAdapter = new CommentaryAdapter(mActivity,this,period);
             }
             commentaryAdapter.bindData(commentaryList,true);
             commentaryrecycler.setAdapter(commentaryAdapter);
         }

         // The tab row appears only when both lists have items. changeUI(true) then overrides the
         // visibility set above, so the explanation list is selected and the commentary list is
         // hidden.
         if ((commentaryList != null && commentaryList.size() > 0) && (explanationList != null && explanationList.size() > 0)){
             mLinearLayout.setVisibility(View.VISIBLE);
             changeUI(true);
         }else {
             mLinearLayout.setVisibility(View.GONE);
         }


    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        int id = view.getId();
        // Each label selects its own tab. Clicks on any other id change nothing.
        if (id == R.id.visua_text){
            changeUI(true);
        }else if (id == R.id.commentary_text){
            changeUI(false);
        }

    }

    /**
     * Makes one tab active: true selects explanations and false selects commentary. The selected
     * side gets its list and indicator view set to VISIBLE and its label at full alpha. The other
     * side is set to GONE with its label at 0.5 alpha. Each view is null-checked separately.
     */
    private void changeUI(boolean visuaBoolean){
       if (recyclerView != null){
           if (visuaBoolean){
               recyclerView.setVisibility(View.VISIBLE);
           }else {
               recyclerView.setVisibility(View.GONE);
           }
       }
        if (commentaryrecycler != null){
            if (!visuaBoolean){
                commentaryrecycler.setVisibility(View.VISIBLE);
            }else {
                commentaryrecycler.setVisibility(View.GONE);
            }
        }
        if (visuaView != null){
            if (visuaBoolean){
                visuaView.setVisibility(View.VISIBLE);
            }else {
                visuaView.setVisibility(View.GONE);
            }
        }
        if (commentaryView != null){
            if (!visuaBoolean){
                commentaryView.setVisibility(View.VISIBLE);
            }else {
                commentaryView.setVisibility(View.GONE);
            }
        }
        if (visuaText != null){
            if (visuaBoolean){
                visuaText.setAlpha(1f);
            }else {
                visuaText.setAlpha(0.5f);
            }
        }
        if (commentaryText != null){
            if (!visuaBoolean){
                commentaryText.setAlpha(1f);
            }else {
                commentaryText.setAlpha(0.5f);
            }
        }

    }

    @Override
    public void scrollToPosition(int position, boolean isExplanation) {
        if (isExplanation){
            if (recyclerView != null){
                recyclerView.smoothScrollToPosition(position);
            }
        }else {
            if (commentaryrecycler != null){
                commentaryrecycler.smoothScrollToPosition(position);
            }
        }

    }

    /**
     * Asks the existing adapters to redraw all rows. An adapter whose list was null or empty at
     * construction was never created and is skipped. Unlike updataAdapter, this neither rebinds
     * nor changes visibility.
     */
    public void updateAdapter(){
        if (explanationAdapter != null){
            explanationAdapter.notifyDataSetChanged();
        }
        if (commentaryAdapter != null){
            commentaryAdapter.notifyDataSetChanged();
        }
    }
}
