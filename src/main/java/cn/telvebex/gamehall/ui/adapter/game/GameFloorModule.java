/*
 * Describes one floor of the game-hall list: its title and the view type that decides which layout
 * and holder show it. getItemType exposes that view type through the MultiItemEntity interface,
 * and the Parcelable methods carry it across a Parcel.
 */
package cn.telvebex.gamehall.ui.adapter.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GameFloorModule implements Parcelable, MultiItemEntity {

    public String title;
    public int viewType;

    public GameFloorModule(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The read order must match writeToParcel, which writes only viewType.
     */
    protected GameFloorModule(Parcel in) {
        viewType = in.readInt();
    }

    public static final Creator<GameFloorModule> CREATOR = new Creator<GameFloorModule>() {
        @Override
        public GameFloorModule createFromParcel(Parcel in) {
            return new GameFloorModule(in);
        }

        @Override
        public GameFloorModule[] newArray(int size) {
            return new GameFloorModule[size];
        }
    };

    @Override
    public int getItemType() {
        return viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);
    }
}
