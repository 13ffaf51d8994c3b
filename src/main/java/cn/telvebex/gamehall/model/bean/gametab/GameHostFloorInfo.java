/*
 * Holds one floor of a game listing (its id, name, a link for more games and its games) so it can
 * be passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Changing one side without the other shifts every
 * later value.
 */
package cn.telvebex.gamehall.model.bean.gametab;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;

import java.util.ArrayList;

public class GameHostFloorInfo implements Parcelable {

    public long floorId; //楼层id
    public String floorName; //楼层名称
    public String floorGameMore; //更多的连接
    public ArrayList<GameDetail> floorRelGameInfoList; //楼层游戏列表

    public GameHostFloorInfo() {

    }

    /**
     * Parcel carries no field names, so these reads depend only on position and must mirror
     * writeToParcel.
     */
    protected GameHostFloorInfo(Parcel in) {
        floorId = in.readLong();
        floorName = in.readString();
        floorGameMore = in.readString();
        // Rebuilds each GameDetail through its CREATOR; a list written as null comes back as null
        // rather than empty.
        floorRelGameInfoList = in.createTypedArrayList(GameDetail.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<GameHostFloorInfo> CREATOR = new Creator<GameHostFloorInfo>() {
        @Override
        public GameHostFloorInfo createFromParcel(Parcel in) {
            return new GameHostFloorInfo(in);
        }

        @Override
        public GameHostFloorInfo[] newArray(int size) {
            return new GameHostFloorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(floorId);
        dest.writeString(floorName);
        dest.writeString(floorGameMore);
        dest.writeTypedList(floorRelGameInfoList);
    }
}
