package app.login;

import android.os.Message;
import android.view.View;

public class PassWordBaseFragment extends SsoBaseFragment {
    protected PassWordHandler handler;
    public String sessionId;

    public String getPageName() {
        return "PassWordBaseFragment";
    }

    /**
     * Does nothing here. Subclasses override it to react to handler messages.
     */
    public void onMessage(Message msg) {
    }

    public void initViews(View view) {
    }

    public void initHandler() {
        this.handler = new PassWordHandler(this);
    }
}
