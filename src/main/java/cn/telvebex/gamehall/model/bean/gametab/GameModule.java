/*
 * One game-library module, either a ranking or a floor, used as a row in a multi-type list
 * adapter. getItemType hands itemType to the adapter, which picks the row's layout from it. The
 * Parcel carries itemType and then gameList, and the Parcel constructor reads them back in that
 * same order.
 */
package cn.telvebex.gamehall.model.bean.gametab;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

//游戏库模块，榜单或楼层
public class GameModule implements Parcelable, MultiItemEntity {

    public int itemType;
    public Floor floor;
    public List<GameDetail> gameList;

    /**
     * For rows without a floor header; floor stays null, so any code that reads floor must handle
     * that.
     */
    public GameModule(int itemType, List<GameDetail> gameList) {
        this.itemType = itemType;
        this.gameList = gameList;
    }

    /**
     * Accepts an ArrayList but stores it in the List field, so either constructor yields the same
     * field type.
     */
    public GameModule(int itemType, Floor floor, ArrayList<GameDetail> gameList) {
        this.itemType = itemType;
        this.floor = floor;
        this.gameList = gameList;
    }

    protected GameModule(Parcel in) {
        itemType = in.readInt();
        // A null gameList written by writeTypedList is read back as null, not as an empty list.
        gameList = in.createTypedArrayList(GameDetail.CREATOR);
    }

    /**
     * The multi-type adapter calls this to choose the view type for this row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public static final Creator<GameModule> CREATOR = new Creator<GameModule>() {
        @Override
        public GameModule createFromParcel(Parcel in) {
            return new GameModule(in);
        }

        @Override
        public GameModule[] newArray(int size) {
            return new GameModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeTypedList(gameList);
    }
}
