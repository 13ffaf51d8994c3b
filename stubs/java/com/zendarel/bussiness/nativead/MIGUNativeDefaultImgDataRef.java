// Stand-in for the ad SDK's single-image native ad (material style 0; not in the tree, the ad
// service is not rebuilt), as the local content server lists it. It can travel in a Bundle; the
// event listener stays behind.
package com.zendarel.bussiness.nativead;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIGUNativeDefaultImgDataRef extends NativeImgData implements Parcelable {

    public static final Creator<MIGUNativeDefaultImgDataRef> CREATOR = new Creator<MIGUNativeDefaultImgDataRef>() {
        @Override
        public MIGUNativeDefaultImgDataRef createFromParcel(Parcel in) {
            String adUnitId = in.readString();
            try {
                return new MIGUNativeDefaultImgDataRef(adUnitId, new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public MIGUNativeDefaultImgDataRef[] newArray(int size) {
            return new MIGUNativeDefaultImgDataRef[size];
        }
    };

    public MIGUNativeDefaultImgDataRef(String adUnitId, JSONObject json) {
        super(adUnitId, json);
    }

    public String getTitle() {
        return text("title");
    }

    public String getSubTitle() {
        return text("subTitle");
    }

    public String getAdMark() {
        return text("adMark");
    }

    /** Times (in seconds of the video) at which the ad may show. */
    public JSONArray getValidTime() {
        return array("validTime");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adUnitId);
        dest.writeString(json.toString());
    }
}
