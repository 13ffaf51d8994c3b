/*
 * Shows a cover-image section whose covers come either from images embedded in the section's
 * extraData or from a CoverObject request, and pages through them. The constructor moves
 * extraData.images into a data field and hands it to the data object, and refresh skips loading
 * whenever extraData exists. getItemCountInternal decides how many item views exist and
 * getItemViewType picks a layout per compStyle. bindData sizes the image, picks the cover for the
 * current page, and fills the texts and a click action. switchContent advances currentPage and
 * asks the presenter to reload, so the next bindData calls show the next slice.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverSection extends MGSection {

    /**
     * Zero-based page of covers currently shown; bindData offsets each index by currentPage times
     * the item count, and switchContent wraps it back to 0.
     */
    private int currentPage;

    public CoverSection(NetworkManager manager, JSONObject section, JSONObject option, MGGroup parent) {
        super(manager, section, option, parent);

        final JSONObject extraData = section.optJSONObject("extraData");
        if (extraData != null) {
            JSONArray images = extraData.optJSONArray("images");
            if (images == null) {
                return;
            }
            // The embedded array is renamed to data so it sits where bindData, switchContent and
            // getLineItems read it.
            extraData.remove("images");
            try {
                extraData.put("data", images);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataObject.setData(extraData);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new CoverObject(networkManager);
    }


    @Override
    public int getItemTypeInternal(int index) {
        return getItemViewType(index);
    }

    @Override
    public int getItemCountInternal() {
        // Before data arrives, dataCount placeholder items are shown, or one when dataCount is
        // missing or 0, and each placeholder's bindData asks the parent to load. Once data exists
        // the count is displayCount, however many covers the array holds.
        if (dataObject.getData() == null) {
            int dataCount = section.optInt("dataCount");
            return dataCount == 0 ? 1 : dataCount;
        }
        return section.optInt("displayCount");
    }

    public void switchContent() {
        JSONArray array = dataObject.getData().optJSONArray("data");
        int displayCount = section.optInt("displayCount");
        // Ceiling division gives the page count; for example 5 covers with displayCount 2 give (5
        // + 1) / 2 = 3 pages, so currentPage cycles 0, 1, 2, 0.
        int pages = (array.length() + displayCount - 1) / displayCount;
        currentPage++;
        if (currentPage >= pages) {
            currentPage = 0;
        }
        // Reloading the section rebinds its items, which is where the new currentPage takes
        // effect.
        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    @Override
    public void refresh() {
        // Sections with extraData carry their covers in the section JSON, so only those without it
        // go through the normal load.
        if (section.optJSONObject("extraData") == null) {
            super.refresh();
        }
    }
    @Override
    public void bindItem(SimpleViewHolder holder, int index) {
        super.bindItem(holder,index);
    }

    @Override
    public void bindData(final View convertView, final int index) {
        MGSimpleDraweeView imageView = convertView.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width, height;
        // Every style fills the screen width and derives the height from a fixed ratio; for
        // example a 1080-pixel screen with BIG_STATIC_IMG-03 gives 1080 * 330 / 706 = 504.8,
        // truncated to 504.
        if (section.optString("compStyle").equals("BIG_STATIC_IMG-03")) {
            width = DeviceUtil.fastGetScreenWidth();
            height = (int) (width * 330.0 / 706.0);
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-02")) {
            width = DeviceUtil.fastGetScreenWidth();
            height = (int) (width * 300.0 / 706.0);
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-04")) {
            width = DeviceUtil.fastGetScreenWidth();
            height = (int) (width * 300.0 / 706.0);
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-05")) {
            width = DeviceUtil.fastGetScreenWidth();
            height = (int) (width * 390.0 / 690.0);
        } else {
            width = DeviceUtil.fastGetScreenWidth();
            height = (int) (width * 350.0 / 750.0);
        }

        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);

        // Without data the item only reserves its sized space and asks the parent group to load.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }

        JSONArray covers = dataObject.getData().optJSONArray("data");
        if (covers == null) {
            return;
        }

        final JSONObject cover;
        // Covers are taken page by page, and positions past the array end wrap around; with 5
        // covers, displayCount 2 and currentPage 2, index 1 gives position 5, which wraps to cover
        // 0, so the last page is filled from the start.
        int position = currentPage * getItemCountInternal() + index;
        if (position < covers.length()) {
            cover = covers.optJSONObject(position);
        } else {
            cover = covers.optJSONObject(position % covers.length());
        }

        if (cover == null) {
            return;
        }

        JSONObject coverUrls = cover.optJSONObject("pics");
        if (coverUrls != null) {
            imageView.setImageURI(ImageUtil.selectImage(coverUrls, false), width, height);
        }

        final TextView titleTextView = convertView.findViewById(R.id.title_text);
        // In BIG_STATIC_IMG-03 the name may take two lines only when there is no title to show
        // beneath it; other styles always keep it to one line.
        if (section.optString("compStyle").equals("BIG_STATIC_IMG-03")) {
            if (cover.optString("title") == null || cover.optString("title").length() == 0) {
                titleTextView.setLines(2);
            } else {
                titleTextView.setLines(1);
            }
        } else {
            titleTextView.setLines(1);
        }
        titleTextView.setText(cover.optString("name"));

        // BIG_STATIC_IMG-04 always writes the title into the description, while BIG_STATIC_IMG-05
        // writes the subtitle only when there is one.
        if (section.optString("compStyle").equals("BIG_STATIC_IMG-04")) {
            TextView desc = convertView.findViewById(R.id.description_text);
            desc.setText(cover.optString("title"));
        }
        if (section.optString("compStyle").equals("BIG_STATIC_IMG-05")) {
            if (!TextUtils.isEmpty(cover.optString("subtitle"))) {
                TextView desc = convertView.findViewById(R.id.description_text);
                desc.setText(cover.optString("subtitle"));
            }
        }
        FrameLayout topLayout = convertView.findViewById(R.id.fl_cover);
        UiUtil.setTipByJSONObject(1, topLayout, cover);

        TextView description = convertView.findViewById(R.id.description_text);
        if (description != null) {

            if (section.optString("compStyle").equals("BIG_STATIC_IMG-03")) {
                // In BIG_STATIC_IMG-03 the description is hidden when the name wraps or the title
                // is empty. Other styles show the title, except BIG_STATIC_IMG-05 with a subtitle.
                if (titleTextView.getLineCount() > 1) {
                    description.setVisibility(View.GONE);
                } else {
                    if (cover.optString("title") == null || cover.optString("title").length() == 0) {
                        // Undoes the two-line allowance made above for an empty title.
                        titleTextView.setLines(1);
                        description.setVisibility(View.GONE);
                    } else {
                        description.setText(cover.optString("title"));
                        description.setVisibility(View.VISIBLE);
                    }

                }
            } else if (!section.optString("compStyle").equals("BIG_STATIC_IMG-05")
                    || TextUtils.isEmpty(cover.optString("subtitle"))) {
                description.setText(cover.optString("title"));
            }

        }
        TextView episodeTextView = convertView.findViewById(R.id.episode_text);
        if (episodeTextView != null) {
            // OTHER programs show their duration, TV_PLAY and VARIETY_SHOW show updateEP, and
            // every other type shows the score formatted by NormalViewUtil; the text is white in
            // each case.
            if (cover.optString("programType").equals("OTHER")) {
                episodeTextView.setText(cover.optString("duration"));
                episodeTextView.setTextColor(Color.WHITE);
            } else {
                if (cover.optString("programType").equals("TV_PLAY")) {
                    episodeTextView.setText(cover.optString("updateEP"));
                    episodeTextView.setTextColor(Color.WHITE);
                } else if (cover.optString("programType").equals("VARIETY_SHOW")) {
                    episodeTextView.setText(cover.optString("updateEP"));
                    episodeTextView.setTextColor(Color.WHITE);
                } else {
                    episodeTextView.setText(NormalViewUtil.setRightBtmScore(cover.optString("score")));
                    episodeTextView.setTextColor(Color.WHITE);
                }
            }
        }

        TextView timeText = convertView.findViewById(R.id.time_text);
        if (timeText != null) {
            timeText.setText(cover.optString("updateTimeDesc"));
        }

        final TextView viewCountText = convertView.findViewById(R.id.view_count_text);
        if (viewCountText != null) {
            final String pID = cover.optString("pID");
            // The pID tag marks which cover the view is bound to; if the view is rebound before
            // the count request returns, the tag no longer matches and the late result is dropped.
            viewCountText.setTag(pID);
            if (!TextUtils.isEmpty(cover.optString("pID"))) {
                new VideoCountObject(networkManager, cover.optString("pID"), new VideoCountObject.VideoCountListener() {
                    @Override
                    public void onSuccess(String viewCount) {
                        if (pID.equals(viewCountText.getTag())) {
                            viewCountText.setText(viewCount);
                        }
                    }
                });
            } else {
                // Clears any count left from an earlier binding of a recycled view.
                viewCountText.setText("");
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                RouterUtils.setActionPics(cover);
                try {
                    // Stores the 1-based position in the action's params before routing; if action
                    // or params is missing, the exception is printed and routing still runs.
                    cover.optJSONObject("action").optJSONObject("params").put("index", index + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RouterRule.getInstance().processAction(convertView.getContext(), cover.optJSONObject("action"), cover);
            }
        });
    }

    @Override
    public boolean isFlow() {
        return false;
    }

    @Override
    public List<JSONObject> getLineItems(int row) {
        List<JSONObject> items = new ArrayList<>();
        // Only BIG_STATIC_IMG-03 reports line items: row r yields the r-th cover of the data
        // array, and an out-of-range row or missing data yields an empty list.
        if (!section.optString("compStyle").equals("BIG_STATIC_IMG-03")) {
            return items;
        }

        if (dataObject.getData() != null) {
            JSONArray array = dataObject.getData().optJSONArray("data");
            if (array != null && row < array.length())
                items.add(array.optJSONObject(row));
        }
        return items;
    }

    @Override
    public void bindItem(View convertView, JSONObject item, int index, int line) {
        // The item JSON and line are ignored; binding goes by index through bindData, which does
        // its own page and wrap lookup.
        bindData(convertView, index);
    }

    @Override
    public int getItemLayoutType(int index) {
        return getItemTypeInternal(index);
    }


    @Override
    public int getItemViewType(int index) {
        // Each compStyle maps to its own layout, and BIG_STATIC_IMG-04 and any unknown style share
        // item_coversub. The chosen layout decides which optional views bindData finds, such as
        // the view count or time text.
        if (section.optString("compStyle").equals("BIG_STATIC_IMG-03")) {
            return R.layout.item_cover;
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-02")) {
            return R.layout.item_cover_view_count;
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-01")) {
            return R.layout.item_cover_no_desc;
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-04")) {
            return R.layout.item_coversub;
        } else if (section.optString("compStyle").equals("BIG_STATIC_IMG-05")) {
            return R.layout.item_cover_time;
        } else {
            return R.layout.item_coversub;
        }
    }
}
