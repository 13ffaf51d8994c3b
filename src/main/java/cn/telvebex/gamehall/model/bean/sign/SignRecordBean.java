/*
 * Holds one sign record (day, date string, dayTime string, sign flag) and moves it across a
 * Parcel. writeToParcel writes day, dayTime, dateStr and isSign in that order, and the Parcel
 * constructor reads them back in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.Keep;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class SignRecordBean implements Parcelable {

    /**
     * The nested CREATOR class also serves as the required static field; the null argument is
     * ignored.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private Integer day;
    private String dateStr;
    private String dayTime;
    private Integer isSign;

    public SignRecordBean() {
    }

    public SignRecordBean(Parcel parcel) {
        this();
        // Throws on a null parcel before any read happens.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // readValue returns null when null was written. The instanceof test turns that, or any
        // non-Integer value, into a null field instead of a cast failure.
        Object dayValue = parcel.readValue(Integer.TYPE.getClassLoader());
        day = dayValue instanceof Integer ? (Integer) dayValue : null;
        dayTime = parcel.readString();
        dateStr = parcel.readString();
        Object signValue = parcel.readValue(Integer.TYPE.getClassLoader());
        isSign = signValue instanceof Integer ? (Integer) signValue : null;
    }

    public final int describeContents() {
        return 0;
    }

    public final String getDateStr() {
        return dateStr;
    }

    public final Integer getDay() {
        return day;
    }

    public final String getDayTime() {
        return dayTime;
    }

    public final Integer isSign() {
        return isSign;
    }

    public final void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public final void setDay(Integer day) {
        this.day = day;
    }

    public final void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public final void setSign(Integer isSign) {
        this.isSign = isSign;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeValue is used for the boxed fields so that null is kept. For example, a null day
        // writes a null marker and reads back as null.
        parcel.writeValue(day);
        parcel.writeString(dayTime);
        parcel.writeString(dateStr);
        parcel.writeValue(isSign);
    }


    @Keep
    public static final class CREATOR implements Parcelable.Creator<cn.telvebex.gamehall.model.bean.sign.SignRecordBean> {

        private CREATOR() {
        }

        /**
         * Ignores its argument and only runs the private constructor.
         */
        public CREATOR(Object marker) {
            this();
        }

        public SignRecordBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SignRecordBean(parcel);
        }

        public SignRecordBean[] newArray(int size) {
            return new SignRecordBean[size];
        }

    }
}
