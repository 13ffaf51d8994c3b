/*
 * Fetches the detail of one subject and hands it to the attached view. loadSubjectDetail sends the
 * subject id, and the reply or either kind of failure goes to whichever view is attached when the
 * reply arrives. attachView must come first, and detachView stops any later delivery.
 */
package cn.telvebex.gamehall.presenter.subject;

import cn.telvebex.gamehall.model.bean.subject.SubjectDetailRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one subject page.
 */
public class PageTracker {

    private SubjectView view;

    public void attachView(SubjectView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Each call starts its own request, and replies are delivered in whatever order they arrive.
     */
    public void loadSubjectDetail(String subjectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        NetworkClient.getInstance().request("game/gameSubject/v9.0.0/querySubjectDetail", params,
                SubjectDetailRspBean.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // The view is read when the reply comes back, so after detachView the
                        // result is dropped.
                        if (view != null) {
                            view.onSubjectDetailLoaded((SubjectDetailRspBean) data);
                        }
                    }

                    // A server error and a connection failure both end in onLoadFailed, so the
                    // view cannot tell them apart.
                    @Override
                    public void fail(String code, String message) {
                        if (view != null) {
                            view.onLoadFailed();
                        }
                    }

                    @Override
                    public void connectFail(String message) {
                        if (view != null) {
                            view.onLoadFailed();
                        }
                    }
                });
    }
}
