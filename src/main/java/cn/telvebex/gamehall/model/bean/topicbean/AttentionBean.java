/*
 * An empty class with no fields or methods.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

public class AttentionBean {
}
