/*
 * Lays out a row of header control menu items, each with an icon and a name. Items are sized so
 * that mViewSize of them fill the screen width minus a fixed margin. Binding reads the display
 * metrics through the hosting activity, sets the item width, fixes the icon size, and wires a
 * click that reports the bound position to an OnItemClickListener.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvUniteControlActivity;
import com.cmcc.valrerex.player.bean.TvNumberControlBean;
import com.zendarel.uem.amberio.UEMAgent;

public class TvNumberHeaderControlAdapter extends BaseRecyclerAdapter<TvNumberControlBean> {
    private Context mContext;
    /**
     * Number of items meant to fit across the screen. It is the divisor in the width formula, so
     * it must not be zero.
     */
    private float mViewSize = 4f;

    /**
     * Pixels taken off the screen width before it is divided among the items.
     */
    private int PARENT_MARGIN_VALUE = 24;
    private TvNumberHeaderControlAdapter.OnItemClickListener mOnItemClickListener;


    public TvNumberHeaderControlAdapter(Context context, float viewSize) {
        super(context);
        this.mContext = context;
        this.mViewSize = viewSize;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final TvNumberControlBean controlBean, final int position) {
        if (holder == null || controlBean == null) {
            return ;
        }

        final TvNumberHeaderControlViewHolder controlViewHolder = (TvNumberHeaderControlViewHolder)holder;

        ViewGroup.LayoutParams containerLayoutParams = controlViewHolder.menuContain.getLayoutParams();
        if (containerLayoutParams != null) {
            // The context must be a TvUniteControlActivity, or the cast on the next line throws a
            // ClassCastException.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((TvUniteControlActivity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // For example, a 1080-pixel-wide display with mViewSize 4 gives (1080 − 24) / 4 = 264
            // pixels per item. The float result is truncated toward zero.
            containerLayoutParams.width = (int) (((1f *(displayMetrics.widthPixels -PARENT_MARGIN_VALUE))/mViewSize));
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        controlViewHolder.menuName.setText(controlBean.getMenuName());


        final LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) controlViewHolder.menuImg.getLayoutParams();
        // The icon is fixed at 160 by 160 raw pixels, not dp, and centred horizontally. Its layout
        // params must be LinearLayout.LayoutParams for the cast above.
        imgLayoutParams.width = 160;
        imgLayoutParams.height = 160;
        imgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        controlViewHolder.menuImg.setLayoutParams(imgLayoutParams);

        controlViewHolder.menuImg.setImageResource(controlBean.getMipmapID());

        controlViewHolder.menuContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (mOnItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_number_control_header, parent, false);
        return new TvNumberHeaderControlViewHolder(view);
    }


    private class TvNumberHeaderControlViewHolder extends BaseViewHolder {
        private LinearLayout menuContain;
        private ImageView menuImg;
        private TextView menuName;


        public TvNumberHeaderControlViewHolder(View view) {
            super(view);

            menuContain = view.findViewById(R.id.ll_contain);
            menuImg = view.findViewById(R.id.menu_img);
            menuName = view.findViewById(R.id.menu_name);

        }
    }


    /**
     * Passing null stops click reporting.
     */
    public void setOnItemClickListener(TvNumberHeaderControlAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
