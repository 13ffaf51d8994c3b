/*
 * Renders the wonderful-collection list of a play detail page as a title row, one row per clip and
 * a trailing separator, backed by a WonderfulCollectionObject built from the section's params. A
 * clip row is highlighted when its pID matches the hosting activity's playingItemId. Tapping a
 * different clip stores its id there, asks the ReplayFragment presenter to refresh the selection,
 * reports the click through the router, switches the playing program and caches share info for
 * that clip. getItemTypeInternal and getItemCountInternal use the same position layout as
 * bindData: title first, items next, separator last.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.ReplayFragment;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WonderfulCollectionSection extends MGSection {
    public WonderfulCollectionSection(NetworkManager networkManager, JSONObject section, JSONObject param, MGGroup parent) {
        super(networkManager, section, param, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        // The data object gets only the section's params object; the mgdbId reported on click is
        // read from the same params.
        JSONObject params = section.optJSONObject("params");
        return new WonderfulCollectionObject(networkManager, params);
    }

    @Override
    public JSONArray getItems() {
        // Relies on dataObject being the WonderfulCollectionObject made in createDataObject; any
        // other type fails the cast.
        return ((WonderfulCollectionObject) dataObject).getItems();
    }

    @Override
    public void bindData(View view, int position) {
        // Until data arrives, binding only starts a refresh and leaves the view untouched; while
        // items are null the count is a single row, so that row is the one that triggers loading.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        // Position 0 is the title; position length+1 is the separator, which needs no binding.
        // Every other position maps to item position-1, e.g. with 3 items positions 1 to 3 read
        // indices 0 to 2.
        if (position == 0) {
            ((TextView) view.findViewById(R.id.title_text)).setText(ApplicationContext.application.getString(R.string.wdcup_wonderful_collection));
            view.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
        } else if (position != getItems().length() + 1) {
            final JSONObject item = getItems().optJSONObject(position - 1);
            MGSimpleDraweeView moreView = view.findViewById(R.id.wonderful_collection_image);
            moreView.setImageURI(ImageUtil.selectImage(item.optJSONObject("image"), false));
            TextView textView = view.findViewById(R.id.wonderful_coll_duration_text);
            // Type 0 items show their startTime in the label; any other type shows the duration.
            if (item.optInt("type") == 0) {
                textView.setText(item.optString("startTime"));
            } else {
                textView.setText(item.optString("duration"));
            }
            // The presenter is cast to ReplayFragment and its activity to
            // WorldCupPlayDetailActivity; the activity's playingItemId decides which row gets the
            // round background, so a later refreshSelection moves the highlight.
            WorldCupPlayDetailActivity activity = (WorldCupPlayDetailActivity) ((ReplayFragment) presenter).getActivity();
            if (activity.playingItemId != null && activity.playingItemId.equals(item.optString("pID"))) {
                view.findViewById(R.id.background_view).setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.round_view));
            } else {
                view.findViewById(R.id.background_view).setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.round_view_transparent));
            }
            final TextView title = view.findViewById(R.id.wonderful_collection_title);
            title.setText(item.optString("name"));
            ((TextView) view.findViewById(R.id.wonderful_collection_count)).setText(ViewCountObject.getViewCount(item.optString("pID")));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (presenter != null) {
                        ReplayFragment fragment = (ReplayFragment) presenter;
                        WorldCupPlayDetailActivity activity = (WorldCupPlayDetailActivity) fragment.getActivity();
                        // Tapping the clip that is already playing does nothing, so the report,
                        // program switch and share update are not repeated.
                        if (activity.playingItemId != null && activity.playingItemId.equals(item.optString("pID"))) {
                            return;
                        }
                        // playingItemId is set before refreshSelection so the rebind highlights
                        // the newly chosen row.
                        activity.playingItemId = item.optString("pID");
                        fragment.refreshSelection();

                        // report the click event
                        try {
                            // Any failure to get or fill the MORE_EXPLANATIONLIST action is caught
                            // and printed, so the program switch below still runs.
                            ActionBean actionBean = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
                            actionBean.params.pageID = "APP_WORLDCUP_WONDERFUL_MOMENTS";
                            actionBean.params.location = "World_Cup_Detail_Page";
                            actionBean.params.extra = new HashMap<>(1);
                            actionBean.params.extra.put("mgdbId", section.optJSONObject("params").optString("mgdbId"));
                            RouterRule.getInstance().probeIntercepter(actionBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The same start and end values feed changeProgram and the live and
                        // upcoming checks for the share url.
                        long startTime = item.optLong("startTime");
                        long endTime =  item.optLong("endTime");
                        activity.changeProgram(item.optString("pID"), item.optString("duration"), startTime, endTime,
                                item.optString("name"), item.optString("type"));

                        // cache the share info for this item
                        String name = "";
                        String image = "";
                        String id = "";
                        String mgdbi = "";

                        // Each share field stays empty when its key is absent; on a JSONException,
                        // fields read before the failure keep their values.
                        try {
                            if (item.has("name")) {
                                name = item.getString("name");
                            }

                            if (item.has("image")) {
                                JSONObject jsbs = item.getJSONObject("image");

                                if (jsbs.has("lowResolutionH")) {
                                    image = jsbs.getString("lowResolutionH");
                                }
                            }

                            if (item.has("pID")) {
                                id = item.getString("pID");
                            }

                            if (item.has("mgdbId")) {
                                mgdbi = item.getString("mgdbId");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        WrapinterfaceHelper wrapinterfaceHelper = new WrapinterfaceHelper();
                        String appform = "";

                        // appform stays empty when there is no app info interface or platform;
                        // MIGU_LIVE gives migulive and any other platform gives miguvideo.
                        if (wrapinterfaceHelper.getAppInfoInterface() != null) {
                            if (wrapinterfaceHelper.getAppInfoInterface().getAppPlatform() != null) {
                                if (wrapinterfaceHelper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE) {
                                    appform = "migulive";
                                } else {
                                    appform = "miguvideo";
                                }
                            }
                        }

                        boolean islive = MiguUtils.isLive(System.currentTimeMillis(), startTime, endTime);
                        boolean isprepare = MiguUtils.isPreapare(System.currentTimeMillis(), startTime);
                        String cid = "";

                        // Only a clip that is neither live nor upcoming puts its pID into the url
                        // as cid, e.g. a live clip yields
                        // appfrom=miguvideo&cid=&mgdbid=<mgdbId>&sysfrom=android.
                        if (!islive && !isprepare) {
                            cid = id;
                        }

                        String url = NetworkConfig.SHARE_H5_URL + "appfrom=" + appform +
                                "&cid=" + cid +
                                "&mgdbid=" + mgdbi +
                                "&sysfrom=android";

                        // The share entry uses the clip name as title, an empty description, the
                        // image's lowResolutionH entry and the url built above.
                        MiguUtils.cacheShareInfo(title.getContext(), name, "", image, url, id, mgdbi);
                    }
                }
            });
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        // With 3 items: position 0 is the title layout, 4 is the separator and 1 to 3 are clip
        // rows.
        if (position == 0) {
            return R.layout.item_title_ex;
        } else if (position == getItems().length() + 1) {
            return R.layout.item_seperator_ex;
        } else {
            return R.layout.item_wonderful_collection;
        }
    }

    @Override
    public int getItemCountInternal() {
        // Null items count as one row so bindData can start loading; an empty array shows nothing;
        // n items give n+2 rows for title and separator.
        JSONArray array = getItems();
        if (array == null) {
            return 1;
        } else {
            return array.length() == 0 ? 0 : array.length() + 2;
        }
    }
}
