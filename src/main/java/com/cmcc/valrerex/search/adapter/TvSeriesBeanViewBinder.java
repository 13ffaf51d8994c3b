/*
 * Renders one TV-series search result row in a multitype list and routes its clicks.
 * onCreateViewHolder inflates item_tv_series_bean into a ViewHolder, whose constructor binds the
 * views and wires the whole-row and dateTxt clicks once. onBindViewHolder then fills the text,
 * image, platform badge and up to six episode buttons, and hands the button wiring to
 * processSeries. Each episode click logs through Amber, builds an ActionBean (through setJumpUrl
 * for platform items, from the episodes list otherwise), adds account and program fields with
 * proReasonData and passes the bean to RouterRule. The static keyWord is shared by every instance
 * and is read at bind time to highlight the title.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.widgeutils.SearchUtils;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索结果 - 电视剧条目
 */
public class TvSeriesBeanViewBinder extends ItemViewBinder<DataBean, TvSeriesBeanViewBinder.ViewHolder> {
    /**
     * Shared by all instances and read on every bind, so it must be set before rows bind. Changing
     * it affects only rows bound afterwards.
     */
    public static String keyWord;

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. The
     * ViewHolder constructor then binds the views and sets the row-level click handlers, once per
     * holder.
     */
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tv_series_bean, parent, false);
        return new ViewHolder(root);
    }


    /**
     * Holders are recycled, so every branch sets visibility and text both ways. Any exception ends
     * the bind with a log entry, and views not yet reached keep the previous item's values.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DataBean item) {
        try {
            // getPosition gives this holder's adapter position. With 5 items, position 0 hides the
            // top line and only position 4 shows the bottom line.
            int position = getPosition(holder);
            if (position == 0) {
                holder.underlineTop.setVisibility(View.GONE);

            } else {
                holder.underlineTop.setVisibility(View.VISIBLE);
            }
            if (position == getAdapter().getItemCount() - 1) {
                holder.underlineBottom.setVisibility(View.VISIBLE);
            } else {
                holder.underlineBottom.setVisibility(View.GONE);
            }

            // This must come before any click can fire. The row, dateTxt and episode listeners all
            // read holder.movieBean when clicked, so a click uses the item bound most recently,
            // not the item bound when the listener was made.
            holder.setMovieBean(item);
            // The title text and its highlighting are left to SearchUtils. A null keyWord is
            // passed to it unchanged.
            SearchUtils.searchResultKeyWordHighlight(keyWord, item.name, holder.titleTxt);

            // A failure in these four optional fields is logged, and binding continues with the
            // image and episode steps instead of ending.
            try {
                // Each of the four fields follows one rule: an empty or null value hides the view,
                // otherwise the view shows the value through its format string resource.
                if (TextUtils.isEmpty(item.year)) {
                    holder.publicYearTxt.setVisibility(View.GONE);
                } else {
                    holder.publicYearTxt.setVisibility(View.VISIBLE);
                    holder.publicYearTxt.setText(holder.context.getString(R.string.search_result_publish_year, item.year));
                }

                if (TextUtils.isEmpty(item.director)) {
                    holder.directorTxt.setVisibility(View.GONE);
                } else {
                    holder.directorTxt.setVisibility(View.VISIBLE);
                    holder.directorTxt.setText(holder.context.getString(R.string.search_result_director, item.director));
                }

                if (TextUtils.isEmpty(item.actor)) {
                    holder.actorTxt.setVisibility(View.GONE);
                } else {
                    holder.actorTxt.setVisibility(View.VISIBLE);
                    holder.actorTxt.setText(holder.context.getString(R.string.search_result_actor, item.actor));
                }

                if (TextUtils.isEmpty(item.contentStyle)) {
                    holder.contTypeTxt.setVisibility(View.GONE);
                } else {
                    holder.contTypeTxt.setVisibility(View.VISIBLE);
                    holder.contTypeTxt.setText(holder.context.getString(R.string.search_result_cont_type, item.contentStyle));
                }

            } catch (Exception e) {
                LogUtil.e("无数据时，隐藏字段抛出异常");
            }


            // Stays false unless the platform branch below reaches its assignment. If the image
            // step throws before that point, the row is treated as non-platform for the episode
            // buttons. The value decides, for every episode button, between setJumpUrl and raw
            // entries from the episodes list.
            boolean isPlatform = false;

            try {
                // Clearing the controller first stops a recycled row from keeping the previous
                // item's picture when this item has no usable image URL, because setImageURI is
                // skipped in that case.
                holder.imgMgSd.setController(null);
                // Any mediaSource other than the string "9000000", including null, takes this
                // branch. The branch keeps dateTxt's space but makes it invisible, shows the
                // platform strip, loads the image from h5pics and limits the actors to one line.
                if (! "9000000".equals(item.mediaSource)) {
                    holder.dateTxt.setVisibility(View.INVISIBLE);
                    holder.ll_platform.setVisibility(View.VISIBLE);
                    if (item.h5pics != null && !TextUtils.isEmpty(item.h5pics.highResolutionV)) {
                        holder.imgMgSd.setImageURI(item.h5pics.highResolutionV);
                    }
                    isPlatform = true;
                    // actorTxt's line count is set in both branches because a recycled holder can
                    // move between platform and non-platform items.
                    holder.actorTxt.setLines(1);
                    // The platform icon and name come straight from iQiyiLogo and mediaSourceName,
                    // with no empty check.
                    holder.iv_platform_icon.setImageURI(item.iQiyiLogo);
                    holder.iv_platform_name.setText(item.mediaSourceName);
                    isPlatform = true;
                } else {
                    // Non-platform items show dateTxt, which opens the download page on click.
                    // They hide the platform strip, take the image from pics and allow two actor
                    // lines.
                    holder.dateTxt.setVisibility(View.VISIBLE);
                    holder.ll_platform.setVisibility(View.GONE);
                    if (item.pics != null && !TextUtils.isEmpty(item.pics.highResolutionV)) {
                        holder.imgMgSd.setImageURI(item.pics.highResolutionV);
                    }
                    holder.actorTxt.setLines(2);
                }
            } catch (Exception e) {
                // An image or platform failure is logged, and binding still goes on to the tip and
                // episode steps.
                LogUtil.e("电视剧 - 设置图片资源时程序崩溃");
            }

            // typeTxt is cleared as well as hidden in the else branch, so a recycled row shows no
            // leftover tip if the view is made visible again.
            if (item.tip != null && !TextUtils.isEmpty(item.tip.msg)) {
                holder.typeTxt.setVisibility(View.VISIBLE);
                holder.typeTxt.setText(item.tip.msg);
            } else {
                holder.typeTxt.setText("");
                holder.typeTxt.setVisibility(View.GONE);
            }

            holder.lengthTxt.setText(item.updateEP);
            // The episode strip appears only when extraData.episodes has at least one entry.
            // processSeries is therefore always called from here with count of 1 or more.
            // Otherwise seriesLl is GONE.
            if (item.extraData != null && item.extraData.episodes != null && item.extraData.episodes.size() >= 1) {
                List<String> episodes = item.extraData.episodes;
                List<String> episodesTips = item.extraData.episodesTips;
                List<String> episodesNames = null;
                // Tip i labels button i + 1; there are six tip views, one per button. A recycled
                // row's tips are cleared first.
                for (TextView vip : holder.mTvVIP) {
                    vip.setText("");
                }
                if (episodesTips != null && episodesTips.size() > 0) {

                    // The loop is bounded by both sizes. With eight tips only the first six are
                    // shown. With two tips, the other four stay empty from the clearing above.
                    for (int i = 0; i < episodesTips.size() && i < holder.mTvVIP.length; i++) {
                        holder.mTvVIP[i].setText(episodesTips.get(i));
                    }

                }
                int count = episodes.size();
                String videoUrl = "";
                holder.seriesLl.setVisibility(View.VISIBLE);
                // Frame n is visible when count is at least n. With count 3 the first three frames
                // show and the last three are INVISIBLE, which keeps their space in the layout.
                holder.fl_first_btn.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_sec_btn.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_third_btn.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_forth_btn.setVisibility(count > 3 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_fifth_btn.setVisibility(count > 4 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_sixth_btn.setVisibility(count > 5 ? View.VISIBLE : View.INVISIBLE);
                // Only platform items pass episodesNames and the bound item's action URL on. For
                // other items these stay null and the empty string.
                if (isPlatform) {
                    episodesNames = item.extraData.episodesNames;
                    videoUrl = holder.movieBean.action.params.url;
                }
                // Context comes from the row view. processSeries uses it for routing in every
                // episode listener except the third button in the default case.
                processSeries(holder.itemView.getContext(), count, episodes, holder, episodesNames, isPlatform, videoUrl);

            } else {
                holder.seriesLl.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            LogUtil.e("电视剧 - 绑定数据时抛出异常");
            e.printStackTrace();
        }

    }

    /**
     * 处理剧集状态 显示位数 及 点击事件
     *
     * @param context
     * @param count
     * @param episodes
     * @param holder
     */
    private void processSeries(final Context context, final int count, final List<String> episodes, final ViewHolder holder, List<String> episodesNames, final boolean isPlatform, String videoUrl) {

        // Runs on every bind. It sets labels and listeners only for the buttons that count can
        // show, so a button beyond count keeps any listener from an earlier bind. Any exception
        // here is swallowed without a log, and listeners already set stay in place.
        try {
            // Called once per bind on the bound item, before any listener is set, not on each
            // click.
            RouterUtils.setActionPics(holder.movieBean);

            // Cases 1 to 6 map button n to episode n. Counts above six fall to default, which
            // shows buttons 1 and 2, an ellipsis, and the last three numbers.
            switch (count) {
                case 1:
                    // Every episode listener follows the same order: log the click with Amber,
                    // build the action, add account and program fields with proReasonData, pass
                    // the action and the item's own action to SearchUtils.copyActionBean, then
                    // route. isPlatform and episodes are captured at bind time, while
                    // holder.movieBean is read at click time.
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            // For platform items the button number is one-based, so
                            // setJumpUrl(item, 1) takes extraData.episodes.get(0) as both url and
                            // contentID.
                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            // Non-platform items use the zero-based episodes entry directly as
                            // contentID, so button 1 reads index 0.
                            actionBean.params.contentID = episodes.get(0);
                        }

                        // The fields go into the new bean's extra map, not into the item's stored
                        // action.
                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    break;

                // With two episodes only firstBtn and secondTxt get new listeners. Frames three to
                // six were made INVISIBLE in the bind step.
                case 2:
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            // Button 2 on a platform item passes 2, which setJumpUrl turns into
                            // list index 1, the same entry the non-platform path reads.
                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    break;

                // With three episodes the third label is written as well as wired.
                case 3:
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    // Labels 3 to 5 are written again in cases 3 to 5 because case 6 and default
                    // can leave "..." or larger numbers on a recycled row. firstBtn and secondTxt
                    // are never relabelled in this class.
                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.thirdTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 3);
                        } else {
                            actionBean.params.contentID = episodes.get(2);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    break;

                // Four episodes: buttons one to four are wired, and the fifth and sixth frames
                // stay INVISIBLE.
                case 4:
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.thirdTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 3);
                        } else {
                            actionBean.params.contentID = episodes.get(2);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.forthTxt.setText(String.valueOf(4));
                    holder.forthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 4);
                        } else {
                            actionBean.params.contentID = episodes.get(3);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    break;

                // Five episodes: the sixth frame is INVISIBLE from the bind step, so sixthTxt gets
                // neither a label nor a new listener.
                case 5:
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.thirdTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 3);
                        } else {
                            actionBean.params.contentID = episodes.get(2);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.forthTxt.setText(String.valueOf(4));
                    holder.forthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 4);
                        } else {
                            actionBean.params.contentID = episodes.get(3);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.fifthTxt.setText(String.valueOf(5));
                    holder.fifthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 5);
                        } else {
                            actionBean.params.contentID = episodes.get(4);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    break;

                case 6:
                    // realNum is the number shown on the last button. For platform items it is the
                    // last episodesNames entry; otherwise it is updateV. A parse failure or a null
                    // value leaves it at 0, which gives the plain labels 3 to 6.
                    int realNum = 0;
                    try {
                        if (isPlatform && episodesNames != null) {
                            realNum = Integer.parseInt(episodesNames.get(episodesNames.size() - 1));
                        } else {
                            realNum = Integer.parseInt(holder.movieBean.updateV);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With realNum 40 the labels read 1, 2, ..., 38, 39, 40. With realNum 6 or
                    // less they read 1 to 6.
                    if (realNum > 6) {
                        holder.thirdTxt.setText("...");
                        holder.forthTxt.setText(realNum - 2 + "");
                        holder.fifthTxt.setText(realNum - 1 + "");
                        holder.sixthTxt.setText(realNum + "");
                    } else {
                        holder.thirdTxt.setText(String.valueOf(3));
                        holder.forthTxt.setText(String.valueOf(4));
                        holder.fifthTxt.setText(String.valueOf(5));
                        holder.sixthTxt.setText(String.valueOf(6));
                    }

                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    // Copied to an effectively final local because the lambda cannot capture
                    // realNum, which the try block reassigns.
                    int finalRealNum = realNum;
                    holder.thirdTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {
                            // On a platform item whose third label is "...", the button passes 0,
                            // so setJumpUrl returns the item's own action URL as both url and
                            // contentID. Otherwise it passes 3, which is list index 2.
                            if (finalRealNum > 6) {
                                actionBean = setJumpUrl(holder.movieBean, 0);
                            } else {
                                actionBean = setJumpUrl(holder.movieBean, 3);
                            }

                        } else {
                            // Non-platform items open episodes.get(2) whether the third label
                            // reads 3 or "...".
                            actionBean.params.contentID = episodes.get(2);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    // In case 6 the fourth to sixth buttons always open list entries 3 to 5
                    // (setJumpUrl 4 to 6), whatever numbers realNum put on their labels.
                    holder.forthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 4);
                        } else {
                            actionBean.params.contentID = episodes.get(3);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.fifthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 5);
                        } else {
                            actionBean.params.contentID = episodes.get(4);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.sixthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 6);
                        } else {
                            actionBean.params.contentID = episodes.get(5);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });
                    break;

                default:
                    // Reached for counts above six, because the caller never passes less than 1.
                    // With count 10 the labels read 1, 2, ..., 8, 9, 10.
                    holder.thirdTxt.setText("...");
                    holder.forthTxt.setText(String.valueOf(count - 2));
                    holder.fifthTxt.setText(String.valueOf(count - 1));
                    holder.sixthTxt.setText(String.valueOf(count));
                    holder.firstBtn.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 1);
                        } else {
                            actionBean.params.contentID = episodes.get(0);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.secondTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, 2);
                        } else {
                            actionBean.params.contentID = episodes.get(1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    // Unlike the other buttons, this one does not open an episode. It takes the
                    // JUMP_INNER_NEW_PAGE action from ActionHolder, points it at SEARCH_MORE and
                    // stores a title string, a 0 and the whole item in RouterParams under the
                    // SearchMoreActivity class name. proReasonData here writes into the item's own
                    // action extra, and routing uses the clicked view's context.
                    holder.thirdTxt.setOnClickListener(v -> {

                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);
                        // 剧集过多时跳转到选集页面
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        actionBean.params.pageID = "SEARCH_MORE";
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, MGApplication.getInstance().getString(R.string.app_select_ji));
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 0);
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 2, holder.movieBean);
                        proReasonData(holder.movieBean.action.params.extra, holder.movieBean);
                        RouterRule.getInstance().processAction(v.getContext(), actionBean);

                    });

                    holder.forthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            // Worked example for count 10: the fourth button passes 8 to
                            // setJumpUrl on platform items and reads episodes.get(7) otherwise.
                            // Both are list index 7, which matches its label 8. The fifth and
                            // sixth buttons follow with indexes 8 and 9.
                            actionBean = setJumpUrl(holder.movieBean, count - 2);
                        } else {
                            actionBean.params.contentID = episodes.get(count - 3);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.fifthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, count - 1);
                        } else {
                            actionBean.params.contentID = episodes.get(count - 2);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

                    holder.sixthTxt.setOnClickListener(v -> {

                        ActionBean actionBean = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType, holder.movieBean.mediaSource, holder.movieBean.recordIndex, holder.movieBean.pageNum, ApplicationContext.application);


                        if (isPlatform) {

                            actionBean = setJumpUrl(holder.movieBean, count);
                        } else {
                            actionBean.params.contentID = episodes.get(count - 1);
                        }

                        proReasonData(actionBean.params.extra, holder.movieBean);

                        SearchUtils.copyActionBean(actionBean, holder.movieBean.action);
                        RouterRule.getInstance().processAction(context, actionBean);
                    });

            }

        } catch (Exception e) {

        }

    }

    /**
     * 重新设置第 arg 集的跳转url
     *
     * @param item        jsonData
     * @param arg         需要播放的集数
     * @return 点击播放按钮需要跳转的 ActionBean
     */
    private ActionBean setJumpUrl(final DataBean item, int arg) {

        ActionBean actionBean = new ActionBean();
        // An arg below 1 ends here. Arg 0 copies the item's action URL into both url and
        // contentID. A negative arg returns the new ActionBean without either field assigned.
        if (arg < 1) {
            if (arg == 0) {
                actionBean.params.url = item.action.params.url;
                actionBean.params.contentID = item.action.params.url;
            }
            return actionBean;
        }
        try {
            // The loop scans for index arg - 1, so arg 3 returns episodes.get(2) as both url and
            // contentID. An arg past the end of the list, or a null extraData or episodes (caught
            // and printed), returns the new bean with url and contentID not assigned.
            for (int i = 0; i < item.extraData.episodes.size(); i++) {
                if (i == arg - 1) {
                    actionBean.params.url = item.extraData.episodes.get(i);
                    actionBean.params.contentID = item.extraData.episodes.get(i);
                    return actionBean;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionBean;
    }

    private ActionBean setJumpUrl(final DataBean item, String videoUrl) {
        ActionBean actionBean = item.action;
        actionBean.params.url = videoUrl;
        actionBean.params.contentID = "";
        return actionBean;
    }

    /**
     * Holds one row's views and the bound DataBean. The row and dateTxt click handlers are set
     * once here and read movieBean when clicked, so setMovieBean must run before the row can be
     * clicked.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_underline_top)
        ImageView underlineTop;
        @BindView(R.id.item_underline_bottom)
        ImageView underlineBottom;
        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;

        @BindView(R.id.titleTxt)
        TextView titleTxt;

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
        @BindView(R.id.timesTxt)
        TextView timesTxt;
        @BindView(R.id.dateTxt)
        TextView dateTxt;

        @BindView(R.id.firstBtn)
        TextView firstBtn;
        @BindView(R.id.secondTxt)
        TextView secondTxt;
        @BindView(R.id.thirdTxt)
        TextView thirdTxt;
        @BindView(R.id.forthTxt)
        TextView forthTxt;
        @BindView(R.id.fifthTxt)
        TextView fifthTxt;
        @BindView(R.id.sixthTxt)
        TextView sixthTxt;

        @BindView(R.id.seriesLl)
        LinearLayout seriesLl;

        /**
         * The six tip labels are gathered into mTvVIP in this order after binding, so
         * onBindViewHolder can fill them by index, one per episode button.
         */
        @BindView(R.id.tv_vip1_)
        TextView mTvVIP1;
        @BindView(R.id.tv_vip2_)
        TextView mTvVIP2;
        @BindView(R.id.tv_vip3_)
        TextView mTvVIP3;
        @BindView(R.id.tv_vip4_)
        TextView mTvVIP4;
        @BindView(R.id.tv_vip5_)
        TextView mTvVIP5;
        @BindView(R.id.tv_vip6_)
        TextView mTvVIP6;
        @BindView(R.id.fl_first_btn)
        FrameLayout fl_first_btn;
        @BindView(R.id.fl_sec_btn)
        FrameLayout fl_sec_btn;
        @BindView(R.id.fl_third_btn)
        FrameLayout fl_third_btn;
        @BindView(R.id.fl_forth_btn)
        FrameLayout fl_forth_btn;
        @BindView(R.id.fl_fifth_btn)
        FrameLayout fl_fifth_btn;
        @BindView(R.id.fl_sixth_btn)
        FrameLayout fl_sixth_btn;
        /**
         * The platform icon, name and strip are shown only for items whose mediaSource is not
         * "9000000".
         */
        @BindView(R.id.iv_platform_icon)
        MGSimpleDraweeView iv_platform_icon;//第三方icon
        @BindView(R.id.iv_platform_name)
        TextView iv_platform_name;//第三方名称
        @BindView(R.id.ll_platform)
        LinearLayout ll_platform;//第三方LinearLayout
        TextView[] mTvVIP;

        /**
         * The itemView's context, taken once. It is used for string formatting at bind time and
         * for routing in the row and dateTxt clicks.
         */
        Context context;
        /**
         * Null until the first setMovieBean call. A row or dateTxt click before then would throw.
         */
        private DataBean movieBean;
        /**
         * The contentID of movieBean's action at bind time, restored before each row click.
         */
        private String original = "";
        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#151515"));
        ForegroundColorSpan focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            // bind must run before the array below is built. The fields are null until ButterKnife
            // fills them, and the array copies the references at this point.
            ButterKnife.bind(this, itemView);
            mTvVIP = new TextView[]{mTvVIP1, mTvVIP2, mTvVIP3, mTvVIP4, mTvVIP5, mTvVIP6};
            itemView.setOnClickListener(view -> {

                Amber.getInstance().setSearchClickAmberData(movieBean.pID, movieBean.name, movieBean.programType, movieBean.mediaSource, movieBean.recordIndex, movieBean.pageNum, ApplicationContext.application);

                // Restores the contentID saved in setMovieBean, so the row routes with the item's
                // bound content ID whatever has been written to it since.
                movieBean.action.params.contentID = original;
                RouterUtils.setActionPics(movieBean);
                //设置amber数据
                proReasonData(movieBean.action.params.extra, movieBean);
                // The row routes the item's own stored action object, not a copy, so the changes
                // made just above stay on the item.
                RouterRule.getInstance().processAction(context, movieBean.action);
            });

            dateTxt.setOnClickListener(v -> {

                // A way equal to "1" blocks the download page and shows the
                // app_video_cannot_download message. Any other value, including null, opens
                // PLAY_EPISODE_DOWNLOAD with the item's pID, a null and its name stored for the
                // episode selection page.
                if (!"1".equals(movieBean.way)) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "PLAY_EPISODE_DOWNLOAD";
                    actionBean.params.location = "";
                    //设置Amber信息
                    TvSeriesBeanViewBinder.proReasonData(actionBean.params.extra, movieBean);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 0x01, movieBean.pID);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 0x02, null);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 0x03, movieBean.name);
                    RouterRule.getInstance().processAction(context, actionBean);
                } else {
                    UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_video_cannot_download));
                }
            });
        }

        /**
         * Called at the start of every bind. It needs bean.action and its params to be non-null,
         * because it reads contentID straight away.
         */
        public void setMovieBean(DataBean bean) {
            this.movieBean = bean;
            original = bean.action.params.contentID;
        }
    }


    /***************************************    埋点信息           ********************************************************/


    private static void proReasonData(HashMap<String, String> map, DataBean movieBean) {
        // Adds four entries to the given map: UDID from the active account's getUserType, userid
        // from getUid, and the item's pID and name. put replaces earlier values, so repeated
        // clicks keep one entry per key. Any exception is printed, and the map keeps whatever was
        // put before it.
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            map.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            map.put("pID", movieBean.pID);
            map.put("pName", movieBean.name);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
