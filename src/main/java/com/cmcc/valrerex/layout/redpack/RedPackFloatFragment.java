/*
 * Support-library fragment that inflates the floating red-pack layout and, after each superclass
 * call, reports pause, resume, hidden changes and user-visible-hint changes to UEMAgent.
 */
package com.cmcc.valrerex.layout.redpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

public class RedPackFloatFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the container's layout parameters are not applied to the inflated root,
        // and the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_float_red_pack, null);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UEMAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UEMAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
