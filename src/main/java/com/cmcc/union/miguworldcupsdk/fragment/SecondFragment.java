/*
 * Shows one fixed web page in a nested web view and passes each hidden-state, pause, resume and
 * user-visibility change on to UEMAgent, always after the base Fragment has handled it.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedWebView;
import com.zendarel.uem.amberio.UEMAgent;

public class SecondFragment extends Fragment {

    /**
     * Assigned only in onCreateView, so it stays null until the view has been created.
     */
    WorldCupNestedWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as the parent means the layout is not attached here and its root gets no
        // layout params from the container; the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_second, null);
        webView = (WorldCupNestedWebView) view.findViewById(R.id.wb_test);
        webView.loadUrl("https://blog.example/article/details/1");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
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
}
