/*
 * One row of the game library's taste, subject and zone sections, fed to a multi-type list adapter
 * through getItemType. Each constructor sets itemType and one list and leaves the other lists
 * null. The extra int parameters carry nothing and only give the constructors distinct signatures,
 * because both List types erase to the same raw List. Parceling writes itemType and then the three
 * lists in a fixed order that the Parcel constructor repeats.
 */
package cn.telvebex.gamehall.model.bean.gametab;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamelibrary.SelectSubjectsBean;
import cn.telvebex.gamehall.model.bean.gamelibrary.TasteFloorBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//游戏库模块，口味，专题游戏楼层
public class GameTaste implements Parcelable, MultiItemEntity {

    public int itemType;
    public Floor floor;
    public List<GameDetail> gameList;
    public List<SelectSubjectsBean> gameSubjectsList;
    public List<TasteFloorBean.ListBean> gameFloorsList;

    //口味、专题
    public GameTaste(int itemType, List<SelectSubjectsBean> gameSubjectsList, int overloadMarker) {
        // overloadMarker is never read; any int selects this overload.
        this.itemType = itemType;
        this.gameSubjectsList = gameSubjectsList;
    }

    //专区
    public GameTaste(int itemType, List<TasteFloorBean.ListBean> gameFloorsList, int overloadMarker, int overloadMarker2) {
        // Both marker ints are ignored; their count alone tells this overload apart from the
        // subjects one.
        this.itemType = itemType;
        this.gameFloorsList = gameFloorsList;
    }

    //游戏
    public GameTaste(int itemType, List<GameDetail> gameList) {
        this.itemType = itemType;
        this.gameList = gameList;
    }

    /**
     * The only constructor that also sets floor.
     */
    public GameTaste(int itemType, Floor floor, List<GameDetail> gameList) {
        this.itemType = itemType;
        this.floor = floor;
        this.gameList = gameList;
    }

    /**
     * Lists left unset by the chosen constructor were written as null and come back as null, so
     * after a round trip exactly the same lists are filled.
     */
    protected GameTaste(Parcel in) {
        itemType = in.readInt();
        gameList = in.createTypedArrayList(GameDetail.CREATOR);
        gameSubjectsList = in.createTypedArrayList(SelectSubjectsBean.CREATOR);
        gameFloorsList = in.createTypedArrayList(TasteFloorBean.ListBean.CREATOR);
    }

    public static final Creator<GameTaste> CREATOR = new Creator<GameTaste>() {
        @Override
        public GameTaste createFromParcel(Parcel in) {
            return new GameTaste(in);
        }

        @Override
        public GameTaste[] newArray(int size) {
            return new GameTaste[size];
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
        dest.writeTypedList(gameList);
        dest.writeTypedList(gameSubjectsList);
        dest.writeTypedList(gameFloorsList);
    }
}
