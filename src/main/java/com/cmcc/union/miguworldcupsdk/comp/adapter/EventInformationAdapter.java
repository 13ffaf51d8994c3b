/*
 * Fills a RecyclerView timeline of match events, one EventBean per row. The row's team flag picks
 * the side: "1" draws the event in the primary column and "2" in the secondary one, and the other
 * column is hidden. onCreateViewHolder inflates the same layout for every row, and
 * HorizontalViewHolder looks up its views once. onBindHoder then fills the time and names and
 * calls setPalyStatus to choose icons from the event code. The first and last rows also get start
 * and end markers by position, and addPoint builds a routed action from the location given through
 * setLocation and the mgdbId field.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.EventInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Rows come from the base adapter's data list. There is a single view type, so both sides share
 * one layout and are switched by visibility.
 */
public class EventInformationAdapter extends BaseRecyclerAdapter<EventInfoBean.EventBean> {
    private JSONObject section;
    /**
     * Sent as the "mgdbId" extra by addPoint.
     */
    private String mgdbId;

    public EventInformationAdapter(Context context, JSONObject section) {
        super(context);
        this.section = section;
    }

    /**
     * Page location copied into the routed action by addPoint; it stays null until setLocation is
     * called.
     */
    private String location;

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, EventInfoBean.EventBean bean, int position) {
        if (holder != null && bean != null) {
            try {
                HorizontalViewHolder hvHolder = (HorizontalViewHolder)holder;
                // Team flag "1": the secondary column is hidden and this event is drawn in the
                // primary column.
                if (bean.getTeamFlg().equals("1")) {
                    hvHolder.llSecondary.setVisibility(View.GONE);
                    // An empty or null time clears the time text.
                    if (bean.getEventTime()!= null && !TextUtils.isEmpty(bean.getEventTime())) {
                        hvHolder.tvEventTime.setText(bean.getEventTime());
                    } else {
                        hvHolder.tvEventTime.setText("");
                    }
                    // With no event code, nothing else in the column is set. With a code, the
                    // column is made visible before its names and icons are filled.
                    if (bean.getEvent() != null && !TextUtils.isEmpty(bean.getEvent())) {
                        hvHolder.llPrimary.setVisibility(View.VISIBLE);
                        //4代表换人相关
                        if (bean.getEvent().equals("4")) {
                            // For code "4" the names trade places: the related player goes in the
                            // main line and the event player in the helper line. Both icons are
                            // set, and setPalyStatus gives icon_down to the main one and icon_up
                            // to the helper.
                            hvHolder.llPrimaryHelp.setVisibility(View.VISIBLE);
                            hvHolder.tvPrimaryName.setText(bean.getRelatePlayerName());
                            hvHolder.tvPrimaryNameHelp.setText(bean.getEventPlayerName());
                            setPalyStatus(hvHolder.imgPrimary, hvHolder.imgPrimaryHelp, bean);
                        } else {
                            // Other codes put the event player in the main line. The helper line
                            // is shown only when a related player name is present; otherwise null
                            // is passed for the helper icon, so setPalyStatus sets only the main
                            // icon.
                            hvHolder.tvPrimaryName.setText(bean.getEventPlayerName());
                            if (bean.getRelatePlayerName()!= null && !TextUtils.isEmpty(bean.getRelatePlayerName())) {
                                hvHolder.llPrimaryHelp.setVisibility(View.VISIBLE);
                                hvHolder.tvPrimaryNameHelp.setText(bean.getRelatePlayerName());
                                setPalyStatus(hvHolder.imgPrimary, hvHolder.imgPrimaryHelp, bean);
                            } else {
                                hvHolder.llPrimaryHelp.setVisibility(View.GONE);
                                setPalyStatus(hvHolder.imgPrimary, null, bean);
                            }
                        }
                    }
                } else if (bean.getTeamFlg().equals("2")) {
                    hvHolder.llPrimary.setVisibility(View.GONE);
                    if (bean.getEventTime()!= null && !TextUtils.isEmpty(bean.getEventTime())) {
                        hvHolder.tvEventTime.setText(bean.getEventTime());
                    } else {
                        hvHolder.tvEventTime.setText("");
                    }
                    if (bean.getEvent() != null && !TextUtils.isEmpty(bean.getEvent())) {
                        hvHolder.llSecondary.setVisibility(View.VISIBLE);
                        if (bean.getEvent().equals("4")) {
                            hvHolder.llSecondaryHelp.setVisibility(View.VISIBLE);
                            hvHolder.tvSecondaryName.setText(bean.getRelatePlayerName());
                            hvHolder.tvSecondaryNameHelp.setText(bean.getEventPlayerName());
                            setPalyStatus(hvHolder.imgSecondary, hvHolder.imgSecondaryHelp, bean);
                        } else {
                            hvHolder.tvSecondaryName.setText(bean.getEventPlayerName());
                            if (bean.getRelatePlayerName()!= null && !TextUtils.isEmpty(bean.getRelatePlayerName())) {
                                hvHolder.llSecondaryHelp.setVisibility(View.VISIBLE);
                                hvHolder.tvSecondaryNameHelp.setText(bean.getRelatePlayerName());
                                setPalyStatus(hvHolder.imgSecondary, hvHolder.imgSecondaryHelp, bean);
                            } else {
                                hvHolder.llSecondaryHelp.setVisibility(View.GONE);
                                setPalyStatus(hvHolder.imgSecondary, null, bean);
                            }
                        }
                    }
                }
                // Position decides the timeline ends: row 0 shows only the start marker, the last
                // row only the end marker, and every other row neither. With 5 rows, position 4
                // equals getItemCount()-1 and shows the end marker. With 1 row, position 0 takes
                // the first branch, so only the start marker shows.
                if (position == 0) {
                    hvHolder.ll_start.setVisibility(View.VISIBLE);
                    hvHolder.ll_end.setVisibility(View.GONE);
                } else if (position == getItemCount()-1){
                    hvHolder.ll_start.setVisibility(View.GONE);
                    hvHolder.ll_end.setVisibility(View.VISIBLE);
                } else {
                    hvHolder.ll_start.setVisibility(View.GONE);
                    hvHolder.ll_end.setVisibility(View.GONE);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

    }

    /**
     * Maps the event code to drawables. Each code from "1" to "11" sets the main icon, and also
     * the helper icon when it is not null. Most codes use the same drawable for both; "1" pairs
     * icon_goal with icon_attack, and "4" and "9" pair icon_down with icon_up. Any other code
     * leaves both images unchanged, so a recycled row keeps its previous icons. The code must be
     * non-null, and onBindHoder checks that before every call here.
     */
    private void setPalyStatus(ImageView imgPrimary, ImageView imgPrimaryHelp, EventInfoBean.EventBean option) {
        if (option.getEvent().equals("1")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_goal));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_attack));
            }
        } else if (option.getEvent().equals("2")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty));
            }
        } else if (option.getEvent().equals("3")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_own));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_own));
            }
        } else if (option.getEvent().equals("4")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_down));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_up));
            }
        } else if (option.getEvent().equals("5")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yellow_card));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yellow_card));
            }
        } else if (option.getEvent().equals("6")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_card));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_card));
            }
        } else if (option.getEvent().equals("7")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yellow_red));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yellow_red));
            }
        } else if (option.getEvent().equals("8")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty_kick));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty_kick));
            }
        } else if (option.getEvent().equals("9")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_down));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_up));
            }
        }else if (option.getEvent().equals("10")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_attack));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_attack));
            }
        } else if (option.getEvent().equals("11")) {
            imgPrimary.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty_kick));
            if (imgPrimaryHelp != null) {
                imgPrimaryHelp.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_penalty_kick));
            }
        }
    }

    /**
     * viewType is ignored because there is one row kind. The row is inflated with attachToRoot
     * false because RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_information_adapter, parent, false);
        return new HorizontalViewHolder(v);
    }

    /**
     * Holds every view of the row layout, looked up once when the holder is built, so binding only
     * sets text, images and visibility. The primary and secondary fields are the two sides of the
     * timeline, each with a main line and a helper line.
     */
    public class HorizontalViewHolder extends BaseRecyclerAdapter<EventInfoBean.EventBean>.BaseViewHolder {
        private LinearLayout llPrimary;
        private TextView tvPrimaryName;
        private ImageView imgPrimary;
        private LinearLayout llPrimaryHelp;
        private TextView tvPrimaryNameHelp;
        private ImageView imgPrimaryHelp;
        private TextView tvTopLine;
        private TextView tvEventTime;
        private LinearLayout llSecondary;
        private TextView tvSecondaryName;
        private ImageView imgSecondary;
        private LinearLayout llSecondaryHelp;
        private TextView tvSecondaryNameHelp;
        private ImageView imgSecondaryHelp;
        private LinearLayout ll_start;
        private LinearLayout ll_end;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            llPrimary = (LinearLayout) obtainView(R.id.ll_primary);
            tvPrimaryName = (TextView) obtainView(R.id.tv_name_primary);
            imgPrimary = (ImageView) obtainView(R.id.img_primary);
            llPrimaryHelp = (LinearLayout) obtainView(R.id.ll_primary_help);
            tvPrimaryNameHelp = (TextView) obtainView(R.id.tv_name_primary_help);
            imgPrimaryHelp = (ImageView) obtainView(R.id.img_primary_help);
            tvTopLine = (TextView) obtainView(R.id.tvTopLine);
            tvEventTime = (TextView) obtainView(R.id.tv_event_time);
            llSecondary = (LinearLayout) obtainView(R.id.ll_secondary);
            tvSecondaryName = (TextView) obtainView(R.id.tv_name_secondary);
            imgSecondary = (ImageView) obtainView(R.id.img_secondary);
            llSecondaryHelp = (LinearLayout) obtainView(R.id.ll_secondary_help);
            tvSecondaryNameHelp = (TextView) obtainView(R.id.tv_name_secondary_help);
            imgSecondaryHelp = (ImageView) obtainView(R.id.img_secondary_help);
            ll_start = (LinearLayout) obtainView(R.id.ll_start);
            ll_end = (LinearLayout) obtainView(R.id.ll_end);
            bindChildClick(itemView);
        }
    }

    /**
     * Fetches the "MORE_EXPLANATIONLIST" action from ActionHolder and fills in its page ID, the
     * location from setLocation and an extra map holding mgdbId. It then passes the action to
     * RouterRule.probeIntercepter. Any exception, including a null action for that type, is
     * printed and dropped.
     */
    private void addPoint() {
        try {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
            actionBean.params.pageID = "WC_MORE_EXPLANATIONLIST";
            actionBean.params.location = location;
            // Capacity 1 matches the single mgdbId entry.
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId", mgdbId);
            RouterRule.getInstance().probeIntercepter(actionBean);
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
