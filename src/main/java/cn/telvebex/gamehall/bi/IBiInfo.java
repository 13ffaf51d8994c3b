package cn.telvebex.gamehall.bi;

/**
 * 标记接口。
 */
public interface IBiInfo {
}
