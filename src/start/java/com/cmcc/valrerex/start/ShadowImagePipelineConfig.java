package com.cmcc.valrerex.start;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco: the device's native memory chunks need Fresco's .so files, which a JVM
 * has not; the pipeline that MGApplication configures uses Java heap buffers instead.
 */
@Implements(value = ImagePipelineConfig.class, isInAndroidSdk = false)
public class ShadowImagePipelineConfig {
    @Implementation
    public int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
