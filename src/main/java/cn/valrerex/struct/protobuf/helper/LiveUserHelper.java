package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveUserProto;

/**
 * Chainable LiveUser builder. It is also the nested user inside the message helpers, which call
 * build() on it.
 */
public class LiveUserHelper implements Helper<LiveUserProto.LiveUser> {

    private LiveUserProto.LiveUser.Builder build = null;

    public LiveUserHelper() {
        build = LiveUserProto.LiveUser.newBuilder();
    }

    /**
     * @param name the name to set
     */
    public LiveUserHelper name(String name) {
        // Null or blank input is ignored, keeping any earlier value; id() and profile() follow the
        // same rule.
        if (StringUtils.isNotBlank(name)) {
            build.setName(name);
        }

        return this;
    }

    /**
     * @param level the level to set
     */
    public LiveUserHelper level(int level) {
        // Numeric setters store their argument as given, including 0.
        build.setLevel(level);

        return this;
    }

    /**
     * @param id the id to set
     */
    public LiveUserHelper id(String id) {
        if (StringUtils.isNotBlank(id)) {
            build.setId(id);
        }

        return this;
    }

    /**
     * @param type the type to set
     */
    public LiveUserHelper type(int type) {
        build.setType(type);

        return this;
    }

    /**
     * @param profile the profile to set
     */
    public LiveUserHelper profile(String profile) {
        if (StringUtils.isNotBlank(profile)) {
            build.setProfile(profile);
        }

        return this;
    }

    /**
     * @param state the state to set
     */
    public LiveUserHelper state(int state) {
        build.setState(state);

        return this;
    }

    /**
     * @param extend the extend to set
     */
    public LiveUserHelper extend(String extend) {
        // Unlike name(), there is no blank check: an empty string is stored as given, and null
        // goes straight to the builder.
        build.setExtend(extend);

        return this;
    }

    /**
     * @param vipLevel the vipLevel to set
     */
    public LiveUserHelper vipLevel(int vipLevel) {
        build.setVipLevel(vipLevel);

        return this;
    }

    /**
     * @param info the info to set
     */
    public LiveUserHelper info(String info) {
        build.setInfo(info);

        return this;
    }

    @Override
    public LiveUserProto.LiveUser build() {
        if (build != null) {
            return build.build();
        }

        return null;
    }

    public void clear() {
        if (build != null) {
            build.clear();
        }
    }
}
