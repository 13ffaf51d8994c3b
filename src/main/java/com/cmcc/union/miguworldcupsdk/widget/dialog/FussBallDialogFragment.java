/*
 * Shows the horizontal match-list layout in a dialog sized to the caller's container width and
 * height. show() puts the size and an empty bean list into the arguments and adds the fragment
 * with commitAllowingStateLoss. onCreateView reads only the size back, disables closing by outside
 * touch, and slides the whole content up.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;

import java.util.ArrayList;

public class FussBallDialogFragment extends WorldCupBaseDialogFragment {

    public static void show(FragmentActivity mActivity, int mContainerWidth, int mContainerHeight) {
        if (mActivity == null) {
            Log.e("leo_FussBallDF_show", "BaseActivity == null");
            return;
        }
        FussBallDialogFragment dialogFragment = new FussBallDialogFragment();
        Bundle bundle = new Bundle();

        ArrayList<Parcelable> list = new ArrayList<>();

        // The list is always empty, and onCreateView never reads "beanList".
        bundle.putParcelableArrayList("beanList", list);
        bundle.putInt("dialogWidth", mContainerWidth);
        bundle.putInt("dialogHeight", mContainerHeight);

        dialogFragment.setArguments(bundle);
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "FussBallDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // These inherited fields take the container size given to show().
        dialogWidth = getArguments().getInt("dialogWidth");
        dialogHeight = getArguments().getInt("dialogHeight");

        View content = inflater.inflate(com.cmcc.union.miguworldcupsdk.R.layout.df_fussball_matchlist_horizontal_view, container, false);
        AnimUtil.slideToUp(content);
        return content;
    }
}
