/*
 * A test screen: a pull-to-refresh layout, with load-more turned off, wraps a vertical
 * RecyclerView of 100 fixed rows labelled "test 0" to "test 99". Every lifecycle and visibility
 * callback calls super first and then reports the fragment to UEMAgent, which also gets each row
 * holder on bind.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPFooter;
import com.cmcc.union.miguworldcupsdk.R;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.zendarel.uem.amberio.UEMAgent;

public class FirstFragment extends Fragment{

    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the root view in the XML are not applied.
        View root = inflater.inflate(R.layout.fragment_first, null);

        TwinklingRefreshLayout refreshView = (TwinklingRefreshLayout) root.findViewById(R.id.refresh_header);
        PPFooter ppFooter = new PPFooter(getContext());
        // The footer is attached, but the next line turns load-more off.
        refreshView.setBottomView(ppFooter);
        refreshView.setEnableLoadmore(false);

        recyclerView = (RecyclerView) root.findViewById(R.id.rv_test);

        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size means item changes do not make the RecyclerView measure itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new RecyclerViewAdapter());
        // Nested scrolling lets the surrounding refresh layout react to the list's scrolls.
        recyclerView.setNestedScrollingEnabled(true);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        UEMAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        UEMAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UEMAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UEMAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Static, so it holds no reference to the fragment. Its constructor only logs at error level
     * under the tag "dev".
     */
    static class RecyclerViewAdapter extends RecyclerView.Adapter
    {

        public RecyclerViewAdapter() {
            Log.e("dev", "RecyclerViewAdapter");

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_test, parent, false);
            return new MyViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Registers click tracking for the holder on every bind, before the row text is set.
            UEMAgent.addRecyclerViewClick(holder);
            ((MyViewHolder) holder).textView.setText("test " + position);

        }

        @Override
        public int getItemCount() {
            // Always 100 rows, whatever the data; each row shows its own index.
            return 100;
        }

        class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView textView;
            public MyViewHolder(@NonNull View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.tv_test);
            }
        }
    }


}
