/*
 * Request parameters for a batch exchange: a platform string plus three separate lists of entries,
 * each entry type carrying an id and one or two more identifiers. The class and its entry types
 * offer only getters, so nothing in this code assigns the fields, and each stays null until it is
 * set from outside.
 */
package com.elvilio.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 批量资源方案兑换的参数
 */
public class BatchExchangeParam implements Serializable {
	private String platform;
	private List<Func1> func1;
	private List<Func2> func2;
	private List<Func3> func3;

	public String getPlatform() {
		return platform;
	}
	public List<Func1> getFunc1() {
		return func1;
	}
	public List<Func2> getFunc2() {
		return func2;
	}
	public List<Func3> getFunc3() {
		return func3;
	}

	/**
	 * Entry of the func1 list, pairing an id with prdContId.
	 */
	public static class Func1 implements Serializable {
		private String id;
		private String prdContId;

		public String getId() {
			return id;
		}
		public String getPrdContId() {
			return prdContId;
		}
	}

	/**
	 * Entry of the func2 list, the only entry type with two identifiers besides id.
	 */
	public static class Func2 implements Serializable {
		private String id;
		private String assetId;
		private String contentId;

		public String getId() {
			return id;
		}
		public String getAssetId() {
			return assetId;
		}
		public String getContentId() {
			return contentId;
		}
	}

	/**
	 * Entry of the func3 list; its getter is named getPId for the field pId.
	 */
	public static class Func3 implements Serializable {
		private String id;
		private String pId;

		public String getId() {
			return id;
		}
		public String getPId() {
			return pId;
		}
	}
}
