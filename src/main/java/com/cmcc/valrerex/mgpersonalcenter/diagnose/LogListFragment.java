/*
 * Shows local log entries as a table under a title row at position 0, loading further pages as the
 * user scrolls. The base fragment supplies the list view, the adapter field and the search key.
 * This subclass fetches each page through LogItem.searchByKey and delivers it on the main thread
 * to a LogGetterSubscriber. Its adapter maps every row after the header to the loaded entry one
 * index earlier, and the load-more listener turns the row count back into the number of entries
 * loaded.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.log.LogItem;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.StickyHeaderLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class LogListFragment extends CrashLogListFragment {

    @Override
    protected void getLogsFromLocal(String key, int startId) {
        // The start id is the number of entries already loaded, so a later page starts after them.
        LogItem.searchByKey(key, false, startId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogGetterSubscriber(startId == 0, adapter));
    }

    @Override
    protected void setupView() {
        super.setupView();

        mListView.setLoadMoreEnabled(true);
        mListView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Subtracting one drops the header row: with 20 entries loaded, getItemCount
                // returns 21 and the next search starts at 20.
                getLogsFromLocal(getSearchKey(), adapter.getItemCount() - 1);
            }
        });

    }

    @Override
    public BaseRecyclerAdapter<LogItem> genAdapter() {
        return new BaseRecyclerAdapter<LogItem>(getContext()){

            // Rows are inflated with the application context, so they take the application's theme
            // rather than the hosting activity's.
            LayoutInflater inflater = LayoutInflater.from(ApplicationContext.application);

            // one extra row for the header at position 0
            @Override
            public int getItemCount() {
                return super.getItemCount() + 1;
            }

            @Override
            public LogItem getItem(int position) {
                // The header has no item, so position n reads index n - 1.
                return position == 0 ? null : super.getItem(position - 1);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Both view types use the same row layout, and the header differs only in the text
                // it is given at bind time.
                return new ViewHolder(inflater.inflate(R.layout.layout_log_item, parent, false));
            }

            @Override
            public void onBindHoder(RecyclerView.ViewHolder holder, LogItem item,
                                       final int position) {

                ViewHolder vh = (ViewHolder) holder;
                // Position 0 shows the column titles and has no item. Every other position needs
                // a real LogItem.
                if (position == 0){
                    StickyHeaderLayoutManager.StickyLayoutParams.toStickyHeader(vh);
                    vh.mTimeView.setText(getString(R.string.mgpersonal_time));
                    vh.mLevelView.setText("Level");
                    vh.mMessageView.setText(getString(R.string.mgpersonal_info));
                    vh.mTagView.setText("Tag");
                    vh.mThreadView.setText(getString(R.string.mgpersonal_thread));
                }else {
                    if(item == null) return;
                    // Uses a new formatter on each bind and a fixed US locale, so the output does
                    // not depend on the device locale: month-day, then hours, minutes, seconds and
                    // milliseconds.
                    vh.mTimeView.setText(new SimpleDateFormat("MM-dd HH:mm:ss SSS", Locale.US).format(item.getTime()));
                    vh.mLevelView.setText(item.getLevel());
                    vh.mMessageView.setText(item.getMessage());
                    vh.mTagView.setText(item.getTag());
                    // The thread column reads as the name followed by the id in brackets, for
                    // example main[1].
                    vh.mThreadView.setText(item.getThreadName()+"["+item.getThreadId()+"]");
                }
            }


            @Override
            public int getItemViewType(int position) {
                // Separate view types keep RecyclerView from binding a recycled header holder as
                // an entry row, or the reverse.
                return position == 0 ? 0 : 1;
            }

            class ViewHolder extends BaseViewHolder{

                /**
                 * Field initializers run after super(itemView) returns, so obtainView already has
                 * the row's view to search.
                 */
                TextView mTimeView = (TextView) obtainView(R.id.log_item_time);
                TextView mThreadView = (TextView) obtainView(R.id.log_item_thread);
                TextView mMessageView = (TextView) obtainView(R.id.log_item_message);
                TextView mTagView = (TextView) obtainView(R.id.log_item_tag);
                TextView mLevelView = (TextView) obtainView(R.id.log_item_level);


                public ViewHolder(View itemView) {
                    super(itemView);
                }
            }
        };
    }
}
