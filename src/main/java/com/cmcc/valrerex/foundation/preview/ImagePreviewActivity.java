/*
 * onCreate reads the passed Uris into PreviewImageBean entries that all start ticked, builds the
 * whole screen in code and moves to the requested page. The screen is a full-screen ViewPager
 * under a top bar holding a back arrow, a counter and a check box. The pager, counter and check
 * box share the mImages list: paging refreshes the counter and box through showState, and ticking
 * the box writes into the entry for the current page. A back press, from the arrow or the system
 * key, collects the ticked Uris in their original order and finishes with the result.
 */
package com.cmcc.valrerex.foundation.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of picked images. The caller passes "extra_default_bundle" with the
 * images ("state_selection", a list of Uris) and the one to start at ("clickPosition"). Each image
 * can be unticked; leaving the screen returns RESULT_OK with "extra_result_apply" and, in
 * "extra_result_bundle", the images still ticked under "state_selection".
 */
public class ImagePreviewActivity extends Activity {

    /**
     * One entry per passed Uri, in the passed order; a page index is an index into this list.
     */
    private final List<PreviewImageBean> mImages = new ArrayList<>();
    private TextView mCounter;
    private CheckBox mSelect;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        int position = 0;
        if (bundle != null) {
            ArrayList<Uri> uris = bundle.getParcelableArrayList("state_selection");
            if (uris != null) {
                for (Uri uri : uris) {
                    mImages.add(new PreviewImageBean(uri, true));
                }
            }
            // Defaults to 0; an index outside the list is ignored below, and the pager then stays
            // on page 0.
            position = bundle.getInt("clickPosition", 0);
        }
        // Must run before the adapter and listener are set, because buildLayout creates mPager,
        // mCounter and mSelect.
        setContentView(buildLayout());
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showState(index);
            }
        });
        // Jumps without smooth scrolling; the direct showState call after it fills the counter and
        // box whether or not a page-selected event fired.
        if (position >= 0 && position < mImages.size()) {
            mPager.setCurrentItem(position, false);
        }
        // For an empty list the counter shows 0/0 and the box keeps its default state.
        showState(mPager.getCurrentItem());
    }

    private View buildLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(this);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Goes through onBackPressed, so the arrow returns the same result as the system
                // back key.
                onBackPressed();
            }
        });
        bar.addView(back);
        mCounter = new TextView(this);
        mCounter.setTextColor(Color.WHITE);
        bar.addView(mCounter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSelect = new CheckBox(this);
        mSelect.setTextColor(Color.WHITE);
        mSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the tick into the entry for the page shown now; the bounds check covers
                // an empty list.
                int index = mPager.getCurrentItem();
                if (index >= 0 && index < mImages.size()) {
                    mImages.get(index).setSelect(isChecked);
                }
            }
        });
        bar.addView(mSelect);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return root;
    }

    private void showState(int index) {
        // The counter is one-based: index 0 of 5 images shows 1/5.
        mCounter.setText(mImages.isEmpty() ? "0/0" : (index + 1) + "/" + mImages.size());
        if (index >= 0 && index < mImages.size()) {
            mSelect.setChecked(mImages.get(index).isSelect());
        }
    }

    @Override
    public void onBackPressed() {
        // Rebuilt on every back press from the entries' flags. Unticked images are left out, and
        // if none is ticked an empty list is still returned.
        ArrayList<Uri> selected = new ArrayList<>();
        for (PreviewImageBean image : mImages) {
            if (image.isSelect()) {
                selected.add(image.getUri());
            }
        }
        Bundle result = new Bundle();
        result.putParcelableArrayList("state_selection", selected);
        Intent data = new Intent();
        // Always true here, so every exit through back counts as applying the selection.
        data.putExtra("extra_result_apply", true);
        data.putExtra("extra_result_bundle", result);
        // Set before super.onBackPressed, which finishes the activity and so delivers this result.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Decodes from the Uri on the calling thread each time a page is created.
            image.setImageURI(mImages.get(position).getUri());
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view made in instantiateItem; the view itself is the key object, which
            // is what isViewFromObject compares.
            container.removeView((View) object);
        }
    }
}
