package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

/**
 * 签到有礼
 */

public class SignMallHolder {

}
