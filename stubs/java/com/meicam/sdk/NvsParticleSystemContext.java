// Stand-in for the Meishe SDK's NvsParticleSystemContext: the emitters of a particle effect, with
// the path each follows over time (s) and its rate and size gains.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvsParticleSystemContext {
    private final Map<String, List<float[]>> positionCurves = new HashMap<>();
    private final Map<String, Float> rateGains = new HashMap<>();
    private final Map<String, Float> sizeGains = new HashMap<>();

    public void appendPositionToEmitterPositionCurve(String emitterName, float time, float x, float y) {
        List<float[]> curve = positionCurves.get(emitterName);
        if (curve == null) {
            curve = new ArrayList<>();
            positionCurves.put(emitterName, curve);
        }
        curve.add(new float[]{time, x, y});
    }

    public void setEmitterRateGain(String emitterName, float gain) {
        rateGains.put(emitterName, gain);
    }

    public void setEmitterParticleSizeGain(String emitterName, float gain) {
        sizeGains.put(emitterName, gain);
    }
}
