/*
 * Builds the scrolling topic detail page: a header, the topic body in a web view, a label with the
 * comment count, an input row and comment rows, each chosen by the view type its ITopicItem
 * reports. Binding the header stores the topic id and title in contId and contName. The label row
 * and each comment's "see all replies" link read those values, so they are null until a header row
 * has been bound. Clicks go out through ARouter (tag), EventBus (input box and reply) and
 * LikeCommentObject or the SDK login (like). refreshCommentBeans replaces everything after the
 * first two rows with a new comment page.
 */
package com.cmcc.valrerex.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.InputEventType;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.playerfragment.CommentActivity;
import com.cmcc.valrerex.layout.playerfragment.CommentCountsObject;
import com.cmcc.valrerex.layout.playerfragment.LikeCommentObject;
import com.cmcc.valrerex.topic.bean.ITopicItem;
import com.cmcc.valrerex.topic.bean.TopicDetailCommentBean;
import com.cmcc.valrerex.topic.bean.ToplicDetailResponse;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter itself receives tag clicks from the header row, through onClick below.
 */
public class TopicDetailAdapter extends BaseRecyclerAdapter<ITopicItem>  implements View.OnClickListener{
    /**
     * The constructor casts the context to an Activity, so the adapter must be built with an
     * Activity; it is used for inflating, strings, WebView storage and starting CommentActivity.
     */
    private Activity mActivity;
    /**
     * These constants must match the values the ITopicItem rows return from getItemViewType, since
     * both onCreateViewHolder and onBindHoder switch on them.
     */
    public static final int VIEWTYPE_HEADER = 1; //头部
    public static final int VIEWTYPE_WEBVIEW = 2; //webview
    public static final int VIEWTYPE_COMMENT = 3; //评论
    public static final int VIEWTYPE_NOCOMMENT = 4;//无评论
    public static final int VIEWTYPE_INPUT = 5;//键盘输入
    public static final int VIEWTYPE_LABEL = 6;//评论
    private int commentNum = 0;


    /**
     * Shared with the comment-count and like requests made while binding rows.
     */
    private NetworkManager networkManager;

    public TopicDetailAdapter(Context context, NetworkManager networkManager) {
        super(context);
        this.mActivity = (Activity) context;
        this.networkManager = networkManager;
        commentNum = 0;
        // Starts with an empty list so getItemViewType and the refresh methods never see a null
        // list before data arrives.
        dataList = new ArrayList<>();
    }

    /**
     * Replaces all rows; a null list simply clears the page, and the whole list is redrawn.
     */
    public void setListData(List<ITopicItem> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the end; a null or empty list is ignored and triggers no redraw.
     */
    public void addListData(List<ITopicItem> data) {
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The row type comes from the item, not from its position, so the same data class can fill
     * several row kinds (the header and web rows both hold a ToplicDetailResponse).
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemViewType();
    }

    /**
     * Each case checks both the holder class and the item class before casting, so a row whose
     * item does not match its declared type is left unbound instead of throwing.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder viewHolder, ITopicItem iTopicItem, int position) {
        switch (getItemViewType(position)){
            case VIEWTYPE_HEADER:
                if (iTopicItem != null && iTopicItem instanceof ToplicDetailResponse && null!=viewHolder && viewHolder instanceof HeaderViewHolder) {
                    HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
                    ToplicDetailResponse item = (ToplicDetailResponse) iTopicItem;
                    if (item.getBody() != null && item.getBody().getTopicInfo() != null) {
                        ToplicDetailResponse.BodyBean.TopicInfoBean bean = item.getBody().getTopicInfo();
                        headerHolder.topicdetail_header_title.setText(bean.getTitle());
                        headerHolder.topicdetail_time.setText(bean.getRecoveryTime());
                        headerHolder.topicdetail_nickname.setText(bean.getAuthor());
                        // Concatenating with an empty string turns a null picture into the text
                        // "null", so Uri.parse never receives null.
                        headerHolder.img_header.setImageURI(Uri.parse(""+bean.getPicture()));

                        // Holders are recycled, so old tag views are removed before the single tag
                        // is added again; without this a rebound header would show repeated tags.
                        headerHolder.tag_layout.removeAllViews();
                            TextView tv = (TextView)LayoutInflater.from(mActivity).inflate(R.layout.topic_tag,headerHolder.tag_layout,false);
                            // The visible text wraps the tags in '#' marks, while setTag keeps the
                            // raw value that onClick sends as the "topic_tags" route argument.
                            tv.setText("#"+bean.getTopicTags()+"#");
                            tv.setTag(bean.getTopicTags());
                            tv.setOnClickListener(this);
                            headerHolder.tag_layout.addView(tv);


                        // Stored for later rows: setLabelData receives contId as the asset id, and
                        // the "see all replies" intent sends contId and contName.
                        contId = String.valueOf(bean.getId());
                        contName = bean.getTitle();
                    }
                }
                break;
            case VIEWTYPE_WEBVIEW:
                if (iTopicItem != null && iTopicItem instanceof ToplicDetailResponse && null!=viewHolder && viewHolder instanceof WebViewHolder) {
                    WebViewHolder webViewHolder = (WebViewHolder) viewHolder;
                    ToplicDetailResponse item = (ToplicDetailResponse) iTopicItem;
                    if (item.getBody() != null && item.getBody().getTopicInfo() != null) {
                        // Caching is passed as enabled, so configWebView leaves the default cache
                        // mode; the settings are reapplied on every bind.
                        configWebView(webViewHolder.topic_webView, true);
                        ToplicDetailResponse.BodyBean.TopicInfoBean bean = item.getBody().getTopicInfo();
                        // The topic content is an HTML fragment; getWebViewData wraps it in a full
                        // page before it is loaded as UTF-8 text.
                        webViewHolder.topic_webView.loadDataWithBaseURL(null, getWebViewData(bean.getContent()), "text/html;", "utf-8", null);
                    }
                }
                break;
            // The JSON comment inside the bean drives the whole row; a null comment makes setItem
            // return without touching the recycled views.
            case VIEWTYPE_COMMENT:
                if (iTopicItem != null && viewHolder != null && viewHolder instanceof CommentViewHolder && iTopicItem instanceof TopicDetailCommentBean) {
                    CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
                    TopicDetailCommentBean item = (TopicDetailCommentBean) iTopicItem;
                    setItem(commentViewHolder.itemView,item.getComment());
                }
                break;
            case VIEWTYPE_INPUT:
                if (null!=viewHolder && viewHolder instanceof  InputViewHolder) {
                    InputViewHolder inputViewHolder = (InputViewHolder) viewHolder;
                    // The active account is read on every bind, so the avatar follows the current
                    // login state each time the row is redrawn.
                    User user = UserService.getInstance(mActivity).getActiveAccountInfo();
                    inputViewHolder.tvInput.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // Opening the keyboard is left to whoever subscribes to
                            // InputEventType; this row only posts the event.
                            EventBus.getDefault().post(new InputEventType("inputType"));
                        }
                    });
                    // The avatar is set only for a user with a uid; otherwise the image view keeps
                    // whatever it showed before.
                    if(null!=user && null!=user.getUid()){
                        inputViewHolder.userImage.setImageURI(user.getUserHead());
                    }

                }

                break;
            // No bind case exists for VIEWTYPE_NOCOMMENT; that row's inflated layout is shown as
            // it is.
            case VIEWTYPE_LABEL:
                if(null!=iTopicItem && null!=viewHolder && viewHolder instanceof LabelViewHolder){
                    // Passes contId, which is null until a header row has been bound.
                    setLabelData(((LabelViewHolder) viewHolder).itemView,contId);
                }
                break;
        }

    }


    /**
     * Turns the inflated title layout into the comment section label and starts a request that
     * fills in the comment count.
     */
    private void setLabelData(View labelRootView,String assetId){
        TextView moreText = (TextView) labelRootView.findViewById(R.id.more_text);
        moreText.setCompoundDrawables(null, null, null, null);
        // The channel name sent with the count request is read from shared preferences rather than
        // from the topic data.
        String channelName = SharedPreferencesHelper.getInstance(moreText.getContext()).getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_TYPE);
        labelRootView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        ((TextView) labelRootView.findViewById(R.id.title_text)).setText(ApplicationContext.application.getString(R.string.mglayout_comment));
        final TextView finalMoreText = moreText;
        // A new CommentCountsObject is created and loaded on every bind of this row, so scrolling
        // the label back into view requests the count again.
        final CommentCountsObject commentCountsObject = new CommentCountsObject(networkManager, assetId, channelName, new CommentCountsObject.CommentCountsCallBack() {
            @Override
            public void commentCountsSuccess(String countsNum) {
                // On success the text becomes the returned count followed by the "comments"
                // string; on failure the callback does nothing and the previous text stays.
                finalMoreText.setText(countsNum + ApplicationContext.application.getString(R.string.mglayout_tiao_comment));
            }
            @Override
            public void commentCountsFailure() {
            }
        });
        commentCountsObject.loadData();
        // The count text is made visible before the request returns, so it shows the layout's
        // existing text until then.
        labelRootView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
    }


    /**
     * Turns on JavaScript, DOM storage, databases and geolocation for the web view; when
     * cacheEnable is false, the cache is also bypassed.
     */
    protected void configWebView(BridgeWebView webView, boolean cacheEnable) {
        if (!cacheEnable) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // getDir creates the private directory if needed, and its path becomes the geolocation
        // database location.
        String dir = mActivity.getDir("database", Context.MODE_PRIVATE).getPath();

        //启用地理定位
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true); //将图片调整到适合webview的大小

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setLoadsImagesAutomatically(true);

    }


    /**
     * The img rule caps every image at the page width and keeps its aspect ratio; a null content
     * becomes the text "null" through string concatenation.
     */
    private String getWebViewData(String content){
        return "<html><head><style>"+
                "img{max-width: 100%; width:auto; height: auto;}"+
                "</style></head>"+
                "<body>"+
                content+
                "</body>"+"</html>";
    }



    /**
     * Each row type maps to its own layout and holder class; the holders look up their child views
     * once, so binding does not search for them again.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEWTYPE_HEADER:
                View view_headerContainer = LayoutInflater.from(mActivity).inflate(R.layout.item_topicdetail_header, parent, false);
                holder = new HeaderViewHolder(view_headerContainer);
                break;
            case VIEWTYPE_WEBVIEW:
                View webviewContainer = LayoutInflater.from(mActivity).inflate(R.layout.item_topicdetail_webview, parent, false);
                holder = new WebViewHolder(webviewContainer);
                break;
            case VIEWTYPE_COMMENT:
                View view_commentContainer = LayoutInflater.from(mActivity).inflate(R.layout.item_comment, parent, false);
                holder = new CommentViewHolder(view_commentContainer);
                break;
            case VIEWTYPE_NOCOMMENT:
                View view_nocommentContainer = LayoutInflater.from(mActivity).inflate(R.layout.item_comment_container, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // no-comment layout, which needs no fields.
                holder = new RecyclerView.ViewHolder(view_nocommentContainer){};
                break;
            case VIEWTYPE_INPUT:
                View view_input = LayoutInflater.from(mActivity).inflate(R.layout.item_input_section, parent, false);
                holder = new InputViewHolder(view_input);
                break;
            case VIEWTYPE_LABEL:
                View labelContainer = LayoutInflater.from(mActivity).inflate(R.layout.item_title, parent, false);
                holder = new LabelViewHolder(labelContainer);
            break;
            default:
                break;
        }
        return holder;
    }


    /**
     * 头布局
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView topicdetail_header_title;
        TextView topicdetail_nickname;
        TextView topicdetail_time;
        WithoutHolderMGSimpleDraweeView img_header;
        LinearLayout tag_layout;
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            topicdetail_nickname = (TextView) itemView.findViewById(R.id.topicdetail_nickname);
            topicdetail_header_title = (TextView) itemView.findViewById(R.id.topicdetail_header_title);
            topicdetail_time = (TextView) itemView.findViewById(R.id.topicdetail_time);
            img_header = (WithoutHolderMGSimpleDraweeView) itemView.findViewById(R.id.img_header);
            tag_layout = (LinearLayout)itemView.findViewById(R.id.tag_layout);
        }
    }


    /**
     * The label row keeps no fields; setLabelData looks its views up from itemView on each bind.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder{

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public class WebViewHolder extends RecyclerView.ViewHolder {
        BridgeWebView topic_webView; // 文字区

        public WebViewHolder(@NonNull View itemView) {
            super(itemView);
            topic_webView = (BridgeWebView) itemView.findViewById(R.id.topic_webView);
        }
    }

    /**
     * 评论item
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Comment rows keep no cached views; setItem finds each child view by id on every bind.
         */
        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 输入框
     */
    private class InputViewHolder extends RecyclerView.ViewHolder {
        TextView tvInput;
        MGSimpleDraweeView userImage;

        public InputViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInput = (TextView) itemView.findViewById(R.id.tv_input);
            userImage = (MGSimpleDraweeView)itemView.findViewById(R.id.user_image) ;
        }
    }
    /**
     * Written when the header is bound and read by the label bind and the "see all replies" click.
     */
    public String contId;
    public String contName;

    /**
     * Handles the header tag views, the only views given this adapter as their click listener.
     */
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // Navigation needs the tv_topic_tag id and a String tag; any other view passed here is
        // handed to UEMAgent and ignored.
        if(v.getId() == R.id.tv_topic_tag && v.getTag() != null && v.getTag() instanceof String){
            ARouter.getInstance().build("/topic/topic_list").withString("topic_tags", String.valueOf(v.getTag())).navigation();
        }
    }


    /**
     * Fills a comment row from its JSON object: name, text, time, like and reply buttons, avatar
     * and up to two replies. Every value is read with opt methods, so a missing key gives an empty
     * string, 0 or false instead of an exception.
     */
    private void setItem(View itemView,JSONObject comment) {
        if (comment == null) {
            return;
        }
        if (IsPhoneNumber.isMobileRight(comment.optString("userName"))) {
            // Masks the middle four digits of a name that IsPhoneNumber accepts as a mobile
            // number; for example "12345678901" becomes "123****8901".
            String replace = comment.optString("userName").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            ((TextView) itemView.findViewById(R.id.nickname_text)).setText(replace);
        } else {
            ((TextView) itemView.findViewById(R.id.nickname_text)).setText(comment.optString("userName"));
        }
        ((TextView) itemView.findViewById(R.id.comment_text)).setText(comment.optString("body"));
        // Prefers updateTime and falls back to createTime; optLong returns 0 for a missing or
        // non-numeric value, so 0 means neither was usable.
        long convert = comment.optLong("updateTime");
        if (convert == 0) {
            convert = comment.optLong("createTime");
        }
        // With both times at 0 the raw updateTime text is shown, which is empty when the key is
        // missing.
        if (convert != 0) {
            ((TextView) itemView.findViewById(R.id.time_text)).setText(TimeUtil.converTime(convert));
        } else {
            ((TextView) itemView.findViewById(R.id.time_text)).setText(comment.optString("updateTime"));
        }

        ((TextView) itemView.findViewById(R.id.reply_count)).setText(comment.optString("commentedCount"));
        // The like count is shown as text, and the button's selected state records whether the
        // user has already liked the comment.
        TextView likeButton = (TextView) itemView.findViewById(R.id.like_button);
        likeButton.setText(comment.optString("likeCount"));
        // The selected state set here is what the click handler reads to decide between liking and
        // cancelling the like.
        if (comment.optBoolean("userHasLike")) {
            Drawable drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_comment_liked);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeButton.setCompoundDrawables(drawable, null, null, null);
            likeButton.setSelected(true);
        } else {
            Drawable drawable = ApplicationContext.application.getResources().getDrawable(R.drawable.icon_like_comment);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeButton.setCompoundDrawables(drawable, null, null, null);
            likeButton.setSelected(false);
        }
        // The listener is replaced on every bind, so it always captures the comment currently
        // shown in this recycled row.
        itemView.findViewById(R.id.like_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                    // For example, a selected (liked) button records INTERACTION_CANCEL_LIKE with
                    // the comment id, and an unselected one records INTERACTION_LIKE.
                    String why = likeButton.isSelected() ? "INTERACTION_CANCEL_LIKE" : "INTERACTION_LIKE";
                    String contentId = comment.optString("commentId");
                    RouterRule.getInstance().addProbeIntercepter("PLAY_DETAIL", why, contentId);
                    // The request object receives the comment and the button; after refresh the
                    // outcome is left to LikeCommentObject.
                    LikeCommentObject likeCommentObject = new LikeCommentObject(networkManager, comment, likeButton);
                    likeCommentObject.refresh();
                } else {
                    // Without an active account no like is sent; the SDK login is started instead.
                    new LoginUtil(ApplicationContext.application).startSDKLogin(ApplicationContext.application);
                }
            }
        });
        itemView.findViewById(R.id.reply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // A missing status defaults to 21, which matches none of the listed codes and so
                // falls to the "not approved" message.
                int status = comment.optInt("status", 21);
                // Only status 1 allows a reply; the codes 2, 9, 10, 20 and 30 show the "approval
                // failed" message, and every other code shows "not approved".
                if (status == 1) {
                    if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The subscriber gets the parent comment and an isChild flag; a failed
                            // put only prints the stack trace, and the object is posted anyway.
                            jsonObject.put("comment", comment);
                            jsonObject.put("isChild",true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(jsonObject);
                    } else {
                        new LoginUtil(ApplicationContext.application).startSDKLogin(ApplicationContext.application);
                    }
                } else if (status != 2 && status != 9 && status != 10 && status != 20 && status != 30) {
                    UiUtil.showMessage(mActivity.getString(R.string.comment_not_approved));
                } else {
                    UiUtil.showMessage(mActivity.getString(R.string.comment_approved_failed));
                }
            }
        });


        // The avatar is loaded only when a portrait URL is present; otherwise the recycled image
        // view is left as it was.
        if (!TextUtils.isEmpty(comment.optString("userPortrait"))) {
            String portraitUrl = comment.optString("userPortrait");
            ((MGSimpleDraweeView) itemView.findViewById(R.id.user_image)).setImageURI(portraitUrl);
            String name = comment.optString("userName");
            String replace = name.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            if (IsPhoneNumber.isMobileRight(name)) {
                ((TextView) itemView.findViewById(R.id.nickname_text)).setText(replace);
            } else {
                ((TextView) itemView.findViewById(R.id.nickname_text)).setText(name);
            }
        }


        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.comment_list);
        View viewById = itemView.findViewById(R.id.comment_striangle);
        // Reply views are built in code, so the list is emptied first or a recycled row would keep
        // the previous comment's replies.
        linearLayout.removeAllViews();
        JSONArray jsonArray = comment.optJSONArray("childCommentInfo");
        int num;
        // Integer.valueOf throws NumberFormatException if commentedCount is not a whole number; an
        // empty value counts as 0.
        String commentedCount = comment.optString("commentedCount");
        if (!TextUtils.isEmpty(commentedCount)) {
            num = Integer.valueOf(commentedCount);
        } else {
            num = 0;
        }
        // With no reply objects or a count of 0 or less, both the list and its pointer view are
        // hidden and the method ends, so no "see all" link is added.
        if (jsonArray == null || jsonArray.length() == 0 || num <= 0) {
            linearLayout.setVisibility(View.GONE);
            viewById.setVisibility(View.GONE);
            return;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            viewById.setVisibility(View.VISIBLE);
        }
        // The number of rows drawn comes from commentedCount, capped at two and at the array
        // length. For example, a commentedCount of 5 draws two reply rows plus the "see all" link.
        int size = Math.min(num > 2 ? 2 : num, jsonArray.length());
        for (int i = 0; i < size; i++) {
            JSONObject reply = jsonArray.optJSONObject(i);
            TextView textView = new TextView(itemView.getContext());
            String userName;
            if (IsPhoneNumber.isMobileRight(reply.optString("userName"))) {
                userName = reply.optString("userName").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else {
                userName = reply.optString("userName");
            }
            // The separator is the full-width colon, one character long, which is why the span
            // below starts at userName.length() + 1.
            String content = userName + "：" + reply.optString("childNodeUserCommentBody");
            SpannableString spannableString = new SpannableString(content);
            // For example, a user name "ab" with body "hi" gives "ab：hi"; the span covers indices
            // 3 to 5, so only "hi" is colored black.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.black)), userName.length() + 1,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            textView.setTextSize(12);
            // Only the second reply gets a 9dp top margin; the first uses the default layout
            // parameters so it sits at the top of the list.
            if (i == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DeviceUtil.dip2px(itemView.getContext(), 9), 0, 0);
                textView.setLayoutParams(layoutParams);
            }

            linearLayout.addView(textView);
        }
        // The link depends on the count, not on the array, so a count of 3 with only one reply
        // object draws one row plus the link.
        if (num > 2) {
            final TextView textView = new TextView(itemView.getContext());
            // For example, a commentedCount of "7" gives the check-all string, then 7, then the
            // replies string.
            String checkAllText = ApplicationContext.application.getString(R.string.mglayout_check_all) +
                    comment.optString("commentedCount") + ApplicationContext.application.getString(R.string.mglayout_number_reply);
            textView.setText(checkAllText);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, itemView.getContext().getResources().getDrawable(R.drawable.icon_episode_more), null);
            textView.setCompoundDrawablePadding(DeviceUtil.dip2px(itemView.getContext(), 4));
            textView.setTextSize(12);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DeviceUtil.dip2px(itemView.getContext(), 9), 0, 0);
            textView.setLayoutParams(layoutParams);

            linearLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    // Both assetId and contId are filled from contId, the id stored by the header
                    // bind; parentId is the comment's own commentId.
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    intent.putExtra("comment", comment.toString());
                    intent.putExtra("assetId", contId);
                    intent.putExtra("mId", comment.optString("mId"));
                    intent.putExtra("parentId", comment.optString("commentId"));
                    intent.putExtra("contId", contId);
                    intent.putExtra("contName", contName);
                    // Started for a result with request code 0, so the result returns to the
                    // hosting Activity, not to this adapter.
                    mActivity.startActivityForResult(intent, 0);
                }
            });
        }
    }








    /**
     * Keeps only rows 0 and 1 and appends the new rows after them. dataList becomes a subList view
     * of the old list, so the appended rows are written into that backing list at index 2. For
     * example, with 4 old rows and 3 new ones, refresh=true calls notifyItemRangeChanged(2, 2)
     * and notifyItemRangeInserted(4, 1); refresh=false redraws everything.
     */
    public void refreshCommentBeans(List<ITopicItem> commentBeans, boolean refresh) {
        // The old size is taken before trimming, because the notify calls compare it with the new
        // size.
        int oldCount = dataList.size();
        if (dataList != null && dataList.size() > 2) {
            // Rows 0 and 1 are kept, so a list of two rows or fewer is not trimmed and the new
            // rows are simply appended.
            dataList = dataList.subList(0, 2);
        }
        dataList.addAll(commentBeans);
        if (refresh) {
            // Positions 2 up to the smaller of the old and new sizes existed before and after, so
            // they are reported as changed. For example, 5 old rows and 1 new row give a new size
            // of 3, so notifyItemRangeChanged(2, 1).
            if (Math.min(oldCount, dataList.size()) > 2) {
                notifyItemRangeChanged(2, Math.min(oldCount, dataList.size()) - 2);
            }
            // Rows past the old end are inserts; in the 5-old, 1-new example the size shrinks
            // instead, so notifyItemRangeRemoved(3, 2) runs.
            if (dataList.size() > oldCount) {
                notifyItemRangeInserted(oldCount, dataList.size() - oldCount);
            } else if (dataList.size() < oldCount) {
                notifyItemRangeRemoved(dataList.size(), oldCount - dataList.size());
            }
        } else {
            // Without refresh, the whole list is redrawn and the range bookkeeping above is
            // skipped.
            notifyDataSetChanged();
        }
    }

}
