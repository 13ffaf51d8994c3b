/*
 * Declares no fields or methods; an instance carries only its type.
 */
package cn.telvebex.gamehall.model.bean.entity.gamedetail;

public class ArticleInfo {
}
