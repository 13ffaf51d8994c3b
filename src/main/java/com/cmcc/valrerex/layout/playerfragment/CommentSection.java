/*
 * Shows a programme's comments as a flowing list section. Comments are loaded page by page through
 * a CommentObject built from initParams body.data, with assetID as the id. When the object reports
 * data, dataObjectChanged rebuilds the line-item cache and asks the presenter to reload this
 * section. Binding the last row loads the next page while more data exists. Each row shows a
 * masked nickname, the body, a time, a like button, a reply button, up to two replies, and a link
 * to CommentActivity. With no comments, the section shows a single placeholder row and hides the
 * HomeFragment tip.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.FlowSection;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论展示
 *
 */

public class CommentSection extends FlowSection {

    private String contId = "";
    private String contName = "";

    public CommentSection(NetworkManager networkManager, JSONObject parent,
                          JSONObject id, MGGroup presenter) {
        super(networkManager, parent, id, presenter);
    }

    @Override
    public void loadMore() {
        ((CommentObject)getDataObject()).loadMore();
    }

    @Override
    protected SectionObject createDataObject() {
        // body.data is passed three ways: as the init params that CommentObject checks for GKE, as
        // the source of assetID for the id, and as the source of programType for the video type.
        return new CommentObject(networkManager,initParams.optJSONObject("body").optJSONObject("data"),
                initParams.optJSONObject("body").optJSONObject("data").optString("assetID"),initParams.optJSONObject("body").optJSONObject("data").optString("programType"));
    }

    public void update(String id){
        CommentObject commentObject=(CommentObject) getDataObject();
        // A first id is only stored. A later, different id replaces it and reloads the list. The
        // same id again does nothing.
        if(commentObject.getId()==null){
            commentObject.setId(id);
        }else{
            if(!commentObject.getId().equals(id)){
                commentObject.setId(id);
                commentObject.refresh();
            }
        }
    }

    protected void aloneReloadDataObject(JSONObject details) {
        // The comments of the programme's assetID, the id that createDataObject lists them by and
        // that the page posts them under.
        if(details.has("body")&&details.optJSONObject("body").has("data")&&details.optJSONObject("body").optJSONObject("data").has("assetID")) {
            dataObject = new CommentObject(networkManager, details.optJSONObject("body").optJSONObject("data"), details.optJSONObject("body").optJSONObject("data").optString("assetID"),details.optJSONObject("body").optJSONObject("data").optString("programType"));
            // The new object must get this section as its listener, otherwise its results would
            // never reach dataObjectChanged. refresh then starts loading through it.
            dataObject.setListener(this);
            this.refresh();
        }
    }

    @Override
    public void dataObjectChanged(BaseObject sender, int code) {
        JSONObject jsonObject=sender.getData();
        if(jsonObject!=null&&jsonObject.optJSONObject("body")!=null){
            JSONArray items=jsonObject.optJSONObject("body").optJSONArray("commentInfoList");
        }
        // The cache is rebuilt before reloadSection, so the presenter's reload reads the updated
        // list.
        this.buildLineItemCache();
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    public void hideTip(){
        // The tip is hidden only when the presenter is a HomeFragment.
        if(getPresenter()!=null&&getPresenter() instanceof HomeFragment){
            ((HomeFragment)getPresenter()).setHiddenTip(true);
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        try{
            // These empty cases match getItemCountInternal, which reports one row for each. That
            // single row takes the placeholder container layout, and any exception falls back to
            // it as well.
            if (dataObject.getData() == null) {
                hideTip();
                return R.layout.item_comment_container;
            }

            CommentObject commentObject = (CommentObject) dataObject;

            if (commentObject.items == null) {
                hideTip();
                return R.layout.item_comment_container;
            }

            if(commentObject.items.length()==0){
                hideTip();
                return R.layout.item_comment_container;
            }

            return R.layout.item_comment;
        }catch (Exception e){
            e.printStackTrace();
            hideTip();
            return R.layout.item_comment_container;
        }

    }

    @Override
    public int getItemCountInternal() {
        // The count is 1 instead of 0 when nothing is loaded or the list is empty, so the
        // placeholder row still appears.
        if (dataObject.getData() == null) {
            return 1;
        }

        CommentObject commentObject = (CommentObject) dataObject;

        if (commentObject.items == null) {
            return 1;
        }

        int itemCount=commentObject.items.length();
        //当评论数为0,则返回

        if(itemCount==0){
            return 1;
        }

        return itemCount;
    }

    @Override
    public void bindData(View view, int position) {
        // A placeholder bound before any data exists starts the first load.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        CommentObject commentObject = (CommentObject) dataObject;
        if (commentObject.items == null) {
            return;
        }

        // For example, with 10 comments loaded, binding position 9 requests the next page, but
        // only while the last page returned comments.
        if(position==commentObject.items.length()-1&&hasMoreData()){
            commentObject.loadMore();
        }


        // optJSONObject returns null for an index out of range, and setItem then returns at once.
        setItem(view, commentObject.items.optJSONObject(position));
    }

    private  void setItem(View view, final JSONObject comment){
        if (comment == null) {
            return;
        }
        try{
            // contId and contName come from body.data.playing and are kept in fields for the "view
            // all replies" intent. If playing is missing, the exception is caught and the previous
            // values remain.
            contId = this.initParams.optJSONObject("body").optJSONObject("data").optJSONObject("playing").optString("pID");
            contName = this.initParams.optJSONObject("body").optJSONObject("data").optJSONObject("playing").optString("name");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Mobile-number names are masked to keep the first three and last four digits. For
        // example, "12345678901" becomes "123****8901".
        if(IsPhoneNumber.isMobileRight(comment.optString("userName"))){
            String deletTel=comment.optString("userName").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            ((TextView)view.findViewById(R.id.nickname_text)).setText(deletTel);
        }else{
            ((TextView)view.findViewById(R.id.nickname_text)).setText(comment.optString("userName"));
        }

        ((TextView)view.findViewById(R.id.comment_text)).setText(comment.optString("body"));
        // The time falls back from updateTime to createTime. If both are 0, the raw updateTime
        // string is shown, which is empty when the key is absent.
        long updateTime=comment.optLong("updateTime");
        if(updateTime==0){
            updateTime=comment.optLong("createTime");
        }
        if(updateTime!=0){
            ((TextView)view.findViewById(R.id.time_text)).setText(TimeUtil.converTime(updateTime));
        }else{
            ((TextView)view.findViewById(R.id.time_text)).setText(comment.optString("updateTime"));
        }
        ((TextView)view.findViewById(R.id.reply_count)).setText(comment.optString("commentedCount"));

        final TextView likeButton = ((TextView)view.findViewById(R.id.like_button));
        likeButton.setText(comment.optString("likeCount"));
        // The button's selected state mirrors userHasLike. The click handler reads that state to
        // choose between like and cancel.
        if (comment.optBoolean("userHasLike")) {
            Drawable drawable= ApplicationContext.application.getResources().getDrawable(R.drawable.icon_comment_liked);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeButton.setCompoundDrawables(drawable, null, null, null);
            likeButton.setSelected(true);
        }else{
            Drawable drawable=ApplicationContext.application.getResources().getDrawable(R.drawable.icon_like_comment);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeButton.setCompoundDrawables(drawable, null, null, null);
            likeButton.setSelected(false);
        }

        //点赞按钮
        view.findViewById(R.id.like_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Without an active account, the SDK login starts instead of the like request.
                // With one, the action and commentId go to RouterRule, then LikeCommentObject is
                // given the comment and the button.
                if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                    String actionName="";
                    if(likeButton.isSelected()){
                        actionName="INTERACTION_CANCEL_LIKE";
                    }else{
                        actionName="INTERACTION_LIKE";
                    }
                    String  commentId=comment.optString("commentId");
                    RouterRule.getInstance().addProbeIntercepter("PLAY_DETAIL",actionName,commentId);
                    new LikeCommentObject(networkManager, comment, likeButton).refresh();
                } else {
                    LoginUtil customLoginUtil = new LoginUtil(ApplicationContext.application);
                    customLoginUtil.startSDKLogin(ApplicationContext.application);
                }
            }
        });
        //回复按钮
        view.findViewById(R.id.reply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // A missing status defaults to 21. That value falls through to the "not approved"
                // message below, so only status 1 can be replied to.
                int status = comment.optInt("status",21);
                if(status==CommentConst.Status.AUDIT_SUCCESS){
                    if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
                        JSONObject obj=new JSONObject();
                        try {
                            obj.put("comment",comment);
                            obj.put("isChild", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply request is posted on the default EventBus as an object holding
                        // the comment and isChild true, for any subscriber to handle.
                        EventBus.getDefault().post(obj);
                    } else {
                    LoginUtil customLoginUtil = new LoginUtil(ApplicationContext.application);
                    customLoginUtil.startSDKLogin(ApplicationContext.application);
                    }
                }else if(status==2||status==9||status==10||status==20||status==30){
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.comment_approved_failed));
                }else{
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.comment_not_approved));
                }


            }
        });
        //头像
        if (!TextUtils.isEmpty(comment.optString("userPortrait"))) {
            // The image is set only when a portrait URL exists. Otherwise the image view is left
            // unchanged.
            String head=comment.optString("userPortrait");
            ((MGSimpleDraweeView)view.findViewById(R.id.user_image)).setImageURI(head);
            String username=comment.optString("userName");
            String deleteTel=username.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            if(IsPhoneNumber.isMobileRight(username)){
                ((TextView)view.findViewById(R.id.nickname_text)).setText(deleteTel);
            }else{
                ((TextView)view.findViewById(R.id.nickname_text)).setText(username);
            }
        }
        //子评论
        final LinearLayout commentList = ((LinearLayout)view.findViewById(R.id.comment_list));
        final View triangle = view.findViewById(R.id.comment_striangle);
        // Rows are added to this container on every bind, so clearing it first keeps the same view
        // from stacking rows from earlier binds.
        commentList.removeAllViews();
        final JSONArray childComments = comment.optJSONArray("childCommentInfo");

        String commentedCount=comment.optString("commentedCount");
        int commentCount=0;
        // An empty commentedCount counts as 0. With 0, no replies are drawn even if
        // childCommentInfo has entries.
        if(!TextUtils.isEmpty(commentedCount)){
            commentCount=Integer.valueOf(commentedCount);
        }

        // The list and its triangle pointer are hidden together when there are no child comments.
        if (childComments == null || childComments.length() == 0) {
            commentList.setVisibility(View.GONE);
            triangle.setVisibility(View.GONE);
        } else {
            commentList.setVisibility(View.VISIBLE);
            triangle.setVisibility(View.VISIBLE);
            // At most two child rows are shown, bounded by commentedCount and by the array
            // length. For example, 5 gives 2 and 1 gives 1, unless childComments holds fewer
            // entries.
            int childNodeLength = Math.min(commentCount > 2 ? 2 : commentCount, childComments.length());
            //呈现子评论内容
            for (int i = 0; i < childNodeLength; i++) {
                JSONObject childComment = childComments.optJSONObject(i);
                TextView textView = new TextView(view.getContext());
                String childUserName;
                if(IsPhoneNumber.isMobileRight(childComment.optString("userName"))){
                    childUserName=childComment.optString("userName").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                }else{
                    childUserName = childComment.optString("userName");
                }
                SpannableString spannable=new SpannableString(childUserName + "：" + childComment.optString("childNodeUserCommentBody"));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.black));
                // The colour starts after the name and the one-character separator. For "ab：hi",
                // the span covers positions 3 to 5, so only the reply text is black.
                spannable.setSpan(colorSpan,childUserName.length() + 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
                textView.setTextSize(12);
                // Only the second reply row gets a 9dp top margin, which separates it from the
                // first.
                if (i == 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DeviceUtil.dip2px(view.getContext(), 9), 0, 0);
                    textView.setLayoutParams(params);
                }
                commentList.addView(textView);
            }
            //查看所有回复按钮
            if (commentCount > 2) {
                // This row is added only when there are more than two replies. Its label is the
                // "check all" string, the count, and the "reply" string.
                final TextView textView = new TextView(view.getContext());
                textView.setText(ApplicationContext.application.getString(R.string.mglayout_check_all)+ comment.optString("commentedCount") + ApplicationContext.application.getString(R.string.mglayout_number_reply));
                Drawable drawable = view.getContext().getResources().
                        getDrawable(R.drawable.icon_episode_more);

                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                textView.setCompoundDrawablePadding(DeviceUtil.dip2px(view.getContext(), 4));

                textView.setTextSize(12);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DeviceUtil.dip2px(view.getContext(), 9), 0, 0);
                textView.setLayoutParams(params);
                commentList.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // presenter must be a Fragment here. The result comes back to it with
                        // request code 0, and the extras give CommentActivity the parent comment,
                        // its ids, and the content id and name.
                        Fragment fragment = (Fragment) presenter;
                        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
                        intent.putExtra("comment", comment.toString());
                        intent.putExtra("assetId", initParams.optJSONObject("body").optJSONObject("data").optString("assetID"));
                        intent.putExtra("mId",comment.optString("mId"));
                        intent.putExtra("parentId",comment.optString("commentId"));
                        intent.putExtra("contId",contId);
                        intent.putExtra("contName",contName);
                        fragment.startActivityForResult(intent,0);
                    }
                });
            }
        }
    }

    @Override
    public void isUpOrDown(String flag) {

    }

    @Override
    public boolean isFlow() {
        return true;
    }

    public void destroy(){
        ((CommentObject)dataObject).destroy();
    }

    @Override
    protected List<JSONObject> buildLineItemList(int columns) {
        // Returns an empty list before data arrives. Otherwise it returns one entry: the comment
        // at index columns, which can be null when out of range.
        if (dataObject.getData() == null) {
            return new ArrayList<>();
        }

        CommentObject commentObject = (CommentObject) dataObject;
        if (commentObject.items == null) {
            return new ArrayList<>();
        }

        List<JSONObject> items = new ArrayList<>();

        items.add(commentObject.items.optJSONObject(columns));

        return items;
    }
    @Override
    public void bindItem(View view, JSONObject item, final int rowInSection, int columnInRow) {
        // Flow rows are drawn the same way as rows bound by position.
        setItem(view,item);
    }
    // 是否需要分离加载
    @Override
    public boolean separatedLoad() {
        return true;
    }

    // 是不是可以加载更多
    @Override
    public boolean hasMoreData() {
        // This section's paging state comes straight from CommentObject, which sets it from the
        // last page received.
        return dataObject.hasMoreData();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }


}
