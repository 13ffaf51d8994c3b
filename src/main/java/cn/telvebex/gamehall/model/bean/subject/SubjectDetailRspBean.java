/*
 * Response body for a subject detail request: the subject itself plus its list of content floors.
 */
package cn.telvebex.gamehall.model.bean.subject;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class SubjectDetailRspBean extends BaseRspBean<SubjectDetailRspBean> {
    /*专题详情*/
    public SubjectDetail subjectDetail;

    /*楼层列表*/
    public ArrayList<SubjectDetailFloor> subjectFloorList;
}
