/*
 * Has no fields or methods, so only its type carries meaning.
 */
package cn.telvebex.gamehall.model.bean.gamedetailbean;

public class ShareRespEntity {
}
