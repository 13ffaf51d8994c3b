/*
 * Renders one manga search result row in a multi-type RecyclerView list and turns taps on the row
 * and its episode buttons into router actions. onCreateViewHolder inflates the row and builds a
 * ViewHolder, whose constructor binds views and attaches the row and download listeners.
 * onBindViewHolder then stores the DataBean on the holder, fills text, picture, tip and VIP
 * labels, and hands the episode list to processSeries. processSeries labels up to six episode
 * buttons and attaches their click handlers, using setJumpUrl for platform resources and
 * proReasonData to add user and program fields to each outgoing action. Every handler logs the
 * click through Amber before routing.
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
 * Item binder for DataBean rows. It keeps no per-row state; all row state lives in each ViewHolder
 * and is replaced on every bind.
 */
public class MangaViewBinder extends ItemViewBinder<DataBean,MangaViewBinder.ViewHolder>{

    /**
     * Search text used to highlight the title. It is static, so every instance shares it, and it
     * is read only at bind time. Rows bound after it changes use the new value, while rows already
     * on screen keep their old highlight until they are bound again.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_manga_series_bean, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DataBean movieBean) {
        try {
            // Position in the adapter, used only for the divider lines. Example with five rows:
            // row 0 hides the top line, rows 1 to 3 show the top line only, and row 4 shows both
            // lines. A single row hides the top line and shows the bottom one.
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
            // Must run before processSeries and before any click. Every listener reads
            // holder.movieBean when tapped, and setMovieBean also records the action's current
            // contentID for the row click to restore.
            holder.setMovieBean(movieBean);
            // Puts the row title into titleTxt using the shared keyWord for highlighting.
            SearchUtils.searchResultKeyWordHighlight(keyWord, movieBean.name, holder.titleTxt);
            // The four optional metadata lines are set together. An exception here is logged and
            // skips only the remaining lines of this block, so the picture and episodes are still
            // bound.
            try{
                // An empty or null year hides the line completely (GONE), so the lines below move
                // up. A non-empty year is formatted through a string resource that takes the value
                // as its argument.
                if(TextUtils.isEmpty(movieBean.year)){
                    holder.publicYearTxt.setVisibility(View.GONE);
                }else {
                    holder.publicYearTxt.setVisibility(View.VISIBLE);
                    holder.publicYearTxt.setText(holder.context.getString(R.string.search_result_publish_year, movieBean.year));
                }
                if(TextUtils.isEmpty(movieBean.director)){
                    holder.directorTxt.setVisibility(View.GONE);
                }else{
                    holder.directorTxt.setVisibility(View.VISIBLE);
                    holder.directorTxt.setText(holder.context.getString(R.string.search_result_director, movieBean.director));
                }
                if(TextUtils.isEmpty(movieBean.actor)){
                    holder.actorTxt.setVisibility(View.GONE);
                }else {
                    holder.actorTxt.setVisibility(View.VISIBLE);
                    holder.actorTxt.setText(holder.context.getString(R.string.search_result_actor, movieBean.actor));
                }
                if(TextUtils.isEmpty(movieBean.contentStyle)){
                    holder.contTypeTxt.setVisibility(View.GONE);
                }else {
                    holder.contTypeTxt.setVisibility(View.VISIBLE);
                    holder.contTypeTxt.setText(holder.context.getString(R.string.search_result_cont_type, movieBean.contentStyle));
                }
            }catch (Exception e){
                LogUtil.e("无数据时，隐藏字段抛出异常");
            }

            // Chosen by the picture branch below and later passed to processSeries. It decides
            // whether episode taps use setJumpUrl or contentID, and whether episode names are
            // read.
            boolean isPlatformResource = false;
            //设置图片
            try {
                // The image is reset before a new URI is set. When the bean has no picture URL, no
                // setImageURI call follows.
                holder.imgMgSd.setController(null);
                // Any mediaSource other than the literal "9000000", including null, takes this
                // branch. That sets isPlatformResource true, uses h5pics for the picture, shows
                // the platform icon and name, and hides dateTxt with INVISIBLE so it still takes
                // up its space.
                if(!"9000000".equals(movieBean.mediaSource)){      //第三方平台资源
                    //设置数据
                    holder.dateTxt.setVisibility(View.INVISIBLE);
                    holder.ll_platform.setVisibility(View.VISIBLE);
                    if (movieBean.h5pics != null) {
                        if(!TextUtils.isEmpty(movieBean.h5pics.highResolutionV)){
                            holder.imgMgSd.setImageURI(movieBean.h5pics.highResolutionV);
                        }
                    }
                    isPlatformResource = true;
                    // The actor line is limited to one line here and two lines in the other
                    // branch. It is set on every bind, so a recycled row never keeps the other
                    // branch's limit.
                    holder.actorTxt.setLines(1);
                    holder.iv_platform_icon.setImageURI(movieBean.iQiyiLogo);
                    holder.iv_platform_name.setText(movieBean.mediaSourceName);
                }else{
                    // The "9000000" case: it shows dateTxt, which opens the download page when
                    // tapped, hides the platform strip, and takes the picture from pics instead of
                    // h5pics.
                    holder.dateTxt.setVisibility(View.VISIBLE);
                    holder.ll_platform.setVisibility(View.GONE);
                    if (movieBean.pics != null) {
                        if(!TextUtils.isEmpty(movieBean.pics.highResolutionV)){
                            holder.imgMgSd.setImageURI(movieBean.pics.highResolutionV);
                        }
                    }
                    holder.actorTxt.setLines(2);
                    isPlatformResource = false;
                }
            }catch (Exception e){
                LogUtil.e("动漫 - 设置图片资源时程序崩溃");
            }
            // The tip label is shown only when tip exists and has text. Otherwise its text is
            // cleared and the view is hidden, so an old tip cannot reappear if the view is later
            // made visible.
            if(movieBean.tip != null
                    && !TextUtils.isEmpty(movieBean.tip.msg)){
                holder.typeTxt.setVisibility(View.VISIBLE);
                holder.typeTxt.setText(movieBean.tip.msg);
            }else {
                holder.typeTxt.setText("");
                holder.typeTxt.setVisibility(View.GONE);
            }
            holder.lengthTxt.setText(movieBean.updateEP);
            // A missing extraData, a missing episode list or an empty one hides the whole episode
            // strip. processSeries is then not called, so the buttons keep whatever listeners they
            // had before.
            if(movieBean.extraData == null ||
                    movieBean.extraData.episodes == null ||
                    movieBean.extraData.episodes.size() < 1){
                holder.seriesLl.setVisibility(View.GONE);
            }else {
                List<String> contIds = movieBean.extraData.episodes;
                List<String> desc = movieBean.extraData.episodesTips;
                //设置VIP标签
                for (TextView vip : holder.mTvVIP) {
                    vip.setText("");
                }
                if (desc != null && desc.size() > 0) {
                    // Limited by both the tip count and the six labels. Example: eight tips fill
                    // labels 1 to 6 and drop the rest; two tips fill labels 1 and 2 and leave 3 to
                    // 6 blank.
                    for (int i = 0; i < desc.size() && i < holder.mTvVIP.length; i++) {
                        holder.mTvVIP[i].setText(desc.get(i));
                    }
                }
                int size = contIds.size();
                holder.seriesLl.setVisibility(View.VISIBLE);
                // Each button frame is shown when the list has more than its index. Example: size
                // 3 shows frames one to three and makes four to six INVISIBLE, which keeps the row
                // width unchanged. Any size of 6 or more shows all six frames.
                holder.fl_first_btn.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_sec_btn.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_third_btn.setVisibility(size > 2 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_forth_btn.setVisibility(size > 3 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_fifth_btn.setVisibility(size > 4 ? View.VISIBLE : View.INVISIBLE);
                holder.fl_sixth_btn.setVisibility(size > 5 ? View.VISIBLE : View.INVISIBLE);

                // Episode names are passed only for platform resources. processSeries uses them
                // solely in the six-episode case to find the last episode number.
                List<String> episodesNames = null;
                if(isPlatformResource){
                    episodesNames = movieBean.extraData.episodesNames;
                }
                // Uses the row view's context. Every episode listener except the "..." one in the
                // large-list case routes with this context.
                processSeries(holder.itemView.getContext(), size, contIds,holder, episodesNames, isPlatformResource);
            }
        } catch (Exception e) {
        }
    }

    // 处理不同个数的剧集
    private void processSeries(Context context, int size, final List<String> contIds,
                               @NonNull final ViewHolder holder, List<String> episodesNames, final boolean isPlatformResource) {
        //与入口页关联
        try {
            // Labels the visible episode buttons and attaches their click handlers according to
            // how many episode ids there are. Any exception inside this method is swallowed, so
            // the buttons keep whatever labels and listeners were already set when it stopped.
            RouterUtils.setActionPics(holder.movieBean);
            // A one-element array, because a lambda can only capture effectively final locals.
            // Every listener created in this call writes its new ActionBean into the same slot
            // before routing it.
            final ActionBean[] bean = new ActionBean[1];
            // Sizes 1 to 6 map each visible button to its own episode. Any larger size shows the
            // first two episodes, a "..." button and the last three episodes.
            switch (size) {
                case 1://一集
                    // The pattern used by every episode handler: log the click through Amber, then
                    // build the target. Platform resources use setJumpUrl with a 1-based index,
                    // replacing the new bean; others use the 0-based contIds index. Next come the
                    // user and program fields through proReasonData, a copy from the item's
                    // action, and routing. Here index 1 matches contIds.get(0).
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean,1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    break;
                case 2://二集
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean,1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    break;
                case 3://三集
                    // Labels from 3 upward are written again because a recycled row may still show
                    // "..." or numbers near the end of a longer list. The first two labels are not
                    // written in any case.
                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.thirdTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 3);
                        } else {
                            bean[0].params.contentID = contIds.get(2);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    break;
                case 4://四集
                    // For four episodes, labels 3 and 4 are reset to their plain numbers. Each of
                    // the four buttons routes to its own position, with setJumpUrl index n
                    // matching contIds index n - 1.
                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.forthTxt.setText(String.valueOf(4));
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.thirdTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 3);
                        } else {
                            bean[0].params.contentID = contIds.get(2);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.forthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 4);
                        } else {
                            bean[0].params.contentID = contIds.get(3);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });

                    break;
                case 5:
                    // For five episodes, labels 3 to 5 are reset and five handlers are attached.
                    // Button n routes to setJumpUrl(n) or contIds.get(n - 1).
                    holder.thirdTxt.setText(String.valueOf(3));
                    holder.forthTxt.setText(String.valueOf(4));
                    holder.fifthTxt.setText(String.valueOf(5));
                    //处理点击事件
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.thirdTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 3);
                        } else {
                            bean[0].params.contentID = contIds.get(2);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.forthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 4);
                        } else {
                            bean[0].params.contentID = contIds.get(3);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.fifthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 5);
                        } else {
                            bean[0].params.contentID = contIds.get(4);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    break;
                case 6:
                    // The number of the last episode. Platform rows with names parse the last
                    // name; other rows parse updateV. A non-numeric value, an empty name list or a
                    // null value throws, which is caught and leaves 0, and 0 selects the plain 3
                    // to 6 labels.
                    int lastSize = 0;
                    try {
                        if (isPlatformResource && episodesNames != null) {
                            lastSize = Integer.parseInt(episodesNames.get(episodesNames.size() - 1));
                        } else {
                            lastSize = Integer.parseInt(holder.movieBean.updateV);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: the last name is "24", so lastSize is 24 and the labels read 1, 2,
                    // "...", 22, 23, 24. A parsed value of 6 or less shows 3, 4, 5, 6.
                    if(lastSize > 6){
                        holder.thirdTxt.setText("...");
                        holder.forthTxt.setText(lastSize - 2  + "");
                        holder.fifthTxt.setText(lastSize -1 + "");
                        holder.sixthTxt.setText(lastSize + "");
                    }else{
                        holder.thirdTxt.setText(String.valueOf(3));
                        holder.forthTxt.setText(String.valueOf(4));
                        holder.fifthTxt.setText(String.valueOf(5));
                        holder.sixthTxt.setText(String.valueOf(6));
                    }
                    //处理点击事件
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    // Copied to a new local because lastSize is reassigned inside the try and so
                    // cannot be captured by a lambda.
                    int finalMaxCont = lastSize;
                    holder.thirdTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            // A platform row whose last episode is past 6 calls setJumpUrl with 0,
                            // which routes to the item's own action URL instead of an episode. A
                            // non-platform row still routes to contIds.get(2) whatever the label
                            // says.
                            if(finalMaxCont > 6){
                                bean[0] = setJumpUrl(holder.movieBean, 0);
                            }else{
                                bean[0] = setJumpUrl(holder.movieBean, 3);
                            }
                        } else {
                            bean[0].params.contentID = contIds.get(2);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.forthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            // Routes to the fourth entry of episodes (setJumpUrl 4, contIds index
                            // 3), while the label may show lastSize - 2.
                            bean[0] = setJumpUrl(holder.movieBean, 4);
                        } else {
                            bean[0].params.contentID = contIds.get(3);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.fifthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 5);
                        } else {
                            bean[0].params.contentID = contIds.get(4);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.sixthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            // The sixth button routes to the sixth entry of episodes (setJumpUrl
                            // 6, contIds index 5).
                            bean[0] = setJumpUrl(holder.movieBean, 6);
                        } else {
                            bean[0].params.contentID = contIds.get(5);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    break;
                default://全集
                    // Reached only for sizes of 7 or more, since an empty list never gets here.
                    // Example: size 10 labels the buttons 1, 2, "...", 8, 9, 10. The last three
                    // route to setJumpUrl 8, 9, 10 or contIds indexes 7, 8, 9.
                    holder.thirdTxt.setText("...");
                    holder.forthTxt.setText(String.valueOf(size - 2));
                    holder.fifthTxt.setText(String.valueOf(size - 1));
                    holder.sixthTxt.setText(String.valueOf(size));
                    //处理点击事件
                    holder.firstBtn.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 1);
                        } else {
                            bean[0].params.contentID = contIds.get(0);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.secondTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, 2);
                        } else {
                            bean[0].params.contentID = contIds.get(1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    //更多
                    holder.thirdTxt.setOnClickListener(view -> {
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        final ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        action.params.pageID = "SEARCH_MORE";
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, MGApplication.getInstance().getString(R.string.app_select_ji));
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 0);
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 2, holder.movieBean);
                        proReasonData(holder.movieBean.action.params.extra, holder.movieBean);
                        RouterRule.getInstance().processAction(view.getContext(),action);

                    });
                    holder.forthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            // These indexes count from the end of the list: for size 10 this
                            // button opens episode 8, contIds index 7.
                            bean[0] = setJumpUrl(holder.movieBean, size - 2);
                        } else {
                            bean[0].params.contentID = contIds.get(size - 3);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.fifthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            bean[0] = setJumpUrl(holder.movieBean, size - 1);
                        } else {
                            bean[0].params.contentID = contIds.get(size - 2);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);
                    });
                    holder.sixthTxt.setOnClickListener(v -> {
                        bean[0] = new ActionBean();
                        Amber.getInstance().setSearchClickAmberData(holder.movieBean.pID, holder.movieBean.name, holder.movieBean.programType,
                                holder.movieBean.mediaSource,holder.movieBean.recordIndex,holder.movieBean.pageNum, ApplicationContext.application);
                        if (isPlatformResource) {
                            // For platform rows the last button passes size itself, which is in
                            // range for setJumpUrl because that method subtracts one.
                            bean[0] = setJumpUrl(holder.movieBean, size);
                        } else {
                            bean[0].params.contentID = contIds.get(size - 1);
                        }
                        proReasonData(bean[0].params.extra, holder.movieBean);
                        //为数据添加播放地址
                        SearchUtils.copyActionBean(bean[0], holder.movieBean.action);
                        RouterRule.getInstance().processAction(context,bean[0]);

                    });
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a bean for a platform episode. For index 1 or more it scans episodes until position
     * index - 1 and copies that entry into both url and contentID. Example: index 3 copies
     * episodes.get(2). An index past the end, a null list or an exception returns the bean without
     * a URL. Index 0 copies the item's own action URL. A negative index returns the bean
     * unchanged.
     */
    private ActionBean setJumpUrl(DataBean movieBean, int index) {
        ActionBean actionBean = new ActionBean();
        if (index >= 1) {
            try {
                for (int i = 0; i < movieBean.extraData.episodes.size(); i++) {
                    if (i == index - 1) {
                        actionBean.params.url = movieBean.extraData.episodes.get(i);
                        actionBean.params.contentID = movieBean.extraData.episodes.get(i);
                        return actionBean;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == 0) {
            actionBean.params.url = movieBean.action.params.url;
            actionBean.params.contentID = movieBean.action.params.url;
        }
        return actionBean;
    }

    /**
     * Writes four entries into the given extra map: UDID from the active account's getUserType,
     * userid from its getUid, and the item's pID and name. An exception during a put is printed
     * and stops the later puts; entries already written stay in the map.
     */
    private static void proReasonData(HashMap<String, String> extra, DataBean itemBean) {
        try {
            if (extra == null) {
                extra = new HashMap<>();
            }
            extra.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            extra.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            extra.put("pID", itemBean.pID);
            extra.put("pName", itemBean.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views and the bound DataBean. Its listeners are attached once in the
     * constructor and read movieBean when tapped, so they always act on the item most recently
     * bound, not the one bound when the holder was created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind through setMovieBean. The constructor listeners read it only when
         * tapped.
         */
        private DataBean movieBean;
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
        //VIP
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
        /**
         * The six VIP labels in a fixed order, so episodesTips index i always lands on label i +
         * 1. It is built in the constructor after the views are bound.
         */
        TextView[] mTvVIP;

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

        @BindView(R.id.ll_platform)
        LinearLayout ll_platform;
        @BindView(R.id.iv_platform_icon)
        MGSimpleDraweeView iv_platform_icon;
        @BindView(R.id.iv_platform_name)
        TextView iv_platform_name;

        /**
         * The item action's contentID saved at bind time. The row click restores it before
         * routing, which undoes any change made to that field after binding.
         */
        private String original = "";
        ForegroundColorSpan normal = new ForegroundColorSpan(Color.parseColor("#151515"));
        ForegroundColorSpan focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));

        /**
         * Context of the row view, saved once. It is used for string formatting and for routing
         * the row and download clicks.
         */
        Context context;

        /**
         * The order matters: ButterKnife.bind must run before the mTvVIP array is built, or the
         * array would hold nulls. Listeners can be attached here because they read movieBean only
         * when tapped.
         */
        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            mTvVIP = new TextView[]{mTvVIP1, mTvVIP2, mTvVIP3, mTvVIP4, mTvVIP5, mTvVIP6};
            // Tapping the row logs the click, resets the action's contentID to the value saved at
            // bind, sets pictures on the action, adds reason data and routes the item's own
            // action.
            itemView.setOnClickListener(v -> {
                Amber.getInstance().setSearchClickAmberData(movieBean.pID, movieBean.name, movieBean.programType,
                        movieBean.mediaSource,movieBean.recordIndex,movieBean.pageNum, ApplicationContext.application);
                movieBean.action.params.contentID = original;
                RouterUtils.setActionPics(movieBean);
                MangaViewBinder.proReasonData(movieBean.action.params.extra, movieBean);
                RouterRule.getInstance().processAction(context,movieBean.action);
            });
            // dateTxt is visible only for the "9000000" media source. A way value of "1" shows the
            // can't-download message. Any other value, including null, opens the episode download
            // selection page with pID, null and name stored under keys 1, 2 and 3.
            dateTxt.setOnClickListener(v -> {
                if (!"1".equals(movieBean.way)) {//能下载
                    final ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    action.params.pageID = "PLAY_EPISODE_DOWNLOAD";
                    action.params.location = "";
                    proReasonData(action.params.extra, movieBean);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 1, movieBean.pID);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 2, null);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 3, movieBean.name);
                    RouterRule.getInstance().processAction(context,action);
                } else {
                    UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_video_cannot_download));
                }
            });
        }

        /**
         * Must be called on each bind before any listener fires. It replaces the bound bean and
         * saves the action's current contentID so the row click can restore it.
         */
        public void setMovieBean(DataBean movieBean) {
            this.movieBean = movieBean;
            this.original = movieBean.action.params.contentID;
        }
    }
}
