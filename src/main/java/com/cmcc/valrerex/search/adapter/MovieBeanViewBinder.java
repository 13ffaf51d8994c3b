/*
 * Renders a DataBean search result as a movie row with the multitype ItemViewBinder API.
 * onCreateViewHolder inflates item_movie_bean. The ViewHolder constructor binds the views with
 * ButterKnife and installs two click listeners once per holder. Those listeners read whatever
 * DataBean onBindViewHolder last stored in holder.movieBean, so one listener serves every item a
 * recycled row shows. onBindViewHolder sets the dividers from the adapter position, highlights the
 * static keyWord in the title, and shows or hides each metadata line. It then picks the
 * third-party layout or the in-app layout from mediaSource.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.ProbeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索结果 电影条目
 */
public class MovieBeanViewBinder extends ItemViewBinder<DataBean, MovieBeanViewBinder.ViewHolder> {

    /**
     * keyWord is static, so every instance of this binder shares it. It is read at bind time, so a
     * new value affects only rows bound afterwards.
     */
    public static String keyWord;
    //是否是第三方平台内容
    boolean isPlatform = false;
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The context is captured once from the item view. It is used to format the resource
         * strings and to route the download action.
         */
        Context context;
        //海报
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;

        @BindView(R.id.titleTxt)
        TextView titleTxt;

        @BindView(R.id.timesTxt)
        TextView timesTxt;

        @BindView(R.id.publicYearTxt)
        TextView publicYearTxt;
        @BindView(R.id.directorTxt)
        TextView directorTxt;
        @BindView(R.id.actorTxt)
        TextView actorTxt;
        @BindView(R.id.contTypeTxt)
        TextView contTypeTxt;
        @BindView(R.id.typeTxt)
        TextView typeTxt;
        @BindView(R.id.lengthTxt)
        TextView lengthTxt;
        @BindView(R.id.dateTxt)
        TextView dateTxt;

        //上下分割线
        @BindView(R.id.item_underline_top)
        ImageView underlineTop;
        @BindView(R.id.item_underline_bottom)
        ImageView underlineBottom;

        //其他平台内容的布局
        @BindView(R.id.iv_platform_icon)
        MGSimpleDraweeView iv_platform_icon;
        @BindView(R.id.iv_platform_name)
        TextView iv_platform_name;
        @BindView(R.id.ll_platform)
        LinearLayout ll_platform;

        /**
         * Written in onBindViewHolder and read by both listeners when clicked, so a click always
         * acts on the item the row currently shows.
         */
        DataBean movieBean;

        ViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);

            //item点击事件
            view.setOnClickListener(v -> {
                //电影-点击上报
                Amber.getInstance().setSearchClickAmberData(movieBean.pID, movieBean.name, movieBean.programType, movieBean.mediaSource, movieBean.recordIndex,
                        movieBean.pageNum, ApplicationContext.application);

                //设置跳转图片
                RouterUtils.setActionPics(movieBean);

                //推荐原因数据上报
                HashMap<String, String> reportParamStr = movieBean.action.params.extra;
                // The click first sends the analytics report, then calls
                // RouterUtils.setActionPics, then sends the extra-params report. Routing comes
                // last, so processAction gets movieBean.action after those calls have run.
                ProbeUtil.proReasonData(reportParamStr, movieBean);

                //详情跳转
                RouterRule.getInstance().processAction(view.getContext(), movieBean.action);
            });
            //下载
            dateTxt.setOnClickListener(v -> {
                // Only a way of exactly "1" shows the cannot-download message. Any other value,
                // null included, opens the download page.
                if ("1".equals(movieBean.way)){
                    UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_video_cannot_download));
                }else {
                    // The action bean returned for JUMP_INNER_NEW_PAGE has its pageID and location
                    // overwritten on every download click.
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "PLAY_EPISODE_DOWNLOAD";
                    actionBean.params.location = "";
                    // Keys 1, 2 and 3 are stored under the PersonalPlayEpisodeSelectActivity class
                    // name before processAction runs, holding null, the pID and the name.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 1, null);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 2, movieBean.pID);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 3, movieBean.name);
                    RouterRule.getInstance().processAction(context, actionBean);
                }
            });
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_movie_bean, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DataBean movieBean) {

        //处理带分割线的样式
        int currentPosition = getPosition(holder);
        // The top divider is hidden only at position 0, and the bottom divider is shown only at
        // the last position. With 5 items, position 0 has no top line, positions 1 to 4 have one,
        // and only position 4 shows a bottom line.
        if (currentPosition == 0) {
            holder.underlineTop.setVisibility(View.GONE);
        } else {
            holder.underlineTop.setVisibility(View.VISIBLE);
        }
        if (currentPosition == getAdapter().getItemCount() - 1) {
            holder.underlineBottom.setVisibility(View.VISIBLE);
        } else {
            holder.underlineBottom.setVisibility(View.GONE);
        }

        // Stored before any view update, so the click listeners still see this item even if a
        // later step throws.
        holder.movieBean = movieBean;

        //高亮搜索结果关键字
        SearchUtils.searchResultKeyWordHighlight(keyWord, movieBean.name, holder.titleTxt);

        //节目类型处理
        boolean bContFormKu = false;
        // bContFormKu becomes true only when programTypeV2 equals PROGRAM_TYPE_NAME_PRO[6] and
        // contFormType is "8". It hides typeTxt here and later keeps dateTxt invisible.
        if (!TextUtils.isEmpty(movieBean.programTypeV2) && TextUtils.equals(movieBean.programTypeV2, GlobalParam.PROGRAM_TYPE_NAME_PRO[6]) && TextUtils.equals(movieBean.contFormType, "8")) {
            holder.typeTxt.setVisibility(View.GONE);//类型隐藏
            bContFormKu = true;
        } else {
            holder.typeTxt.setVisibility(View.VISIBLE);
        }

        //时长处理
        if (movieBean.duration != null && !TextUtils.isEmpty(movieBean.duration)) {
            holder.lengthTxt.setText(movieBean.duration);
            holder.lengthTxt.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row keeps no stale duration.
            holder.lengthTxt.setText("");
            holder.lengthTxt.setVisibility(View.GONE);
        }

        //视频信息
        try {
            //发布年份
            if (TextUtils.isEmpty(movieBean.year)) {
                // Each line is hidden when its value is null or empty; otherwise the value is
                // formatted into its string resource. An exception here skips the remaining lines,
                // which keep whatever the previous item set.
                holder.publicYearTxt.setVisibility(View.GONE);
            } else {
                holder.publicYearTxt.setVisibility(View.VISIBLE);
                holder.publicYearTxt.setText(holder.context.getString(R.string.search_result_publish_year, movieBean.year));
            }
            //导演
            if (TextUtils.isEmpty(movieBean.director)) {
                holder.directorTxt.setVisibility(View.GONE);
            } else {
                holder.directorTxt.setVisibility(View.VISIBLE);
                holder.directorTxt.setText(holder.context.getString(R.string.search_result_director, movieBean.director));
            }
            //主要演员
            if (TextUtils.isEmpty(movieBean.actor)) {
                holder.actorTxt.setVisibility(View.GONE);
            } else {
                holder.actorTxt.setVisibility(View.VISIBLE);
                holder.actorTxt.setText(holder.context.getString(R.string.search_result_actor, movieBean.actor));
            }
            //内容类型
            if (TextUtils.isEmpty(movieBean.contentStyle)) {
                holder.contTypeTxt.setVisibility(View.GONE);
            } else {
                holder.contTypeTxt.setVisibility(View.VISIBLE);
                holder.contTypeTxt.setText(holder.context.getString(R.string.search_result_cont_type, movieBean.contentStyle));
            }
        } catch (Exception e) {
            LogUtil.e("无数据时，隐藏字段抛出异常");
        }
        //视频资源
        try {
            //其他第三方平台电影
            if (!"9000000".equals(movieBean.mediaSource)) {
                // Any mediaSource other than "9000000", null included, takes this branch.
                // INVISIBLE keeps the space dateTxt occupies, whereas GONE would collapse it.
                holder.dateTxt.setVisibility(View.INVISIBLE);
                holder.ll_platform.setVisibility(View.VISIBLE);
                if (movieBean.h5pics != null && !TextUtils.isEmpty(movieBean.h5pics.highResolutionV))
                    holder.imgMgSd.setImageURI(movieBean.h5pics.highResolutionV);
                else
                    holder.imgMgSd.setController(null);
                // isPlatform is a single binder field rather than per holder, so it reflects only
                // the most recently bound row.
                isPlatform = true;
                holder.actorTxt.setLines(1);
                holder.iv_platform_icon.setImageURI(movieBean.iQiyiLogo);
                holder.iv_platform_name.setText(movieBean.mediaSourceName);
            }else { //平台电影
                // In the in-app branch, dateTxt stays invisible for the bContFormKu case found
                // above and is shown otherwise.
                if (bContFormKu) {
                    holder.dateTxt.setVisibility(View.INVISIBLE);
                } else {
                    holder.dateTxt.setVisibility(View.VISIBLE);
                }
                // The platform strip is hidden here, and the poster uses pics rather than h5pics.
                holder.ll_platform.setVisibility(View.GONE);
                if (movieBean.pics != null  && !TextUtils.isEmpty(movieBean.pics.highResolutionV)) {
                    holder.imgMgSd.setImageURI(movieBean.pics.highResolutionV);
                } else {
                    holder.imgMgSd.setController(null);
                }
                isPlatform = false;
                // actorTxt gets two lines in this branch and one line in the third-party branch.
                // Both branches set it, so a recycled row never keeps the other branch's count.
                holder.actorTxt.setLines(2);
            }
        } catch (Exception e) {
            // A failure here is only logged, so the poster, the platform strip and dateTxt may
            // still show a previously bound item.
            LogUtil.e("电影 - 设置图片资源时程序崩溃");
        }
    }
}
