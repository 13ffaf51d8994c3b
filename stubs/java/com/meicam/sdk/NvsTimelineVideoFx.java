// Stand-in for the Meishe SDK's NvsTimelineVideoFx: an effect over a stretch of a timeline.
// Particle effects would come from package contents, which the stand-in does not read, so none of
// its effects has a particle system.
package com.meicam.sdk;

import android.graphics.PointF;

public class NvsTimelineVideoFx extends NvsFx {
    final String name;
    final boolean builtin;
    final long inPoint;
    final long duration;

    NvsTimelineVideoFx(String name, boolean builtin, long inPoint, long duration) {
        this.name = name;
        this.builtin = builtin;
        this.inPoint = inPoint;
        this.duration = duration;
    }

    public NvsParticleSystemContext getParticleSystemContext() {
        return null;
    }

    /** Without a particle system the canonical point is passed on unchanged. */
    public PointF mapPointFromCanonicalToParticleSystem(PointF pt) {
        return new PointF(pt.x, pt.y);
    }
}
