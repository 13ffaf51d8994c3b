/*
 * Shows the duration-package VIP plans as a horizontal, snapping list next to two payment-method
 * toggles, and keeps the selected plan and payment type in step with the host activity.
 * showVipTypes loads the plans and picks one to start with. After that the user changes the
 * selection by letting the list settle on an item, by tapping an item, or by making the page
 * visible. All three routes end in dispatchSelection, which reports the plan to VipActivity and
 * then works out a default payment type from the plan's payType and supportPayType. The shared
 * state is selectedVipType, selectedPayType and userVisible. vipAdapter is built in initData and
 * attached in initView, so it must exist before initView runs.
 */
package cn.telvebex.gamehall.ui.fragment.vip;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.data.vip.LongLagListData;
import cn.telvebex.gamehall.base.BaseFragment;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.ui.adapter.vipadapter.VipMemberLongLagAdapter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;
import cn.telvebex.gamehall.widget.recycler.RecyclerSnapAttacher;

public class VipMemberLongLagFragment extends BaseFragment implements VipMemberLongLagAdapter.OnVipMemberClickListener {

    RecyclerView recyclerView;
    ImageView alipaySelector;
    LinearLayout alipayLayout;
    ImageView wxpaySelector;
    LinearLayout wxpayLayout;
    private VipMemberLongLagAdapter vipAdapter;
    /**
     * Copy of the last setUserVisibleHint value. While it is false, dispatchSelection does
     * nothing, so a hidden page never pushes its selection to the activity.
     */
    private boolean userVisible;
    private QueryUerVipTypeListBeen.ResultDataBean selectedVipType;
    /**
     * Set here only to "AP" or "WX". resolveDefaultPayType also treats an empty value or "huafei"
     * as having no usable choice.
     */
    public String selectedPayType;

    @Override
    public int getLayoutId() {
        return R.layout.vip_long_lag_fragment_layout;
    }

    @Override
    public void initView() {
        setViews();

        RecyclerSnapAttacher snapHelper = new RecyclerSnapAttacher();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vipAdapter);
        snapHelper.attach(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Remembers the item the list last settled on. Settling again on the same item then
            // neither resends the BI event nor dispatches the selection twice.
            int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Returns -1 while no item is fully on screen. The bounds check below drops
                    // that case and any index past the adapter's data.
                    int position = linearManager.findFirstCompletelyVisibleItemPosition();
                    if (position != lastPosition  && position >= 0 && position < vipAdapter.getData().size()) {
                        lastPosition = position;
                        selectedVipType = (QueryUerVipTypeListBeen.ResultDataBean) vipAdapter.getData().get(position);
                        new SimpleBIInfo.Creator("timepacket_1", "时长包订购页面")
                                .rese8("选中" + " 时长包订购页-xxx套餐")
                                .replaceXXX(selectedVipType.name)
                                .rese5(selectedVipType.name)
                                .submit();

                        dispatchSelection();
                    }
                }
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onAlipayClick(v);
            }
        });
        wxpayLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onWxpayClick(v);
            }
        });
    }

    private void onWxpayClick(View v) {
        selectPayType("WX");
    }

    private void onAlipayClick(View v) {
        selectPayType("AP");
    }

    private void selectPayType(String type) {
        // If setViews has not bound the icons yet, the call is ignored and the type is not even
        // stored.
        if (wxpaySelector == null || alipaySelector == null) return;;
        selectedPayType = type;
        // A type other than "AP" or "WX" is stored, but neither icon changes.
        switch (type) {
            case "AP":
                alipaySelector.setImageResource(R.drawable.select_pay_icon);
                wxpaySelector.setImageResource(R.drawable.unselect_pay_icon);
                break;
            case "WX":
                alipaySelector.setImageResource(R.drawable.unselect_pay_icon);
                wxpaySelector.setImageResource(R.drawable.select_pay_icon);
                break;
        }
    }

    private void setViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        alipaySelector = (ImageView) rootView.findViewById(R.id.vip_alipay_selector);
        alipayLayout = (LinearLayout) rootView.findViewById(R.id.vip_alipay_layout);
        wxpaySelector = (ImageView) rootView.findViewById(R.id.vip_wxpay_selector);
        wxpayLayout = (LinearLayout) rootView.findViewById(R.id.vip_wxpay_layout);
        RecyclerView gridView = (RecyclerView) rootView.findViewById(R.id.vip_more_content);
        View splitTwo =rootView.findViewById(R.id.vip_split_second);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        vipAdapter = new VipMemberLongLagAdapter(getBaseActivity());
        vipAdapter.setOnVipClickListener(this);
    }

    public void scrollToItem(int position) {
        // The smooth scroll runs at once. After 500 ms only a log line follows, and
        // logScrollNeeded drops it if the fragment was destroyed or has no list.
        recyclerView.smoothScrollToPosition(position);
        new DelayedRunner().postDelayed(new Runnable(){

            @Override
            public void run() {
                logScrollNeeded();
            }
        }, 500);
    }

    private void logScrollNeeded() {

        if (destroyed) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        Logger.log("VipMemberLongLagFragmen", "需要滑动");
    }

    /**
     * Selects the first non-null plan with recommend == 1, unless the page is visible and some
     * earlier entry gets selected first. Example, visible, list [A(recommend 0), B(recommend 1)]:
     * at i=0 A is selected, the list jumps to 0 and the method returns, so B is never reached.
     * Same list while hidden: A is skipped, then B is selected with a smooth scroll to 1.
     */
    public void showVipTypes(LongLagListData longLagListData) {
        Logger.log("VipMemberLongLagFragmen", "设置数据");
        if (destroyed) {
            return;
        }
        if (longLagListData == null || longLagListData.vipTypeList == null || longLagListData.vipTypeList.isEmpty()) {
            return;
        }
        Logger.log("VipMemberLongLagFragmen", "设置数据");
        vipAdapter.setNewData(longLagListData.vipTypeList);

        if (longLagListData.vipTypeList == null) {
            return;
        }
        for (int i = 0; i < longLagListData.vipTypeList.size(); i++) {
            QueryUerVipTypeListBeen.ResultDataBean vipMember = longLagListData.vipTypeList.get(i);
            if (vipMember == null) {
                continue;
            }
            if (vipMember.recommend == 1) {
                onVipMemberClick(vipMember);
                if (i != 0) {
                    scrollToItem(i);
                } else {
                    // A recommended plan at index 0 needs no animation, so the list jumps straight
                    // to the start.
                    recyclerView.scrollToPosition(0);
                }
                return;
            }
            if (userVisible) {
                onVipMemberClick(vipMember);
                if (i == 0) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                // Only reached for i > 0 when entry 0 was null. The loop goes on, so each later
                // non-null entry is selected and scrolled to in turn, until a recommended one or
                // the end of the list.
                scrollToItem(i);
            }
        }
    }

    @Override
    public void onVipMemberClick(QueryUerVipTypeListBeen.ResultDataBean vipType) {
        selectedVipType = vipType;
        dispatchSelection();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // When the page turns visible, its current plan is sent again so the activity matches this
        // page.
        dispatchSelection();
    }

    /**
     * Needs a visible page and a plan. The activity is told only if it is a VipActivity, and the
     * payment default is worked out after that.
     */
    private void dispatchSelection() {
        if (!userVisible) {
            return;
        }
        if (selectedVipType == null) {
            return;
        }
        if (getActivity() instanceof VipActivity) {
            ((VipActivity) getActivity()).refreshSelectedCombo(selectedVipType);
        }
        resolveDefaultPayType();
    }

    /**
     * For payType 3, each layout is shown or hidden according to supportPayType. An empty or "AP"
     * choice then falls to whichever layout is visible, Alipay first. Example: supportPayType "2"
     * with "AP" chosen hides Alipay, so "WX" is chosen. For payType 4 the layouts are left as they
     * are and an empty choice becomes "AP" outright. For any other payType nothing changes.
     */
    private void resolveDefaultPayType() {
        String newPayType = null;
        switch (selectedVipType.payType) {
            case 3:
                // supportPayType: "0" both, "1" Alipay only, "2" WeChat only
                if (TextUtils.equals(selectedVipType.supportPayType, "0") || TextUtils.equals(selectedVipType.supportPayType, "1")) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else {
                    alipayLayout.setVisibility(View.GONE);
                }
                if (TextUtils.equals(selectedVipType.supportPayType, "0") || TextUtils.equals(selectedVipType.supportPayType, "2")) {
                    wxpayLayout.setVisibility(View.VISIBLE);
                } else {
                    wxpayLayout.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(selectedPayType) || TextUtils.equals(selectedPayType, "huafei")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        newPayType = "AP";
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {

                        newPayType = "WX";
                    } else {
                        return;
                    }
                } else if (TextUtils.equals(selectedPayType, "AP")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        newPayType = "AP";
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {

                        newPayType = "WX";
                    } else {
                        return;
                    }
                } else {
                    // Any other stored type, such as "WX", is kept even if its layout was just
                    // hidden.
                    newPayType = selectedPayType;
                }
                break;
            case 4:
                if (TextUtils.isEmpty(selectedPayType) || TextUtils.equals(selectedPayType, "huafei")) {
                    newPayType = "AP";
                } else if (TextUtils.equals(selectedPayType, "AP")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        newPayType = "AP";
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {

                        newPayType = "WX";
                    } else {
                        return;
                    }
                } else {
                    newPayType = selectedPayType;
                }
                break;
            default:
                return;
        }
        selectPayType(newPayType);
    }
}
