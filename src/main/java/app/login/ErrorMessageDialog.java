/*
 * Shows a full-screen error dialog on a transparent background, with a message, an optional retry
 * action and a forgot action, all texts given to the constructor. onCreate builds the views from
 * resources looked up by name through ResourceUtil2. It then wires the taps to
 * ErrorRetryClickListener, which only closes the dialog, and ErrorForgotClickListener, which
 * closes it and then runs forgotListener.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class ErrorMessageDialog extends AlertDialog {

    /**
     * Package-visible so ErrorForgotClickListener can call it after dismissing; it must be
     * non-null or a forgot tap throws.
     */
    View.OnClickListener forgotListener;

    private TextView messageView;
    private TextView retryView;
    private TextView forgotView;

    private View dividerView;

    private String retryText;
    private String forgotText;
    private String messageText;
    private Context context;


    public ErrorMessageDialog(@NonNull Context context, String forgotText, String retryText, String messageText, View.OnClickListener forgotListener) {
        super(context);
        this.context = context;
        this.forgotText = forgotText;
        this.retryText = retryText;
        this.messageText = messageText;
        this.forgotListener = forgotListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background plus MATCH_PARENT width and height let the inflated
        // layout draw its own card, centred on a see-through screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = this.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);

        // Outside taps do nothing, but Back still cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setContentView(ResourceUtil2.getLayoutId(context, "migu_sso_error_dialog"));


        messageView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_error_message"));

        retryView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_try_again"));
        forgotView = (TextView) findViewById(ResourceUtil2.getViewId(context, "sso_dialog_tv_forgot"));
        dividerView = findViewById(ResourceUtil2.getViewId(context, "sso_dialog_view_line"));

        retryView.setText(retryText);
        forgotView.setText(forgotText);
        messageView.setText(messageText);

        // A null or empty retryText hides both the retry text and its divider, so for example
        // retryText "" leaves only the message and the forgot action.
        if (!TextUtils.isEmpty(retryText)) {
            retryView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            retryView.setOnClickListener(new ErrorRetryClickListener(this));
        } else {
            retryView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        forgotView.setOnClickListener(new ErrorForgotClickListener(this));

    }

}
