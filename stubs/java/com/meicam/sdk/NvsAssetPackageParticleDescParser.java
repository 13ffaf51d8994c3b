// Stand-in for the Meishe SDK's NvsAssetPackageParticleDescParser: reads a particle effect's
// description. Descriptions live inside the vendor's packages, which the stand-in does not read,
// so it finds no particle type (-1) and no partitions.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAssetPackageParticleDescParser {
    private final List<List<String>> partitionEmitters = new ArrayList<>();
    private final List<Integer> partitionPlaces = new ArrayList<>();
    private final int particleType = -1;

    public NvsAssetPackageParticleDescParser(String description) {
    }

    public int GetParticleType() {
        return particleType;
    }

    public int GetParticlePartitionCount() {
        return partitionEmitters.size();
    }

    /** The emitter names of one partition; empty for a partition that does not exist. */
    public List<String> GetParticlePartitionEmitter(int partitionIndex) {
        if (partitionIndex < 0 || partitionIndex >= partitionEmitters.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(partitionEmitters.get(partitionIndex));
    }

    /** -1 for a partition that does not exist. */
    public int GetParticlePartitionPlace(int partitionIndex) {
        if (partitionIndex < 0 || partitionIndex >= partitionPlaces.size()) {
            return -1;
        }
        return partitionPlaces.get(partitionIndex);
    }
}
