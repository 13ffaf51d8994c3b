/*
 * Renders a "look more" row in a search list. The top underline is hidden in the first position
 * and the bottom underline is shown only in the last. A tap either asks the supplied callback to
 * expand data in place or fills SearchMoreActivity route parameters and opens the SEARCH_MORE
 * page. The chosen title and type value depend on the item's widgetItemList and isDownShowData.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.bean.MoreLabelItem;

import me.drakeet.multitype.ItemViewBinder;

public class MoreLabelItemViewBinder extends ItemViewBinder<MoreLabelItem, MoreLabelItemViewBinder.ViewHolder> {
    /**
     * It may be null, in which case items with isDownShowData fall through to the route branch.
     */
    private MoreLabelItem.ClickCallback callback;

    public MoreLabelItemViewBinder(MoreLabelItem.ClickCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_more_label_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MoreLabelItem item) {
	    try {
		    // The position comes from ItemViewBinder and is compared against the adapter's item
		    // count to decide which underlines show.
		    final int position = getPosition(holder);
		    if (position == 0) {
			    holder.underlineTop.setVisibility(View.GONE);
		    } else {
			    holder.underlineTop.setVisibility(View.VISIBLE);
		    }
		    // For example, with 5 items only position 4 shows the bottom underline.
		    if (position == getAdapter().getItemCount() - 1) {
			    holder.underlineBottom.setVisibility(View.VISIBLE);
		    } else {
			    holder.underlineBottom.setVisibility(View.GONE);
		    }
		    holder.contentTv.setText(MGApplication.getInstance().getString(R.string.app_look_more));
		    holder.itemView.setOnClickListener(v -> {
			    // A non-empty widgetItemList with isDownShowData false opens the page with the
			    // "more" title and type 5. isDownShowData with a callback expands in place. Every
			    // other case, including isDownShowData with no callback, opens the page with the
			    // super-star title and type 2.
			    if (item.widgetItemList != null && item.widgetItemList.size() > 0 && !item.isDownShowData) {
				    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
				    actionBean.params.pageID = "SEARCH_MORE";
				    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, MGApplication.getInstance().getString(R.string.app_more));
				    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 5);
				    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 1, item);
				    RouterRule.getInstance().processAction(v.getContext(), actionBean);
			    } else {
				    if (item.isDownShowData && callback != null) {
					    callback.showMoreData();
				    } else {
					    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
					    actionBean.params.pageID = "SEARCH_MORE";
					    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, MGApplication.getInstance().getString(R.string.app_super_star));
					    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 2);
					    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 1, item);
					    RouterRule.getInstance().processAction(v.getContext(), actionBean);
				    }
			    }
		    });
	    }catch (Exception e)
	    {
	    	// Failures are logged without the exception, and the row is left as binding left it.
	    	LogUtil.e("更多ViewBinder抛出异常");
	    }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentTv)
        TextView contentTv;

        @BindView(R.id.item_underline_top)
        ImageView underlineTop;

        @BindView(R.id.item_underline_bottom)
        ImageView underlineBottom;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
