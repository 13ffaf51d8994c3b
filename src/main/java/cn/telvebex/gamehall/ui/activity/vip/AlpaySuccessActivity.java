/*
 * Acts as a blank screen after an Alipay payment: once initListener runs it posts an
 * AlipayResultEvent on the default EventBus, so subscribers learn the payment returned, then
 * closes itself with finishActivity.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.event.pay.AlipayResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付成功空页面，发送支付结果事件后关闭
 */

public class AlpaySuccessActivity extends BaseActivity {
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.alpay_empty_view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        EventBus.getDefault().post(new AlipayResultEvent());
        finishActivity();

    }
}
