/*
 * Records one particle effect placed on a timeline: its name, in and out points, emitter names,
 * rate and size multipliers, a list of timed positions and an optional random id. addLocation
 * appends positions in call order, and clone builds a new record through the constructor and then
 * replays those positions into it.
 */
package com.zendarel.mgvideo.filter;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.UUID;

public class MGParticleEffectInfo {
    private String mParticleName = "";
    private long mInPoint = 0;
    private long mOutPoint = 0;
    private ArrayList<String> mEmitterName = null;
    private ArrayList<ParticleLocation> mParticleLocation;
    private float mParticleRateValue;
    private float mParticleSizeValue;
    private String mUuid = null;

    /**
     * Copies the emitter names into a new list, so later changes to the caller's list do not reach
     * this record; a null list leaves the names empty. Rate and size start at 1.0.
     */
    public MGParticleEffectInfo(String particleName, long inPoint, long outPoint, ArrayList<String> emitterName) {
        mParticleName = particleName;
        mInPoint = inPoint;
        mOutPoint = outPoint;
        mEmitterName = new ArrayList<>();
        mParticleLocation = new ArrayList<>();
        mParticleRateValue = 1.0f;
        mParticleSizeValue = 1.0f;
        if (emitterName != null) {
            for (int i = 0; i < emitterName.size(); i++) {
                mEmitterName.add(emitterName.get(i));
            }
        }

        mUuid = null;
    }

    public void makeuuid() {
        mUuid = UUID.randomUUID().toString();

    }

    public String uuid() {
        return mUuid;
    }

    public String getParticleName() {
        return mParticleName;
    }

    public long getInPoint() {
        return mInPoint;
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
    }

    public void setRateValue(float rateValue) {
        mParticleRateValue = rateValue;
    }

    public float getRateValue() {
        return mParticleRateValue;
    }

    public void setSizeValue(float sizeValue) {
        mParticleSizeValue = sizeValue;
    }

    public float getSizeValue() {
        return mParticleSizeValue;
    }

    public long getOutPoint() {
        return mOutPoint;
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
    }

    public ArrayList<String> getEmmitterName() {
        return mEmitterName;
    }

    /**
     * Appends without sorting or checking for duplicate times, and keeps the given PointF rather
     * than a copy.
     */
    public void addLocation(long time, PointF pointF) {
        ParticleLocation particleLocation = new ParticleLocation(time, pointF);
        mParticleLocation.add(particleLocation);
    }

    public ArrayList<ParticleLocation> getParticleLocation() {
        return mParticleLocation;
    }

    /**
     * The copy gets its own emitter and location lists but shares each PointF with this record, so
     * moving a point in place changes both. Rate, size and id are not carried over: the
     * constructor resets rate and size to 1.0 and the id to null.
     */
    @Override
    public MGParticleEffectInfo clone() {
        MGParticleEffectInfo info = new MGParticleEffectInfo(mParticleName, mInPoint, mOutPoint, mEmitterName);

        for (ParticleLocation location : mParticleLocation) {
            ParticleLocation le = new ParticleLocation(location.time, location.pointF);
            info.addLocation(location.time, location.pointF);
            le.time = location.time;
            le.pointF = location.pointF;
        }
        return info;
    }

    public class ParticleLocation {
        public long time;
        public PointF pointF;

        public ParticleLocation(long time, PointF pointF) {
            this.time = time;
            this.pointF = pointF;
        }
    }
}
