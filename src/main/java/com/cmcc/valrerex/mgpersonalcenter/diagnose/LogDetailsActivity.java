/*
 * Shows one log entry, passed in the starting Intent under LOG_DETAILS_KEY as a Serializable
 * Displayable, as a divided vertical list of text rows. initView reads the entry and hands it to
 * the nested Adapter, which binds the strings from buildDisplayableElements in order and styles
 * each row by whether its position is even or odd. The back button finishes the activity.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.log.Displayable;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;

public class LogDetailsActivity extends BaseActivity {
    /**
     * Senders use this key too; CrashLogListFragment puts the tapped log under it.
     */
    public static final String LOG_DETAILS_KEY = "LOG_DETAILS_KEY";

    @BindView(R2.id.content_list_view)
    RecyclerView contentListView;

    @BindView(R2.id.personal_center_title_tv)
    TextView titleView;

    private Displayable displayable;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_log_details);

        // A missing extra gives null here; the adapter then binds nothing and only the title
        // shows.
        displayable = (Displayable) getIntent().getSerializableExtra(LOG_DETAILS_KEY);

        contentListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        contentListView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        contentListView.setAdapter(new Adapter(this, displayable));
        titleView.setText(getString(R.string.mgpersonal_log_detail));
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int handleType) {

    }

    /**
     * Binds a flat list of strings, one per row, in the order buildDisplayableElements returns
     * them.
     */
    private static class Adapter extends BaseRecyclerAdapter<String> {
        LayoutInflater inflater;

        public Adapter(Context context, Displayable data) {
            super(context);
            inflater = LayoutInflater.from(context);
            if (data != null) {
                // With null data nothing is bound, so the list stays empty.
                bindData(data.buildDisplayableElements(), true);
            }
        }

        // even rows are headings, odd rows are values
        @Override
        public int getItemViewType(int position) {
            // Position 4 gives type 0 and position 5 gives type 1; onCreateViewHolder styles rows
            // by this type.
            int ret = position % 2;
            if (ret == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        class ViewHolder extends BaseViewHolder
        {
            TextView textView;

            public ViewHolder(View itemView)
            {
                super(itemView);
                // The row view is itself the TextView, so no child lookup is needed.
                textView = (TextView) itemView;
            }

            private void bindView(String text)
            {
                textView.setText(text);
            }
        }

        @Override
        public void onBindHoder(RecyclerView.ViewHolder holder, final String data, final int position) {
            ((ViewHolder) holder).bindView(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code rather than inflated; width fills the parent and height wraps
            // the text.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);
            // Type 1 rows get padding on all sides, size sp10 and the main text colour; type 0
            // rows get black text, size sp13 and padding only above and below.
            if (viewType == 1) {
                textView.setPadding(padding, padding, padding, padding);
                // The size is read already converted to pixels and set with COMPLEX_UNIT_PX, so
                // the dimension's scaling is applied only once.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp10));
                textView.setTextColor(context.getResources().getColor(R.color.main_text_color));
                return new ViewHolder(textView);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setPadding(0, padding, 0, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp13));
                return new ViewHolder(textView);
            }

        }
    }
}
