/*
 * Renders a two-sided vote card from the section's "extraData": a title, a background, two logos
 * sized from the screen width, and either vote buttons or a result bar. bindData reads the user's
 * earlier votes from the data object's support JSON into supportLeft and supportRight. If either
 * side is already voted, it asks the data object for counts. Otherwise it shows the buttons and
 * makes each logo click send that side's voteID. The count listener calls showSupportCountView,
 * which swaps the button layout for the progress layout. In this code the two flags are only ever
 * set to true and persist across binds.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.view.WorldCupPraiseView;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯和专题投票section
 */

public class SpecialTopicVoteSection extends MGSection {

    //是否支持左侧方，true--已支持
    private boolean supportLeft = false;

    //是否支持右侧方，true--已支持
    private boolean supportRight = false;


    public SpecialTopicVoteSection(NetworkManager networkManager, JSONObject header, JSONObject data, MGGroup group) {
        super(networkManager, header, data, group);
    }

    @Override
    protected SectionObject createDataObject() {
        // bindData casts this.dataObject to SpecialTopicVoteObject, so this factory must keep
        // returning that type.
        return new SpecialTopicVoteObject(networkManager, section);
    }

    @Override
    public void bindData(final View view, int position) {
        // Without extraData nothing is bound, not even the height, so a reused view keeps its
        // earlier state.
        if (section == null || section.optJSONObject("extraData") == null) {
            return;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        MGSimpleDraweeView bgSimpleDraweeView = view.findViewById(R.id.bg_vs);

        final MGSimpleDraweeView leftPicPartSimpleDraweeView = view.findViewById(R.id.iv_icon_left);
        MGSimpleDraweeView leftAlpaPartSimpleDraweeView = view.findViewById(R.id.iv_vote_left);
        TextView leftContentTextView = view.findViewById(R.id.tv_vote_left);

        final MGSimpleDraweeView rightPicPartSimpleDraweeView = view.findViewById(R.id.iv_icon_right);
        MGSimpleDraweeView rightAlpaPartSimpleDraweeView = view.findViewById(R.id.iv_vote_right);
        TextView rightContentTextView = view.findViewById(R.id.tv_vote_right);

        RelativeLayout progressLayout = view.findViewById(R.id.layout_progress);
        RelativeLayout supportLayout = view.findViewById(R.id.layout_support);

        ViewGroup.LayoutParams mainLayoutLp = view.getLayoutParams();
        // Card height keeps a 528:720 ratio to the device width; for example, width 1080 gives
        // 1080 * 528 / 720 = 792 px.
        mainLayoutLp.height = (int) (DeviceUtil.getDeviceWidth() * 528.0 / 720);
        view.setLayoutParams(mainLayoutLp);

        ViewGroup.LayoutParams leftLayoutLp = leftPicPartSimpleDraweeView.getLayoutParams();
        ViewGroup.LayoutParams rightLayoutLp = rightPicPartSimpleDraweeView.getLayoutParams();

        // 图片宽度为屏宽的0.4733，高宽比为443:341
        double leftPicWidth = DeviceUtil.getDeviceWidth() * 0.4733;
        leftLayoutLp.width = (int) leftPicWidth;
        // Height uses the unrounded width. For example, width 1080 gives a logo width of 511.164,
        // stored as 511, and a height of 443 * 511.164 / 341 ≈ 664.06, stored as 664.
        leftLayoutLp.height = (int) (443.0 * leftPicWidth / 341.0);
        leftPicPartSimpleDraweeView.setLayoutParams(leftLayoutLp);

        // The right logo copies the left logo's already rounded size, so both logos match to the
        // pixel.
        rightLayoutLp.width = leftLayoutLp.width;
        rightLayoutLp.height = leftLayoutLp.height;

        rightPicPartSimpleDraweeView.setLayoutParams(rightLayoutLp);

        // This local shadows the inherited field with the concrete type, so the listener and click
        // handlers below can call its vote methods.
        final SpecialTopicVoteObject dataObject = (SpecialTopicVoteObject) this.dataObject;

        JSONObject mExtraData = section.optJSONObject("extraData");
        String title = mExtraData.optString("description");    //获取标题的数据
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);                                         //获取标题
        }

        String title_color = mExtraData.optString("descriptionColor");
        // Only strings of six or more characters are passed to Color.parseColor. A value it
        // rejects throws IllegalArgumentException, which is caught so the layout's title color
        // stays.
        if (!TextUtils.isEmpty(title_color) && title_color.length() >= 6) {
            try {
                int color = Color.parseColor(title_color);
                tvTitle.setTextColor(color);
            } catch (IllegalArgumentException e) {
                // 颜色格式无法识别时保留默认标题颜色
            }
        }

        String bg = mExtraData.optString("background");
        // The background is set before the item checks, so it shows even when the vote items are
        // missing.
        bgSimpleDraweeView.setImageURI(bg);                                 //获取背景的数据
        JSONArray item = mExtraData.optJSONArray("item");
        // Item 0 is always the left side and item 1 the right; any further items are ignored.
        if (item == null || item.length() < 2) {
            return;
        }

        JSONObject leftObject = item.optJSONObject(0);
        if (null == leftObject) {
            return;
        }
        JSONObject rightObject = item.optJSONObject(1);
        if (null == rightObject) {
            return;
        }

        final String leftSupportId = leftObject.optString("voteID");
        final String rightSupportId = rightObject.optString("voteID");

        // Support JSON may be null, in which case both flags keep their current values and the
        // button layout is not made visible.
        JSONObject mSupportJson = dataObject.getSupportJson();
        if (mSupportJson != null) {
            JSONArray wcBetItemCounts = mSupportJson.optJSONArray("wcBetItemCounts");
            if (wcBetItemCounts != null && wcBetItemCounts.length() > 0) {
                for (int i = 0; i < wcBetItemCounts.length(); i++) {
                    JSONObject objt = wcBetItemCounts.optJSONObject(i);
                    if (objt != null) {
                        int betUserCount = objt.optInt("betUserCount");
                        // An entry marks a side as voted only when betUserCount is exactly 1 and
                        // betItemId equals that side's voteID. For example, {betItemId: leftID,
                        // betUserCount: 1} sets supportLeft. If both voteIDs are equal, only the
                        // left flag is set because of the else-if.
                        if (betUserCount == 1) {
                            String betItemId = objt.optString("betItemId");
                            if (!TextUtils.isEmpty(betItemId)) {
                                if (betItemId.equals(leftSupportId)) {
                                    supportLeft = true;
                                } else if (betItemId.equals(rightSupportId)) {
                                    supportRight = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        String leftDefaultPicPath = leftObject.optString("logo");
        leftPicPartSimpleDraweeView.setImageURI(leftDefaultPicPath);                 //获取左边的默认图

        String rightDefaultPicPath = rightObject.optString("logo");
        rightPicPartSimpleDraweeView.setImageURI(rightDefaultPicPath);                 //获取右边的默认图

        // The callback captures this bind's view, so counts are drawn into the view being bound
        // now. A failure leaves the view unchanged.
        dataObject.setOnGetSupportCountListener(new SpecialTopicVoteObject.OnGetSupportCountListener() {
            @Override
            public void onGetSupportCountSuccess(JSONObject object) {
                showSupportCountView(view, object);
            }

            @Override
            public void onGetSupportCountFailed(String tip) {

            }
        });


        // Counts are fetched only while the progress layout is GONE; once it is shown, later binds
        // do not request again.
        if (supportLeft || supportRight) {
            if (progressLayout.getVisibility() == View.GONE) {
                //已经支持了，但是进度条状态图没有显示，则获取数据
                dataObject.requestSupportCount();
            }
        } else {
            // The button layout is made visible only after the support JSON has arrived, so the
            // buttons do not show before the vote state is known.
            if (mSupportJson != null) {
                supportLayout.setVisibility(View.VISIBLE);
            }

            String leftTabPicPath = leftObject.optString("buttonStyle");
            leftAlpaPartSimpleDraweeView.setImageURI(leftTabPicPath);
            String leftButtonText = leftObject.optString("buttonText");
            if (!TextUtils.isEmpty(leftButtonText)) {
                leftContentTextView.setText(leftButtonText);
            }


            String rightTabPicPath = rightObject.optString("buttonStyle");
            rightAlpaPartSimpleDraweeView.setImageURI(rightTabPicPath);
            String rightButtonText = rightObject.optString("buttonText");
            if (!TextUtils.isEmpty(rightButtonText)) {
                rightContentTextView.setText(rightButtonText);
            }

            // Click handlers are attached only in the not-yet-voted branch; each one sends its own
            // side's voteID.
            leftPicPartSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dataObject.requestGetSupportOrder(leftSupportId);
                }
            });

            rightPicPartSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dataObject.requestGetSupportOrder(rightSupportId);
                }
            });


        }
    }

    /**
     * Fills the result bar from a count response and flips the layouts: the button layout is
     * hidden and the progress layout is shown.
     */
    private void showSupportCountView(View view, JSONObject object) {
        if (object == null) {
            return;
        }

        int allCounts = 0;          //总的支持人数
        int leftPart = 0;           //左边增量的支持人数
        int rightPart = 0;            //右边增量的支持人数

        allCounts = object.optInt("allCounts");

        JSONArray wcBetItemCount = object.optJSONArray("wcBetItemCount");
        // Entry 0 is taken as the left count and entry 1 as the right; with fewer than two
        // entries, or a missing entry, that side stays 0.
        if (wcBetItemCount != null && wcBetItemCount.length() >= 2) {
            JSONObject tempLeftObject = wcBetItemCount.optJSONObject(0);
            JSONObject tempRightObject = wcBetItemCount.optJSONObject(1);
            if (tempLeftObject != null) {
                leftPart = tempLeftObject.optInt("betUserCount");
            }

            if (tempRightObject != null) {
                rightPart = tempRightObject.optInt("betUserCount");
            }

        }

        int total = leftPart + rightPart;

        RelativeLayout supportLayout = view.findViewById(R.id.layout_support);
        RelativeLayout progressLayout = view.findViewById(R.id.layout_progress);

        WorldCupPraiseView praiseView = view.findViewById(R.id.bottom_progress);

        TextView leftTextView = view.findViewById(R.id.tv_left_persent);
        TextView rightTextView = view.findViewById(R.id.tv_right_persent);

        TextView tvSupportAmount = view.findViewById(R.id.tv_amount);
        // The overall count from "allCounts" is shown followed by a string resource. It is
        // independent of the two side counts used for the bar.
        tvSupportAmount.setText(allCounts + ApplicationContext.application.getString(R.string.mglayout_ren_jion));

        supportLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        praiseView.setSettings(leftPart, rightPart);

        // For example, 3 left and 1 right gives round(75.0) = 75. If both are 0, 0/0 is NaN and
        // Math.round returns 0, so the bar reads 0% and 100%.
        int leftpercent = Math.round(leftPart * 100.0f / total);

        String left = "";
        // The side the user voted for gets the "has support" string and a space before its
        // percentage.
        if (supportLeft) {
            left = ApplicationContext.application.getString(R.string.mglayout_has_suport) + " ";
            left = left + leftpercent + "%";
        } else {
            left = leftpercent + "%";
        }
        leftTextView.setText(left);

        // The right value is the complement, so the two always sum to 100; for example, 1 and 2
        // gives left round(33.33) = 33 and right 67.
        int rightpercent = 100 - leftpercent;
        String right = "";
        if (supportRight) {
            right = ApplicationContext.application.getString(R.string.mglayout_has_suport) + " ";
            right = right + rightpercent + "%";
        } else {
            right = rightpercent + "%";
        }
        rightTextView.setText(right);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The layout resource id doubles as the item view type.
        return R.layout.section_special_topic_vote;
    }
}
