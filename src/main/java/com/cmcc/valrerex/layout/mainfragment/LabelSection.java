/*
 * Renders a label header section whose look is chosen by the section's compStyle string, which is
 * read from the section JSON on every call rather than stored. getItemTypeInternal maps that style
 * to a layout, and getItemLayoutType and getItemViewType both return its result. bindData reads
 * the labels array from extraData and fills one of three shapes: a title with a subtitle, one or
 * two troop rows, or a title with an optional 'more' link or comment counter. bindItem simply
 * reruns bindData. updateForCommentCout writes a value into the first label that the next bindData
 * then reads as its assetID.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.CommentCountsObject;
import com.cmcc.valrerex.layout.playerfragment.ShortVideoExtraObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelSection extends MGSection {

    public LabelSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
        // The data object is seeded with an empty JSON object so it starts non-null; the binding
        // code in this class reads the section JSON, not this object.
        dataObject.setData(new JSONObject());
    }

    @Override
    protected SectionObject createDataObject() {
        // This section only seeds the TextObject in the constructor and never reads it back.
        return new TextObject();
    }

    @Override
    public void bindData(View itemView, int position) {
        // Without extraData there is nothing to show, so the view keeps whatever an earlier bind
        // put in it.
        JSONObject extraData = section.optJSONObject("extraData");
        if(extraData == null){
            return;
        }
        // Labels are positional: index 0 is the main title, and index 1, when present, is the
        // subtitle, the second troop or the 'more' link, depending on the style.
        JSONArray labels = extraData.optJSONArray("labels");

        // LABEL-02 puts the first label's title in the title view and the second label's title, if
        // there is one, in the subtitle view. With a single label the subtitle view keeps its
        // previous text.
        if (section.optString("compStyle").equals("LABEL-02")) {
            final JSONObject title = labels.optJSONObject(0);
            TextView titleText = itemView.findViewById(R.id.title_text);
            TextView subTitleText = itemView.findViewById(R.id.sub_title_text);
            titleText.setText(title.optString("title"));
            if(labels.length() > 1)
                subTitleText.setText(labels.optJSONObject(1).optString("title"));
        }

        // Only LABEL-03 skips the general block below. Every other style, LABEL-02 included, falls
        // through to that block after any block above it.
        if (section.optString("compStyle").equals("LABEL-03")) {
            // Any exception while binding troops is caught and printed, for example
            // Color.parseColor rejecting a colour string it cannot parse, so the rest of the list
            // still binds.
            try{
                LinearLayout ll_troops_layout = itemView.findViewById(R.id.ll_troops_layout);
                LinearLayout ll_troops_other_layout = itemView.findViewById(R.id.ll_troops_other_layout);
                TextView tv_troops_name = itemView.findViewById(R.id.tv_troops_name);
                TextView tv_troops_description = itemView.findViewById(R.id.tv_troops_description);
                TextView tv_troops_other_name = itemView.findViewById(R.id.tv_troops_other_name);
                TextView tv_troops_other_description = itemView.findViewById(R.id.tv_troops_other_description);
                // Only arrays of exactly one or two labels are drawn; any other length leaves both
                // troop rows exactly as they were.
                if (labels != null && labels.length() > 0) {
                    int length = labels.length();
                    // One label fills only the first troop row and makes it visible. The other
                    // row's visibility is not touched in this branch.
                    if (1 == length) {
                        final JSONObject title = labels.optJSONObject(0);
                        String defaultTextColor = title.optString("defaultTextColor");
                        String title_ = title.optString("title");
                        String icon = title.optString("icon");
                        String subTitle = title.optString("subTitle");
                        if (title_ != null && !TextUtils.isEmpty(title_)){
                            // The title is padded with one space on each side, so 'Red' is shown
                            // as ' Red '.
                            tv_troops_name.setText(" " + title_ + " ");
                        }
                        if (defaultTextColor != null && !TextUtils.isEmpty(defaultTextColor)) {
                            // A colour is applied only when it starts with '#', as in '#FF0000';
                            // other strings are ignored and the previous colour stays.
                            if (defaultTextColor.startsWith("#")) {
                                tv_troops_name.setTextColor(Color.parseColor(defaultTextColor));
                            }
                        }
                        if (icon != null && !TextUtils.isEmpty(icon)) {
                            // The icon string is read as a local file path, and the same drawable
                            // is placed on both the left and right sides of the name.
                            Drawable drawable = Drawable.createFromPath(icon);
                            tv_troops_name.setCompoundDrawables(drawable, null, drawable, null);
                        }
                        if (subTitle != null && !TextUtils.isEmpty(subTitle)) {
                            tv_troops_description.setText(subTitle);
                        }
                        ll_troops_layout.setVisibility(View.VISIBLE);
                    }
                    else if (2 == length) {
                        // Two labels show both rows. The first label fills the main row and the
                        // second fills the other row, using the same padding, colour, icon and
                        // subtitle rules as the single-label case.
                        ll_troops_layout.setVisibility(View.VISIBLE);
                        ll_troops_other_layout.setVisibility(View.VISIBLE);
                        final JSONObject title1 = labels.optJSONObject(0);
                        final JSONObject title2 = labels.optJSONObject(1);

                        String defaultTextColor = title1.optString("defaultTextColor");
                        String title_ = title1.optString("title");
                        String icon = title1.optString("icon");
                        String subTitle = title1.optString("subTitle");
                        if (title_ != null && !TextUtils.isEmpty(title_)){
                            tv_troops_name.setText(" " + title_ + " ");
                        }
                        if (defaultTextColor != null && !TextUtils.isEmpty(defaultTextColor)) {
                            if (defaultTextColor.startsWith("#")) {
                                tv_troops_name.setTextColor(Color.parseColor(defaultTextColor));
                            }
                        }
                        if (icon != null && !TextUtils.isEmpty(icon)) {
                            Drawable drawable = Drawable.createFromPath(icon);
                            tv_troops_name.setCompoundDrawables(drawable, null, drawable, null);
                        }
                        if (subTitle != null && !TextUtils.isEmpty(subTitle)) {
                            tv_troops_description.setText(subTitle);
                        }

                        String defaultTextColor2 = title2.optString("defaultTextColor");
                        String title_2 = title2.optString("title");
                        String icon2 = title2.optString("icon");
                        String subTitle2 = title2.optString("subTitle");
                        if (title_2 != null && !TextUtils.isEmpty(title_2)){
                            tv_troops_other_name.setText(" " + title_2 + " ");
                        }
                        if (defaultTextColor2 != null && !TextUtils.isEmpty(defaultTextColor2)) {
                            if (defaultTextColor2.startsWith("#")) {
                                tv_troops_other_name.setTextColor(Color.parseColor(defaultTextColor2));
                            }
                        }
                        if (icon2 != null && !TextUtils.isEmpty(icon2)) {
                            Drawable drawable = Drawable.createFromPath(icon2);
                            tv_troops_other_name.setCompoundDrawables(drawable, null, drawable, null);
                        }
                        if (subTitle2 != null && !TextUtils.isEmpty(subTitle2)) {
                            tv_troops_other_description.setText(subTitle2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // In the general styles the first label supplies the title, the optional icon and the
            // title's click action.
            if(labels.length() > 0) {
                final JSONObject title = labels.optJSONObject(0);
                String icon = title.optString("icon");

                MGSimpleDraweeView titleImage = itemView.findViewById(R.id.img_title);
                TextView titleText = itemView.findViewById(R.id.title_text);

                if (section.optString("compStyle").equals("LABEL-05")) { // LABEL-05 样式额外显示一段简介
                    TextView contentText = itemView.findViewById(R.id.description_text);
                    contentText.setText(title.optString("description"));
                }
                // An empty icon hides the image view; otherwise the view is shown and the icon
                // string is loaded as an image URI.
                if (TextUtils.isEmpty(icon)) {
                    titleImage.setVisibility(View.GONE);
                } else {
                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setImageURI(icon);
                }
                // The colour is reset to black before the label's own colour is applied, so a view
                // bound earlier does not keep its old colour when this label has no usable one.
                titleText.setTextColor(Color.rgb(0, 0, 0));
                titleText.setText(title.optString("title"));

                try{
                    String defaultTextColor = title.optString("defaultTextColor");
                    // Here a colour must also be longer than six characters: '#FFFFFF' (7
                    // characters) passes, while '#FFF' (4 characters) is skipped. The 'more' link
                    // below checks only for the '#'.
                    if (defaultTextColor.startsWith("#") && defaultTextColor.length() > 6) {
                        titleText.setTextColor(Color.parseColor(defaultTextColor));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                final JSONObject action = title.optJSONObject("action");
                if (action != null) {
                    titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            RouterRule.getInstance().processAction(v.getContext(), action, title);
                        }
                    });
                } else {
                    // Clearing the listener keeps a previously bound view from still firing the
                    // action of an earlier label.
                    titleText.setOnClickListener(null);

                }
            }


            // The tag on more_text holds the assetID that a pending comment count may be written
            // for. Clearing it here means a callback left over from an earlier bind no longer
            // matches.
            itemView.findViewById(R.id.more_text).setTag(null);
            // With two or more labels, the second label becomes a 'more' link, shown only when its
            // title is non-empty.
            if(labels.length() > 1){
                final JSONObject more = labels.optJSONObject(1);
                if(more.optString("title").length() != 0){
                    TextView moreText = itemView.findViewById(R.id.more_text);
                    itemView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                    moreText.setText(more.optString("title"));

                    // A colour that starts with '#' but cannot be parsed is caught and printed,
                    // and the link keeps its current colour.
                    try{
                        String defaultTextColor = more.optString("defaultTextColor");
                        if (defaultTextColor.startsWith("#")) {
                            moreText.setTextColor(Color.parseColor(defaultTextColor));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }



                    final JSONObject action = more.optJSONObject("action");
                    if (action != null) {
                        moreText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                RouterRule.getInstance().processAction(v.getContext(), action, more);
                            }
                        });
                    } else {
                        // Without an action the link's listener is cleared, so a previously bound
                        // view does not route an earlier label's action.
                        moreText.setOnClickListener(null);

                    }
                } else {
                    itemView.findViewById(R.id.more_text).setVisibility(View.GONE);
                }
            }  else if(labels.length() > 0){
                final JSONObject more = labels.optJSONObject(0);
                if(more != null && more.optString("title") != null && ApplicationContext.application.getString(R.string.mglayout_comment).equals(more.optString("title"))){
                    final TextView moreText = itemView.findViewById(R.id.more_text);
                    // All compound drawables are removed so the counter shows as plain text.
                    moreText.setCompoundDrawables(null,null,null,null);
                    // The video type defaults to the stored current-play type. It is replaced by
                    // '15' only when the content type read from initParams body.data is '15'.
                    String videoType = SharedPreferencesHelper.getInstance(moreText.getContext()).getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_TYPE);

                    if (initParams != null) {
                        JSONObject context = initParams.optJSONObject("body").optJSONObject("data");
                        String contentType = ShortVideoExtraObject.getContentType(context);
                        if ("15".equals(contentType)) {
                            videoType = contentType;
                        }
                    }
                    final String assetID = more.optString("assetID");
                    // The assetID is set as the tag before the asynchronous request starts, so the
                    // callback can tell whether the view still belongs to this label.
                    moreText.setTag(assetID);
                    new CommentCountsObject(networkManager, assetID, videoType, new CommentCountsObject.CommentCountsCallBack() {

                        @Override
                        public void commentCountsSuccess(String commentCount) {
                            // The count is dropped if the view was rebound or cleared while it
                            // loaded. For example, a count for asset A that arrives after the view
                            // is tagged B is ignored.
                            if (assetID.equals(moreText.getTag())) {
                                // The count is followed by the mglayout_tiao_comment string
                                // resource, so a count of 12 is shown as '12' plus that text.
                                moreText.setText(commentCount + ApplicationContext.application.getString(R.string.mglayout_tiao_comment));
                            }
                        }

                        @Override
                        public void commentCountsFailure() {

                        }
                    }).loadData();
                    // The view is shown straight away; its text stays as it was until the success
                    // callback sets the count.
                    itemView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);

                }else{
                    itemView.findViewById(R.id.more_text).setVisibility(View.GONE);
                }
            } else{
                itemView.findViewById(R.id.more_text).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemTypeInternal(int position) {
        // LABEL-02, LABEL-03 and LABEL-05 each map to their own layout. Any other or missing
        // compStyle maps to item_title, the only layout that getLineItems returns items for.
        if (section.optString("compStyle").equals("LABEL-02")){
            return R.layout.item_geek_header;
        }else if(section.optString("compStyle").equals("LABEL-03")){
            return R.layout.item_gke_troops_layout;
        }else if (section.optString("compStyle").equals("LABEL-05")) {
            return R.layout.item_title_subtitle;
        } else {
            return R.layout.item_title;
        }
    }

    @Override
    public int getItemLayoutType(int index) {
        // The index is ignored because the layout depends only on compStyle.
        return getItemTypeInternal(index);
    }

    @Override
    public List<JSONObject> getLineItems(int layoutIndex) {
        List<JSONObject> items = new ArrayList<>();
        // Only the item_title layout is split into line items; every other style gets an empty
        // list.
        if(R.layout.item_title != getItemLayoutType(0)){
            return items;
        }

        JSONArray labels = null;
        try {
            // getJSONObject and getJSONArray throw when extraData or labels is missing. The
            // exception is printed, labels stays null and the list comes back empty.
            labels = section.getJSONObject("extraData").getJSONArray("labels");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(labels != null) {
            for (int i = 0; i < labels.length(); i++) {
                JSONObject label = labels.optJSONObject(i);
                // Only labels that have an action key are returned, in array order. For example,
                // [title with action, more without action] yields one item.
                if(label.has("action")) {
                    items.add(label);
                }
            }
        }


        return items;
    }

    @Override
    public void bindItem(View itemView, JSONObject data, int itemPos, int layoutPos) {
        // The item data and layout position are ignored, and the whole section is rebound from its
        // own JSON.
        bindData(itemView, itemPos);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemTypeInternal(position);
    }

    /**
     * When the first label is the comment label, meaning its title equals mglayout_comment, the
     * given string is written in place into that label's assetID field. The next bindData then
     * passes it to CommentCountsObject and uses it as the more view's tag. The view itself is not
     * rebound here.
     */
    public void updateForCommentCout(String commentCount) {
        JSONObject extraData = section.optJSONObject("extraData");
        if(extraData == null){
            return;
        }
        JSONArray labels = extraData.optJSONArray("labels");
        if(labels.length() > 0) {
            JSONObject more = labels.optJSONObject(0);
            if (more != null && more.optString("title") != null && ApplicationContext.application.getString(R.string.mglayout_comment).equals(more.optString("title"))) {
                try {
                    // putOpt leaves the label unchanged when the value is null, and any exception
                    // is swallowed.
                    more.putOpt("assetID", commentCount);
                } catch (Exception ignored) {
                }
            }
        }

    }
}
