/*
 * Describes one subject block in a list: its id, name, layout type, games, pictures, links, share
 * ids, subtitle, videos and text backgrounds. getItemType returns mouldType, so a multi-type
 * adapter picks the block's layout from that value. writeToParcel and the Parcel constructor go
 * through the same eleven fields in the same order, which differs from the declaration order
 * (ddvalue sits between the picture and link URL lists).
 */
package cn.telvebex.gamehall.model.bean.homecontentbeen;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.gamedetailbean.GameDetailBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class SubjectListBean implements Parcelable, MultiItemEntity {

    public int id;
    public String subjectName;
    /**
     * Also serves as the adapter item type through getItemType.
     */
    public int mouldType;
    public ArrayList<GameDetailBean> gameList;
    public ArrayList<String> subjectPicUrls;
    public ArrayList<String> subjectLinkUrls;
    public ArrayList<String> subjectShareIds;
    public String ddvalue;
    public String subTitle;
    public ArrayList<VideoItem> subjectVideoList;
    public ArrayList<String> textBackgroundList;

    public SubjectListBean() {

    }

    /**
     * Parcel has no field names, so each read must match writeToParcel position by position.
     * Swapping two strings would silently put values in the wrong fields, and swapping a string
     * with a list would misread everything after it.
     */
    protected SubjectListBean(Parcel in) {
        id = in.readInt();
        subjectName = in.readString();
        mouldType = in.readInt();
        // Each game is rebuilt through GameDetailBean.CREATOR; a list written as null comes back
        // as null.
        gameList = in.createTypedArrayList(GameDetailBean.CREATOR);
        // createStringArrayList returns null for a list written as null, so unset URL, share id
        // and background lists stay null after a round trip.
        subjectPicUrls = in.createStringArrayList();
        ddvalue = in.readString();
        subjectLinkUrls = in.createStringArrayList();
        subjectShareIds = in.createStringArrayList();
        subTitle = in.readString();
        // Video entries are rebuilt through VideoItem.CREATOR in the position writeToParcel gives
        // them, tenth of eleven.
        subjectVideoList = in.createTypedArrayList(VideoItem.CREATOR);
        textBackgroundList = in.createStringArrayList();
    }

    public static final Creator<SubjectListBean> CREATOR = new Creator<SubjectListBean>() {
        @Override
        public SubjectListBean createFromParcel(Parcel in) {
            return new SubjectListBean(in);
        }

        @Override
        public SubjectListBean[] newArray(int size) {
            return new SubjectListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getMouldType() {
        return mouldType;
    }

    public void setMouldType(int mouldType) {
        this.mouldType = mouldType;
    }

    public ArrayList<GameDetailBean> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameDetailBean> gameList) {
        this.gameList = gameList;
    }

    public ArrayList<String> getSubjectPicUrls() {
        return subjectPicUrls;
    }

    public void setSubjectPicUrls(ArrayList<String> subjectPicUrls) {
        this.subjectPicUrls = subjectPicUrls;
    }

    public ArrayList<String> getSubjectLinkUrls() {
        return subjectLinkUrls;
    }

    public void setSubjectLinkUrls(ArrayList<String> subjectLinkUrls) {
        this.subjectLinkUrls = subjectLinkUrls;
    }

    public String getDdvalue() {
        return ddvalue;
    }

    public void setDdvalue(String ddvalue) {
        this.ddvalue = ddvalue;
    }

    /**
     * Returns mouldType rather than a separate type field, so setting mouldType also changes the
     * layout the adapter chooses.
     */
    @Override
    public int getItemType() {
        return mouldType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added at the same position here and in the Parcel constructor;
     * appending it at the end of both is the simplest way to keep them aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subjectName);
        dest.writeInt(mouldType);
        dest.writeTypedList(gameList);
        dest.writeStringList(subjectPicUrls);
        // ddvalue is written between the picture and link lists, matching the read order rather
        // than the declaration order.
        dest.writeString(ddvalue);
        dest.writeStringList(subjectLinkUrls);
        dest.writeStringList(subjectShareIds);
        dest.writeString(subTitle);
        dest.writeTypedList(subjectVideoList);
        dest.writeStringList(textBackgroundList);
    }
}
