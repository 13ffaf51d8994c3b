package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The device's id as a UUID, made from the device's source id that the TV-control client keeps
 * (com.elvilio.client.wsc.utils.DeviceUuidFactory: stored once per install), so both name the
 * device alike.
 */
public class DeviceUuidFactory extends com.elvilio.client.wsc.utils.DeviceUuidFactory {

    public DeviceUuidFactory(Context context) {
        super(context);
    }

    public UUID getDeviceUuid() {
        synchronized (com.elvilio.client.wsc.utils.DeviceUuidFactory.class) {
            if (uuid == null) {
                uuid = UUID.nameUUIDFromBytes(srcUniqueId.getBytes(Charset.forName("UTF-8")));
            }
            return uuid;
        }
    }
}
