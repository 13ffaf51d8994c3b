package cn.telvebex.gamehall.presenter.member.vip;

/**
 * A membership page served by {@link VipPresenter}.
 */
public interface VipView {
}
