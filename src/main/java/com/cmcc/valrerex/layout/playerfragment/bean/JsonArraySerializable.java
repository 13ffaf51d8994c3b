package com.cmcc.valrerex.layout.playerfragment.bean;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Adds the Serializable marker to JSONArray and declares nothing else.
 */
public class JsonArraySerializable extends JSONArray implements Serializable {
}
