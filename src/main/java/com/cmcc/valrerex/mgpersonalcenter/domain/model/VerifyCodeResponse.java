package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * Body of the send-dynamic-password reply. The caller reads only the reply's code and message,
 * so the body carries no fields.
 */
public class VerifyCodeResponse {
}
