/*
 * Runs one LiveMessage through protobuf binary encoding as a console check. createLivemessage
 * fills the header and body with fixed values. main prints the message, encodes it to bytes,
 * parses those bytes back, prints the result and prints whether the decoded message equals the
 * original.
 */
package cn.valrerex.message;

import cn.valrerex.struct.protobuf.LiveBodyProto;
import cn.valrerex.struct.protobuf.LiveHeaderProto;
import cn.valrerex.struct.protobuf.LiveMessageProto;
import cn.valrerex.struct.protobuf.LiveUserProto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

public class TestLiveMessage {

    private static byte[] encode(LiveMessageProto.LiveMessage message) {
        return message.toByteArray();
    }


    /**
     * parseFrom throws InvalidProtocolBufferException when the bytes are not a valid encoding, and
     * main passes that exception on.
     */
    private static LiveMessageProto.LiveMessage decode(byte[] data) throws InvalidProtocolBufferException {

        LiveMessageProto.LiveMessage message = LiveMessageProto.LiveMessage.parseFrom(data);

        return message;
    }


    private static LiveMessageProto.LiveMessage createLivemessage() {

        LiveMessageProto.LiveMessage.Builder messageBuilder = LiveMessageProto.LiveMessage.newBuilder();

        LiveUserProto.LiveUser.Builder userBuilder = LiveUserProto.LiveUser.newBuilder();

        userBuilder.setId("first").setLevel(1).setName("peter").setType(LiveUserType.anchor.getValue());

        userBuilder.build();

        LiveHeaderProto.LiveHeader.Builder headerBuilder = LiveHeaderProto.LiveHeader.newBuilder();

        Map<String, String> extend = new HashMap<>();
        extend.put("header", "1");

        // Header values are error code 0, message type 10, priority 11 and the single extend entry
        // header=1.
        headerBuilder.setErrorCode(0).setMsgType(10).setPriority(11).putAllExtend(extend);

        LiveHeaderProto.LiveHeader header = headerBuilder.build();

        LiveBodyProto.LiveBody.Builder bodyBuilder = LiveBodyProto.LiveBody.newBuilder();

        Map<String, String> bodyExtend = new HashMap<>();
        bodyExtend.put("body", "1");

        // Body client id is "0001", so the printed body shows that id.
        bodyBuilder.setClientId("0001");

        LiveBodyProto.LiveBody body = bodyBuilder.build();

        messageBuilder.setHeader(header).setBody(body);

        LiveMessageProto.LiveMessage message = messageBuilder.build();

        return message;

    }


    public static void main(String[] args) throws InvalidProtocolBufferException {


        LiveMessageProto.LiveMessage message = createLivemessage();

        System.out.println("Before encode : " + message.toString());

        byte[] data = encode(message);

        LiveMessageProto.LiveMessage decode = decode(data);


        System.out.println("After decode : " + decode.toString());
        // Protobuf messages compare by field values, so true here means encoding and parsing kept
        // every header and body field set above.
        System.out.println("Assert equal : --> " + decode.equals(message));


    }

}
