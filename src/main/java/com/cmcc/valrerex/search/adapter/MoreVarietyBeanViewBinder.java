/*
 * Turns each DatasBean entry of a "more variety/album" list into a RecyclerView row through the
 * multitype ItemViewBinder API. onCreateViewHolder inflates item_more_variety_or_album, and
 * ButterKnife wires the holder's views. onBindViewHolder then fills the image, the trimmed name
 * and the duration, and installs a click handler. The four constructor values are shared by every
 * row of this binder. At click time the handler reads actionBean, recordIndex and pageNum, writes
 * the clicked entry's PID and picture into the shared actionBean, and then routes.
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
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 更多/综艺,专辑
 */
public class MoreVarietyBeanViewBinder extends ItemViewBinder<EpisodeBean.BodyBean.DataBean.DatasBean, MoreVarietyBeanViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.variety_content_image)
        MGSimpleDraweeView imgMgSd;

        @BindView(R.id.contentTv)
        TextView contentTv;

        @BindView(R.id.lengthTv)
        TextView lengthTv;

        String recordIndex;
        String pageNum;
        ActionBean actionBean;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One actionBean is shared by all rows and changed on each click, so its params always hold
     * the values of the most recently clicked entry.
     */
    public ActionBean actionBean;
    public String recordIndex;
    public String pageNum;
    public String title;

    /**
     * 构造方法
     *
     * @param title       父专辑名称
     * @param actionBean  跳转action
     * @param recordIndex 点击的位置
     * @param pageNum     分页值
     */
    public MoreVarietyBeanViewBinder(String title, ActionBean actionBean, String recordIndex, String pageNum) {
        this.actionBean = actionBean;
        this.recordIndex = recordIndex;
        this.pageNum = pageNum;
        this.title = title;

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_more_variety_or_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MoreVarietyBeanViewBinder.ViewHolder holder, @NonNull EpisodeBean.BodyBean.DataBean.DatasBean bean) {

        try {
            // The high-resolution horizontal picture is preferred, with the low-resolution one as
            // fallback. With neither, the image is cleared.
            if (bean.getPics() != null && !TextUtils.isEmpty(bean.getPics().getHighResolutionH())) {
                holder.imgMgSd.setImageURI(bean.getPics().getHighResolutionH());
            } else if (bean.getPics() != null && !TextUtils.isEmpty(bean.getPics().getLowResolutionH())) {
                holder.imgMgSd.setImageURI(bean.getPics().getLowResolutionH());
            } else {
                // Clearing the controller stops a recycled row from still showing the previous
                // entry's picture.
                holder.imgMgSd.setController(null);
            }
            //剧集名称与父专辑名称有重叠的部分，需要过滤重叠部分
            holder.contentTv.setText(SearchUtils.filterVarietySonName(title, bean.getName()));
            if (!TextUtils.isEmpty(bean.getDuration())) {
                holder.lengthTv.setText(bean.getDuration());
                holder.lengthTv.setVisibility(View.VISIBLE);
            } else {
                // GONE collapses the view instead of leaving an empty gap, and the VISIBLE call
                // above restores it when a recycled row later gets a duration.
                holder.lengthTv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                // Without an action or its params the click does nothing at all, not even the
                // analytics report.
                if (actionBean == null || actionBean.params == null) {
                    return;
                }

                //点击埋点上报
                Amber.getInstance().setSearchClickAmberData(recordIndex, pageNum, ApplicationContext.application);
                // These writes overwrite the previous click's values on the shared params. imgUrl
                // takes the low-resolution picture even when the row showed the high-resolution
                // one, and it is null when pics is null.
                actionBean.params.contentID = bean.getPID();
                actionBean.params.imgUrl = bean.getPics() != null ? bean.getPics().getLowResolutionH() : null;
                RouterRule.getInstance().processAction(holder.itemView.getContext(), actionBean);
            });
        } catch (Exception e) {
            // The exception is only logged, so a bind that fails partway leaves the later views
            // holding what a recycled row showed before.
            LogUtil.e("综艺或是专辑查看更多抛出异常");
        }
    }
}
