/*
 * A plain dialog in the TransparentDialog style that Back cannot cancel, so it closes only when
 * code dismisses it.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class TransparentDialog extends Dialog
{
    public TransparentDialog(Context context)
    {
        super(context, ResourceUtil2.getStyleId(context, "TransparentDialog"));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

}
