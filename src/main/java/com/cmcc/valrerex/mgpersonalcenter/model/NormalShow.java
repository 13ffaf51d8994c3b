/*
 * Declares an empty model class with no fields or methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public class NormalShow {

}
