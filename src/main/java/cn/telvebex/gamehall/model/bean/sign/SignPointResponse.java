/*
 * Response whose payload is a single SignPoint.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

@Keep
public final class SignPointResponse extends BaseRspBean<SignPoint> {
}
