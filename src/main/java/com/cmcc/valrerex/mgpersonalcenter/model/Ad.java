/*
 * Holds an array of image ids; the setter stores the caller's array reference itself.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public class Ad {
	private int[] imgIds;

	public int[] getImgIds() {
		return imgIds;
	}

	public void setImgIds(int[] imgIds) {
		this.imgIds = imgIds;
	}

}
