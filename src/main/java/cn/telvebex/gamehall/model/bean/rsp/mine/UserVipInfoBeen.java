/*
 * VIP information response whose payload, along with its nested member-rights object, implements
 * Android's Parcelable so it can be written into and rebuilt from a Parcel. For each class,
 * writeToParcel and the Parcel constructor must handle every field in exactly the same order, and
 * CREATOR calls that constructor. The payload writes its rights object first through
 * writeParcelable, which places that object's own fields inside the same stream. Adding, removing
 * or reordering a field in one method without the other shifts every value read after it.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class UserVipInfoBeen extends BaseRspBean<UserVipInfoBeen.ResultDataBean> {

    /**
     * This class has two constructors: the empty one creates a new instance, and the Parcel one is
     * used only through CREATOR.
     */
    public static class ResultDataBean implements Parcelable {
        /**
         * This starting value applies only to objects built by the empty constructor, because the
         * Parcel constructor overwrites it with whatever value was written.
         */
        public int memberVipLevel = 0;
        public MemberRightsBean memberRights;
        public long tryTimeLeft;
        public long advertTryTimeLeft;
        public long remainTimeUnlogged;
        public String dailyTimeGiftTotal;
        public boolean dailyTimeNeedPop;

        public ResultDataBean() {
        }

        /**
         * The read order here follows the stream order, not the declaration order. For example,
         * memberVipLevel is declared first but is read third, after memberRights and tryTimeLeft.
         */
        protected ResultDataBean(Parcel in) {
            // The nested class's loader is passed so that the rights object can be instantiated.
            // If a null was written, this read returns null.
            memberRights = in.readParcelable(MemberRightsBean.class.getClassLoader());
            tryTimeLeft = in.readLong();
            memberVipLevel = in.readInt();
            advertTryTimeLeft = in.readLong();
            remainTimeUnlogged = in.readLong();
            dailyTimeGiftTotal = in.readString();
            // Booleans travel as a single byte, and any nonzero byte reads back as true.
            dailyTimeNeedPop = in.readByte() != 0;
        }


        /**
         * This returns 0 because none of the fields hold file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write must stay in step with a read in the Parcel constructor: a rights object,
            // three longs and an int in stream order, then a string and a byte.
            dest.writeParcelable(memberRights, flags);
            dest.writeLong(tryTimeLeft);
            dest.writeInt(memberVipLevel);
            dest.writeLong(advertTryTimeLeft);
            dest.writeLong(remainTimeUnlogged);
            dest.writeString(dailyTimeGiftTotal);
            // This writes 1 for true and 0 for false, which the constructor's nonzero test turns
            // back into the boolean.
            dest.writeByte(dailyTimeNeedPop ? (byte) 1 : 0);
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds the object
         * from a Parcel, so the field must keep this name and modifiers.
         */
        public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel in) {
                return new ResultDataBean(in);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };


        /**
         * Holds the member-rights values as strings, longs, an int and a boolean, and parcels all
         * 14 of its fields in declaration order.
         */
        public static class MemberRightsBean implements Parcelable {
            public String rightsType;
            public String isMemberLogged;
            public long remainTime;
            public String isLimitTime;
            public String isMonthlyContinuous;
            public String remainTimeDisplay;
            public String receiveTime;
            public String expireTime;
            public boolean vipFlag;
            public String vipExpireTime;
            /**
             * Like memberVipLevel, this 0 is only the starting value for the empty constructor;
             * unparcelling replaces it.
             */
            public int MemberType = 0;
            public long remainTimeLp;
            public String ycVipFlag;
            public String activeRights;

            public MemberRightsBean() {
            }

            /**
             * The reads follow declaration order exactly, matching writeToParcel one for one, with
             * the strings, longs, int and byte each read by the matching typed call.
             */
            protected MemberRightsBean(Parcel in) {
                rightsType = in.readString();
                isMemberLogged = in.readString();
                remainTime = in.readLong();
                isLimitTime = in.readString();
                isMonthlyContinuous = in.readString();
                remainTimeDisplay = in.readString();
                receiveTime = in.readString();
                expireTime = in.readString();
                // vipFlag is stored as one byte, and a nonzero value means true.
                vipFlag = in.readByte() != 0;
                vipExpireTime = in.readString();
                MemberType = in.readInt();
                remainTimeLp = in.readLong();
                ycVipFlag = in.readString();
                activeRights = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null values, and readString in the constructor returns them
                // unchanged, so unset strings survive the round trip.
                dest.writeString(rightsType);
                dest.writeString(isMemberLogged);
                dest.writeLong(remainTime);
                dest.writeString(isLimitTime);
                dest.writeString(isMonthlyContinuous);
                dest.writeString(remainTimeDisplay);
                dest.writeString(receiveTime);
                dest.writeString(expireTime);
                // This casts to byte to write 1 or 0, giving the same encoding as dailyTimeNeedPop
                // uses in the outer class.
                dest.writeByte((byte) (vipFlag ? 1 : 0));
                dest.writeString(vipExpireTime);
                dest.writeInt(MemberType);
                dest.writeLong(remainTimeLp);
                dest.writeString(ycVipFlag);
                dest.writeString(activeRights);
            }

            /**
             * This CREATOR is the one the outer constructor's readParcelable relies on to rebuild
             * the rights object.
             */
            public static final Creator<MemberRightsBean> CREATOR = new Creator<MemberRightsBean>() {
                @Override
                public MemberRightsBean createFromParcel(Parcel in) {
                    return new MemberRightsBean(in);
                }

                @Override
                public MemberRightsBean[] newArray(int size) {
                    return new MemberRightsBean[size];
                }
            };


        }
    }
}
