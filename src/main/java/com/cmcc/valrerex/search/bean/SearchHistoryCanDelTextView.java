/*
 * Custom view for one deletable history entry. All three constructors inflate a layout into this
 * view, which holds a text view and a delete image. The view keeps references to both so callers
 * can fill the text and attach click handling. It also stores the entry's position in its list.
 */
package com.cmcc.valrerex.search.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;

/**
 * 搜索页面，“可删除历史记录”的视图
 */

public class SearchHistoryCanDelTextView extends RelativeLayout {

    /**
     * Stored before initView runs, because inflation uses it.
     */
    private Context mContext;
    //“可删除历史记录”的结构，由前面的文本以及后面的右边删除“×”的图片资源组成
    private TextView delTv;
    private ImageView delIv;
    //本条历史记录条目在List中的位置ID
    private int searchHistoryID = -1;

    /**
     * Constructor for creating the view in code with a known list position.
     */
    public SearchHistoryCanDelTextView(Context context, int searchHistoryID) {
        super(context);
        mContext = context;
        // Assigned before initView, though initView does not read it.
        this.searchHistoryID = searchHistoryID;
        initView();
    }

    /**
     * Constructors used for layout inflation; they leave searchHistoryID at -1.
     */
    public SearchHistoryCanDelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SearchHistoryCanDelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With this view passed as the root, the layout's children are attached to this view, so
        // the lookups below search those children.
        View view = View.inflate(mContext, R.layout.search_history_can_del_text_view, this);
        delTv = view.findViewById(R.id.search_history_can_del_text);
        delIv = view.findViewById(R.id.search_history_can_del_image);
    }

    /**
     * Replaces only the stored reference; the view inflated earlier stays in the layout.
     */
    public void setDelTv(TextView delTv) {
        this.delTv = delTv;
    }

    public void setDelIv(ImageView delIv) {
        this.delIv = delIv;
    }

    public void setSearchHistoryID(int searchHistoryID) {
        this.searchHistoryID = searchHistoryID;
    }

    public TextView getDelTv() {
        return delTv;
    }

    public ImageView getDelIv() {
        return delIv;
    }

    public int getSearchHistoryID() {
        return searchHistoryID;
    }
}
