// Stand-in for the operator set-top box's display service (android.os.display.DisplayManager,
// a system service named "displayManagerService" that only such boxes have): it keeps the
// output standard, the screen margins and the 3D mode the way the box does, the saved values
// apart from the ones in use.
package android.os.display;

public class DisplayManager {
    private final int[] supportedStandards;
    private final int[] supported3DModes;
    private int currentStandard;
    private int[] margin = {0, 0, 0, 0};
    private int mode3D;
    private int savedStandard;
    private int[] savedMargin = margin.clone();

    /**
     * A box that can output the given standards (the first is in use) and 3D modes.
     */
    public DisplayManager(int[] supportedStandards, int[] supported3DModes) {
        this.supportedStandards = supportedStandards.clone();
        this.supported3DModes = supported3DModes.clone();
        this.currentStandard = supportedStandards.length > 0 ? supportedStandards[0] : -1;
        this.savedStandard = currentStandard;
    }

    public boolean isSupportStandard(int standard) {
        for (int s : supportedStandards) {
            if (s == standard) {
                return true;
            }
        }
        return false;
    }

    public int[] getAllSupportStandards() {
        return supportedStandards.clone();
    }

    /**
     * A standard the box cannot output is ignored.
     */
    public void setDisplayStandard(int standard) {
        if (isSupportStandard(standard)) {
            currentStandard = standard;
        }
    }

    public int getCurrentStandard() {
        return currentStandard;
    }

    public void setScreenMargin(int left, int top, int right, int bottom) {
        margin = new int[]{left, top, right, bottom};
    }

    public int[] getScreenMargin() {
        return margin.clone();
    }

    /**
     * Keeps the standard and margins in use as the ones the box starts with.
     */
    public void saveParams() {
        savedStandard = currentStandard;
        savedMargin = margin.clone();
    }

    public int[] getAllSupport3DMode() {
        return supported3DModes.clone();
    }

    public void set3DMode(int mode) {
        for (int m : supported3DModes) {
            if (m == mode) {
                mode3D = mode;
                return;
            }
        }
    }
}
