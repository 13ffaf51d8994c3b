package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordListModel;

import java.util.List;

/**
 * One row of the personal center list. getItemType selects the holder that shows it: BOX uses
 * boxColor and heigth, MEAL_SHOW and TALENT_SHOW use the title and their show list, NORMAL_SHOW
 * uses resid (image, title and detail resource ids) and normalJumpType.
 */
public class HomeItem {

    private ItemType itemType;
    private int boxColor;
    private int heigth;
    private int normalJumpType;
    private int[] resid;
    private int tilteIamgeId;
    private String tilteTxt;
    private int talantType;
    private List<MealShow> mealShowList;
    private List<RecordListModel> talentShowList;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public int getBoxColor() {
        return boxColor;
    }

    public int getHeigth() {
        return heigth;
    }

    public int getNormalJumpType() {
        return normalJumpType;
    }

    public int[] getResid() {
        return resid;
    }

    public int getTilteIamgeId() {
        return tilteIamgeId;
    }

    public void setTilteIamgeId(int tilteIamgeId) {
        this.tilteIamgeId = tilteIamgeId;
    }

    public String getTilteTxt() {
        return tilteTxt;
    }

    public void setTilteTxt(String tilteTxt) {
        this.tilteTxt = tilteTxt;
    }

    public int getTalantType() {
        return talantType;
    }

    public void setTalantType(int talantType) {
        this.talantType = talantType;
    }

    public List<MealShow> getMealShowList() {
        return mealShowList;
    }

    public List<RecordListModel> getTalentShowList() {
        return talentShowList;
    }

    public void setTalentShowList(List<RecordListModel> talentShowList) {
        this.talentShowList = talentShowList;
    }
}
