package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LivePraiseProto;

/**
 * Chainable LivePraise builder; set values accumulate until build().
 */
public class LivePraiseHelper implements Helper<LivePraiseProto.LivePraise> {

    private LivePraiseProto.LivePraise.Builder builder = null;

    private LiveUserHelper userHelper = null;

    public LivePraiseHelper() {
        builder = LivePraiseProto.LivePraise.newBuilder();
    }

    /**
     * @param name the name to set
     */
    public LivePraiseHelper name(String name) {
        // Null or blank input is ignored, keeping any earlier value.
        if (StringUtils.isNotBlank(name)) {
            builder.setName(name);
        }

        return this;
    }

    /**
     * @param id the id to set
     */
    public LivePraiseHelper id(String id) {
        if (StringUtils.isNotBlank(id)) {
            builder.setId(id);
        }

        return this;
    }

    /**
     * Sets the time to the current time.
     */
    public LivePraiseHelper time() {
        // Milliseconds since the epoch; setTime() stores its argument as given, including 0.
        builder.setTime(System.currentTimeMillis());

        return this;
    }

    /**
     * @param time the time to set
     */
    public LivePraiseHelper setTime(long time) {
        builder.setTime(time);

        return this;
    }

    /**
     * @param playtime the playtime to set
     */
    public LivePraiseHelper setPlaytime(long playtime) {
        builder.setPlaytime(playtime);

        return this;
    }

    /**
     * @param count the count to set
     */
    public LivePraiseHelper count(int count) {
        // Stored as given; 0 and negative counts are not rejected.
        builder.setCount(count);

        return this;
    }

    /**
     * @return the userHelper
     */
    public LiveUserHelper user() {
        // Created on the first call and reused, so user fields set in separate calls accumulate.
        if (userHelper == null) {
            userHelper = new LiveUserHelper();
        }

        return userHelper;
    }

    /**
     * @param teamNo the teamNo to set
     */
    public LivePraiseHelper teamNo(String teamNo) {
        if (StringUtils.isNotBlank(teamNo)) {
            builder.setTeamNo(teamNo);
        }

        return this;
    }

    @Override
    public LivePraiseProto.LivePraise build() {
        if (builder != null) {
            // The user is copied here; later edits via user() need another build().
            if (userHelper != null) {
                builder.setUser(userHelper.build());
            }

            return builder.build();
        }

        return null;
    }

    public void clear() {
        // userHelper is not reset, so the old user returns on the next build().
        if (builder != null) {
            builder.clear();
        }
    }
}
