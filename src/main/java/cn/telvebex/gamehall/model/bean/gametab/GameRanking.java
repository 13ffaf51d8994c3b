/*
 * A single game entry in a ranking list, tagged with an itemType for a multi-type list adapter. It
 * parcels itemType and then the GameDetail, and the Parcel constructor reads them back in that
 * order.
 */
package cn.telvebex.gamehall.model.bean.gametab;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//游戏榜单
public class GameRanking implements Parcelable, MultiItemEntity {

    public int itemType;
    public GameDetail gameDetail;

    public GameRanking() {

    }

    /**
     * Sets only the row type; gameDetail stays null until assigned.
     */
    public GameRanking(int itemType) {
        this.itemType = itemType;
    }

    protected GameRanking(Parcel in) {
        itemType = in.readInt();
        // Passes GameDetail's class loader so the nested class can be resolved while unparcelling;
        // a null written here reads back as null.
        gameDetail = in.readParcelable(GameDetail.class.getClassLoader());
    }

    public static final Creator<GameRanking> CREATOR = new Creator<GameRanking>() {
        @Override
        public GameRanking createFromParcel(Parcel in) {
            return new GameRanking(in);
        }

        @Override
        public GameRanking[] newArray(int size) {
            return new GameRanking[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        // Writes the class name and then the contents, which is the form readParcelable expects;
        // flags are forwarded unchanged.
        dest.writeParcelable(gameDetail, flags);
    }
}
