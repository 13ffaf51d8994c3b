/*
 * Checks that a JsonArraySerializable holding two JSON objects survives a round trip as a
 * Serializable in a Bundle written to a Parcel and read back, and that it keeps its length, its
 * order and its fields.
 */
package com.cmcc.valrerex.layout.playerfragment.bean;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A star's works of one kind, as a fragment's arguments carry them. */
@RunWith(RobolectricTestRunner.class)
public class JsonArraySerializableTest {

    @Test
    public void theWorksComeBackFromAParceledBundle() throws Exception {
        JsonArraySerializable works = new JsonArraySerializable();
        works.put(new JSONObject().put("pID", "600000101").put("name", "星河漫步"));
        works.put(new JSONObject().put("pID", "600000102").put("name", "城市夜行"));
        Bundle arguments = new Bundle();
        arguments.putSerializable("works", works);
        Parcel parcel = Parcel.obtain();
        arguments.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 before the
        // bundle is read back.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle resolve the serialized class when it reads it.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // The value is cast to JSONArray, so the object read back must also be one.
        JSONArray back = (JSONArray) restored.getSerializable("works");
        assertEquals(2, back.length());
        assertEquals("星河漫步", back.getJSONObject(0).getString("name"));
        assertEquals("600000102", back.getJSONObject(1).getString("pID"));
    }
}
