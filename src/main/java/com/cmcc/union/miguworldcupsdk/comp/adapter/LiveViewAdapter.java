/*
 * Lists live programs as image tiles with an optional tip badge, and a tap switches the playing
 * program in WorldCupPlayDetailActivity. Binding marks the tile whose PID matches the activity's
 * current video as selected. A tap is ignored during the Preview period; otherwise it sends a
 * tracking action via addPoint, moves the selection to the tapped tile, tells the activity to
 * change program and caches share info. setLocation supplies the location, mgdbId and period that
 * tracking and the Preview check read. setItemHighlight moves the highlight to a given PID from
 * outside.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LiveViewAdapter extends BaseRecyclerAdapter<LiveItemBean.DataBean> {

    private int mWidth = DeviceUtil.getScreenWidth();
    private int mHeight = DeviceUtil.getScreenHeight();
    /**
     * Integer division: a 1080-pixel-wide screen gives 21.
     */
    private int mPadding = mWidth / 50;
    private JSONObject section;
    private String location;
    private String mgdbId;
    /**
     * Zero until setLocation is called, and compared with WorldCupTimeUtil.Preview on each tap.
     */
    private int mPeriod;
    private WorldCupPlayDetailActivity activity;

    public LiveViewAdapter(Context context) {
        super(context);

        // Set only when the context is that activity. With any other context, activity stays null,
        // so PID matching on bind and changeProgram on tap are both skipped.
        if (LiveViewAdapter.this.context instanceof WorldCupPlayDetailActivity) {
            activity = (WorldCupPlayDetailActivity) LiveViewAdapter.this.context;
        }

    }

    public void setLocation(String location, String mgdbId, int period) {
        this.location = location;
        this.mgdbId = mgdbId;
        this.mPeriod = period;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final LiveItemBean.DataBean item, final int position) {
        if (holder == null || item == null) {
            return;
        }

        // Any failure while binding is printed and swallowed, which leaves the holder partly bound
        // instead of stopping the list.
        try {
            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;

            // This only ever sets the flag to true; clearing it is left to the tap handler and
            // setItemHighlight. A null PID on the item does not match.
            if (null != activity
                    && StringUtils.isNotEmpty(activity.getVideoPid())
                    && activity.getVideoPid().equals(item.getPID())) {
                item.setSelect(true);
            }

            // The background follows the flag on every bind, so a reused holder shows the state of
            // the item it now holds.
            if (item.isSelect()) {
                horizontalViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.round_view));
            } else {
                horizontalViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.round_view_transparent));
            }

            JsonObject cover = item.getImage();
            String url = ImageUtil.selectImg(cover, false);
            horizontalViewHolder.mImg.setImageURI(url);
            LiveItemBean.DataBean.Tip tip = item.getTip();
            // Without a tip the badge is GONE, so it takes no space in the tile.
            if (tip != null) {
                horizontalViewHolder.mExpense.setText(tip.getMsg());
                horizontalViewHolder.mExpense.setBackground(UiUtil.setTipBg(tip.getCode()));
                horizontalViewHolder.mExpense.setVisibility(View.VISIBLE);
            } else {
                horizontalViewHolder.mExpense.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The try only covers attaching the listener. Exceptions thrown later inside onClick
            // are not caught here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计ddpag,嵌入代码,勿删！！！
                    UEMAgent.onClick(v);

                    // In Preview the tap does nothing at all: no tracking, no selection change, no
                    // program switch and no share cache.
                    if (mPeriod == WorldCupTimeUtil.Preview) {
                        return;
                    }

                    addPoint(item);

                    // Uses the position captured when this holder was bound. That item is flagged,
                    // every other item is unflagged, and the same objects are then passed to
                    // bindData.
                    List<LiveItemBean.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < getData().size(); i++) {
                        LiveItemBean.DataBean data = getData().get(i);
                        if (i == position) {
                            data.setSelect(true);
                        } else {
                            data.setSelect(false);
                        }

                        list.add(data);
                    }
                    bindData(list, true);

                    //切换节目
                    if (activity != null) {
                        // The whole item is serialized with Gson and passed along with its timing,
                        // name and type fields.
                        activity.changeProgram(new Gson().toJson(item), item.getDuration(), item.getStartTime(),
                                item.getEndTime(), item.getName(), item.getType());
                    }


                    //给我们自己的分享配置一些参数
                    WrapinterfaceHelper helper = new WrapinterfaceHelper();
                    String appInfo = "";
                    if (null != helper.getAppInfoInterface() && null != helper.getAppInfoInterface().getAppPlatform()) {
                        // Any platform other than MIGU_LIVE gives miguvideo, and if the interface
                        // or its platform is null, appfrom stays empty.
                        appInfo = helper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE ? "migulive" : "miguvideo";
                    }
                    String appPlatform = appInfo;

                    // For example, with MIGU_LIVE and mgdbId M1, the text after SHARE_H5_URL reads
                    // appfrom=migulive&mgdbid=M1&sysfrom=android.
                    String appShareSrcUrl = NetworkConfig.SHARE_H5_URL + "appfrom=" + appPlatform + "&mgdbid=" + item.getMgdbId() + "&sysfrom=android";

                    MiguUtils.cacheShareInfo(context, item.getName(), "",
                            ImageUtil.selectImg(item.getImage(), false), appShareSrcUrl,
                            item.getpID(), item.getMgdbId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addPoint(LiveItemBean.DataBean item) {
        try {
            // If the lookup returns null, the dereference of data.params is caught below and the
            // tap goes on without tracking.
            ActionBean data = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
            data.params.pageID = "WC_MORE_EXPLANATIONLIST";
            data.params.location = location;
            data.params.contentID = item.getpID();

            // A fresh map is built on each call and holds only the mgdbId.
            data.params.extra = new HashMap<>(1);
            data.params.extra.put("mgdbId", item.getMgdbId());

            RouterRule.getInstance().probeIntercepter(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_live_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    /**
     * Does nothing when there is no data or pid is null. Otherwise each item's flag becomes
     * whether its getPID equals pid, so an unknown pid clears every highlight and duplicate PIDs
     * all light up. The whole list is then redrawn.
     */
    public void setItemHighlight(String pid) {
        if ((getData() != null) && (getData().size() > 0) && pid != null) {
            for (LiveItemBean.DataBean data : getData()) {
                data.setSelect(pid.equals(data.getPID()));
            }
            notifyDataSetChanged();
        }
    }


    public class HorizontalViewHolder extends BaseViewHolder {
        public MGSimpleDraweeView mImg = (MGSimpleDraweeView) obtainView(R.id.img_talk_image);
        public TextView mTitle = (TextView) obtainView(R.id.tv_title);
        public TextView mExpense = (TextView) obtainView(R.id.tv_expense);
        private RelativeLayout layout = (RelativeLayout) obtainView(R.id.rl_live_layout);

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }
}
