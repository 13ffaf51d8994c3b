package com.cmcc.valrerex.foundation.fragment;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments; each one builds and sizes its own dialog.
 */
public abstract class AbstractDialogFragment extends DialogFragment {
}
