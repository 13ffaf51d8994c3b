/*
 * Lists logged network requests as a two-column table, with method and status code in one column
 * and the URL in the other, under a header row at position 0. Pages come from
 * LogItem.searchNetworkLog and reach the adapter on the main thread through a LogGetterSubscriber.
 * The load-more listener asks for the next page to start after the requests already loaded. The
 * adapter shifts every position after the header down by one to find its NetworkLogContext.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.log.LogItem;
import com.cmcc.valrerex.foundation.log.NetworkLogContext;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.StickyHeaderLayoutManager;

import rx.android.schedulers.AndroidSchedulers;

public class NetworkLogListFragment extends CrashLogListFragment {

    @Override
    protected void getLogsFromLocal(String key, int startId) {
        LogItem.searchNetworkLog(key, startId)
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
                // The count includes the header, so subtracting one gives the number of requests
                // loaded: 15 rows means the next page starts at id 14.
                getLogsFromLocal(getSearchKey(), adapter.getItemCount() - 1);
            }
        });

    }

    @Override
    protected BaseRecyclerAdapter<?> genAdapter() {
        return new BaseRecyclerAdapter<NetworkLogContext>(getContext()){

            LayoutInflater inflater = LayoutInflater.from(ApplicationContext.application);

            // one extra row for the header at position 0
            @Override
            public int getItemCount() {
                return super.getItemCount() + 1;
            }

            @Override
            public NetworkLogContext getItem(int position) {
                // The header has no item, so position n reads index n - 1.
                return position == 0 ? null : super.getItem(position - 1);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the crash log row layout, and only its time and message views are filled
                // in here.
                return new ViewHolder(inflater.inflate(R.layout.layout_crash_log_item, parent, false));
            }

            @Override
            public void onBindHoder(RecyclerView.ViewHolder holder, NetworkLogContext item,
                                       final int position) {

                ViewHolder vh = (ViewHolder) holder;
                if (position == 0){
                    StickyHeaderLayoutManager.StickyLayoutParams.toStickyHeader(vh);
                    // The header labels the two columns: the request method title from resources
                    // and a fixed Url title.
                    vh.mTimeView.setText(getString(R.string.mgpersonal_request_method));
                    vh.mMessageView.setText("Url");
                }else {

                    if(item == null)return;
                    // For example, GET with status 200 is shown as GET  [200], with two spaces
                    // before the bracket.
                    vh.mTimeView.setText(item.getMethod()+"  ["+item.getStatusCode()+"]");
                    vh.mMessageView.setText(item.getUrl());
                }
            }


            @Override
            public int getItemViewType(int position) {
                // Header type 0 and row type 1 stay apart, so a recycled header holder is never
                // bound as a request row.
                return position == 0 ? 0 : 1;
            }

            class ViewHolder extends BaseViewHolder{

                TextView mTimeView = (TextView) obtainView(R.id.log_item_time);
                TextView mMessageView = (TextView) obtainView(R.id.log_item_message);

                public ViewHolder(View itemView) {
                    super(itemView);
                }
            }
        };
    }
}
