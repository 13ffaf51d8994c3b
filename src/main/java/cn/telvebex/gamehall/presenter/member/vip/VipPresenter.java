package cn.telvebex.gamehall.presenter.member.vip;

/**
 * Holds the membership page while it is shown.
 */
public class VipPresenter {

    private VipView view;

    public VipPresenter(VipView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
