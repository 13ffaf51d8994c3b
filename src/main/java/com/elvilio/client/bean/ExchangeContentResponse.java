package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 内容兑换的应答
 */
public class ExchangeContentResponse implements Serializable {

}
