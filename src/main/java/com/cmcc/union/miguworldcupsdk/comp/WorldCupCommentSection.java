/*
 * Shows the comment block of a detail page from a WordCupCommentObject. It reads body.commentInfos
 * and body.userPicures from that object's data, merges each commenter's nickname and picture into
 * CommentInfoBean items, and gives them to a UserCommentAdapter in a nested RecyclerView. It also
 * sets the title count, the empty hint, the background style from the section's bgBody param, and
 * a show-more text that opens CommentDialogFragment with the same list. createDataObject supplies
 * nothing, so binding asks the parent group to load while dataObject is null.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.UserCommentAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.CommentInfoBean;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.CommentDialogFragment;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 世界杯详情评论区
 */
public class WorldCupCommentSection extends MGSectionEx {

    public static final String TAG_PARAMS = "params";
    /**
     * Target position kept between the two steps of smoothMoveToPosition; it is read only while
     * mShouldScroll is true.
     */
    private int mToPosition;
    public boolean showTitle = true;
    public String mgdbId = "";
    private boolean mShouldScroll;
    private String commentCounts = "";
    private RecyclerView.OnScrollListener mScrollListener;


    public WorldCupCommentSection(NetworkManager networkManager, JSONObject section, JSONObject param, MGGroup parent, boolean showTitle) {
        super(networkManager, section, param, parent);
        this.section = section;
        this.showTitle = showTitle;
    }


    @Override
    protected SectionObject createDataObject() {
        return null;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void bindData(View view, int position) {
        RelativeLayout ll_blank_hint_text = (RelativeLayout) view.findViewById(R.id.ll_blank_hint_text);
        final WorldCupNestedRecyclerView rcy_CommentList = (WorldCupNestedRecyclerView) view.findViewById(R.id.rcy_main_page_comment_list);
        TextView tv_main_page_show_more_comments = (TextView) view.findViewById(R.id.tv_main_page_show_more_comments);
        LinearLayout ll_comment_main_page = (LinearLayout) view.findViewById(R.id.ll_comment_main_page);
        TextView tv_comment_title_count = (TextView) view.findViewById(R.id.tv_comment_title_count);
        tv_comment_title_count.setVisibility(View.GONE);
        // Without a data object only the title count is hidden before the parent group is asked to
        // load.
        if (dataObject == null) {
            getParent().load();
            return;
        }
        WordCupCommentObject wordCupCommentObject = (WordCupCommentObject) dataObject;
        // An empty mgbid leaves the comment object nothing to request, so a refresh is triggered
        // instead of binding.
        if (TextUtils.isEmpty(wordCupCommentObject.mgbid)) {
            dataObject.refresh();
            return;
        }
        mgdbId = wordCupCommentObject.mgbid;
        boolean hasBg = false;
        // A non-empty bgBody param turns the block into a rounded white card inset 10dp on every
        // side; otherwise the block gets a plain white background.
        if (section != null && section.optJSONObject(TAG_PARAMS) != null) {
            hasBg = !TextUtils.isEmpty(section.optJSONObject(TAG_PARAMS).optString("bgBody"));
        }
        if (hasBg) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(UiUtil.dp2px(10), UiUtil.dp2px(10), UiUtil.dp2px(10), UiUtil.dp2px(10));
            ll_comment_main_page.setLayoutParams(lp);
            ll_comment_main_page.setBackgroundDrawable(view.getContext().getResources().getDrawable(R.drawable.background_white_round_corner));
        } else {
            ll_comment_main_page.setBackgroundColor(Color.WHITE);
        }
        List<CommentInfoBean> finalCommentInfos = new ArrayList<>();
        // This read and the count read below rely on the data carrying a body object.
        final JSONArray array = wordCupCommentObject.getData().optJSONObject("body").optJSONArray("commentInfos");
        JSONObject userPictures = null;
        try {
            // A missing userPicures object throws here and is caught, leaving userPictures null,
            // so no bean gets a UserPicture.
            userPictures = wordCupCommentObject.getData().optJSONObject("body").getJSONObject("userPicures");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                Gson gson = new Gson();
                final CommentInfoBean bean = gson.fromJson(jo.toString(), CommentInfoBean.class);
                if (userPictures != null) {
                    CommentInfoBean.UserPicture pi = new CommentInfoBean.UserPicture();
                    // Pictures are keyed by userId; a commenter with no entry still gets a
                    // UserPicture, with empty nickname and picture.
                    JSONObject pictureO = userPictures.optJSONObject(bean.getUserId());
                    if (pictureO == null) pictureO = new JSONObject();
                    try {
                        String sname = !TextUtils.isEmpty(pictureO.optString("sname")) ? pictureO.getString("sname") : "";
                        pi.setSname(sname);
                        String picture = !TextUtils.isEmpty(pictureO.optString("picture")) ? pictureO.optString("picture") : "";
                        pi.setPicture(picture);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bean.setUserPicture(pi);
                }
                finalCommentInfos.add(bean);
            }
        }
        final String count = wordCupCommentObject.getData().optJSONObject("body").optString("count");
        // An empty count reads as 0, which also keeps the title count hidden.
        final String finalCount = TextUtils.isEmpty(count) ? "0" : count;

        if (!finalCount.equalsIgnoreCase("0") && showTitle) {
            tv_comment_title_count.setVisibility(View.VISIBLE);
            // E.g. a count of 25 with showTitle true shows the comment label followed by (25).
            tv_comment_title_count.setText(ApplicationContext.application.getString(R.string.wdcup_comment) + "(" + finalCount + ")");
        } else {
            tv_comment_title_count.setVisibility(View.GONE);
        }
        // With no comments the blank hint shows and the whole comment block is hidden.
        ll_blank_hint_text.setVisibility(finalCommentInfos.size() > 0 ? View.GONE : View.VISIBLE);
        ll_comment_main_page.setVisibility(finalCommentInfos.size() > 0 ? View.VISIBLE : View.GONE);
        // Together with the check below, the show-more text ends up visible at every size: under
        // 19 comments, e.g. 10, it reads no more comments in #333333 and cannot be clicked; 19 or
        // more keep their current text and stay clickable.
        tv_main_page_show_more_comments.setVisibility(finalCommentInfos.size() > 15 ? View.VISIBLE : View.GONE);
        tv_main_page_show_more_comments.setClickable(true);
        if (finalCommentInfos.size() < 19) {
            tv_main_page_show_more_comments.setVisibility(View.VISIBLE);
            tv_main_page_show_more_comments.setClickable(false);
            tv_main_page_show_more_comments.setText(ApplicationContext.application.getString(R.string.wdcup_no_more_comment));
            tv_main_page_show_more_comments.setTextColor(Color.parseColor("#333333"));
        }
        rcy_CommentList.setLayoutManager(new MiguLinearLayoutManager(view.getContext(), MiguLinearLayoutManager.VERTICAL, false));
        UserCommentAdapter adapter = new UserCommentAdapter(view.getContext());
        adapter.setMgdbId(mgdbId);
        adapter.setLocation(getPath());
        adapter.bindData(finalCommentInfos, true);
        rcy_CommentList.setAdapter(adapter);

        Context context = view.getContext();
        // finalFa is null when the view's context is not a FragmentActivity; the dialog call sits
        // in a try, so a failure there is only printed.
        final FragmentActivity finalFa = (context instanceof FragmentActivity) ? (FragmentActivity) context : null;
        tv_main_page_show_more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);

                // The dialog is sized from the measured width and height of this row's parent
                // view.
                View dialogView = (View) view.getParent();
                int height = dialogView.getMeasuredHeight();
                int width = dialogView.getMeasuredWidth();
                try {
                    CommentDialogFragment.show(finalFa, width, height, finalCommentInfos, finalCount, mgdbId, getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clickability is set again after setOnClickListener, which makes an Android view
        // clickable, so lists under 19 comments stay unclickable.
        tv_main_page_show_more_comments.setClickable(finalCommentInfos.size() >= 19);
        // Each bind returns the list to its first comment.
        rcy_CommentList.smoothScrollToPosition(0);

        // When a scroll started by smoothMoveToPosition settles, the move is completed. Each bind
        // replaces the listener added by the previous bind.
        if (mScrollListener != null) rcy_CommentList.removeOnScrollListener(mScrollListener);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mShouldScroll is set only by the far case of smoothMoveToPosition, so this
                // second call runs once, after scrolling has brought the target into view.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rcy_CommentList, mToPosition);
                }
            }
        };
        rcy_CommentList.addOnScrollListener(mScrollListener);
    }

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // firstItem and lastItem are the layout positions of the first and last attached children,
        // e.g. with rows 3 to 7 on screen a target of 2 scrolls directly, 5 is handled in place
        // and 10 takes two steps.
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之间（屏幕内），我们就smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // For target 5 with firstItem 3 the child index is 2, and scrolling by that child's
            // top brings it to the top of the list; the check skips any index outside the attached
            // children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前方法，从而移动到指定位置
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Takes effect on the next bind, where the count title shows only if this is true and the
     * count is not 0.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every position uses the single comment-block layout.
        return R.layout.item_main_page_comment;
    }

}
