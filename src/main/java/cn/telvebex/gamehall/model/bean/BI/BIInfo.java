/*
 * Holds one analytics log entry: an event type, a description, a record time and an optional
 * ExtraBean of detail fields. Accessors set and read these values, and the entry can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order, which is not the declaration order: opTime travels before extra. Both methods must
 * change together.
 */
package cn.telvebex.gamehall.model.bean.BI;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.bi.IBiInfo;

public class BIInfo implements Parcelable, IBiInfo {

    public static final Creator<BIInfo> CREATOR = new Creator<BIInfo>() {
        @Override
        public BIInfo createFromParcel(Parcel in) {
            return new BIInfo(in);
        }

        @Override
        public BIInfo[] newArray(int size) {
            return new BIInfo[size];
        }
    };
    /**
     * 日志类型
     */
    private String eventType;
    /**
     * 事件描述
     */
    private String eventDesc;
    private ExtraBean extra;
    /**
     * 日志记录时间
     */
    private String opTime;

    public BIInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: type, description, time, then extra. A null
     * extra written by writeParcelable comes back as null.
     */
    protected BIInfo(Parcel in) {
        eventType = in.readString();
        eventDesc = in.readString();
        opTime = in.readString();
        extra = in.readParcelable(ExtraBean.class.getClassLoader());
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventType() {
        return eventType;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    @Override
    public String toString() {
        // Ends with CRLF so that several entries joined together print one per line. For example,
        // opTime t, type e, description d and no extra give BIInfo{'t'--'e'--'d', extra=null}
        // followed by a line break.
        return "BIInfo{" +
                "'" + opTime + "'--'" + eventType + "'--'" + eventDesc + '\'' +
                ", extra=" + extra +
                "}\r\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventType);
        dest.writeString(eventDesc);
        dest.writeString(opTime);
        dest.writeParcelable(extra, flags);
    }
}
