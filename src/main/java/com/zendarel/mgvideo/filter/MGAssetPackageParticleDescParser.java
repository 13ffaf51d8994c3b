/*
 * Wraps an NvsAssetPackageParticleDescParser built from one description file and forwards each
 * query to it, with partition 0 used as the left eye and partition 1 as the right eye.
 */
package com.zendarel.mgvideo.filter;

import com.meicam.sdk.NvsAssetPackageParticleDescParser;

import java.util.List;

public class MGAssetPackageParticleDescParser {
    private NvsAssetPackageParticleDescParser mEffectDescParser = null;

    public MGAssetPackageParticleDescParser(String descFilePath){
        mEffectDescParser = new NvsAssetPackageParticleDescParser(descFilePath);
    }

    public int getParticleType(){
        return mEffectDescParser.GetParticleType();
    }

    public int getLeftEyePlace(){
        return mEffectDescParser.GetParticlePartitionPlace(0);
    }

    /**
     * Unlike getRightEyeEmitter, this passes the caller's index straight through, so any partition
     * index can be read here.
     */
    public List<String> getLeftEyeEmitter(int partIndex){
        return mEffectDescParser.GetParticlePartitionEmitter(partIndex);
    }

    public int getRightEyePlace(){
        return mEffectDescParser.GetParticlePartitionPlace(1);
    }

    public List<String> getRightEyeEmitter(){
        return mEffectDescParser.GetParticlePartitionEmitter(1);
    }

    public int getParticlePartitionCount(){
        return mEffectDescParser.GetParticlePartitionCount();
    }
}
