// Stand-in for the UEM monitoring SDK's click and fragment hooks (com.zendarel.uem, not in the
// tree; its service can't be reached). The app's listeners call these first; each records one
// event through AgentEngine (the log and AgentEngine.events()). performClick also performs the
// click it stands for.
package com.zendarel.uem.amberio;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendarel.uem.comm.AgentEngine;

public final class UEMAgent {

    private UEMAgent() {
    }

    public static void onClick(View view) {
        AgentEngine.record("onClick " + describe(view));
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
        AgentEngine.record("onClick dialog=" + name(dialog) + " which=" + which);
    }

    public static void onLongClick(View view) {
        AgentEngine.record("onLongClick " + describe(view));
    }

    public static boolean performClick(View view) {
        AgentEngine.record("performClick " + describe(view));
        return view != null && view.performClick();
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
        AgentEngine.record("onCheckedChanged " + describe(button) + " checked=" + isChecked);
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
        AgentEngine.record("onCheckedChanged " + describe(group) + " checkedId=" + idName(group, checkedId));
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
        AgentEngine.record("onItemClick " + describe(parent) + " position=" + position);
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
        AgentEngine.record("onStopTrackingTouch " + describe(seekBar)
                + (seekBar == null ? "" : " progress=" + seekBar.getProgress()));
    }

    public static void addRecyclerViewClick(RecyclerView.ViewHolder holder) {
        AgentEngine.record("addRecyclerViewClick " + name(holder)
                + (holder == null ? "" : " position=" + holder.getAdapterPosition()));
    }

    public static void onFragmentResume(Fragment fragment) {
        AgentEngine.record("onFragmentResume " + name(fragment));
    }

    public static void onFragmentPause(Fragment fragment) {
        AgentEngine.record("onFragmentPause " + name(fragment));
    }

    public static void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        AgentEngine.record("onFragmentHiddenChanged " + name(fragment) + " hidden=" + hidden);
    }

    public static void setFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        AgentEngine.record("setFragmentUserVisibleHint " + name(fragment) + " visible=" + isVisibleToUser);
    }

    /** Class, id name and text of a view, for example "Button id=login_btn text=Log in". */
    private static String describe(View view) {
        if (view == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            sb.append(" id=").append(idName(view, view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().length() > 0) {
            sb.append(" text=").append(((TextView) view).getText());
        }
        return sb.toString();
    }

    private static String idName(View view, int id) {
        if (view == null || id == View.NO_ID) {
            return String.valueOf(id);
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    private static String name(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }
}
