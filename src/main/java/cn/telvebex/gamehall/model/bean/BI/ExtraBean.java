/*
 * Carries the optional detail fields of an analytics log entry as public String fields. These
 * cover page, position, game, reason, definition, network, topic, label, keyword and ten reserved
 * strings, and each can be set directly or through an accessor. It is parceled field by field in
 * one fixed order that starts with pageName and ends with rese10. That order is not the
 * declaration order, so rese1 and rese2 travel after keyword. Any new field must be written and
 * read at the same position in both writeToParcel and the Parcel constructor.
 */
package cn.telvebex.gamehall.model.bean.BI;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraBean implements Parcelable {
    /**
     * 预留字段
     */
    public String rese1;
    /**
     * 预留字段2
     */
    public String rese2;
    /**
     * Every slot is a String. Nothing in this class parses or validates the content, and any slot
     * may be null.
     */
    public String pageName;
    public String page;
    public String index;
    public String gameId;
    public String reason;
    public String definition;
    public String network;
    public String topicIndex;
    public String topicName;
    public String keyword;
    public String rese3;
    public String rese4;
    public String rese5;
    public String rese6;
    public String rese7;
    public String rese8;
    public String rese9;
    public String rese10;
    /**
     * Declared last but parceled tenth, between topicName and keyword.
     */
    public String labelName;

    /**
     * Leaves every field null until it is set.
     */
    public ExtraBean() {
    }

    /**
     * Reads the 21 strings in the same order writeToParcel writes them. A mismatch would not fail;
     * it would shift every later value into the wrong field. Null strings round-trip as null.
     */
    protected ExtraBean(Parcel in) {
        pageName = in.readString();
        page = in.readString();
        index = in.readString();
        gameId = in.readString();
        reason = in.readString();
        definition = in.readString();
        network = in.readString();
        topicIndex = in.readString();
        topicName = in.readString();
        labelName = in.readString();
        keyword = in.readString();
        rese1 = in.readString();
        rese2 = in.readString();
        rese3 = in.readString();
        rese4 = in.readString();
        rese5 = in.readString();
        rese6 = in.readString();
        rese7 = in.readString();
        rese8 = in.readString();
        rese9 = in.readString();
        rese10 = in.readString();
    }

    /**
     * Lets Parcel, including BIInfo's readParcelable call, rebuild instances; the Parcel
     * constructor does the actual field reads.
     */
    public static final Creator<ExtraBean> CREATOR = new Creator<ExtraBean>() {
        @Override
        public ExtraBean createFromParcel(Parcel in) {
            return new ExtraBean(in);
        }

        @Override
        public ExtraBean[] newArray(int size) {
            return new ExtraBean[size];
        }
    };

    /**
     * Each accessor reads or writes its matching public field directly, with no copying or checks.
     */
    public String getDefinition() {
        return definition;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIndex() {
        return index;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getNetwork() {
        return network;
    }

    public String getPage() {
        return page;
    }

    public String getPageName() {
        return pageName;
    }

    public String getReason() {
        return reason;
    }

    public String getRese1() {
        return rese1;
    }

    public String getRese2() {
        return rese2;
    }

    public String getRese3() {
        return rese3;
    }

    public String getRese4() {
        return rese4;
    }

    public String getRese5() {
        return rese5;
    }

    public String getRese6() {
        return rese6;
    }

    public String getRese7() {
        return rese7;
    }

    public String getRese8() {
        return rese8;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRese1(String rese1) {
        this.rese1 = rese1;
    }

    public void setRese2(String rese2) {
        this.rese2 = rese2;
    }

    public void setRese3(String rese3) {
        this.rese3 = rese3;
    }

    public void setRese4(String rese4) {
        this.rese4 = rese4;
    }

    public void setRese5(String rese5) {
        this.rese5 = rese5;
    }

    public void setRese6(String rese6) {
        this.rese6 = rese6;
    }

    public void setRese7(String rese7) {
        this.rese7 = rese7;
    }

    public void setRese8(String rese8) {
        this.rese8 = rese8;
    }

    public void setTopicIndex(String topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Prints every field in parcel order, each as --'value', with null shown as 'null'. For
     * example, with only pageName set to home the output begins ExtraBean{--'home' and is followed
     * by twenty --'null' entries and a closing brace.
     */
    @Override
    public String toString() {
        return "ExtraBean{" +
                "--'" + pageName + '\'' +
                "--'" + page + '\'' +
                "--'" + index + '\'' +
                "--'" + gameId + '\'' +
                "--'" + reason + '\'' +
                "--'" + definition + '\'' +
                "--'" + network + '\'' +
                "--'" + topicIndex + '\'' +
                "--'" + topicName + '\'' +
                "--'" + labelName + '\'' +
                "--'" + keyword + '\'' +
                "--'" + rese1 + '\'' +
                "--'" + rese2 + '\'' +
                "--'" + rese3 + '\'' +
                "--'" + rese4 + '\'' +
                "--'" + rese5 + '\'' +
                "--'" + rese6 + '\'' +
                "--'" + rese7 + '\'' +
                "--'" + rese8 + '\'' +
                "--'" + rese9 + '\'' +
                "--'" + rese10 + '\'' +
                '}';
    }

    /**
     * Returns zero because only strings are written, never file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 strings in the fixed order the Parcel constructor reads them. The flags are
     * not consulted because no nested Parcelable is written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(page);
        dest.writeString(index);
        dest.writeString(gameId);
        dest.writeString(reason);
        dest.writeString(definition);
        dest.writeString(network);
        dest.writeString(topicIndex);
        dest.writeString(topicName);
        dest.writeString(labelName);
        dest.writeString(keyword);
        // The reserved fields follow keyword in numeric order, rese1 through rese10.
        dest.writeString(rese1);
        dest.writeString(rese2);
        dest.writeString(rese3);
        dest.writeString(rese4);
        dest.writeString(rese5);
        dest.writeString(rese6);
        dest.writeString(rese7);
        dest.writeString(rese8);
        dest.writeString(rese9);
        dest.writeString(rese10);
    }
}
