// Stand-in for MD360Player4Android's MDAbsView: an Android view shown as a hotspot plugin inside
// the VR scene. The stand-in library keeps the plugins and draws none.
package com.asha.vrlib.plugins.hotspot;

public abstract class MDAbsView {
}
