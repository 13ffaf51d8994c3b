/*
 * Declares an empty holder type with no fields or methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

public class MenuHolder {

}
