/*
 * Lays out a section as rows of two user content cards on top of HotLineSection. Row n holds items
 * 2n and 2n+1, so a short last row leaves its second slot empty. The BLOCK_IMG_TXT-02 style uses
 * the item_geek_new card, hides empty slots and, after a delay, fills the author from the
 * UserInfoObject cache and the count from HotCountObject. Any other style uses item_geek and reads
 * a play count from ViewCountObject, with a few retries. Both bind paths record each card's action
 * contentID in proList, and dataObjectChanged copies loaded items into allGeekItems.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.HotCountObject;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.HotLineSection;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeekBlockSection extends HotLineSection {
    /**
     * Retry counter for zero play counts. It is a field and is never reset here, so the three
     * retries are shared by every card in the section rather than given to each.
     */
    private int getPlayCount = 0;
    /**
     * Delay in milliseconds before the cached author and count are read.
     */
    private int MIN_DELAY_TIME = 300;
    /**
     * Each dataObjectChanged appends every current item, including ones appended by earlier calls.
     */
    public ArrayList<JSONObject> allGeekItems = new ArrayList<>();//所有的geek item数组
    /**
     * Filled in first-bind order with no duplicates; cards without action.params are not recorded.
     */
    private List<String> proList = new ArrayList<>();//已绑定过的 contentID


    public GeekBlockSection(NetworkManager networkManager, JSONObject section, JSONObject location, MGGroup group) {
        super(networkManager, section, location, group);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject,int token) {
        super.dataObjectChanged(baseObject,token);
        for (int i = 0; i < getDataObject().getItems().length(); i++) {
            allGeekItems.add(getDataObject().getItems().optJSONObject(i));
        }
    }

    @Override
    public int getItemLayoutType(int index) {
        // Delegates, so every row reports the horizontal container layout.
        return getItemTypeInternal(index);
    }

    @Override
    public List<JSONObject> getLineItems(int index) {
        List<JSONObject> jsonObjects = new ArrayList<>();
        JSONArray items = dataObject.getItems();
        if (items != null) {
            // For row 1 this gives items 2 and 3. Past the end optJSONObject yields null, so the
            // last row of an odd-length list carries a null second entry.
            jsonObjects.add(items.optJSONObject(index * 2));
            jsonObjects.add(items.optJSONObject(index * 2 + 1));
        }
        return jsonObjects;
    }

    /**
     * The 1 dp padding and 2 dp spacing match the margins bindData gives each card.
     */
    @Override
    public int getBottomPadding(int index) {
        return UiUtil.dp2px(1);
    }


    @Override
    public int getItemSpace(int index) {
        return UiUtil.dp2px(2);
    }
    @Override
    public int getItemViewType(int position) {
        // The card layout is chosen by compStyle, matching the inflation choice in bindData.
        if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
            return R.layout.item_geek_new;
        }
        return R.layout.item_geek;
    }

    @Override
    public int getItemCountInternal() {
        JSONObject data = dataObject.getData();
        // Before data arrives, placeholder rows come from dataCount: 6 gives 3 rows, 5 gives 2 by
        // integer division, and 0 or a missing value gives 1.
        if (data == null) {
            // 数据未加载，返回数据数量的muliple
            int dataCount = section.optInt("dataCount");
            return dataCount == 0 ? 1 : dataCount / 2;
        }

        JSONArray items = dataObject.getItems();
        // 数据加载，返回实际数量，每行两个
        if (items == null) {
            return 0;
        }

        // Rows round up: 5 items give 2 + 1 = 3 rows, and 4 give 2.
        return items.length() / 2 + (items.length() % 2 == 0 ? 0 : 1);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_block_container_horizontal;
    }

    @Override
    public void bindItem(View view, JSONObject object, int index, int localIndex) {
        // In this style null slots become invisible rather than gone, so the row keeps its
        // two-column spacing.
        if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
            if (object == null) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        setItem(view, object, index);
        try {
            // When object, its action or its params is null, the exception is caught and printed
            // and no ID is recorded.
            if(!proList.contains(object.optJSONObject("action").optJSONObject("params").optString("contentID"))){
                proList.add(object.optJSONObject("action").optJSONObject("params").optString("contentID"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected SectionObject createDataObject() {
        // The base data object is kept; only setShowExpiredData(false) is applied before it is
        // returned.
        SectionObject sectionObject = super.createDataObject();
        sectionObject.setShowExpiredData(false);
        return sectionObject;
    }

    @Override
    public void bindData(View view, int index) {
        JSONObject data = dataObject.getData();

        // Nothing is bound until data exists, so rows keep whatever they showed.
        if (data == null) {
            return;
        }
        JSONArray items = dataObject.getItems();
        // The cast relies on every row using the container layout from getItemTypeInternal.
        LinearLayout container = (LinearLayout) view;
        for (int i = 0; i < 2; i++) {
            JSONObject item = items.optJSONObject(index * 2 + i);
            View child = container.getChildAt(i);
            // Cards are inflated once per container and reused on later binds; getChildAt returns
            // null until both slots exist.
            if (child == null) {
                View inflate;
                if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                    inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_geek_new, container, false);
                } else {
                    inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_geek, container, false);
                }
                child = inflate;
                // Zero width with weight 1 splits the row evenly between the two cards.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.rightMargin = UiUtil.dp2px(2);
                layoutParams.bottomMargin = UiUtil.dp2px(1);
                layoutParams.width = 0;
                child.setLayoutParams(layoutParams);
                container.addView(child);
            }
            if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                if (item == null) {
                    child.setVisibility(View.INVISIBLE);
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            }
            // Passes the item's position in the whole list, which becomes the click index.
            setItem(child, item, index * 2 + i);
            try {
                if(!proList.contains(item.optJSONObject("action").optJSONObject("params").optString("contentID"))){
                    proList.add(item.optJSONObject("action").optJSONObject("params").optString("contentID"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A null item returns at once, leaving the card with whatever it showed before.
     */
    protected void setItem(View itemView, final JSONObject item, final int position) {
        if (item == null) {
            return;
        }
        // In this style the avatar and name wait for the delayed lookup in setUserInfo.
        if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
            itemView.findViewById(R.id.user_image).postDelayed(setUserInfo(itemView,item), MIN_DELAY_TIME);
        }else {
            MGSimpleDraweeView avatarImageView = (MGSimpleDraweeView)itemView.findViewById(R.id.user_image);
            avatarImageView.setImageURI(item.optString("avator"));
            TextView descriptionTextView = (TextView)itemView.findViewById(R.id.description_text);
            descriptionTextView.setText(item.optString("author"));
        }

        MGSimpleDraweeView coverImageView = (MGSimpleDraweeView)itemView.findViewById(R.id.cover_image);
        // The cover takes half the screen minus a 2-pixel gap, at a 374:450 aspect. A screen width
        // of 1080 gives w = 539 and h = 648.
        int w = (DeviceUtil.fastGetScreenWidth()-2)/2;

        int h =(int)(w*450.0/374.0);
        ViewGroup.LayoutParams coverImageLayoutParams = coverImageView.getLayoutParams();
        coverImageLayoutParams.height = h;
        coverImageView.setLayoutParams(coverImageLayoutParams);
        coverImageView.setImageURI(ImageUtil.selectImage(item.optJSONObject("pics"), true), w, h);

        TextView viewCountTextView = (TextView) itemView.findViewById(R.id.view_count_text);

        TextView titleTextView = (TextView) itemView.findViewById(R.id.title_text);
        titleTextView.setText(item.optString("name"));

        viewCountTextView.postDelayed(setPlayCount(itemView,item), MIN_DELAY_TIME); // 延迟读取缓存中的播放量

        // A non-empty avator is set at once in both styles; in the new style the delayed
        // setUserInfo may then replace it with the cached picture.
        if (!TextUtils.isEmpty(item.optString("avator"))) {
            MGSimpleDraweeView draweeView = (MGSimpleDraweeView) itemView.findViewById(R.id.user_image);
            draweeView.setImageURI(item.optString("avator"));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                JSONObject actionObj = item.optJSONObject("action");
                if (actionObj != null) {
                    try {
                        ActionBean actionModel = new Gson().fromJson(actionObj.toString(), ActionBean.class);
                        // The router index is one-based, so position 0 is sent as 1. Parse or
                        // routing errors are only printed.
                        actionModel.params.index = position + 1;
                        RouterRule.getInstance().processAction(view.getContext(), actionModel, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

    /**
     * Matches the text "userId" anywhere in the item JSON. When the cache has no entry yet, the
     * card keeps its current avatar and name.
     */
    private Runnable setUserInfo(View itemView,JSONObject item){
        return new Runnable() {
            @Override
            public void run() {
                if(item.toString().contains("userId")){
                    JSONObject userInfo = UserInfoObject.getInfoByUserId(item.optString("userId"));
                    if(userInfo !=null){
                        MGSimpleDraweeView avatarImageView = (MGSimpleDraweeView)itemView.findViewById(R.id.user_image);
                        avatarImageView.setImageURI(userInfo.optString("picture"));

                        TextView descriptionTextView = (TextView)itemView.findViewById(R.id.description_text);
                        descriptionTextView.setText(userInfo.optString("sname"));
                    }

                }else {
                    MGSimpleDraweeView avatarImageView = (MGSimpleDraweeView)itemView.findViewById(R.id.user_image);
                    avatarImageView.setImageURI(item.optString("avator"));

                    TextView descriptionTextView = (TextView)itemView.findViewById(R.id.description_text);
                    descriptionTextView.setText(item.optString("author"));
                }

            }
        };
    }

    /**
     * The new style shows the hot count text as it is. Other styles append the play suffix, retry
     * a "0" count up to three times, then show the suffix alone.
     */
    @NonNull
    private Runnable setPlayCount(View itemView,JSONObject item) {
        return new Runnable() {
            @Override
            public void run() {
                if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                    String hotCount = HotCountObject.getViewCount(item.optString("pID"));
                    TextView viewCountTextView = (TextView) itemView.findViewById(R.id.view_count_text);
                    viewCountTextView.setText(hotCount);
                } else {
                    String playCount = ViewCountObject.getViewCount(item.optString("pID"));
                    String viewCount = playCount + ApplicationContext.application.getString(R.string.mglayout_ci_play);
                    //默认是0 播放量取不到时最多重试3次，之后统一显示为播放量
                    if ("0".equals(playCount)) {
                        if (getPlayCount < 3) {
                            // Schedules a fresh runnable on the card 300 ms later and counts the
                            // attempt.
                            itemView.postDelayed(setPlayCount(itemView, item), MIN_DELAY_TIME);
                            getPlayCount ++;
                        } else {
                            //超过三次就只显示播放量
                            TextView viewCountTextView = (TextView) itemView.findViewById(R.id.view_count_text);
                            viewCountTextView.setText(ApplicationContext.application.getString(R.string.mglayout_ci_play));
                        }

                    } else {
                        //已取到播放量
                        TextView viewCountTextView = (TextView) itemView.findViewById(R.id.view_count_text);
                        viewCountTextView.setText(viewCount);
                    }
                }
            }
        };
    }

}
