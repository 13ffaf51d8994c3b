package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

/**
 * 头部Banner HOLDER
 */

public class AdBannerHeader {
}
