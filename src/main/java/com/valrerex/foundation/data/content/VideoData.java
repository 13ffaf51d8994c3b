/*
 * Serializable type holding one private string id.
 */
package com.valrerex.foundation.data.content;

import java.io.Serializable;

public class VideoData implements Serializable {

    private String id;

}
