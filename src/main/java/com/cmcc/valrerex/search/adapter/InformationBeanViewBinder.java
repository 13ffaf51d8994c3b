/*
 * Binds a DataBean into one search-result row: the cover image, the title with the search keyword
 * highlighted, the running time, an optional source-platform block, and divider lines placed by
 * position. The static keyWord is shared by all instances and must be set before binding for the
 * highlight to use it. mediaSource decides which picture is loaded and whether the platform block
 * shows. A tap records the click through Amber, adds pictures to the bean's action, passes data to
 * ProbeUtil and lets RouterRule run the action. Exceptions during binding are caught and logged
 * rather than thrown.
 */
package com.cmcc.valrerex.search.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.ProbeUtil;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * search其他资源展示
 */
public class InformationBeanViewBinder extends ItemViewBinder<DataBean, InformationBeanViewBinder.ViewHolder> {

    /**
     * Keyword given to the highlighter for every row. Because it is static, one value serves all
     * instances.
     */
    public static String keyWord;
    /**
     * Reset on every bind, so it reflects only the row bound most recently.
     */
    boolean isPlatform = false;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_information_bean, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DataBean informationBean) {
        try {
            //根据item的position显示上下分割线
            int pos = getPosition(holder);
            // The first row hides its top line, and only the last row shows its bottom line. For
            // example, in a list of 3, rows 1 and 2 show top lines and only row 2 shows a bottom
            // line (0-based).
            if (pos == 0) {
                holder.underlineTop.setVisibility(View.GONE);
            } else {
                holder.underlineTop.setVisibility(View.VISIBLE);
            }

            if (pos == getAdapter().getItemCount() - 1) {
                holder.underlineBottom.setVisibility(View.VISIBLE);
            } else {
                holder.underlineBottom.setVisibility(View.GONE);
            }

            // Stored for the click listener, which reads whichever bean was bound last.
            holder.informationBean = informationBean;
            //设置标题文字
            SearchUtils.searchResultKeyWordHighlight(keyWord, informationBean.name, holder.titleTxt);
            // This block has its own catch, so the duration below is still set if loading the
            // images throws.
            try {
                // Any mediaSource other than "9000000", null included, shows the platform block
                // and loads h5pics.highResolutionV. "9000000" hides the block and loads
                // pics.lowResolutionH.
                if (!("9000000".equals(informationBean.mediaSource))) {
                    holder.ll_platform.setVisibility(View.VISIBLE);
                    // If the picture is missing, the image is cleared so a recycled view does not
                    // keep the previous image.
                    if (informationBean.h5pics != null && !TextUtils.isEmpty(informationBean.h5pics.highResolutionV)) {
                        holder.imgMgSd.setImageURI(informationBean.h5pics.highResolutionV);
                    } else {
                        holder.imgMgSd.setController(null);
                    }
                    isPlatform = true;
                    // The platform icon and name are set only in this branch. The other branch
                    // hides the whole block instead of clearing them.
                    holder.iv_platform_icon.setImageURI(informationBean.iQiyiLogo);
                    holder.iv_platform_name.setText(informationBean.mediaSourceName);
                } else {
                    holder.ll_platform.setVisibility(View.GONE);
                    if (informationBean.pics != null && !TextUtils.isEmpty(informationBean.pics.lowResolutionH)) {
                        holder.imgMgSd.setImageURI(informationBean.pics.lowResolutionH);
                    } else {
                        holder.imgMgSd.setController(null);
                    }
                    isPlatform = false;
                }
            } catch (Exception e) {
                LogUtil.e("其他 - 设置图片资源时程序崩溃");
            }
            //设置时长是否需要显示
            if (informationBean.duration != null && !TextUtils.isEmpty(informationBean.duration)) {
                holder.lengthTxt.setText(informationBean.duration);
                holder.lengthTxt.setVisibility(View.VISIBLE);
            } else {
                holder.lengthTxt.setText("");
                holder.lengthTxt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e("其他ViewBinder抛出异常");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;
        @BindView(R.id.lengthTxt)
        TextView lengthTxt;
        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.timesTxt)
        TextView timesTxt;
        @BindView(R.id.dateTxt)
        TextView dateTxt;

        @BindView(R.id.item_underline_top)
        ImageView underlineTop;

        @BindView(R.id.item_underline_bottom)
        ImageView underlineBottom;
        @BindView(R.id.iv_platform_icon)
        MGSimpleDraweeView iv_platform_icon;
        @BindView(R.id.iv_platform_name)
        TextView iv_platform_name;
        @BindView(R.id.ll_platform)//视频来源
        LinearLayout ll_platform;

        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#151515"));
        ForegroundColorSpan focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));
        /**
         * Bean from the latest bind, read by the click listener.
         */
        DataBean informationBean;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // Records the click with the bean's pID, name, programType, mediaSource,
                // recordIndex and pageNum before any routing.
                Amber.getInstance().setSearchClickAmberData(informationBean.pID, informationBean.name,
                        informationBean.programType, informationBean.mediaSource, informationBean.recordIndex, informationBean.pageNum, ApplicationContext.application);
                //给 action 设置 pics
                RouterUtils.setActionPics(informationBean);
                // action and action.params must be non-null here, or the tap throws
                // NullPointerException.
                ProbeUtil.proReasonData(informationBean.action.params.extra,informationBean);
                // The action is run with the tapped view's context, after
                // RouterUtils.setActionPics has added the pictures to it.
                RouterRule.getInstance().processAction(v.getContext(), informationBean.action);
            });
        }

    }
}
