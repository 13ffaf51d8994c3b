/*
 * Holds one label name and carries it between Android components as a Parcelable. The public field
 * and the getter/setter pair all reach the same single string, which is written and read back
 * unchanged.
 */
package cn.telvebex.gamehall.model.bean.homecontentbeen;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelListBean implements Parcelable {


    /**
     * labelName : 玩法标签
     */

    public String labelName;

    public LabelListBean() {
    }

    protected LabelListBean(Parcel in) {
        // Reads the one string that writeToParcel writes; a null name stays null.
        labelName = in.readString();
    }

    public static final Creator<LabelListBean> CREATOR = new Creator<LabelListBean>() {
        @Override
        public LabelListBean createFromParcel(Parcel in) {
            return new LabelListBean(in);
        }

        @Override
        public LabelListBean[] newArray(int size) {
            return new LabelListBean[size];
        }
    };

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the only value written unless the Parcel constructor reads the same new fields
        // in the same order.
        dest.writeString(labelName);
    }
}
