/*
 * Base for the password flow fragments. initHandler gives each one a PassWordHandler, and
 * sessionId holds the session id that LoginTokenListener stores for later requests.
 */
package app.login;

import android.os.Message;
import android.view.View;

public class PassWordBaseFragment extends SsoBaseFragment {
    protected PassWordHandler handler;
    public String sessionId;

    protected String getPageName() {
        return "PassWordBaseFragment";
    }

    protected void onMessage(Message msg) {
    }

    protected void initViews(View view) {
    }

    protected void initHandler() {
        this.handler = new PassWordHandler(this);
    }
}
