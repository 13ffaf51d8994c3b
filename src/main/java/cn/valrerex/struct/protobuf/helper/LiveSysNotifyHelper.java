package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveSysNotifyProto;

/**
 * Chainable LiveSysNotify builder with two independent nested users, user() and caller().
 */
public class LiveSysNotifyHelper implements Helper<LiveSysNotifyProto.LiveSysNotify> {

    private LiveSysNotifyProto.LiveSysNotify.Builder builder = null;
    
    private LiveUserHelper userHelper = null;
    
    private LiveUserHelper callerHelper = null;

    public LiveSysNotifyHelper() {
        builder = LiveSysNotifyProto.LiveSysNotify.newBuilder();
    }

    /**
     * Sets the time to the current time.
     */
    public LiveSysNotifyHelper time() {
        builder.setTime(System.currentTimeMillis());

        return this;
    }
    
    /**
     * @param time the time to set; 0 means the current time
     */
    public LiveSysNotifyHelper setTime(long time) {
        // 0 is read as now: setTime(0) stores System.currentTimeMillis(), while setTime(1500)
        // stores 1500. The other message helpers store 0 as given.
        if (time == 0L) {
            builder.setTime(System.currentTimeMillis());
        } else {
            builder.setTime(time);
        }

        return this;
    }

    /**
     * @param playtime the playtime to set
     */
    public LiveSysNotifyHelper setPlaytime(long playtime) {
        builder.setPlaytime(playtime);

        return this;
    }

    /**
     * @param notify the notify to set
     */
    public LiveSysNotifyHelper notify(String notify) {
        // Null or blank input is ignored, keeping any earlier value.
        if (StringUtils.isNotBlank(notify)) {
            builder.setNotify(notify);
        }

        return this;
    }

    /**
     * @param id the id to set
     */
    public LiveSysNotifyHelper id(String id) {
        if (StringUtils.isNotBlank(id)) {
            builder.setId(id);
        }

        return this;
    }

    /**
     * @param name the name to set
     */
    public LiveSysNotifyHelper name(String name) {
        if (StringUtils.isNotBlank(name)) {
            builder.setName(name);
        }

        return this;
    }

    /**
     * @param type the type to set
     */
    public LiveSysNotifyHelper type(int type) {
        // Stored as given, including 0.
        builder.setType(type);

        return this;
    }

    /**
     * @param profile the profile to set
     */
    public LiveSysNotifyHelper profile(String profile) {
        if (StringUtils.isNotBlank(profile)) {
            builder.setProfile(profile);
        }

        return this;
    }

    /**
     * @return the userHelper
     */
    public LiveUserHelper user() {
        if (userHelper == null) {
            userHelper = new LiveUserHelper();
        }

        return userHelper;
    }
    
    /**
     * @return the callerHelper
     */
    public LiveUserHelper caller() {
        // Separate from userHelper, so filling one never fills the other. Created once and reused.
        if (callerHelper == null) {
            callerHelper = new LiveUserHelper();
        }

        return callerHelper;
    }

    @Override
    public LiveSysNotifyProto.LiveSysNotify build() {
        if (builder != null) {
            // Each nested user is written only if its accessor was called at least once; otherwise
            // that field stays unset.
            if (userHelper != null) {
                builder.setUser(userHelper.build());
            }

            if (callerHelper != null) {
                builder.setCaller(callerHelper.build());
            }
            
            return builder.build();
        }

        return null;
    }

    public void clear() {
        // userHelper and callerHelper are not reset, so both are applied again on the next
        // build().
        if (builder != null) {
            builder.clear();
        }
    }
}
