// Stand-in for MD360Player4Android's MultiFishEyeProjection: a projection of side-by-side fisheye
// images, given by lens radius and layout direction. Nothing is drawn.
package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

public class MultiFishEyeProjection extends AbsProjectionStrategy {
    private final float radius;
    private final MDDirection direction;

    public MultiFishEyeProjection(float radius, MDDirection direction) {
        this.radius = radius;
        this.direction = direction;
    }
}
