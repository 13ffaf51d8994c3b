/*
 * Read-only holder for the gift-send answer: a text status code and a body giving the gift id and
 * fireCnt, both strings; body stays null when absent.
 */
package com.cmcc.union.miguworldcupsdk.gift.bean;

/**
 * Answer of /mgift/v1/send.
 */
public class GiftSendResponseBean {
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String giftId;
        private String fireCnt;

        public String getGiftId() {
            return giftId;
        }

        public String getFireCnt() {
            return fireCnt;
        }
    }
}
