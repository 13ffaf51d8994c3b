/*
 * Fetches the price options for a video, places orders paid by movie ticket or by mobile bill and
 * Migu group pay, reads the user's movie-ticket balance and loads overseas-member info. Each
 * request runs asynchronously, and its result comes back through dataObjectChanged or
 * dataObjectFailed. Those two methods check which model type replied and pass the result to the
 * matching PayCallback method. getPrice must finish before useTicket, useMoney or createOrder,
 * because they read the mPricingRequest and mPricingList it leaves behind. getPriceNew goes
 * through MgPaySdk instead and fills priceBeanList and whichPriceBeanList, not mPricingList.
 */
package com.cmcc.valrerex.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BalanceInfoObject;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.BidsBean;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.model.CreateOrderModel;
import com.cmcc.valrerex.foundation.network.model.SalsePricingModel;
import com.cmcc.valrerex.foundation.network.request.CreateOrderRequest;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.CreateOrderResponse;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.MiguPayUtil;
import com.cmcc.valrerex.mgpay.OrderCallBack;
import com.cmcc.valrerex.mgpay.bean.PriceBean;
import com.cmcc.valrerex.mgpay.request.MgSalsePricingRequest;
import com.cmcc.valrerex.player.bean.OverseasBean;
import com.cmcc.valrerex.player.model.OverseasObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付帮助类，查询单点、订单、金额、话费支付，更新海外会员信息
 */
public class PayHelper implements BaseObjectListener {

    public static final String TYPE_FREE = "FREE";
    public static final String TYPE_VIP = "VIP";
    public static final String TYPE_PAY = "PAY";
    public static final String TYPE_TICKET = "USE_TICKET";

    /**
     * A field initializer runs before the constructor body, so the application context is already
     * set when the constructor passes it to the network and user services.
     */
    private Context mContext = ApplicationContext.application;
    private NetworkManager mNetworkManager;
    private User mUser;

    private SalesPricingRequest mPricingRequest;
    private VideoBean mVideo;
    private List<SalsePricingBean> mPricingList;
    private int mTicketCount;
    private PayCallback mPayCallback;

    /**
     * These three fields belong only to the getPriceNew path and are replaced on each call to it.
     */
    Map<String, List<SalsePricingBean>> priceBeanList;
    List<SalsePricingBean> whichPriceBeanList;
    MgSalsePricingRequest salsePricingRequest;

    public PayHelper(PayCallback callback) {
        this.mPayCallback = callback;
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        mUser = UserService.getInstance(mContext).getActiveAccountInfo();
        // Any exception here, such as a non-numeric ticket string, is caught, and mTicketCount
        // stays at 0 until a balance query replaces it.
        try {
            mTicketCount = Integer.parseInt(mUser.getMovieTicket());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int code) {
        if (baseObject instanceof SalsePricingModel) {
            SalsePricingModel model = (SalsePricingModel) baseObject;
            if (model.body != null
                    && "ACCEPTED".equals(model.body.resultCode)
                    && model.body.pricing != null) {
                // Looks up the pricing entry under the goodsId of the current mPricingRequest,
                // which is the one built by the latest getPrice call.
                JSONArray jsonArray = model.body.pricing.getJSONArray(mPricingRequest.goodsId);
                if (jsonArray != null) {
                    // Turns the fastjson array back into a string so it can be mapped to beans;
                    // mPricingList keeps every entry, including those that did not succeed.
                    mPricingList = JSON.parseArray(JSON.toJSONString(jsonArray),
                            SalsePricingBean.class);
                    if (mPricingList == null && mPayCallback != null) {
                        mPayCallback.onPricingCallback(null);
                        return;
                    }
                    // Only the SUCCESS entries reach the callback. For example, three entries with
                    // one SUCCESS report a one-item list, while zero SUCCESS entries fall through
                    // to the null report below.
                    List<SalsePricingBean> priceList = new ArrayList<>();
                    for (SalsePricingBean salsePricingBean : mPricingList) {
                        if ("SUCCESS".equals(salsePricingBean.resultCode)) {
                            priceList.add(salsePricingBean);
                        }
                    }
                    if (mPayCallback != null && priceList.size() > 0) {
                        mPayCallback.onPricingCallback(priceList);
                        return;
                    }
                }
            }
            // Reached when the body is not ACCEPTED, the pricing or goods entry is missing, or no
            // entry succeeded; a null list means there is no usable price.
            if (mPayCallback != null) {
                mPayCallback.onPricingCallback(null);
            }
        } else if (baseObject instanceof CreateOrderModel) {
            CreateOrderModel model = (CreateOrderModel) baseObject;
            if (model.body != null && TextUtils.equals(model.body.resultCode, "ACCEPTED")) {
                if (model.body.order != null && model.body.order.currentPaymentInfo
                        != null && model.body.order.currentPaymentInfo.subPaymentInfoList
                        != null && model.body.order.currentPaymentInfo.subPaymentInfoList
                        .size() > 0) {
                    // Runs only when the order has at least one sub-payment; the amount of the
                    // first one is turned into a string by concatenation. Success is still
                    // reported when this step is skipped.
                    Amber.getInstance().setOrderAmberData(model.body.order.orderId, "99", "" + model.body.order.currentPaymentInfo.subPaymentInfoList.get(0).amount, mContext);
                }
                if (mPayCallback != null) {
                    mPayCallback.onOrderCallback(true);
                }
                return;
            }
            if (mPayCallback != null) {
                mPayCallback.onOrderCallback(false);
            }
        } else if (baseObject instanceof BalanceInfoObject) {
            BalanceInfoObject object = (BalanceInfoObject) baseObject;
            // Lets the balance object store the ticket data itself, then caches the count so later
            // calls to this helper see the new value.
            object.updateTicketData(mContext);
            mTicketCount = object.getTicketNum();
            if (mPayCallback != null) {
                mPayCallback.onTicketCallback(mTicketCount);
                return;
            }
            if (mPayCallback != null) {
                mPayCallback.onTicketCallback(-1);
            }
        } else if (baseObject instanceof OverseasObject) {
            OverseasObject object = (OverseasObject) baseObject;
            // With no data, no callback fires at all; overseas failures are also ignored in
            // dataObjectFailed.
            if (object.getData() != null) {
                OverseasBean overseasBean = new Gson().fromJson(object.getData().toString(),
                        OverseasBean.class);
                if (mPayCallback != null) {
                    mPayCallback.onUpdateOverseasMemberInfo(overseasBean);
                }
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
        if (baseObject instanceof SalsePricingModel) {
            if (mPayCallback != null) {
                mPayCallback.onPricingCallback(null);
            }
        } else if (baseObject instanceof CreateOrderModel) {
            if (mPayCallback != null) {
                mPayCallback.onOrderCallback(false);
            }
        } else if (baseObject instanceof BalanceInfoObject) {
            if (mPayCallback != null) {
                mPayCallback.onTicketCallback(-1);
            }
        }
    }

    /**
     * 获取视频价格
     */
    public void getPrice(VideoBean videoBean) {
        mVideo = videoBean;
        if (mVideo == null) {
            return;
        }
        mPricingRequest = new SalesPricingRequest();
        // A non-empty node id on anything that is not LIVE is priced by node; otherwise the
        // program id is used.
        if (!TextUtils.isEmpty(mVideo.getNodeId()) && !"LIVE".equals(mVideo.getType())) {
            mPricingRequest.initShellPrice(mVideo.getNodeId(), mVideo.getNodeId());
        } else {
            // Ids longer than 8 characters are cut to their first 9. For example, "123456789012"
            // becomes "123456789", while shorter ids are passed unchanged.
            if (!TextUtils.isEmpty(mVideo.getId()) && mVideo.getId().length() > 8) {
                mPricingRequest.initProgramPrice(mVideo.getId().substring(0, 9),
                        mVideo.getId().substring(0, 9));
            } else {
                mPricingRequest.initProgramPrice(mVideo.getId(), mVideo.getId());
            }
        }
        SalsePricingModel model = new SalsePricingModel(mNetworkManager);
        model.request = mPricingRequest;
        model.setListener(PayHelper.this);
        model.loadData();
    }

    /**
     * 获取电影票数量
     */
    public void getTicketCount() {
        // Without an active account no request is sent, and -1 is reported at once.
        if (UserService.getInstance(mContext).hasActiveAccount()) {
            BalanceInfoObject balanceInfoObject = new BalanceInfoObject(mNetworkManager, "VALREREX_TICKET");
            balanceInfoObject.setListener(this);
            balanceInfoObject.loadData();
        } else {
            if (mPayCallback != null) {
                mPayCallback.onTicketCallback(-1);
            }
        }
    }

    /**
     * 创建订单
     */
    public void createOrder(SalsePricingBean pricingBean, PaymentsBean payment) {
        // The bid takes its amount and payment code from the chosen payment, and the same amount
        // becomes the order's salesPrice.
        BidsBean bidsBean = new BidsBean(mUser);
        bidsBean.amount = payment.amount;
        bidsBean.paymentCode = payment.code;
        CreateOrderRequest request = new CreateOrderRequest();
        // Builds the order from mPricingRequest, so getPrice must have run first; the result
        // arrives later through onOrderCallback.
        request.initCreateOrderRequest(mPricingRequest, pricingBean);
        request.setExternalOrderId(mUser.getUid());
        request.bids.add(bidsBean);
        request.salesPrice = payment.amount;
        request.autoSubscription = payment.autoSubscriptionSupport;
        CreateOrderModel model = new CreateOrderModel(mNetworkManager);
        model.request = request;
        model.setListener(this);
        model.loadData();
    }

    /**
     * 电影票支付
     *
     * @return 是否支持电影票支付
     */
    public boolean useTicket() {
        SalsePricingBean bean = null;
        PaymentsBean paymentsBean = null;
        boolean isTickFlag = false;
        if (mPricingList == null || mPricingList.size() <= 0) {
            return false;
        }
        // Picks the first successful pricing that offers MOVIE_TICKET_PAY; both loops stop at the
        // first match.
        for (SalsePricingBean pricingBean : this.mPricingList) {
            if ("SUCCESS".equals(pricingBean.resultCode)) {
                for (PaymentsBean payment : pricingBean.payments) {
                    if (TextUtils.equals(payment.code, "MOVIE_TICKET_PAY")) {
                        bean = pricingBean;
                        paymentsBean = payment;
                        isTickFlag = true;
                        break;
                    }
                }
                if (isTickFlag) {
                    break;
                }
            }
        }
        // A true return only means an order was requested, not that it was created.
        if (bean != null && paymentsBean != null) {
            createOrder(bean, paymentsBean);
            return true;
        }
        return false;
    }

    /**
     * 话费和咪咕支付
     *
     * @param activity 上下文
     * @return 是否支持话费和咪咕支付
     */
    public boolean useMoney(Activity activity) {
        SalsePricingBean moblieBean = null;
        SalsePricingBean collectivityBean = null;
        // With no pricing loaded this returns false without showing the failure message.
        if (mPricingList == null || mPricingList.size() <= 0) {
            return false;
        }
        List<SalsePricingBean> pricingBeenList = new ArrayList<>(2);
        for (SalsePricingBean bean : this.mPricingList) {
            if ("SUCCESS".equals(bean.resultCode)) {
                for (PaymentsBean payment : bean.payments) {
                    if ("SUNNY_V6_MOBILE_BOSS".equals(payment.code)) {
                        // The mobile-bill option counts only for an active China Mobile account. A
                        // later match overwrites an earlier one, and for other users it resets
                        // moblieBean to null.
                        if (UserService.getInstance(mContext).hasActiveAccount()) {
                            moblieBean = UserService.getInstance(mContext).getActiveAccountInfo().isChinaMoblie() ? bean : null;
                        }
                    } else if ("MIGU_GROUP_V3_PAY".equals(payment.code)) {
                        // If several pricings offer group pay, the last one wins.
                        collectivityBean = bean;
                    }
                }
            }
        }
        // The list holds at most two entries, with the mobile-bill pricing placed ahead of the
        // group-pay pricing.
        if (moblieBean != null || collectivityBean != null) {
            if (moblieBean != null) {
                pricingBeenList.add(moblieBean);
            }
            if (collectivityBean != null) {
                pricingBeenList.add(collectivityBean);
            }
            MiguPayUtil.startPay(activity, pricingBeenList, mPricingRequest, new OrderCallBack());
            return true;
        } else {
            UiUtil.showMessage(mContext.getString(R.string.mgplayer_buy_fail));
        }
        return false;
    }

    /**
     * 查询海外会员状态并更新
     */
    public void updateOverseasMemberInfo() {
        // The network manager is looked up again here rather than reusing mNetworkManager; the
        // reply is handled by the OverseasObject branch of dataObjectChanged.
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(mContext);
        OverseasObject object = new OverseasObject(networkManager);
        object.setListener(this);
        object.updateMemberInfo();
    }

    /**
     * 通过MgPaySdk获取视频价格
     */
    public void getPriceNew(VideoBean mVideo) {
        this.mVideo = mVideo;
        if (mVideo == null) {
            return;
        }
        // initDiamend is called before the shell or program setup. Unlike getPrice, program ids
        // are not shortened to 9 characters here.
        salsePricingRequest = new MgSalsePricingRequest();
        salsePricingRequest.initDiamend();
        if (!TextUtils.isEmpty(mVideo.getNodeId()) && !"LIVE".equals(mVideo.getType())) {
            //p节点
            salsePricingRequest.initShellPrice(mVideo.getNodeId(), mVideo.getNodeId());
        } else {
            //按节目ID计费
            salsePricingRequest.initProgramPrice(mVideo.getId(), mVideo.getId());
        }
        //计费
        MgPaySdk.getInstance(mContext).onSalsePricing(salsePricingRequest, new MgPaySdk.CallBack<JSONObject>() {
            // Only the success path is overridden, so this class reports nothing when the SDK call
            // fails.
            @Override
            public void onSuccess(JSONObject jsonObject) {
                priceCallbackSuccess(jsonObject);
            }
        });
    }

    /**
     * 单点结果
     */
    private void priceCallbackSuccess(JSONObject jsonObject) {
        // Parses the SDK reply with Gson; the pricing is a map from goods id to a list of price
        // options.
        PriceBean bean = new Gson().fromJson(jsonObject.toString(), PriceBean.class);
        if (bean != null && bean.getBody() != null && "ACCEPTED".equals(bean.getBody().getResultCode()) && bean.getBody().getPricing() != null) {
            priceBeanList = bean.getBody().getPricing();
            if (priceBeanList == null && mPayCallback != null) {
                mPayCallback.onPricingCallback(null);
                return;
            }
            whichPriceBeanList = new ArrayList<>();
            if (priceBeanList != null) {
                // Only the list for the goodsId of the latest getPriceNew request is read, and
                // only its SUCCESS entries are kept in whichPriceBeanList.
                List<SalsePricingBean> priceList = priceBeanList.get(salsePricingRequest.goodsId);
                if (priceList != null && priceList.size() > 0) {
                    for (int i = 0; i < priceList.size(); i++) {
                        if ("SUCCESS".equals(priceList.get(i).resultCode)) {
                            whichPriceBeanList.add(priceList.get(i));
                        }
                    }
                }
            }
            if (mPayCallback != null && whichPriceBeanList != null && whichPriceBeanList.size() > 0) {
                mPayCallback.onPricingCallback(whichPriceBeanList);
                return;
            }
        }
        // Reached when the reply is not ACCEPTED, has no pricing, or yields no successful entry
        // for the goods id.
        if (mPayCallback != null) {
            mPayCallback.onPricingCallback(null);
        }
    }

    /**
     * 支付回调
     */
    public interface PayCallback {
        /**
         * 结果回调
         *
         * @param pricingBeans 支持的支付方式
         */
        void onPricingCallback(List<SalsePricingBean> pricingBeans);

        /**
         * 订单创建结果回调
         *
         * @param result 是否创建成功
         */
        void onOrderCallback(boolean result);

        /**
         * 查询用户可使用的电影票
         *
         * @param ticket 可用电影票数量
         */
        void onTicketCallback(int ticket);

        /**
         * 海外会员状态回调
         */
        void onUpdateOverseasMemberInfo(OverseasBean overseasBean);
    }
}
