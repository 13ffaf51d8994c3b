/*
 * Supplies the VR library with a MultiFishEyeProjection, using vertical direction and factor
 * 0.745, when asked for mode 9611, and returns null for every other mode.
 */
package com.ixvevik.player.utils;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

public class MultiFishEyeProjectionFactory implements IMDProjectionFactory {
    public static final int PROJECTION_TYPE = 9611;
    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
        if (mode == PROJECTION_TYPE) {
            return new MultiFishEyeProjection(0.745f, MDDirection.VERTICAL);
        }

        return null;
    }
}
