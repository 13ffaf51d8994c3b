/*
 * Server receipt for a message that was already sent; its nested Data carries a taskId and a
 * content string. data starts null, so callers must check getData before reading either field.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * 服务器对已发消息的回执
 */
public class WscGetMsgResponseInfo implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private String taskId;
		private String content;

		public String getTaskId() {
			return taskId;
		}
		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
