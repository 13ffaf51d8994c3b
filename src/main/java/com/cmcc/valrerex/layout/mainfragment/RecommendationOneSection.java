/*
 * Shows a titled horizontal row of recommendation entries from the data object's body.data array,
 * filtered by province through getLineItems. Tapping the title bar opens a popup with the full
 * list, but only when there are more than two entries. bindData binds both the title bar and the
 * horizontal RecyclerView, while prepareLayoutView does the same title and popup setup without the
 * row. The popup is held in the static MGSection.popup, shared with other sections, and is
 * dismissed and cleared by its close button or by any item click in its adapter.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.RecommendationOneAdapter;
import com.cmcc.valrerex.layout.manager.OnAdapterItemClickListener;
import com.cmcc.valrerex.layout.playerfragment.RecommendationOneObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationOneSection extends MGSection {
    /**
     * Read once from the init params key programmeId and passed to every adapter this section
     * builds, both inline and in the popup.
     */
    private String originalProgramId;
    public RecommendationOneSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
        // initParams must be non-null here, or the constructor throws NullPointerException.
        originalProgramId = initParams.optString("programmeId");
    }

    @Override
    protected SectionObject createDataObject() {
        return new RecommendationOneObject(networkManager, section);
    }

    @Override
    public void bindData(View view, int position) {
        // Without data, this asks the data object to refresh and returns without touching the
        // view.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        JSONObject body = dataObject.getData().optJSONObject("body");
        if (body == null) {
            return;
        }
        JSONArray data = body.optJSONArray("data");
        // A missing or empty data array leaves the view's visibility unchanged, so only a
        // non-empty array makes the section VISIBLE.
        if (data == null || data.length() == 0) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recommendation);
        tvTitle.setText(body.optString("name"));

        // The popup title comes from body captured at bind time, but getLineItems runs at click
        // time and reads the data object's current data.
        View.OnClickListener moreChaptersListener = new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                UEMAgent.onClick(clickedView);
                // A click that isFastClick reports as fast is dropped before any popup is built.
                if (KeyBoardUtil.isFastClick()) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(clickedView.getContext());
                // The content is inflated with a null parent because the PopupWindow hosts it, not
                // a view hierarchy.
                View popContent = inflater.inflate(R.layout.popup_episode_other, null);
                String name = body.optString("name");
                if (!TextUtils.isEmpty(name)) {
                    ((TextView) popContent.findViewById(R.id.title_text)).setText(name);
                }
                RecyclerView recyclerView = (RecyclerView) popContent.findViewById(R.id.episode_list);
                recyclerView.setLayoutManager(new MiguLinearLayoutManager(recyclerView.getContext()));
                // The popup adapter gets true as its third argument, against false for the inline
                // row, over the same filtered items.
                RecommendationOneAdapter adapter = new RecommendationOneAdapter(view.getContext(),
                        getLineItems(position), true,originalProgramId);
                recyclerView.setAdapter(adapter);

                // Tapping any item in the popup dismisses the shared popup and clears the static
                // reference, the same as the close button.
                adapter.setOnClickListener(new OnAdapterItemClickListener() {
                    @Override
                    public void onClick() {
                        if (MGSection.popup != null) {
                            MGSection.popup.dismiss();
                            MGSection.popup = null;
                        }
                    }
                });

                // the popup covers the section's parent view
                View targetView = (View) view.getParent();
                // The popup uses the parent's measured size, so the parent must already be laid
                // out. For example, a parent measured at 1080 by 1600 gives a popup of 1080 by
                // 1600.
                int popWidth = targetView.getMeasuredWidth();
                int popHeight = targetView.getMeasuredHeight();
                // The popup is stored in the static MGSection.popup so the dismiss handlers below,
                // and other sections, reach the same instance.
                MGSection.popup = new PopupWindow(popContent, popWidth, popHeight);

                View closeButton = popContent.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        // The null check lets a close tap after the popup was already cleared do
                        // nothing.
                        if (MGSection.popup != null) {
                            MGSection.popup.dismiss();
                            MGSection.popup = null;
                        }
                    }
                });

                int[] location = new int[2];
                // These are the parent's window coordinates. Used with Gravity.TOP, they place the
                // popup's top-left corner on the parent's top-left corner.
                targetView.getLocationInWindow(location);
                MGSection.popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                MGSection.popup.showAtLocation(targetView, Gravity.TOP, location[0], location[1]);
            }
        };

        // The title bar becomes tappable only with three or more raw entries: 3 entries show the
        // arrow, 2 hide it. The count is taken before province filtering, so the popup can list
        // fewer than three items.
        if (data.length() > 2) {
            ivMore.setVisibility(View.VISIBLE);
            rlTitle.setOnClickListener(moreChaptersListener);
        } else {
            ivMore.setVisibility(View.GONE);
            // Clearing the listener matters when this view was earlier bound with more than two
            // entries.
            rlTitle.setOnClickListener(null);
        }

        // The inline row scrolls horizontally, and auto-measure lets the RecyclerView size itself
        // to its items.
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(view.getContext());

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        RecommendationOneAdapter adapter = new RecommendationOneAdapter(view.getContext(),
                getLineItems(position), false,originalProgramId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemTypeInternal(int line) {
        return R.layout.section_recommendation_one;
    }

    @Override
    public int getItemCountInternal() {
        RecommendationOneObject object = (RecommendationOneObject) dataObject;
        if (object.getItems() == null || object.getItems().length() <= 0) {
            return 0;
        }
        return 1;
    }

    public String getOriginalProgramId() {
        return originalProgramId;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * Repeats bindData's title, arrow and popup setup but leaves the inline RecyclerView
     * untouched.
     */
    @Override
    public void prepareLayoutView(View view, int position) {
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        JSONObject body = dataObject.getData().optJSONObject("body");
        if (body == null) {
            return;
        }
        JSONArray data = body.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        tvTitle.setText(body.optString("name"));

        View.OnClickListener moreChaptersListener = new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                UEMAgent.onClick(clickedView);
                if (KeyBoardUtil.isFastClick()) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(clickedView.getContext());
                View popContent = inflater.inflate(R.layout.popup_episode_other, null);
                String name = body.optString("name");
                if (!TextUtils.isEmpty(name)) {
                    ((TextView) popContent.findViewById(R.id.title_text)).setText(name);
                }
                RecyclerView recyclerView = (RecyclerView) popContent.findViewById(R.id.episode_list);
                recyclerView.setLayoutManager(new MiguLinearLayoutManager(recyclerView.getContext()));
                RecommendationOneAdapter adapter = new RecommendationOneAdapter(view.getContext(),
                        getLineItems(position), true,originalProgramId);
                recyclerView.setAdapter(adapter);

                adapter.setOnClickListener(new OnAdapterItemClickListener() {
                    @Override
                    public void onClick() {
                        if (MGSection.popup != null) {
                            MGSection.popup.dismiss();
                            MGSection.popup = null;
                        }
                    }
                });

                // the popup covers the section's parent view
                View targetView = (View) view.getParent();
                int popWidth = targetView.getMeasuredWidth();
                int popHeight = targetView.getMeasuredHeight();
                MGSection.popup = new PopupWindow(popContent, popWidth, popHeight);

                View closeButton = popContent.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        if (MGSection.popup != null) {
                            MGSection.popup.dismiss();
                            MGSection.popup = null;
                        }
                    }
                });

                int[] location = new int[2];
                targetView.getLocationInWindow(location);
                MGSection.popup.setAnimationStyle(com.zendarel.mgfoundation.R.anim.slide_in_up);
                MGSection.popup.showAtLocation(targetView, Gravity.TOP, location[0], location[1]);
            }
        };

        if (data.length() > 2) {
            ivMore.setVisibility(View.VISIBLE);
            rlTitle.setOnClickListener(moreChaptersListener);
        } else {
            ivMore.setVisibility(View.GONE);
            rlTitle.setOnClickListener(null);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_category;
    }

    /**
     * getData must be non-null; the callers in this class check it at bind time. Entries are kept
     * in array order when ProvinceSerivce accepts them, so 5 entries with 2 rejected give a list
     * of 3. A missing body or data array gives an empty list.
     */
    @Override
    public List<JSONObject> getLineItems(int position) {
        JSONObject body = dataObject.getData().optJSONObject("body");
        if (body == null) {
            return new ArrayList<>();
        }
        List<JSONObject> itemList = new ArrayList<>();
        JSONArray data = body.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject recm = data.optJSONObject(i);
                if (ProvinceSerivce.newInstance().checkProvenceCode(recm)) {
                    itemList.add(recm);
                }
            }
        }
        return itemList;
    }
}
