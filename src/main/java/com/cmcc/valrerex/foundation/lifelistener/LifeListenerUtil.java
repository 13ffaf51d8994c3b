package com.cmcc.valrerex.foundation.lifelistener;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Attaches LifeListeners to an activity's lifecycle through a LifeListenerFragment kept under a
 * tag.
 */
public class LifeListenerUtil {

    /**
     * The activity's LifeListenerFragment with this tag, added (committed at once) when missing.
     */
    public static LifeListenerFragment getLifeListenerFragment(FragmentActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof LifeListenerFragment) {
            return (LifeListenerFragment) fragment;
        }
        LifeListenerFragment lifeFragment = new LifeListenerFragment();
        manager.beginTransaction().add(lifeFragment, tag).commitNowAllowingStateLoss();
        return lifeFragment;
    }

    /**
     * Follows the lifecycle of the activity the view belongs to; a view outside a FragmentActivity
     * gets no calls.
     */
    public static void addLifeListener(View view, String tag, LifeListener listener) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            getLifeListenerFragment((FragmentActivity) context, tag).addLifeListener(listener);
        }
    }
}
