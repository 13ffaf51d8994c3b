/*
 * Shows the two purchase pages in a ViewPager and colours the tab labels to match the page on
 * screen. Plans are fetched when each page's view is created, and each answer is handed to the
 * page that asked. refreshSelectedCombo stores the chosen plan. The price line combines that plan
 * with the pay type held by the page on screen. The pay button orders the plan and posts the
 * outcome on EventBus.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.base.BaseFragment;
import cn.telvebex.gamehall.data.vip.LongLagListData;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.event.vip.ComboListData;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.presenter.game.GameQueuePresenter;
import cn.telvebex.gamehall.ui.adapter.vipadapter.VipViewPagerAdapter;
import cn.telvebex.gamehall.ui.fragment.vip.VipMemberComboFragment;
import cn.telvebex.gamehall.ui.fragment.vip.VipMemberLongLagFragment;
import cn.telvebex.gamehall.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Buying membership: the member plans (tab 0) and the play-time packs (tab 1), the price of the
 * plan chosen in the shown tab and the pay button. The pages report their choice here.
 */
public class VipActivity extends BaseActivity {

    /**
     * Order matters: index 0 is the plan page and index 1 the pack page, matching the indexes used
     * by switchTab, showTabSelected and currentPayType.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private VipMemberComboFragment comboFragment;
    private VipMemberLongLagFragment longLagFragment;
    private ViewPager viewPager;
    private TextView comboTab;
    private TextView longLagTab;
    private TextView priceText;
    /**
     * Both tabs share this one field, so switching tabs keeps the last chosen plan until a page
     * reports another. While it is null, the price line is empty and pay does nothing.
     */
    private QueryUerVipTypeListBeen.ResultDataBean selectedCombo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_member;
    }

    @Override
    public void initData() {
        comboFragment = new VipMemberComboFragment();
        longLagFragment = new VipMemberLongLagFragment();
        fragments.add(comboFragment);
        fragments.add(longLagFragment);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vip_view_pager);
        comboTab = findViewById(R.id.vip_tab_combo);
        longLagTab = findViewById(R.id.vip_tab_long_lag);
        priceText = findViewById(R.id.vip_price_text);
        viewPager.setAdapter(new VipViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe recolours the tabs here, the same way a tab click does through
                // switchTab.
                showTabSelected(position);
            }
        });
        // Colours tab 0 as selected before any page change has happened.
        showTabSelected(0);
    }

    @Override
    public void initListener() {
        findViewById(R.id.vip_back).setOnClickListener(v -> finish());
        comboTab.setOnClickListener(v -> switchTab(0));
        longLagTab.setOnClickListener(v -> switchTab(1));
        findViewById(R.id.vip_privilege).setOnClickListener(v -> {
            Intent intent = new Intent(this, VipPrivilegeDetailInfoActivity.class);
            intent.putExtra("vipActivity", true);
            startActivity(intent);
        });
        findViewById(R.id.vip_pay_button).setOnClickListener(v -> pay());
    }

    /**
     * Each page asks for its plans once its view exists, so the answer finds its list.
     */
    @Override
    public void loadData() {
        // Registered for this activity's own fragments only (the false argument means not
        // recursive). It fires each time a page view is created, so a page whose view is rebuilt
        // asks for its plans again.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Identity comparison with the instances created in initData. The plan page also
                // triggers the membership query.
                if (f == comboFragment) {
                    loadPlans("1");
                    loadVipInfo();
                } else if (f == longLagFragment) {
                    loadPlans("2");
                }
            }
        }, false);
    }

    private void loadVipInfo() {
        new GameQueuePresenter().queryUserVipInfo(new GameQueuePresenter.UserVipCallback() {
            @Override
            public void onVipInfo(UserVipInfoBeen data) {
                // destroyed is checked so that an answer arriving after the activity ends does not
                // reach its page.
                if (!destroyed) {
                    comboFragment.onVipInfoLoaded(data);
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * memType "1" asks for the member plans, "2" for the play-time packs.
     */
    private void loadPlans(final String memType) {
        Map<String, String> params = new HashMap<>();
        params.put("memType", memType);
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryVipTypeList", params,
                QueryUerVipTypeListBeen.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // A late answer is dropped once the activity is destroyed.
                        if (destroyed) {
                            return;
                        }
                        QueryUerVipTypeListBeen bean = (QueryUerVipTypeListBeen) data;
                        // memType "1" answers go to the plan page wrapped in ComboListData; any
                        // other value goes to the pack page in LongLagListData.
                        if ("1".equals(memType)) {
                            ComboListData comboList = new ComboListData();
                            comboList.list = bean.resultData;
                            comboFragment.onComboListLoaded(comboList);
                        } else {
                            LongLagListData longLagList = new LongLagListData();
                            longLagList.vipTypeList = bean.resultData;
                            longLagFragment.showVipTypes(longLagList);
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        // The page receives nothing on failure, only a toast. No retry happens
                        // until that page's view is created again.
                        ToastUtil.show(message);
                    }

                    @Override
                    public void connectFail(String message) {
                        ToastUtil.show(getString(R.string.net_disconnect_check));
                    }
                });
    }

    public void switchTab(int index) {
        // Also calls the page change listener, so a click sets the tab colours twice, with the
        // same result each time.
        viewPager.setCurrentItem(index);
        showTabSelected(index);
    }

    private void showTabSelected(int index) {
        // The selected tab gets #D4A456 and the other #999999; any index other than 0 or 1 leaves
        // both grey.
        comboTab.setTextColor(index == 0 ? Color.parseColor("#D4A456") : Color.parseColor("#999999"));
        longLagTab.setTextColor(index == 1 ? Color.parseColor("#D4A456") : Color.parseColor("#999999"));
    }

    /**
     * The plan chosen in the shown page.
     */
    public void refreshSelectedCombo(QueryUerVipTypeListBeen.ResultDataBean combo) {
        // Passing null clears the price line.
        selectedCombo = combo;
        updatePriceText();
    }

    /**
     * The pay type is read from the page on screen at each call, so a pay type change shows only
     * after this runs again.
     */
    public void updatePriceText() {
        if (selectedCombo == null) {
            priceText.setText("");
            return;
        }
        // For example, price "30" with pay type "WX" shows "¥30  微信". An unknown pay type leaves
        // the name empty, showing "¥30  ".
        priceText.setText("¥" + currentPrice() + "  " + payTypeName(currentPayType()));
    }

    private String currentPrice() {
        // The discount wins only when showDiscountPrice is true and discountPrice is non-empty.
        // Price 30, discountPrice 25 and the flag true give 25; an empty discountPrice gives 30.
        return selectedCombo.showDiscountPrice && !TextUtils.isEmpty(selectedCombo.discountPrice)
                ? selectedCombo.discountPrice : selectedCombo.price;
    }

    private String currentPayType() {
        // Taken from whichever page is on screen, so the same plan can be paired with either
        // page's pay type.
        return viewPager.getCurrentItem() == 0 ? comboFragment.selectedPayType : longLagFragment.selectedPayType;
    }

    /**
     * null and unknown values both give an empty name.
     */
    private static String payTypeName(String payType) {
        if ("AP".equals(payType)) {
            return "支付宝";
        } else if ("WX".equals(payType)) {
            return "微信";
        } else if ("huafei".equals(payType)) {
            return "话费";
        }
        return "";
    }

    /**
     * Orders the chosen plan with the chosen pay type. The outcome goes out as a PayResultEvent, so
     * a game waiting for it can go on.
     */
    private void pay() {
        // Without both a plan and a pay type, the click does nothing and shows no message.
        if (selectedCombo == null || TextUtils.isEmpty(currentPayType())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A plan payType of 4 selects thirdBusinessCode over businessCode. This is the plan's own
        // field, not the pay method sent below.
        params.put("businessCode", selectedCombo.payType == 4 ? selectedCombo.thirdBusinessCode : selectedCombo.businessCode);
        params.put("payType", currentPayType());
        NetworkClient.getInstance().request("member/order/v9.0.0/createOrder", params, BaseRspBean.class,
                new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // The event is posted even if the activity is gone; finish runs only while
                        // it still exists.
                        postResult(true);
                        if (!destroyed) {
                            finish();
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        ToastUtil.show(message);
                        // On failure the activity stays open, and waiting listeners still get an
                        // event with false.
                        postResult(false);
                    }

                    @Override
                    public void connectFail(String message) {
                        ToastUtil.show(getString(R.string.net_disconnect_check));
                        postResult(false);
                    }
                });
    }

    private static void postResult(boolean paid) {
        PayResultEvent event = new PayResultEvent();
        event.success = paid;
        // Both fields carry the same value, so a listener reading either one sees the outcome.
        event.paySuccess = paid;
        EventBus.getDefault().post(event);
    }
}
