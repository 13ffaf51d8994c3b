package cn.telvebex.gamehall.ui.adapter.subject;

import cn.telvebex.gamehall.model.bean.subject.SubjectDetail;
import cn.telvebex.gamehall.model.bean.subject.SubjectDetailFloor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the subject detail list: the subject head or one of its floors, with the view type
 * SubjectDetailAdapter binds it with.
 */
public class SubjectDetailItem implements MultiItemEntity {

    private final int itemType;
    public SubjectDetail subjectDetail;
    public SubjectDetailFloor floor;

    public SubjectDetailItem(int itemType, SubjectDetail subjectDetail) {
        this.itemType = itemType;
        this.subjectDetail = subjectDetail;
    }

    public SubjectDetailItem(int itemType, SubjectDetailFloor floor) {
        this.itemType = itemType;
        this.floor = floor;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
