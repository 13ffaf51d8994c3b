// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native): orientation of the streamed game.
package com.haima.hmcp.enums;

public enum ScreenOrientation {
    LANDSCAPE,
    PORTRAIT
}
