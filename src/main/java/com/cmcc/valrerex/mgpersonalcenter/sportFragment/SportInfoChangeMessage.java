/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

public class SportInfoChangeMessage {
}
