/*
 * Fluent builder that collects user, header and body fields in three retained protobuf builders
 * and assembles a LiveMessage from them. Every setter writes into one builder and returns this so
 * that calls can be chained. generateLiveMessage builds the header and body from their current
 * state and sets them on the message builder.
 */
package cn.valrerex.message;

import cn.valrerex.chat_model.util.StringUtils;
import cn.valrerex.struct.protobuf.LiveBodyProto;
import cn.valrerex.struct.protobuf.LiveHeaderProto;
import cn.valrerex.struct.protobuf.LiveMessageProto;
import cn.valrerex.struct.protobuf.LiveUserProto;

import java.util.Map;

public class LiveMessageGen {

    /**
     * The builders live as long as this generator, so each message built from one instance starts
     * from every field set on it before.
     */
    private LiveMessageProto.LiveMessage.Builder msgBuilder;

    private LiveBodyProto.LiveBody.Builder bodyBuilder;

    private LiveHeaderProto.LiveHeader.Builder headerBuilder;

    private LiveUserProto.LiveUser.Builder userBuilder;

    public LiveMessageGen() {
        msgBuilder = LiveMessageProto.LiveMessage.newBuilder();
        bodyBuilder = LiveBodyProto.LiveBody.newBuilder();
        headerBuilder = LiveHeaderProto.LiveHeader.newBuilder();
        userBuilder = LiveUserProto.LiveUser.newBuilder();
    }


    /**
     * A null or empty id is skipped, leaving any earlier id or the protobuf default in place. An
     * id of only whitespace is still set.
     */
    public LiveMessageGen id(String id) {
        if (StringUtils.isNotBlank(id)) {
            this.userBuilder.setId(id);
        }

        return this;
    }


    public LiveMessageGen name(String name) {
        if (StringUtils.isNotBlank(name)) {
            this.userBuilder.setName(name);
        }

        return this;
    }

    public LiveMessageGen level(int level) {
        this.userBuilder.setLevel(level);
        return this;
    }

    public LiveMessageGen type(int type) {
        this.userBuilder.setType(type);
        return this;
    }

    public LiveMessageGen msgType(int msgType) {
        this.headerBuilder.setMsgType(msgType);
        return this;
    }

    public LiveMessageGen errorCode(int code) {
        this.headerBuilder.setErrorCode(code);
        return this;
    }

    public LiveMessageGen priority(int priority) {
        this.headerBuilder.setPriority(priority);
        return this;
    }

    public LiveMessageGen batchNo(int batchNo) {
        this.headerBuilder.setBatchNo(batchNo);
        return this;
    }

    /**
     * A null map is skipped. Otherwise its entries are merged into the header's extend map,
     * replacing the values of keys already present.
     */
    public LiveMessageGen headerExtend(Map<String, String> extend) {
        if (extend != null) {
            this.headerBuilder.putAllExtend(extend);
        }
        return this;
    }

    public LiveMessageGen clientId(String clientId) {
        if (StringUtils.isNotBlank(clientId)) {
            this.bodyBuilder.setClientId(clientId);
        }

        return this;
    }

    public LiveMessageGen bodyExtend(Map<String, String> extend) {
        if (extend != null) {
            this.bodyBuilder.putAllExtend(extend);
        }

        return this;
    }

    /**
     * Header and body are rebuilt from their current builder state on each call, so a second call
     * also reflects any setters applied between the calls.
     */
    public LiveMessageProto.LiveMessage generateLiveMessage() {

        return msgBuilder.setHeader(headerBuilder.build())
                .setBody(bodyBuilder.build())
                .build();
    }

}
