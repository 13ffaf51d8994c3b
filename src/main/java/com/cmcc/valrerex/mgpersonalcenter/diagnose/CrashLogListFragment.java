/*
 * Shows the app's crash logs in a pull-to-refresh list with a sticky title row, filtered by a
 * search box and opened in LogDetailsActivity on tap. getLogsFromLocal reads and parses the crash
 * log files on an IO thread, keeps those whose message contains the keyword, sorts them newest
 * first and hands the list on the main thread to LogGetterSubscriber, which binds it to the
 * adapter. The adapter from genAdapter reserves position 0 for the title row, so every data index
 * is one less than its row position. The adapter is made in onCreateBM because setupView attaches
 * it and starts the first load.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.CrashHandler;
import com.cmcc.valrerex.foundation.log.CrashLogInfo;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.StrUtils;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.StickyHeaderLayoutManager;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CrashLogListFragment extends BaseFragment {

    @BindView(R2.id.log_list_view)
    SwipeRefreshRecyclerView mListView;
    @BindView(R2.id.log_search_input)
    EditText searchInput;

    protected BaseRecyclerAdapter<?> adapter;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // This same instance is later attached to the list in setupView, so the click listener and
        // the list share it.
        adapter = genAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // The adapter's getItem turns the row position into a data index; for the title
                // row it returns null.
                Object crashLogInfo = adapter.getItem(position);
                viewLogDetails(crashLogInfo);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_log_list;
    }

    @Override
    protected void setupView() {
        mListView.setLayoutManager(new StickyHeaderLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        mListView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 0 with the current search text, which LogGetterSubscriber
                // treats as a full replace.
                getLogsFromLocal(getSearchKey(), 0);
            }
        });
        // Every matching log comes back in one load, so the list never asks for further pages.
        mListView.setLoadMoreEnabled(false);
        // The first load passes no keyword, so every crash log is listed.
        getLogsFromLocal(null, 0);

    }

    protected String getSearchKey() {
        // The text is used untrimmed, so leading or trailing spaces become part of the match.
        return searchInput.getText().toString();
    }

    @OnClick(R2.id.log_search_btn)
    void onClickSearchBtn() {
        getLogsFromLocal(getSearchKey(), 0);
    }

    private void viewLogDetails(Object logInfo) {
        Intent intent = new Intent(getContext(), LogDetailsActivity.class);
        // Cast to Serializable so LogDetailsActivity can read it back as a Displayable under
        // LOG_DETAILS_KEY; the item must implement both or a ClassCastException follows.
        intent.putExtra(LogDetailsActivity.LOG_DETAILS_KEY, (Serializable) logInfo);
        startActivity(intent);
    }

    /**
     * page only chooses between replace (0) and append (anything else); the file read ignores it
     * and returns every matching log each time.
     */
    protected void getLogsFromLocal(String keyword, final int page) {
        Observable.just(keyword)
                .map(new Func1<String, List<CrashLogInfo>>() {
                    @Override
                    public List<CrashLogInfo> call(String s) {
                        List<CrashLogInfo> ret = new ArrayList<>();
                        // This body runs on an IO thread because of subscribeOn(Schedulers.io())
                        // below; a null or empty file array gives an empty list, which is still
                        // passed on to the subscriber.
                        File[] crashLogs = CrashHandler.getCrashLogs();
                        if (crashLogs == null || crashLogs.length == 0) {
                            return ret;
                        }
                        for (File crashLog : crashLogs) {
                            CrashLogInfo crashLogInfo = CrashLogInfo.fromFile(crashLog);
                            // The match is a case-sensitive substring test on the message: keyword
                            // "Pointer" matches a message holding "NullPointerException", while
                            // "pointer" does not.
                            if (TextUtils.isEmpty(s)
                                    || StrUtils.stringNotNull(crashLogInfo.getMessage()).contains(s)) {
                                ret.add(crashLogInfo);
                            }
                        }
                        // newest first
                        Collections.sort(ret, new Comparator<CrashLogInfo>() {
                            @Override
                            public int compare(CrashLogInfo o1, CrashLogInfo o2) {
                                // Larger times sort first, so times 100, 300, 200 end up as 300,
                                // 200, 100; comparing with branches instead of subtracting keeps
                                // long times from overflowing an int result, and equal times keep
                                // file order since Collections.sort is stable.
                                if (o1.getTime() > o2.getTime()) {
                                    return -1;
                                } else if (o1.getTime() < o2.getTime()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        return ret;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogGetterSubscriber(page == 0, adapter));

    }

    protected BaseRecyclerAdapter<?> genAdapter() {
        // One title row at position 0, then one row per CrashLogInfo in the bound order.
        return new BaseRecyclerAdapter<CrashLogInfo>(getContext()) {
            class ViewHolder extends BaseViewHolder {

                TextView mTimeView;
                TextView mMessageView;

                public ViewHolder(View itemView) {
                    super(itemView);
                    mTimeView = (TextView) obtainView(R.id.log_item_time);
                    mMessageView = (TextView) obtainView(R.id.log_item_message);
                }
            }

            LayoutInflater inflater = LayoutInflater.from(ApplicationContext.application);

            // one extra row for the header at position 0
            @Override
            public int getItemCount() {
                // With 3 logs the list shows 4 rows, and rows 1 to 3 map to data indices 0 to 2
                // through getItem.
                return super.getItemCount() + 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Both view types inflate the same row layout; only binding tells the title row
                // apart from a log row.
                return new ViewHolder(inflater.inflate(R.layout.layout_crash_log_item, parent, false));
            }

            @Override
            public void onBindHoder(RecyclerView.ViewHolder holder, CrashLogInfo data, int position) {
                ViewHolder vh = (ViewHolder) holder;
                // Position 0 is turned into a sticky header and filled with column titles from
                // string resources instead of log data.
                if (position == 0) {
                    StickyHeaderLayoutManager.StickyLayoutParams.toStickyHeader(vh);
                    vh.mTimeView.setText(ApplicationContext.application.getString(R.string.mgpersonal_crash_time));
                    vh.mMessageView.setText(ApplicationContext.application.getString(R.string.mgpersonal_info));
                } else if (data == null) {
                    return;
                } else {
                    // Shows month-day and time of day down to milliseconds; Locale.US keeps ASCII
                    // digits whatever the device locale.
                    vh.mTimeView.setText(new SimpleDateFormat("MM-dd HH:mm:ss SSS", Locale.US)
                            .format(data.getTime()));
                    vh.mMessageView.setText(data.getMessage());
                }
            }

            @Override
            public CrashLogInfo getItem(int position) {
                // Shifts by one so callers can pass row positions directly; position 0 has no data
                // behind it.
                if (position == 0) {
                    return null;
                }
                return super.getItem(position - 1);
            }

            @Override
            public int getItemViewType(int position) {
                // Type 0 for the title row and type 1 for every log row keeps recycled title
                // holders apart from log holders.
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int handleType) {

    }

    /**
     * Receives one sorted log list per load on the main thread and binds it to the adapter passed
     * in, either replacing or appending.
     */
    protected class LogGetterSubscriber<T> extends Subscriber<List<T>> {

        private BaseRecyclerAdapter<T> adapter;
        private boolean isRefresh;

        LogGetterSubscriber(boolean isRefresh, BaseRecyclerAdapter<T> adapter) {
            this.isRefresh = isRefresh;
            this.adapter = adapter;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The spinner is stopped on failure too, so a failed pull does not stay refreshing;
            // the exception text is shown in a toast.
            mListView.setRefreshing(false);
            Toast.makeText(ApplicationContext.application, e.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(List<T> tList) {
            mListView.setRefreshing(false);
            if (isRefresh) {
                // A refresh replaces all rows with the new list.
                adapter.bindData(tList, true);
            } else {
                // Appended and bound again as a whole: the rows sit under the title row, so an
                // insert notice at their list index would land one row early.
                adapter.bindData(tList, false);
                // Reports whether more may follow: 20 or more items count as a full page, so 20
                // gives true and 7 gives false.
                mListView.loadMoreComplete(tList.size() >= 20);
            }
        }
    }
}
