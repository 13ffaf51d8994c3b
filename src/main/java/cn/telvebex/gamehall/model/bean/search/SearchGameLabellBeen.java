/*
 * Response whose payload is a list of search labels. Each label carries an id, a name and a
 * selected flag, and can be written to and rebuilt from a Parcel.
 */
package cn.telvebex.gamehall.model.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

/**
 * 搜索游戏标签
 */
public class SearchGameLabellBeen extends BaseRspBean<List<SearchGameLabellBeen.ResultDataBean>>{
    /**
     * Label entry that Parcel rebuilds through CREATOR and the protected Parcel constructor.
     */
    public static class ResultDataBean implements Parcelable {
        private int labelId;
        private String labelName;
        private boolean isSelect;
        public ResultDataBean(){
        }
        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: int id, string name, then a
         * byte where any nonzero value means selected. Changing one side without the other
         * misreads every field after the change.
         */
        protected ResultDataBean(Parcel in) {
            labelId = in.readInt();
            labelName = in.readString();
            isSelect = in.readByte() != 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags) {
            dest.writeInt(labelId);
            dest.writeString(labelName);
            // Stores the flag as a byte, 1 for true and 0 for false; a selected label writes 1 and
            // reads back as true.
            dest.writeByte((byte) (isSelect ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Static CREATOR that Parcel needs to rebuild instances and to allocate typed arrays.
         */
        public final static Parcelable.Creator<ResultDataBean> CREATOR = new Parcelable.Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel source) {
                return new ResultDataBean(source);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };
    }

}
