/*
 * Shows a bottom-anchored dialog where the user picks a feedback type from a wheel. show() stores
 * the whole list as the single element of a bundle list, and onCreateView reads element 0 back to
 * fill the wheel. The latest wheel selection is kept in a one-element array. The cancel and done
 * buttons report through a static listener, which must be registered before showing and is cleared
 * in onDestroy. Every dismissal through dismissAllowingStateLoss, and every cancel by back press
 * or outside touch, also reports onOutSideClick.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fragment.AbstractDialogFragment;
import com.cmcc.valrerex.foundation.widget.CodeWheelView;
import com.cmcc.valrerex.foundation.widget.TagCloudView.DictCode;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalFeedBackTypeChooseDialogFragment extends AbstractDialogFragment {

    /**
     * Listener shared by all instances, because it is static. It is cleared when any instance is
     * destroyed, so it must be set again before each showing.
     */
    private static onFeedBackTypeChooseClickListener chooseCls;

    public PersonalFeedBackTypeChooseDialogFragment(){}

    /**
     * Adds the dialog through a fragment transaction rather than DialogFragment.show().
     */
    public static void show(BaseActivity activity, List<DictCode> typeList) {
        PersonalFeedBackTypeChooseDialogFragment fragment = new PersonalFeedBackTypeChooseDialogFragment();
        Bundle bundle = new Bundle();
        ArrayList items = new ArrayList<>();
        // The list itself becomes element 0, so items holds one entry however many types there
        // are; onCreateView relies on this shape.
        items.add(typeList);
        bundle.putParcelableArrayList("typelist", items);
        fragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "PersonalFeedBackTypeChooseDialogFragment");
        // Allowing state loss means the commit does not throw if the activity has already saved
        // its state, but the dialog may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    public static void setOnFeedBackTypeChooseClickListener(onFeedBackTypeChooseClickListener listener) {
        chooseCls = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Being cancelable lets a back press reach onCancel, which notifies onOutSideClick.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.nomalDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A touch outside the dialog also cancels it and so ends in onCancel.
        getDialog().setCanceledOnTouchOutside(true);
        ArrayList datalist = getArguments().getParcelableArrayList("typelist");
        ArrayList<DictCode> items = new ArrayList<>();
        // If the list is absent or empty, the wheel is given an empty list.
        if (datalist != null && datalist.size() > 0) {
            items = (ArrayList<DictCode>) datalist.get(0);
        }
        View v = inflater.inflate(R.layout.dialogfragment_choose_feedback_type_view, container, false);

        CodeWheelView wv = (CodeWheelView) v.findViewById(R.id.wv_choose_types);
        TextView mTvCancel = (TextView) v.findViewById(R.id.tv_wheel_cancel);
        TextView mTvDone = (TextView) v.findViewById(R.id.tv_wheel_done);

        // Default result when the user presses done without moving the wheel: id 1 with the
        // content-related label. It is a one-element array so the anonymous listeners can replace
        // the value.
        final DictCode[] type = {new DictCode(Long.valueOf(1), getString(R.string.mgpersonal_content_related))};

        wv.setOffset(2);
        wv.setItems(items);
        wv.setOnWheelViewListener(new CodeWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, DictCode item) {
                super.onSelected(selectedIndex, item);
                // Keeps only the most recent selection; done reports whatever is here at click
                // time.
                type[0] = item;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (chooseCls != null) {
                    chooseCls.onCancelClick();
                }
                // dismissAllowingStateLoss is overridden below, so a cancel click reports
                // onCancelClick and then onOutSideClick.
                dismissAllowingStateLoss();
            }
        });

        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (chooseCls != null) {
                    // As with cancel, the listener gets onChooseDoneClick with the chosen type,
                    // then onOutSideClick from the dismissal.
                    chooseCls.onChooseDoneClick(type[0]);
                }
                dismissAllowingStateLoss();
            }
        });


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window can be null, for example without a dialog window; layout changes are applied
        // only when it exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Anchors the dialog to the bottom edge at full width, with a transparent background
            // so only the inflated layout is drawn.
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setAttributes(wl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops later clicks from reaching a listener tied to a
        // destroyed screen.
        chooseCls = null;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Runs on every dismissal through this method, including both button clicks, not only on
        // outside touches.
        if (chooseCls != null) {
            chooseCls.onOutSideClick();
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached by a back press or an outside touch. Neither path calls dismissAllowingStateLoss
        // here, so onOutSideClick is reported once.
        if (chooseCls != null) {
            chooseCls.onOutSideClick();
        }
        super.onCancel(dialog);
    }

    public interface onFeedBackTypeChooseClickListener {

        public void onCancelClick();

        public void onChooseDoneClick(DictCode type);

        public void onOutSideClick();
    }
}
