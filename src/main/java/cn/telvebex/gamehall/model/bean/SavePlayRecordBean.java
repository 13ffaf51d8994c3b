/*
 * Carries two strings, a load type and a previous-page type, and makes them parcelable. The Parcel
 * constructor reads loadType then beforeType, the same order writeToParcel writes them, so
 * swapping either side would exchange the two values.
 */
package cn.telvebex.gamehall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SavePlayRecordBean implements Parcelable {

    /**
    * 登录还是登出
    */
    public String loadType;
    /**
    * 跳到上个页面 直播 推荐
    */
    public String beforeType;

    public SavePlayRecordBean() {
    }

    /**
     * Either string may be null; readString returns null when null was written.
     */
    protected SavePlayRecordBean(Parcel in) {
        loadType = in.readString();
        beforeType = in.readString();
    }

    public static final Creator<SavePlayRecordBean> CREATOR = new Creator<SavePlayRecordBean>() {
        @Override
        public SavePlayRecordBean createFromParcel(Parcel in) {
            return new SavePlayRecordBean(in);
        }

        @Override
        public SavePlayRecordBean[] newArray(int size) {
            return new SavePlayRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loadType);
        dest.writeString(beforeType);
    }
}
