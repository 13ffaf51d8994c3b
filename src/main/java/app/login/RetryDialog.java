/*
 * Shows a full-screen dialog on a transparent background, with an optional title, a message and
 * two actions, retry and forgot, each running one of the two listeners given to the constructor.
 * onCreate builds the views from resources looked up by name through ResourceUtil2. As wired
 * there, the retry text runs forgotListener through RetryClickListener4, and the forgot text runs
 * retryListener through ForgotClickListener, each after dismissing the dialog.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class RetryDialog extends AlertDialog {
    private TextView titleView;
    private TextView messageView;
    private TextView retryView;
    private TextView forgotView;

    /**
     * Both listeners are package-visible so the click listeners can read them; each must be
     * non-null or its tap throws right after the dismiss.
     */
    View.OnClickListener retryListener;
    View.OnClickListener forgotListener;


    private String retryText;
    private String forgotText;
    private boolean showTitle;
    private Context context;


    public RetryDialog(@NonNull Context context, String forgotText, String retryText, boolean showTitle, View.OnClickListener retryListener, View.OnClickListener forgotListener) {
        super(context);
        this.context = context;
        this.showTitle = showTitle;
        this.retryText = retryText;
        this.forgotText = forgotText;
        this.retryListener = retryListener;
        this.forgotListener = forgotListener;
    }

    /**
     * messageView exists only after onCreate, so call this once the dialog has been shown; earlier
     * it throws a NullPointerException.
     */
    public final void setMessage(String message) {
        this.messageView.setText(message);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = this.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);

        // Outside taps are ignored, while Back still cancels.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setContentView(ResourceUtil2.getLayoutId(context, "migu_sso_dialog"));

        titleView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_title"));

        messageView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_error_message"));

        retryView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_try_again"));
        forgotView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_forgot"));

        retryView.setText(retryText);
        forgotView.setText(forgotText);

        // A false showTitle sets the title to GONE, so it takes no space in the layout at all.
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        retryView.setOnClickListener(new RetryClickListener4(this));
        forgotView.setOnClickListener(new ForgotClickListener(this));
    }


}
