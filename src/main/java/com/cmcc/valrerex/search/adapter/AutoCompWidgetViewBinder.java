/*
 * Shows one autocomplete suggestion row in a multitype list: the widget name with the current
 * search keyword highlighted, with the info line hidden. Tapping a row with a non-empty widgetId
 * does three things. It saves the current sid to shared preferences, records the click with the
 * widget name, and asks the router to open an inner detail page, passing the widgetId as mgdbID.
 * The keyword is static, so every instance and every row uses whatever value it holds at bind
 * time.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.bean.WidgetItemBean;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import me.drakeet.multitype.ItemViewBinder;

/******************************************************************
 *
 *  联想提示推荐item
 *
 ******************************************************************/
public class AutoCompWidgetViewBinder extends ItemViewBinder<WidgetItemBean.WidgetItem, AutoCompWidgetViewBinder.ACWidgetViewHolder> {

    /**
     * Shared by every instance and read on each bind, so rows bound before a change keep the
     * highlight of the old keyword.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected ACWidgetViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_auto_comp_bean, parent, false);
        return new ACWidgetViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ACWidgetViewHolder holder, @NonNull WidgetItemBean.WidgetItem item) {
        // An exception while highlighting or wiring the click is only logged, so a bad item leaves
        // the row partly bound instead of crashing the list. Exceptions raised later inside the
        // click listener fall outside this try.
        try{
            SearchUtils.searchResultKeyWordHighlight(keyWord, item.widgetName,holder.contentTv);
            holder.infoTv.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(v ->{
                // A row with a null or empty widgetId still gets a listener, but tapping it does
                // nothing.
                if(!TextUtils.isEmpty(item.widgetId)){
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                    Amber.getInstance().setSearchActiveClickAmberData(item.widgetName, "4",holder.itemView.getContext());
                    ActionBean actionBean = new ActionBean();
                    actionBean.type = "JUMP_INNER_NEW_PAGE";
                    actionBean.params = new ActionBean.ParamBean();
                    actionBean.params.pageID = "WORLDCUP_DETAIL";
                    actionBean.params.location = "SEARCH_HOME_PAGE";
                    // The id travels to the detail page under the key mgdbID, next to the fixed
                    // page and location names set above.
                    actionBean.params.extra.put("mgdbID",item.widgetId);
                    RouterRule.getInstance().processAction(holder.itemView.getContext(),actionBean);
                }
            });
        }catch (Exception e){
            LogUtil.e("联想提示viewbinder抛出异常");
        }

    }

    static class ACWidgetViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.content_info_tv)
        TextView infoTv;

        public ACWidgetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
