package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveMsgProto;

/**
 * Chainable wrapper over a LiveMsg builder; set values accumulate until build().
 */
public class LiveMsgHelper implements Helper<LiveMsgProto.LiveMsg> {

    private LiveMsgProto.LiveMsg.Builder builder = null;

    private LiveUserHelper userHelper = null;

    public LiveMsgHelper() {
        builder = LiveMsgProto.LiveMsg.newBuilder();
    }

    /**
     * @param name the name to set
     */
    public LiveMsgHelper name(String name) {
        // Null or blank input is ignored, so an earlier value is kept, not cleared.
        if (StringUtils.isNotBlank(name)) {
            builder.setName(name);
        }

        return this;
    }

    /**
     * @param id the id to set
     */
    public LiveMsgHelper id(String id) {
        if (StringUtils.isNotBlank(id)) {
            builder.setId(id);
        }

        return this;
    }

    /**
     * Sets the time to the current time.
     */
    public LiveMsgHelper time() {
        builder.setTime(System.currentTimeMillis());

        return this;
    }

    /**
     * @param time the time to set
     */
    public LiveMsgHelper setTime(long time) {
        builder.setTime(time);

        return this;
    }

    /**
     * @param playtime the playtime to set
     */
    public LiveMsgHelper setPlaytime(long playtime) {
        builder.setPlaytime(playtime);

        return this;
    }

    /**
     * @param msg the msg to set
     */
    public LiveMsgHelper msg(String msg) {
        if (StringUtils.isNotBlank(msg)) {
            builder.setMsg(msg);
        }

        return this;
    }

    /**
     * @return the userHelper
     */
    public LiveUserHelper user() {
        // Created once on the first call; later calls return the same helper.
        if (userHelper == null) {
            userHelper = new LiveUserHelper();
        }

        return userHelper;
    }

    /**
     * @param teamNo the teamNo to set
     */
    public LiveMsgHelper teamNo(String teamNo) {
        if (StringUtils.isNotBlank(teamNo)) {
            builder.setTeamNo(teamNo);
        }

        return this;
    }
    
    /**
     * @param isHotwords the isHotwords to set
     */
    public LiveMsgHelper isHotwords(boolean isHotwords){
        builder.setIsHotwords(isHotwords);
        
        return this;
    }
    
    /**
     * @param extend the extend to set
     */
    public LiveMsgHelper extend(String extend){
        // Unlike msg(), there is no blank check here, so an empty string is stored as given.
        builder.setExtend(extend);
        
        return this;
    }

    @Override
    public LiveMsgProto.LiveMsg build() {
        if (builder != null) {
            // The user is copied in at build time only; edits made through user() after build()
            // need another build().
            if (userHelper != null) {
                builder.setUser(userHelper.build());
            }

            return builder.build();
        }

        return null;
    }

    public void clear() {
        // Only the message fields are reset; userHelper survives and is applied again on the next
        // build().
        if (builder != null) {
            builder.clear();
        }
    }
}
