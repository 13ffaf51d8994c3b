/*
 * Binds contribution rows that arrive as raw JSONObjects, reading each field with optString. Each
 * row shows a rank number, a user name, a count, the user's avatar and a second image from the
 * "logo" field. Rows with memberLevel "1" get a special avatar border and a VIP icon. The last row
 * gets a separate divider style. Every other case restores the defaults that MyViewHolder captured
 * at inflation, so reused holders don't keep the styles of earlier rows.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.facebook.drawee.generic.RoundingParams;

import org.json.JSONObject;

/**
 *
 * 助力贡献列表
 *
 */
public class CallDevoteAdapter extends BaseRecyclerAdapter<JSONObject> {

    private LayoutInflater layoutInflater;

    //团队ID
    private String mgdbId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = layoutInflater.inflate(R.layout.item_devote_list, parent, false);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final JSONObject msgItem, final int position) {

        if (holder == null || msgItem == null) {
            return;
        }

        // Any exception during binding is caught and printed, and the row can stay partly bound.
        try {
            final MyViewHolder hvHolder = (MyViewHolder) holder;
            RoundingParams roundingParams = hvHolder.mImgUser.getHierarchy().getRoundingParams();

            // Numbering starts at 4: position 0 shows "4" and position 2 shows "6".
            hvHolder.mNumberLevel.setText(position + 4 + "");
            //用户名
            String userName = msgItem.optString("userName");
            // optString returns "" for a missing key and the text "null" for a JSON null, so both
            // cases fall back to the default user name.
            if (TextUtils.isEmpty(userName) || TextUtils.equals("null", userName)) {
                userName = ApplicationContext.application.getString(R.string.wdcup_migu_user);
            }
            hvHolder.mName.setText(userName);

            if (StringUtils.isNotEmpty(msgItem.optString("num"))) {
                hvHolder.mWinnerNumber.setText(msgItem.optString("num"));
            } else {
                hvHolder.mWinnerNumber.setText("");
            }
            // The avatar is requested at the dp60 size in pixels, truncated to int, and cleared
            // when there is no URL so a reused row drops the old image.
            if (StringUtils.isNotEmpty(msgItem.optString("userLogo"))) {
                int size = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp60);
                FrescoUtils.setImageNetworkResource(hvHolder.mImgUser, Uri.parse(msgItem.optString("userLogo")), size, size);

            } else {
                hvHolder.mImgUser.setController(null);
            }


            // Only memberLevel "1" gets the gold border and the VIP icon. Every other value gets the
            // layout's border back and hides the icon.
            if (StringUtils.isNotEmpty(msgItem.optString("memberLevel")) && "1".equals(msgItem.optString("memberLevel"))) {
                roundingParams.setBorderColor(context.getResources().getColor(R.color.color_FAAA00));
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);
                hvHolder.mImgVip.setVisibility(View.VISIBLE);
            } else {
                roundingParams.setBorderColor(hvHolder.defaultBorderColor);
                hvHolder.mImgUser.getHierarchy().setRoundingParams(roundingParams);
                hvHolder.mImgVip.setVisibility(View.GONE);

            }

            // The second image uses the dp46 size and is cleared in the same way when "logo" is
            // empty.
            if (StringUtils.isNotEmpty(msgItem.optString("logo"))) {
                int size = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp46);
                FrescoUtils.setImageNetworkResource(hvHolder.mImgWinnerUser, Uri.parse(msgItem.optString("logo")), size, size);
            } else {
                hvHolder.mImgWinnerUser.setController(null);
            }


            // Only the row at the last index of getData() gets full alpha and the
            // transparent_black_100 background; with null data every row keeps the default
            // divider.
            if (getData() != null && position == (getData().size() - 1)) {
                hvHolder.lineView.setAlpha(1);
                hvHolder.lineView.setBackgroundResource(R.color.transparent_black_100);
            } else {
                hvHolder.lineView.setAlpha(hvHolder.defaultLineAlpha);
                hvHolder.lineView.setBackgroundDrawable(hvHolder.defaultLineBackground);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MyViewHolder extends BaseViewHolder {
        public TextView mNumberLevel, mName, mWinnerNumber;
        public MGSimpleDraweeView mImgUser, mImgWinnerUser;//用户头像

        public View lineView;
        public ImageView mImgVip;
        /**
         * Stays 0 when the avatar has no RoundingParams, so non-VIP rows then get border color 0.
         */
        private int defaultBorderColor;
        private float defaultLineAlpha;
        private Drawable defaultLineBackground;


        public MyViewHolder(View itemView) {
            super(itemView);
            mNumberLevel = obtainView(R.id.tv_number);
            mImgUser = obtainView(R.id.user_image);
            mName = obtainView(R.id.tv_name);
            mWinnerNumber = obtainView(R.id.tv_winner_number);
            mImgWinnerUser = obtainView(R.id.user_winner_image);
            lineView = obtainView(R.id.line_bottom);
            mImgVip = obtainView(R.id.img_isVip);
            RoundingParams params = mImgUser.getHierarchy().getRoundingParams();
            if (params != null) {
                defaultBorderColor = params.getBorderColor();
            }
            defaultLineAlpha = lineView.getAlpha();
            defaultLineBackground = lineView.getBackground();


        }
    }


    /**
     * The inflater is created after super(context) because it reads this.context.
     */
    public CallDevoteAdapter(Context context, String mgdbId) {

        super(context);
        this.mgdbId = mgdbId;
        layoutInflater = LayoutInflater.from(this.context);


    }
}
