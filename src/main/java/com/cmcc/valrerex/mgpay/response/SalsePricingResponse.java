/*
 * Response type with no fields or methods, so it carries no data as shown.
 */
package com.cmcc.valrerex.mgpay.response;

public class SalsePricingResponse {
}
