package com.cmcc.valrerex.layout.playerfragment.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSONArray that can be serialized: JSONArray itself is not, so its elements are written as the
 * array's JSON text and read back from it.
 */
public class JsonArraySerializable extends JSONArray implements Serializable {

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            JSONArray array = new JSONArray((String) in.readObject());
            for (int i = 0; i < array.length(); i++) {
                put(array.get(i));
            }
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
