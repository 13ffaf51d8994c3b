package com.valrerex.foundation.data.live;

/**
 * One TV channel of a live list.
 */
public class TvChannelData {
}
