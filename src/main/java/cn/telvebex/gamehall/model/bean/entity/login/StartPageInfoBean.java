/*
 * Declares nothing; instances hold no data beyond their class.
 */
package cn.telvebex.gamehall.model.bean.entity.login;

public class StartPageInfoBean {
}
