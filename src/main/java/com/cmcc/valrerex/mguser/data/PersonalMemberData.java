/*
 * Mutable member-level record whose identity is its numeric id alone: the type, level and validity
 * strings are set and read freely, while equals and hashCode compare only the id.
 */
package com.cmcc.valrerex.mguser.data;

/**
 * 描述：会员等级的数据格式
 */

public class PersonalMemberData {

    private long mId;
    private String mMemberType;
    private String mMemberLevel;
    private String mMemberValidity;

    public PersonalMemberData() {
        // The id defaults to the creation time in milliseconds, so two instances built in the same
        // millisecond are equal.
        this.mId = System.currentTimeMillis();
    }

    public PersonalMemberData(long id) {
        this.mId = id;
    }

    public void setMemberValidity(String memberValidity) {
        this.mMemberValidity = memberValidity;
    }

    public void setMemberType(String memberType) {
        this.mMemberType = memberType;
    }

    public void setMemberLevel(String memberLevel) {
        this.mMemberLevel = memberLevel;
    }

    public long getId() {
        return mId;
    }


    public String getMemberValidity() {
        return mMemberValidity;
    }

    public String getMemberType() {
        return mMemberType;
    }

    public String getMemberLevel() {
        return mMemberLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonalMemberData cost = (PersonalMemberData) o;

        return mId == cost.mId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, which
        // matches equals because both use only the id.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public String toString() {
         return "Cost{" +
                "mId=" + mId +
                ", mMemberType='" + mMemberType + '\'' +
                ", mMemberValidity='" + mMemberValidity + '\'' +
                '}';
    }
}
