/*
 * Holds permission names as string constants, so code can refer to these permissions without
 * repeating the literal strings.
 */
package com.cmcc.valrerex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.cmcc.valrerex.miguc.permission.C2D_MESSAGE";

    public static final String MESSAGE="com.cmcc.valrerex.miguc.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.cmcc.valrerex.miguc.permission.MIPUSH_RECEIVE";

    public static final String launch="valrerex.miguc.permisson.activity.launch";
  }
}
