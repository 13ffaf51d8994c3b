/*
 * Holds one time window as start and end period strings.
 */
package com.valrerex.foundation.bean.exact_market;

public class ExposePeriod {
  public String startPeriod;
  public String endPeriod;
}
