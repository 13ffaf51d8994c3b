package com.valrerex.foundation.bean.player;

import java.io.Serializable;

/**
 * Where the seek-bar thumbnails of a video are found.
 */
public class ThumbViewerPathBean implements Serializable {
}
