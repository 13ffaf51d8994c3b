/*
 * Shows a comment list with one list item per comment, backed by a WordCupCommentObject built from
 * the parent page's mgdbId. Each bind draws one item: a blank hint when there are no comments;
 * otherwise the comment at that position, a divider, and on the last item a footer that either
 * loads more or reads as having no more comments. Each data change can start a background
 * comment-count request, capped by sendReqCont, and always asks the presenter to reload this
 * section. The params come from the grandparent, which must be an MGPageEx.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.ui.CommentCountInterator;
import com.cmcc.union.miguworldcupsdk.comp.ui.CommentCountInteratorImpl;
import com.cmcc.union.miguworldcupsdk.comp.view.SingleCommentView;
import com.cmcc.union.miguworldcupsdk.layout.MGPageEx;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class PPCommentSection extends MGSectionEx {
    private JSONObject params;
    public static final String TAG_PARAMS = "params";
    public boolean showTitle = true;
    public TextView mCommentCountTitle;
    /**
     * Starts at -1, goes up by one for each request fired, and returns to -1 when any request
     * finishes. Requests fire only while it is below 2, so at most three can be in flight at once
     * (-1, 0 and 1 each pass the check).
     */
    private int sendReqCont = -1;
    /**
     * Holds the last count returned, or 0 after a failed request.
     */
    private int mCommmentCountFromReq = 0;

    public PPCommentSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent, boolean showTtitle) {
        super(networkManager, section, initParams, parent);
        this.section = section;
        this.showTitle = showTtitle;
    }

    @Override
    protected SectionObject createDataObject() {
        String mgdbId = "";
        try {//防止mgdbId转空
            // If the grandparent is not an MGPageEx or has no params, the exception is caught.
            // mgdbId then stays empty, and params may stay null, which blocks the count request in
            // dataObjectChanged.
            MGPageEx parentPage = ((MGPageEx) (getParent().getParent()));
            params = parentPage.getParams();
            mgdbId = params.optString("mgdbId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WordCupCommentObject(networkManager, mgdbId, "20", 1);
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int position) {
        super.dataObjectChanged(dataObject, position);
        // Fires a count request only with data and params present and while under the in-flight
        // cap.
        if (dataObject != null && params != null && sendReqCont < 2) {
            sendReqCont++;
            final String mgdbId = params.optString("mgdbId");
            CommentCountInteratorImpl interator = new CommentCountInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), new CommentCountInterator.CallBack() {
                @Override
                public void onGetCountSuccess(int count) {
                    mCommmentCountFromReq = count;
                    sendReqCont = -1;
                }

                @Override
                public void onGetCountFailed() {
                    mCommmentCountFromReq = 0;
                    sendReqCont = -1;
                }
            }, networkManager, mgdbId);
            interator.execute();
        }
        // Reloads the section whether or not a count request was fired.
        if(this.presenter!=null) {
            this.presenter.reloadSection(this);
        }
    }

    @Override
    public void bindData(View view, final int position) {
        // Without a data object the parent is asked to load and this item is left unbound.
        if (dataObject == null) {
            // 加载父容器数据
            getParent().load();
            return;
        }

        final WordCupCommentObject object = (WordCupCommentObject) dataObject;
        final RelativeLayout layout_blank_hint_text = (RelativeLayout) view.findViewById(R.id.ll_blank_hint_text);

        //判断评论是否为空
        if (object.commentInfos == null || object.commentInfos.size() == 0) {
            //如果评论为空那么暂无评论显示
            layout_blank_hint_text.setVisibility(View.VISIBLE);
        } else {
            //评论数
            mCommentCountTitle = (TextView) view.findViewById(R.id.tv_comment_title_count);

            // These views are only looked up when comments exist; the empty branch changes the
            // hint alone.
            final LinearLayout layout_rootview = (LinearLayout) view.findViewById(R.id.ll_rootview);
            final TextView tv_main_page_show_more_comments = (TextView) view.findViewById(R.id.tv_main_page_show_more_comments);
            final View splitView = view.findViewById(R.id.split_view);

            boolean showCommentFlag = false;
            if (object.commentInfos != null && object.commentInfos.size() > 0) {
                showCommentFlag = true;
            }
            layout_blank_hint_text.setVisibility(showCommentFlag ? View.GONE : View.VISIBLE);

            //目前默认如果评论多余15条，则评论显示出更多
            if (showCommentFlag && object.commentInfos.size() > 15 && position == object.commentInfos.size() - 1) {
                tv_main_page_show_more_comments.setVisibility(View.VISIBLE);
            } else {
                tv_main_page_show_more_comments.setVisibility(View.GONE);
            }
            // 每次无论加没加载成功都需恢复点击
            tv_main_page_show_more_comments.setClickable(true);
            // 判断是否评论数超过分页数
            int currentPageCommentCount = (object.currentPage - 1) * 20 + 19;
            if (showCommentFlag && object.commentInfos.size() < currentPageCommentCount && position == object.commentInfos.size() - 1) {
                tv_main_page_show_more_comments.setVisibility(View.VISIBLE);
                //没有更多评论则不可以点击更多评论
                tv_main_page_show_more_comments.setClickable(false);
                tv_main_page_show_more_comments.setText(ApplicationContext.application.getString(R.string.wdcup_no_more_comment));
                tv_main_page_show_more_comments.setTextColor(Color.parseColor("#333333"));
            }

            // Clears views from any earlier bind so that comments do not stack up.
            layout_rootview.removeAllViews();
            if (showCommentFlag && object.commentInfos.get(position) != null) {
                CommentNewBean.CommentInfoNewBean commentInfoBean = object.commentInfos.get(position);
                SingleCommentView singleCmtView = new SingleCommentView(view.getContext(), commentInfoBean, section, params);
                layout_rootview.addView(singleCmtView);
            }
            //============ 设置footview点击处理事件 ============
            tv_main_page_show_more_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    object.loadMore();
                }
            });

            if (showCommentFlag) {
                // The divider is hidden under the last comment only.
                splitView.setVisibility(position == object.commentInfos.size() - 1 ? View.GONE : View.VISIBLE);
            }


            // 获取数据完毕，最后一个position
            if (object.getAllDatas && showCommentFlag && position == object.commentInfos.size() - 1) {
                tv_main_page_show_more_comments.setVisibility(View.VISIBLE);
                //没有更多评论则不可以点击更多评论
                tv_main_page_show_more_comments.setClickable(false);
                tv_main_page_show_more_comments.setText(ApplicationContext.application.getString(R.string.wdcup_no_more_comment));
                tv_main_page_show_more_comments.setTextColor(Color.parseColor("#333333"));
            }

        }


    }


    @Override
    public int getItemCount() {
        // Returns 1 before data arrives, which gives a placeholder bind that triggers loading. An
        // empty list also gives 1 so the blank hint can show. Otherwise there is one item per
        // comment.
        if (dataObject.getData() == null) {
            return 1;
        }
        int commentCount = ((WordCupCommentObject) dataObject).commentInfos.size();
        if (commentCount == 0) {
            return 1;
        }
        return commentCount;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_pp_comment_main_page;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
