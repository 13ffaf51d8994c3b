/*
 * Binds the description card of a player page: title, status tip, a summary line of score, style,
 * episode count and play count, the comment count, and download, share, comment, collect and
 * expand buttons. createDataObject starts a play-count request and wraps the section parameters in
 * a DescriptionObject. buildLineItemList turns that object's body.data into the single line item,
 * and bindItem hands it to bindData, which reads body.data again and wires the view. Button
 * presses go out as DesEventType events on the default EventBus, while handleCollectTrigger sets
 * the collect button's state. bindData stores tvCommentCounts and mCollectButton in fields, so
 * refreshCommonView and handleCollectTrigger act on the most recently bound view.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.DesEventType;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.task.ShareTaskManager;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.interfaces.CheckTaskListener;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.livefragment.adapter.StarAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DescriptionSection extends MGSection {
    /**
     * Set on every bind and read both by handleCollectTrigger and by the collect click, whose
     * event carries its selected state; while it is still null, handleCollectTrigger does nothing.
     */
    private ImageView mCollectButton;
    /**
     * These three strings tag each DesEventType posted from this section, telling collect,
     * download and share events apart.
     */
    private static final String COLLECT_TYPE = "collectType";
    private static final String DOWNLOAD_TYPE = "downLoadType";
    private static final String SHARE_TYPE = "shareType";

    /**
     * Captured in bindData; while it is null, refreshCommonView finds no video id and returns
     * without a request.
     */
    private TextView tvCommentCounts;

    @Override
    protected SectionObject createDataObject() {
        String programmeId = this.initParams.optString("programmeId");
        String programmeSetId = this.initParams.optString("programmeSetId");
        String editionId = this.initParams.optString("editionId");

        // Example: programmeSetId empty, programmeId "P1" and editionId empty give id "P1" and
        // viewCountId "P1"; a non-empty editionId would replace the id for the count alone.
        String id = programmeSetId.length() != 0 ? programmeSetId : programmeId;

        String viewCountId = editionId.length() != 0 ? editionId : id;

        // The count request reports to this section as listener; bindData later reads the count
        // with ViewCountObject.getViewCount under the same viewCountId.
        ViewCountObject viewCountObject = new ViewCountObject(this.networkManager);
        viewCountObject.setListener(this);
        viewCountObject.getViewCounts(viewCountId);

        // The data object is built from initParams, the same JSON whose body.data
        // refreshCommonView inspects for the content type.
        return new DescriptionObject(this.initParams);
    }

    /**
     * Replaces the data with a DescriptionObject over the given section JSON; the section field
     * and the presenter reload are updated only when a presenter is attached, otherwise the new
     * data waits for the next bind.
     */
    protected void aloneReloadDataObject(JSONObject tempSection) {
        dataObject = new DescriptionObject(tempSection);

        if (this.presenter != null) {
            section = tempSection;
            this.presenter.reloadSection(this);
        }
    }

    public DescriptionSection(NetworkManager networkManager, JSONObject param, JSONObject section, MGGroup group) {
        super(networkManager, param, section, group);
    }


    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_video_description;
    }

    @Override
    public void bindData(final View view, int position) {

        try {
            // A missing body or data object throws here or on the next optString, and the catch at
            // the end swallows it, so nothing in the card is bound.
            JSONObject obj = this.dataObject.getData().optJSONObject("body").optJSONObject("data");

            TextView titleText = (TextView) view.findViewById(R.id.title_text);
            titleText.setText(obj.optString("name"));

            // The tip is shown only when playing.tip has a non-empty msg, and its code picks the
            // background through UiUtil.setTipBg; otherwise the tip view keeps the visibility the
            // layout gave it.
            if (obj != null && obj.optJSONObject("playing") != null && obj.optJSONObject("playing").optJSONObject("tip") != null) {
                if (obj.optJSONObject("playing").optJSONObject("tip").optString("msg") != null && obj.optJSONObject("playing").optJSONObject("tip").optString("msg").length() != 0 && obj.optJSONObject("playing").optJSONObject("tip").optString("code") != null) {
                    String msg = obj.optJSONObject("playing").optJSONObject("tip").optString("msg");
                    String code = obj.optJSONObject("playing").optJSONObject("tip").optString("code");

                    TextView tipText = ((TextView) view.findViewById(R.id.tv_tip));
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(msg);
                    tipText.setBackgroundDrawable(UiUtil.setTipBg(code));
                }
            }

            // The id used for tasks is programmeSetId when present, otherwise programmeId. View
            // counts are read under editionId first, matching createDataObject.
            String programmeActId;
            String programmeId = this.initParams.optString("programmeId");
            String programmeSetId = this.initParams.optString("programmeSetId");

            if (programmeSetId.length() == 0) {
                programmeActId = programmeId;
            } else {
                programmeActId = programmeSetId;
            }
            String editionId = this.initParams.optString("editionId");
            String viewCountId = editionId.length() != 0 ? editionId : programmeActId;

            final View task = view.findViewById(R.id.v_task);
            // The task marker is made visible when a task rule exists for this id and INVISIBLE,
            // keeping its space, when the callback gets null; the callback also copes with a
            // layout lacking v_task.
            ShareTaskManager.getInstance().checkTaskStatusByContactor(programmeActId, "", new CheckTaskListener() {
                @Override
                public void check(SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean bean) {
                    if (task == null) return;

                    if (bean != null) {
                        task.setVisibility(View.VISIBLE);
                    } else {
                        task.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // OTHER programmes show only the play count, hidden when it is empty or "0"; every
            // other type gets a summary line built piece by piece, each piece followed by " / ".
            if (obj.optString("programTypeV2").equals("OTHER")) {
                if (programmeActId != null && !"".equals(programmeActId)) {
                    String viewCount = ViewCountObject.getViewCount(viewCountId);
                    if (viewCount.equals("0") || viewCount.length() == 0) {
                        view.findViewById(R.id.view_count_text).setVisibility(View.INVISIBLE);
                    } else {
                        view.findViewById(R.id.view_count_text).setVisibility(View.VISIBLE);
                        // The count is read again here and joined with the play suffix string.
                        viewCount = ViewCountObject.getViewCount(viewCountId) + ApplicationContext.application.getString(R.string.mglayout_ci_play);
                        ((TextView) view.findViewById(R.id.view_count_text)).setText(viewCount);
                    }
                }
            } else {
                StringBuilder sb = new StringBuilder();
                // copyLength ends as the length of the score plus the minute suffix and marks the
                // span coloured below; with no score it stays 0 and the span covers nothing.
                int copyLength = 0;
                if (obj.optString("score") != null && !TextUtils.isEmpty(obj.optString("score"))) {
                    sb.append(obj.optString("score"));
                    sb.append(ApplicationContext.application.getString(R.string.mglayout_minute));
                    copyLength = sb.length();
                    sb.append(" / ");
                }

                if (obj.optString("contentStyle") != null
                        && !TextUtils.isEmpty(obj.optString("contentStyle"))) {
                    String[] contentStyles = obj.optString("contentStyle").split(" ");
                    // More than two space-separated styles are cut to the first two: "a b c"
                    // becomes "a b", while "a b" is kept whole.
                    if (contentStyles.length > 2) {
                        sb.append(contentStyles[0] + " " + contentStyles[1]);
                    } else {
                        sb.append(obj.optString("contentStyle"));
                    }
                    sb.append(" / ");
                }

                // Only these three programme types show the episode count, wrapped between the
                // word_all and word_ji2 strings.
                if ((obj.optString("programTypeV2").equals("TV_PLAY")
                        || obj.optString("programTypeV2").equals("MANGA")
                        || obj.optString("programTypeV2").equals("JUVENILE"))
                        && obj.optString("epsCount") != null
                        && !TextUtils.isEmpty(obj.optString("epsCount"))) {

                    sb.append((ApplicationContext.application.getString(R.string.mglayout_word_all) + obj
                            .optString("epsCount") + ApplicationContext.application
                            .getString(R.string.mglayout_word_ji2)));
                    sb.append(" / ");
                }

                // The play count is always appended last, even when empty, so the line always ends
                // with the play suffix.
                sb.append(ViewCountObject.getViewCount(viewCountId)).append(ApplicationContext.application.getString(R.string.mglayout_ci_play));
                SpannableString sp = new SpannableString(sb.toString());
                int color = ApplicationContext.application.getResources().getColor(R.color.color_FD6265);
                // Example: score "8.5" and a one-character minute suffix give copyLength 4, so
                // those first four characters are drawn in the colour.
                sp.setSpan(new ForegroundColorSpan(color), 0, copyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView) view.findViewById(R.id.view_count_text)).setText(sp);
            }


            tvCommentCounts = (TextView) view.findViewById(R.id.tv_comment_counts);
            // The label is stored before refreshCommonView runs, because that method reads the
            // current video from the label's context.
            refreshCommonView();

            final ImageView downloadButton = (ImageView) view.findViewById(R.id.iv_download);

            if (1 == PlayerFragment.mCopyrightType) {
                downloadButton.setImageResource(R.drawable.icon_cant_download);
            } else {
                downloadButton.setImageResource(R.drawable.icon_down_new);
            }

            downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (1 == PlayerFragment.mCopyrightType) {
                        UiUtil.showMessage(ApplicationContext.application
                                .getString(R.string.mglayout_forbid_download));
                    } else {
                        EventBus.getDefault().post(new DesEventType(false, DOWNLOAD_TYPE));
                    }
                }
            });

            view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    // Sharing hides the task marker that the task check may have shown.
                    if (task != null && task.getVisibility() == View.VISIBLE) {//关闭任务
                        task.setVisibility(View.INVISIBLE);
                    }
                    EventBus.getDefault().post(new DesEventType(false, SHARE_TYPE));
                }
            });

            // 点击评论，滚动到评论区
            view.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The scroll happens only when the presenter is a PlayerFragment; with any
                    // other presenter the tap does nothing beyond the UEM report.
                    if (presenter != null && presenter instanceof PlayerFragment) {
                        ((PlayerFragment) presenter).scrollToCommentSection();
                    }
                }
            });

            // 点击收藏
            this.mCollectButton = (ImageView) view.findViewById(R.id.iv_collect);
            // Each bind posts a collect event with the first flag true, while a tap posts it with
            // false and the button's selected state, which handleCollectTrigger sets.
            EventBus.getDefault().post(new DesEventType(true, COLLECT_TYPE));
            this.mCollectButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    EventBus.getDefault().post(new DesEventType(false, COLLECT_TYPE, mCollectButton.isSelected()));
                }
            });

            // The id and data object are copied into finals for the expand listener, which
            // rebuilds its popup from them on every tap.
            final String finalId = viewCountId;
            final JSONObject finalObj = obj;
            view.findViewById(R.id.right_expand_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    // Taps that KeyBoardUtil.isFastClick reports as too quick are dropped before
                    // any popup is built.
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }

                    View v2 = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_video_description, null);
                    TextView tvName = (TextView) v2.findViewById(R.id.name_text);
                    tvName.setText(finalObj.optString("name"));
                    // The popup repeats the summary logic with area and year added; for OTHER it
                    // shows the count on a single line or removes the view.
                    if (finalObj.optString("programTypeV2").equals("OTHER")) {
                        if (!TextUtils.isEmpty(ViewCountObject.getViewCount(finalId))) {
                            String viewCount = ViewCountObject.getViewCount(finalId) + ApplicationContext.application.getString(R.string.mglayout_ci_play);
                            ((TextView) v2.findViewById(R.id.view_count_text)).setText(viewCount);
                            ((TextView) v2.findViewById(R.id.view_count_text)).setLines(1);
                        } else {
                            v2.findViewById(R.id.view_count_text).setVisibility(View.GONE);
                        }
                    } else {
                        StringBuilder sb = new StringBuilder();
                        int copyLength = 0;
                        if (finalObj.optString("score") != null
                                && !TextUtils.isEmpty(finalObj.optString("score"))) {
                            sb.append(finalObj.optString("score"));
                            sb.append(ApplicationContext.application.getString(R.string.mglayout_minute));
                            copyLength = sb.length();
                            sb.append(" / ");
                        }

                        if (finalObj.optString("contentStyle") != null
                                && !TextUtils.isEmpty(finalObj.optString("contentStyle"))) {
                            String[] contentStyles = finalObj.optString("contentStyle").split(" ");
                            if (contentStyles.length > 2) {
                                sb.append(contentStyles[0] + " " + contentStyles[1]);
                            } else {
                                sb.append(finalObj.optString("contentStyle"));
                            }
                            sb.append(" / ");
                        }

                        if (finalObj.optString("area") != null
                                && !TextUtils.isEmpty(finalObj.optString("area"))) {
                            sb.append(finalObj.optString("area"));
                            sb.append(" / ");
                        }

                        if (finalObj.optString("year") != null
                                && !TextUtils.isEmpty(finalObj.optString("year"))) {
                            sb.append(finalObj.optString("year"));
                            sb.append(" / ");
                        }

                        if ((finalObj.optString("programTypeV2").equals("TV_PLAY")
                                || finalObj.optString("programTypeV2").equals("MANGA")
                                || finalObj.optString("programTypeV2").equals("JUVENILE"))
                                && finalObj.optString("epsCount") != null
                                && !TextUtils.isEmpty(finalObj.optString("epsCount"))) {

                            sb.append((ApplicationContext.application.getString(R.string.mglayout_word_all) + finalObj
                                    .optString("epsCount") + ApplicationContext.application
                                    .getString(R.string.mglayout_word_ji2)));
                            sb.append(" / ");
                        }

                        // Unlike the card line, the popup appends the count and play suffix only
                        // when the count is non-empty.
                        if (!TextUtils.isEmpty(ViewCountObject.getViewCount(finalId))) {
                            sb.append(ViewCountObject.getViewCount(finalId));
                            sb.append(ApplicationContext.application.getString(R.string.mglayout_ci_play));
                        }
                        SpannableString sp = new SpannableString(sb.toString());
                        int color = ApplicationContext.application.getResources().getColor(R.color.color_FD6265);
                        sp.setSpan(new ForegroundColorSpan(color), 0, copyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) v2.findViewById(R.id.view_count_text)).setText(sp);
                    }

                    // The update time is shown when stateTime is non-empty, otherwise removed with
                    // GONE.
                    if (finalObj.optString("stateTime") != null && !TextUtils.isEmpty(finalObj.optString("stateTime"))) {
                        ((TextView) v2.findViewById(R.id.view_update_time)).setText(finalObj.optString("stateTime"));
                    } else {
                        ((TextView) v2.findViewById(R.id.view_update_time)).setVisibility(View.GONE);
                    }

                    RecyclerView itemList = (RecyclerView) v2.findViewById(R.id.item_list);
                    MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(itemList.getContext());
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    itemList.setLayoutManager(linearLayoutManager);

                    // Each star item gets 10dp of space on both its left and right side, converted
                    // to pixels by DeviceUtil.dip2px.
                    itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                            super.onDraw(canvas, parent, state);
                        }

                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.left = DeviceUtil.dip2px(ApplicationContext.application, 10.0F);
                            outRect.right = DeviceUtil.dip2px(ApplicationContext.application, 10.0F);
                        }
                    });

                    // The star list appears only for a non-empty star array; the adapter's
                    // callback dismisses the popup after a successful request if it is still
                    // showing.
                    if (finalObj.optJSONArray("star") != null && finalObj.optJSONArray("star").length() > 0) {
                        StarAdapter mAdapter = new StarAdapter(finalObj.optJSONArray("star"), new StarAdapter.CallBack() {
                            @Override
                            public void success(boolean requestSuccess) {
                                if (requestSuccess && popup != null && popup.isShowing()) {
                                    popup.dismiss();
                                }
                            }
                        });

                        itemList.setAdapter(mAdapter);
                    } else {
                        itemList.setVisibility(View.GONE);
                    }

                    // 弹窗覆盖整个父布局
                    View parent = (View) view.getParent();
                    // Width and height are the parent's last measured size, and its window
                    // location below gives the popup's position.
                    int width = parent.getMeasuredWidth();
                    int height = parent.getMeasuredHeight();
                    ApplicationContext.application.getResources().getDimension(R.dimen.mg_72dp);

                    ((TextView) v2.findViewById(R.id.description_text)).setText(finalObj.optString("detail"));
                    // Assigning the popup field lets the star callback and the close button reach
                    // this window.
                    popup = new PopupWindow(v2, width, height);
                    v2.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // Close dismisses the window and clears the field, so a later star
                            // callback finds null and does nothing.
                            if (popup != null) {
                                popup.dismiss();
                                popup = null;
                            }
                        }

                    });
                    int[] location = new int[2];
                    parent.getLocationInWindow(location);
                    popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                    // showAtLocation with Gravity.TOP uses the parent's coordinates from
                    // getLocationInWindow as the offset, with slide_in_up set as the animation.
                    popup.showAtLocation(parent, Gravity.TOP, location[0], location[1]);
                }
            });

            // The expand button appears only when detail has at least 30 characters; shorter or
            // empty text hides it with GONE.
            if (!TextUtils.isEmpty(obj.optString("detail")) && obj.optString("detail").length() >= 30) {
                view.findViewById(R.id.right_expand_button).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.right_expand_button).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure above ends the binding at that point and is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Requests the comment count of the video currently playing, whose id and type come from
     * shared preferences through the label's context; a content type of "15" from initParams'
     * body.data replaces the stored type, and nothing is requested without a video id.
     */
    public void refreshCommonView() {

        String videoId = "";
        String type = "";
        if (tvCommentCounts != null) {
            videoId = SharedPreferencesHelper.getInstance(tvCommentCounts.getContext()).getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_ASSERTID);
            type = SharedPreferencesHelper.getInstance(tvCommentCounts.getContext()).getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_TYPE);
        }

        if (initParams != null && initParams.optJSONObject("body") != null) {
            JSONObject dataObj = initParams.optJSONObject("body").optJSONObject("data");
            String extType = ShortVideoExtraObject.getContentType(dataObj);
            if ("15".equals(extType)) {
                type = extType;
            }
        }

        if (TextUtils.isEmpty(videoId)) return;
        CommentCountsObject obj = new CommentCountsObject(networkManager, videoId, type, new CommentCountsObject.CommentCountsCallBack() {
            @Override
            public void commentCountsSuccess(String result) {
                try {
                    // Counts containing the word_wan or word_yi strings are shown as given with
                    // the hot-comment suffix; plain numbers above 10 are shown the same way, while
                    // smaller ones, unparsable text or a failed request show the suffix alone.
                    // Example: "25" gives "25" plus the suffix, "8" the suffix only.
                    if (result.contains(ApplicationContext.application.getString(R.string.mglayout_word_wan)) || result.contains(ApplicationContext.application.getString(R.string.mglayout_word_yi))) {
                        tvCommentCounts.setText(result + ApplicationContext.application.getString(R.string.mglayout_hot_comment));
                    } else {
                        long commentCounts = Long.valueOf(result);
                        if (commentCounts > 10) {
                            tvCommentCounts.setText(result + ApplicationContext.application.getString(R.string.mglayout_hot_comment));
                        } else {
                            tvCommentCounts.setText(ApplicationContext.application.getString(R.string.mglayout_hot_comment));
                        }
                    }
                } catch (Exception e) {
                    tvCommentCounts.setText(ApplicationContext.application.getString(R.string.mglayout_hot_comment));
                }

            }

            @Override
            public void commentCountsFailure() {
                tvCommentCounts.setText(ApplicationContext.application.getString(R.string.mglayout_hot_comment));
            }
        });
        // Both callbacks write into whatever tvCommentCounts holds when the answer arrives.
        obj.loadData();
    }

    /**
     * Sets the collect button's selected state and its matching icon, checked for true and default
     * for false; does nothing before the first bind.
     */
    public void handleCollectTrigger(boolean type) {
        if (mCollectButton != null) {
            mCollectButton.setSelected(type);
            if (type) {
                mCollectButton.setImageDrawable(mCollectButton.getContext().getResources().getDrawable(R.drawable.icon_collect_checked));
            } else {
                mCollectButton.setImageDrawable(mCollectButton.getContext().getResources().getDrawable(R.drawable.icon_collect_default));
            }
        }
    }

    /**
     * Counts the attempts made by the runnable from setPlayCount; from 3 on it writes only the
     * play suffix.
     */
    private int getPlayCount = 0;

    @NonNull
    private Runnable setPlayCount(final View view, final JSONObject obj) {
        return new Runnable() {
            @Override
            public void run() {
                String viewCount = ViewCountObject.getViewCount(obj.optJSONObject("playing").optString("pID")) + ApplicationContext.application.getString(R.string.mglayout_ci_play);
                if ("0".equals(viewCount)) {
                    if (getPlayCount < 3) {
                        setPlayCount(view, obj);
                        getPlayCount++;
                    } else {
                        ((TextView) view.findViewById(R.id.view_count_text)).setText(ApplicationContext.application.getString(R.string.mglayout_ci_play));
                    }
                } else {
                    ((TextView) view.findViewById(R.id.view_count_text)).setText(viewCount);
                }
            }
        };
    }


    @Override
    public int getItemLayoutType(int section) {
        return R.layout.item_block_container_horizontal;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int section) {
        List<JSONObject> itemList = new ArrayList<>();

        // The single item is the body.data object, which bindData reads again for itself.
        JSONObject obj = this.dataObject.getData().optJSONObject("body").optJSONObject("data");

        if (this.dataObject != null) {
            itemList.add(obj);
        }

        return itemList;
    }

    @Override
    public void bindItem(View view, JSONObject item, int section, int position) {
        // The item JSON is not used, because bindData reads dataObject directly.
        this.bindData(view, position);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_video_description;
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int type) {
        // Every change is forwarded as type 0, whatever type the sender reported.
        super.dataObjectChanged(dataObject, 0);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
