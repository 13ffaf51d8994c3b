/*
 * Shows VIP plan cards in a horizontal, snapping list and keeps one plan and one payment method
 * selected for the hosting VipActivity. Plans, user VIP info and discount codes come in from
 * outside through onComboListLoaded, onVipInfoLoaded and setDiscountBusinessCodes. A plan is
 * chosen by those loads, by a scroll that settles, or by selectCombo, and each path ends in
 * applySelection. applySelection reports the plan to the activity, shows its discount note and
 * picks a payment row allowed by the plan's payType and supportPayType. selectedCombo,
 * selectedPosition and selectedPayType are the shared state, and applySelection does nothing until
 * the fragment is visible to the user.
 */
package cn.telvebex.gamehall.ui.fragment.vip;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseFragment;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.event.vip.ComboListData;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.ui.activity.web.WebBrowserAty;
import cn.telvebex.gamehall.ui.adapter.vipadapter.VipMemberComboAdapter;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.vip.VipInfo;
import cn.telvebex.gamehall.util.vip.VipInfoConverter;
import cn.telvebex.gamehall.widget.recycler.RecyclerSnapAttacher;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;
import cn.telvebex.gamehall.widget.image.RoundImageView;
import cn.telvebex.gamehall.widget.textview.KorolevMediumTextView;

import java.util.ArrayList;
import java.util.List;

public class VipMemberComboFragment extends BaseFragment implements VipMemberComboAdapter.OnComboSelectListener {

    /**
     * The list from the last non-empty load, handed to the adapter through setNewData;
     * applyDiscountPrices marks its items in place.
     */
    private List<QueryUerVipTypeListBeen.ResultDataBean> comboList;
    private QueryUerVipTypeListBeen.ResultDataBean selectedCombo;
    private VipMemberComboAdapter adapter;
    private VipInfo vipInfo;
    private boolean visibleToUser;
    /**
     * Starts empty and can be replaced by null through setDiscountBusinessCodes; both states leave
     * every plan unmarked.
     */
    private ArrayList<String> discountBusinessCodes = new ArrayList<String>();
    /**
     * Plan to preselect, read from the targetMeal argument; -1 means none, and only 102, 103 and
     * 104 are acted on in onComboListLoaded.
     */
    private int targetMeal = -1;

    RecyclerView recyclerView;
    ImageView vipBadge;
    KorolevMediumTextView userVipStatus;
    TextView vipProtocol;
    TextView vipCommonProgram;
    LinearLayout vipInstructionLayout;
    TextView vipInstructionText;
    LinearLayout wxpayLayout;
    LinearLayout huafeiPayLayout;
    LinearLayout alipayLayout;
    ImageView wxpaySelector;
    ImageView huafeiPaySelector;
    ImageView alipaySelector;
    TextView vipPayStyle3Open;
    ImageView huafeiPayIcon;
    ImageView alipayIcon;
    ImageView wxpayIcon;
    /**
     * -1 until a plan is chosen; used as the card index given to the adapter and by the
     * payment-row click handlers.
     */
    private int selectedPosition = -1;
    /**
     * While true, selectPayType returns at once, so neither row clicks nor plan changes can alter
     * the payment method.
     */
    private boolean payOptionsLocked = false;

    public String selectedPayType; // "AP", "WX" or "huafei"

    @Override
    public int getLayoutId() {
        return R.layout.vip_combo_fragment_layout;
    }

    @Override
    public void initView() {
        bindViews();
        // The argument is optional; without it targetMeal stays -1 and the recommended plan is
        // preselected instead.
        if (getArguments() != null && getArguments().containsKey("targetMeal")) {
            targetMeal = getArguments().getInt("targetMeal", -1);
        }
        RecyclerSnapAttacher snapHelper = new RecyclerSnapAttacher();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The smooth scroll right after setNewData lays the cards out in the still 0 px tall list
        // before it is measured again; without the cache that measure sizes the cards anew.
        layoutManager.setMeasurementCacheEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only settled positions count, so a fling past several cards selects just the one
                // it stops on. The first fully visible card is taken as the chosen one;
                // NO_POSITION (-1), returned when no card is fully visible, fails the range check,
                // and an unchanged position is ignored so the same plan is not applied twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int centeredPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (centeredPosition != selectedPosition && centeredPosition >= 0 && centeredPosition < adapter.getData().size()) {
                        selectedPosition = centeredPosition;
                        selectedCombo = (QueryUerVipTypeListBeen.ResultDataBean) adapter.getData().get(centeredPosition);
                        applySelection(centeredPosition);
                    }
                }
            }
        });
        vipPayStyle3Open.setOnClickListener(this::onMoreClick);
        bindLinkListeners();
        bindPayClickListeners();
    }

    @Override
    public void initData() {
        adapter = new VipMemberComboAdapter(getBaseActivity(), false);
        // Registers this fragment so card events reach it through OnComboSelectListener.
        adapter.setComboListener(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Replays the current selection on becoming visible, since applySelection ignores calls
        // made while hidden; on hiding, the call returns at once.
        applySelection(selectedPosition);
    }

    /**
     * 加载套餐列表
     */
    public void onComboListLoaded(ComboListData event) {
        // Loads that arrive after the view is destroyed are dropped.
        if (destroyed) {
            return;
        }
        // A null or empty list leaves the previous plans and selection untouched.
        if (event != null && event.list != null && !event.list.isEmpty()) {
            comboList = event.list;
            if (discountBusinessCodes != null && !discountBusinessCodes.isEmpty()) {
                // Passes false because setNewData right after redraws the cards, and the activity
                // is refreshed later by selectCombo.
                applyDiscountPrices(false);
            }
            adapter.setNewData(comboList);
            // Walks the plans to pick the first selection. With a targetMeal of 102, 103 or 104
            // the plan whose isYearCard matches is selected; the loop goes on after a match and
            // only 104 at index 0 returns, so otherwise a later match replaces an earlier one.
            // Without such a target, the first plan with recommend == 1 is selected and ends the
            // loop, and each plan before it reselects plan 0. Example: recommend flags 0, 0, 1
            // select plan 0 twice, then plan 2, and return. Null entries are skipped.
            for (int i = 0; i < comboList.size(); i++) {
                QueryUerVipTypeListBeen.ResultDataBean combo = comboList.get(i);
                if (combo != null) {
                    // 102/103/104 分别查找 isYearCard 为 "1"/"2"/"3" 的套餐
                    if (targetMeal != -1 && (targetMeal == 102 || targetMeal == 103 || targetMeal == 104)) {
                        Logger.log("VipMemberLongLagFragmen", "===================>查找对应套餐" + targetMeal);
                        if (targetMeal != 102) {
                            if (targetMeal != 103) {
                                if (targetMeal == 104 && TextUtils.equals(combo.isYearCard, "3")) {
                                    selectCombo(combo, i);
                                    // Index 0 is scrolled to directly; other indexes go through
                                    // scrollToComboAt, which also logs after a delay.
                                    if (i == 0) {
                                        recyclerView.smoothScrollToPosition(0);
                                        return;
                                    } else {
                                        scrollToComboAt(i);
                                    }
                                }
                            } else if (TextUtils.equals(combo.isYearCard, "2")) {
                                selectCombo(combo, i);
                                if (i == 0) {
                                    recyclerView.smoothScrollToPosition(0);
                                } else {
                                    scrollToComboAt(i);
                                }
                            }
                        } else if (TextUtils.equals(combo.isYearCard, "1")) {
                            selectCombo(combo, i);
                            if (i == 0) {
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                scrollToComboAt(i);
                            }
                        }
                    } else if (combo.recommend != 1) {
                        selectCombo(comboList.get(0), 0);
                        scrollToComboAt(0);
                    } else {
                        selectCombo(combo, i);
                        if (i != 0) {
                            scrollToComboAt(i);
                        } else {
                            recyclerView.smoothScrollToPosition(0);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 加载用户 VIP 信息
     */
    public void onVipInfoLoaded(UserVipInfoBeen event) {
        // The converted info is stored even when the views are not bound yet; the status text is
        // only redrawn when both views exist.
        vipInfo = VipInfoConverter.convert(event);
        if (vipBadge != null && userVipStatus != null) {
            updateValidityText();
        }
    }

    /**
     * selectedCombo and selectedPosition are always updated, but the activity and payment rows
     * only follow while the fragment is visible.
     */
    public void selectCombo(QueryUerVipTypeListBeen.ResultDataBean combo, int position) {
        selectedCombo = combo;
        selectedPosition = position;
        applySelection(position);
    }

    /**
     * Codes may arrive before the list. They are kept and applied when onComboListLoaded runs.
     * A null list of codes disables matching.
     */
    public void setDiscountBusinessCodes(ArrayList<String> codes) {
        // The codes are stored even when null, and applyDiscountPrices then returns at once.
        // Passing true refreshes the cards and the activity's plan when a list is already loaded.
        this.discountBusinessCodes = codes;
        applyDiscountPrices(true);
    }

    /**
     * Locking greys every icon, unselects all three rows and removes their click listeners.
     * Unlocking restores the coloured icons and listeners but not the selector images, which stay
     * unselected until the next selectPayType; locking does not clear selectedPayType.
     */
    public void setPayOptionsLocked(boolean locked) {
        payOptionsLocked = locked;
        if (locked) {
            alipayIcon.setImageResource(R.drawable.alipay_icon_grey);
            wxpayIcon.setImageResource(R.drawable.wechat_pay_icon_grey);
            huafeiPayIcon.setImageResource(R.drawable.huafei_pay_icon_grey);
            alipaySelector.setImageResource(R.drawable.unselect_pay_icon);
            wxpaySelector.setImageResource(R.drawable.unselect_pay_icon);
            huafeiPaySelector.setImageResource(R.drawable.unselect_pay_icon);
            wxpayLayout.setOnClickListener(null);
            huafeiPayLayout.setOnClickListener(null);
            alipayLayout.setOnClickListener(null);
        } else {
            alipayIcon.setImageResource(R.drawable.alipay_icon);
            wxpayIcon.setImageResource(R.drawable.wechat_pay_icon);
            huafeiPayIcon.setImageResource(R.drawable.huafei_pay_icon);
            bindPayClickListeners();
        }
    }

    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.recycler);
        RoundImageView userHeadImg = rootView.findViewById(R.id.user_head_img);
        TextView userName = rootView.findViewById(R.id.user_name);
        userVipStatus = rootView.findViewById(R.id.user_vip_status);
        vipBadge = rootView.findViewById(R.id.vip_badge);
        vipBadge = rootView.findViewById(R.id.vip_badge);
        vipProtocol = rootView.findViewById(R.id.vip_protocol);
        vipCommonProgram = rootView.findViewById(R.id.vip_common_progrem);
        vipInstructionLayout = rootView.findViewById(R.id.vip_instruction_layout);
        vipInstructionText = rootView.findViewById(R.id.vip_instruction_text);
        wxpaySelector = rootView.findViewById(R.id.vip_wxpay_selector);
        wxpayLayout = rootView.findViewById(R.id.vip_wxpay_layout);
        huafeiPaySelector = rootView.findViewById(R.id.vip_huafei_pay_selector);
        huafeiPayLayout = rootView.findViewById(R.id.vip_huafei_pay_layout);
        alipaySelector = rootView.findViewById(R.id.vip_alipay_selector);
        alipayLayout = rootView.findViewById(R.id.vip_alipay_layout);
        RecyclerView providerRecycler = rootView.findViewById(R.id.vip_more_content);
        View splitSecond = rootView.findViewById(R.id.vip_split_second);
        vipPayStyle3Open = rootView.findViewById(R.id.vip_pay_style3_open);
        huafeiPayIcon = rootView.findViewById(R.id.vip_huafei_pay_icon);
        alipayIcon = rootView.findViewById(R.id.vip_alipay_icon);
        wxpayIcon = rootView.findViewById(R.id.vip_wxpay_icon);
        // A hideMorePayEntry of "1" in AppConfig hides the entry that opens the other purchase
        // tab; any other value shows it.
        if (TextUtils.equals("1", AppConfig.getInstance().hideMorePayEntry)) {
            vipPayStyle3Open.setVisibility(View.GONE);
        } else {
            vipPayStyle3Open.setVisibility(View.VISIBLE);
        }
    }

    private void bindPayClickListeners() {
        wxpayLayout.setOnClickListener(this::onWxpayClick);
        huafeiPayLayout.setOnClickListener(this::onHuafeiClick);
        alipayLayout.setOnClickListener(this::onAlipayClick);
    }

    private void bindLinkListeners() {
        // Taps go through onNoDoubleClick; each link logs a BI event, then opens its page in
        // WebBrowserAty with the title switch set to true.
        vipProtocol.setOnClickListener(new NoDoubleNetClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("ordermeber_4", "会员订购页面").rese8("点击 会员订购页-示例乐园会员服务协议").submit();
                Intent intent = new Intent(getActivity(), WebBrowserAty.class);
                intent.putExtra("WEB_URL", "http://cloudgame.example/h5/cloudgame/game/question.html");
                intent.putExtra("WEB_TITLE_SWITCH", true);
                // startActivity is skipped once the fragment is detached and getActivity() returns
                // null.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        vipCommonProgram.setOnClickListener(new NoDoubleNetClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new SimpleBIInfo.Creator("ordermeber_5", "会员订购页面").rese8("点击 会员订购页-常见问题").submit();
                Intent intent = new Intent(getActivity(), WebBrowserAty.class);
                intent.putExtra("WEB_URL", "http://cloudgame.example/h5/cloudgame/faq/index.html");
                intent.putExtra("WEB_TITLE_SWITCH", true);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns early before bindViews has run; the note row is hidden when no plan is selected or
     * its discountDescription is null or empty.
     */
    private void updateDiscountText() {
        if (vipInstructionLayout == null || vipInstructionText == null) {
            return;
        }
        if (selectedCombo != null && !TextUtils.isEmpty(selectedCombo.discountDescription)) {
            vipInstructionLayout.setVisibility(View.VISIBLE);
            vipInstructionText.setText(selectedCombo.discountDescription);
        } else {
            vipInstructionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the payment rows' visibility from selectedCombo.payType and then selects one of them.
     * payType 2 allows only huafei, 3 allows the Alipay and WeChat rows, 4 allows all three. Any
     * other payType leaves rows and choice unchanged.
     */
    private void updatePayOptions(int position) {
        if (selectedCombo == null) {
            return;
        }
        switch (selectedCombo.payType) {
            case 2:
                // Selected before the rows change visibility; selectPayType does not look at
                // visibility.
                selectPayType("huafei", position);
                huafeiPayLayout.setVisibility(View.VISIBLE);
                wxpayLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.GONE);
                break;

            case 3:
                // supportPayType "0" shows both app rows, "1" Alipay only, "2" WeChat only, and
                // any other value neither.
                huafeiPayLayout.setVisibility(View.GONE);
                if (TextUtils.equals(selectedCombo.supportPayType, "0") || TextUtils.equals(selectedCombo.supportPayType, "1")) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else {
                    alipayLayout.setVisibility(View.GONE);
                }

                if (TextUtils.equals(selectedCombo.supportPayType, "0") || TextUtils.equals(selectedCombo.supportPayType, "2")) {
                    wxpayLayout.setVisibility(View.VISIBLE);
                } else {
                    wxpayLayout.setVisibility(View.GONE);
                }

                // With no choice yet or huafei chosen, the first visible row in the order Alipay,
                // WeChat, huafei is taken. huafei is hidden for payType 3, so if both app rows are
                // hidden nothing is selected and selectedPayType keeps its old value.
                if (TextUtils.isEmpty(selectedPayType) || TextUtils.equals(selectedPayType, "huafei")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("AP", position);
                        break;
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("WX", position);
                        break;
                    } else if (huafeiPayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("huafei", position);
                        break;
                    }
                } else if (TextUtils.equals(selectedPayType, "AP")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("AP", position);
                        break;
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("WX", position);
                        break;
                    } else if (huafeiPayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("huafei", position);
                        break;
                    }
                } else {
                    selectPayType(selectedPayType, position);
                }
                break;
            case 4:
                // Same rules as payType 3, except the huafei row is shown.
                huafeiPayLayout.setVisibility(View.VISIBLE);
                if (TextUtils.equals(selectedCombo.supportPayType, "0") || TextUtils.equals(selectedCombo.supportPayType, "1")) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else {
                    alipayLayout.setVisibility(View.GONE);
                }
                if (TextUtils.equals(selectedCombo.supportPayType, "0") || TextUtils.equals(selectedCombo.supportPayType, "2")) {
                    wxpayLayout.setVisibility(View.VISIBLE);
                } else {
                    wxpayLayout.setVisibility(View.GONE);
                }
                // huafei is now the last fallback when both app rows are hidden; a current huafei
                // choice is still moved to Alipay or WeChat whenever either is shown.
                if (TextUtils.isEmpty(selectedPayType) || TextUtils.equals(selectedPayType, "huafei")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("AP", position);
                        break;
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("WX", position);
                        break;
                    } else if (huafeiPayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("huafei", position);
                        break;
                    }
                } else if (TextUtils.equals(selectedPayType, "AP")) {
                    if (alipayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("AP", position);
                        break;
                    } else if (wxpayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("WX", position);
                        break;
                    } else if (huafeiPayLayout.getVisibility() == View.VISIBLE) {
                        selectPayType("huafei", position);
                        break;
                    }
                } else {
                    selectPayType(selectedPayType, position);
                }
                break;
        }
    }

    /**
     * The new type is stored in the public selectedPayType before VipActivity.updatePriceText
     * runs. The adapter gets the card position and whether the method is something other than
     * huafei.
     */
    private void selectPayType(String type, int position) {
        // A click before the first plan is selected, or while locked, changes nothing.
        if (wxpaySelector == null || alipaySelector == null || huafeiPaySelector == null || selectedCombo == null || payOptionsLocked) {
            return;
        }
        selectedPayType = type;
        if (adapter != null) {
            adapter.updateSelection(position, !TextUtils.equals(type, "huafei"));
        }
        if (getActivity() instanceof VipActivity) {
            ((VipActivity) getActivity()).updatePriceText();
        }
        // Only AP and WX get their own selector; every other type, not just huafei, draws the
        // huafei selector.
        switch (type) {
            case "AP":
                if (TextUtils.equals(selectedCombo.monthlyContinuous, "1")) {
                    alipaySelector.setImageResource(R.drawable.select_pay_icon);
                    wxpaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    huafeiPaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    break;
                } else {
                    alipaySelector.setImageResource(R.drawable.select_pay_icon);
                    wxpaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    huafeiPaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    break;
                }
            case "WX":
                if (TextUtils.equals(selectedCombo.monthlyContinuous, "1")) {
                    alipaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    wxpaySelector.setImageResource(R.drawable.select_pay_icon);
                    huafeiPaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    break;
                } else {
                    alipaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    wxpaySelector.setImageResource(R.drawable.select_pay_icon);
                    huafeiPaySelector.setImageResource(R.drawable.unselect_pay_icon);
                    break;
                }
            default:
                alipaySelector.setImageResource(R.drawable.unselect_pay_icon);
                wxpaySelector.setImageResource(R.drawable.unselect_pay_icon);
                huafeiPaySelector.setImageResource(R.drawable.select_pay_icon);
                break;
        }
    }

    private void onWxpayClick(View view) {
        // Uses the position last settled by scrolling or set by selectCombo.
        selectPayType("WX", selectedPosition);
    }

    private void onHuafeiClick(View View) {
        selectPayType("huafei", selectedPosition);
    }

    private void onAlipayClick(View View) {
        selectPayType("AP", selectedPosition);
    }

    /**
     * A VIP with type 1 gets the validity label followed by validUntil; any other VIP type gets
     * the continuous-monthly label. Non-VIPs lose the badge and get an invitation line.
     * userVipStatus is null-checked only by the caller.
     */
    private void updateValidityText() {
        if (vipInfo == null) {
            return;
        }
        if (vipBadge != null) {
            if (vipInfo.vip) {
                vipBadge.setVisibility(View.VISIBLE);
                if (vipInfo.type == 1) {
                    String validity = vipInfo.validUntil;
                    userVipStatus.setText("有效期：" + validity);
                } else {
                    userVipStatus.setText("有效期：连续包月");
                }
            } else {
                vipBadge.setVisibility(View.GONE);
                userVipStatus.setText("成为会员，畅享专属特权");
            }
        }
    }

    /**
     * Runs at the end of every selection path and is a no-op while hidden or before any plan is
     * chosen. The activity is told about the plan first, then the discount note and payment rows
     * are updated.
     */
    private void applySelection(int position) {
        if (!visibleToUser || selectedCombo == null) {
            return;
        }
        if (getActivity() instanceof VipActivity) {
            ((VipActivity) getActivity()).refreshSelectedCombo(selectedCombo);
        }
        updateDiscountText();
        updatePayOptions(position);
    }

    /**
     * Marks plans whose code is in discountBusinessCodes: payType 4 plans match on
     * thirdBusinessCode, all others on businessCode. Flags are only ever set to true, so a later
     * call with fewer codes keeps earlier marks. Example: codes [A] with a payType 4 plan whose
     * thirdBusinessCode is A and a payType 3 plan whose businessCode is A marks both.
     */
    private void applyDiscountPrices(boolean updateSelection) {
        if (discountBusinessCodes == null || comboList == null) {
            return;
        }
        for (QueryUerVipTypeListBeen.ResultDataBean combo : comboList) {
            boolean matched = combo.payType == 4
                    ? discountBusinessCodes.contains(combo.thirdBusinessCode)
                    : discountBusinessCodes.contains(combo.businessCode);
            if (matched) {
                combo.showDiscountPrice = true;
            }
        }
        if (updateSelection) {
            adapter.notifyDataSetChanged();
            // The activity is refreshed only while visible, the same gate applySelection uses.
            if (getActivity() instanceof VipActivity && visibleToUser) {
                ((VipActivity) getActivity()).refreshSelectedCombo(selectedCombo);
            }
        }
    }

    /**
     * Acts only inside VipActivity, where it logs a BI event and switches to tab 1.
     */
    private void onMoreClick(View view) {
        if (getActivity() instanceof VipActivity) {
            new SimpleBIInfo.Creator("ordermeber_25", "会员订购页面").rese8("点击 会员订购页-更多游戏时长购买方式").submit();
            ((VipActivity) getActivity()).switchTab(1);
        }
    }

    /**
     * Scrolls to the card, then after 500 ms through DelayedRunner writes a log line with the
     * position.
     */
    private void scrollToComboAt(int position) {
        recyclerView.smoothScrollToPosition(position);
        new DelayedRunner().postDelayed(() -> logScrollNeeded(position), 500L);
    }

    private void logScrollNeeded(int position) {
        // The delayed call can outlive the view, so destroyed and recyclerView are checked first.
        if (destroyed || recyclerView == null) {
            return;
        }
        Logger.log("VipMemberLongLagFragmen", "需要滑动" + position);
    }
}
