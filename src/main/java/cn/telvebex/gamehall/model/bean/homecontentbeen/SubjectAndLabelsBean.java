/*
 * Plain holder for a list of SubjectListBean behind a getter and setter; it is not Parcelable, and
 * the list stays null until set.
 */
package cn.telvebex.gamehall.model.bean.homecontentbeen;

import java.util.ArrayList;

public class SubjectAndLabelsBean {

    private ArrayList<SubjectListBean> subjectList;

    public ArrayList<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(ArrayList<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }


}
