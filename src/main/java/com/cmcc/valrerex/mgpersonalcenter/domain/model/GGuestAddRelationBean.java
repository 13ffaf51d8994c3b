/*
 * Declares an empty class with no fields or methods, so instances carry nothing but their type.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class GGuestAddRelationBean {
}
