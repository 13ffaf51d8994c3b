package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

/**
 *特供
 */

public class SpecialHolder {
}
