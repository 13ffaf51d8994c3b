/*
 * Receives the outcome of a subject-detail load from PageTracker.
 */
package cn.telvebex.gamehall.presenter.subject;

import cn.telvebex.gamehall.model.bean.subject.SubjectDetailRspBean;

public interface SubjectView {

    void onLoadFailed();

    void onSubjectDetailLoaded(SubjectDetailRspBean rsp);
}
