package cn.valrerex.struct.protobuf.helper;

import static org.junit.Assert.assertEquals;

import cn.valrerex.struct.protobuf.LiveMessageProto.LiveMessage;
import org.junit.Test;

/** The chat room's wire form: a talk message as the client posts it, read back as the room reads it. */
public class LiveMessageHelperTest {

    @Test
    public void talkMessageSurvivesTheWireForm() throws Exception {
        LiveMessageHelper helper = new LiveMessageHelper();
        helper.header().msgType(25).batchNo(7);
        helper.body().roomNo("room-1").userId("u-42").speakCmd().message("goal!").msgIndex("3");

        LiveMessage back = LiveMessageHelper.fromStringWithBase64(helper.toStringWithBase64());

        assertEquals(25, back.getHeader().getMsgType());
        assertEquals(7, back.getHeader().getBatchNo());
        assertEquals("room-1", back.getBody().getRoomNo());
        assertEquals("u-42", back.getBody().getUserId());
        assertEquals("goal!", back.getBody().getSpeakCmd().getMessage());
    }
}
