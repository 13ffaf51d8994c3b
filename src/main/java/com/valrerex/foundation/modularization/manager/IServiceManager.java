/*
 * Gives the app one shared access point to the implementations behind each module's service
 * interface. Callers go through getInstance, then a getter. Each getter checks its own field and
 * asks ARouter for the implementation registered for that interface class only when the field is
 * null, then stores what comes back. Later calls return the stored object, so every caller of the
 * singleton shares the same instances. Nothing is looked up until its getter is first called.
 */
package com.valrerex.foundation.modularization.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrerex.foundation.modularization.advertisement.IAdvertisementService;
import com.valrerex.foundation.modularization.content.IContentService;
import com.valrerex.foundation.modularization.danmaku.IDanmakuService;
import com.valrerex.foundation.modularization.display.ILiveTabService;
import com.valrerex.foundation.modularization.download.IDownLoadService;
import com.valrerex.foundation.modularization.im.ImService;
import com.valrerex.foundation.modularization.interaction.IInteractionService;
import com.valrerex.foundation.modularization.login.ILoginService;
import com.valrerex.foundation.modularization.order.IOrderService;
import com.valrerex.foundation.modularization.pay.IPayService;
import com.valrerex.foundation.modularization.promotion.IPromotionService;
import com.valrerex.foundation.modularization.rank.IRankListService;
import com.valrerex.foundation.modularization.settings.ILocationService;
import com.valrerex.foundation.modularization.settings.ISettingsService;
import com.valrerex.foundation.modularization.tv.ITvService;
import com.valrerex.foundation.modularization.user.IUserService;
import com.valrerex.foundation.modularization.vip.IVipMemberService;

public class IServiceManager {

    /**
     * One cache field per service. Each starts null and is written only by its own getter. None is
     * ever cleared, so a stored implementation lives as long as the singleton.
     */
    private ILoginService iLoginService;
    private IAdvertisementService advertisementService;
    private IUserService iUserService;
    private IOrderService iOrderService;
    private IPayService iPayService;
    private IPromotionService iPromotionService;
    private ILiveTabService iLiveTabService;
    private IRankListService iRankListService;
    private IInteractionService iInteractionService;
    private IDanmakuService iDanmakuService;
    private ImService imService;
    private IContentService iContentService;
    private IVipMemberService iVipMemberService;
    private IDownLoadService iDownLoadService;
    private ISettingsService iSettingsService;
    private ILocationService iLocationService;
    private ITvService iTvService;

    /**
     * Private, so the only instance is the one built in SingletonHolder.
     */
    private IServiceManager() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only when
     * getInstance first reads its field, and class initialization runs once.
     */
    private static class SingletonHolder {
        private static final IServiceManager serviceManager = new IServiceManager();
    }

    /**
     * Returns the same object on every call.
     */
    public static IServiceManager getInstance() {
        return SingletonHolder.serviceManager;
    }

    /**
     * Pattern shared by every getter below: if the lookup yields null, the field stays null, and
     * the next call looks up again instead of returning a cached null.
     */
    public ILoginService getiLoginService() {
        if (iLoginService == null) {
            iLoginService = ARouter.getInstance().navigation(ILoginService.class);
        }
        return iLoginService;
    }

    public IAdvertisementService getAdvertisementService() {
        if (advertisementService == null) {
            advertisementService = ARouter.getInstance().navigation(IAdvertisementService.class);
        }
        return advertisementService;
    }

    public IUserService getiUserService() {
        if (iUserService == null) {
            iUserService = ARouter.getInstance().navigation(IUserService.class);
        }
        return iUserService;
    }

    /**
     * Resolves and caches the IOrderService implementation; callers that need the order service
     * reach it through this getter name.
     */
    public IOrderService getShareDataService() {
        if (iOrderService == null) {
            iOrderService = ARouter.getInstance().navigation(IOrderService.class);
        }
        return iOrderService;
    }

    public IPayService getIPayService() {
        if (iPayService == null) {
            iPayService = ARouter.getInstance().navigation(IPayService.class);
        }
        return iPayService;
    }

    public IPromotionService getIPromotionService() {
        if (iPromotionService == null) {
            iPromotionService = ARouter.getInstance().navigation(IPromotionService.class);
        }
        return iPromotionService;
    }

    public ILiveTabService getILiveTabService() {
        if (iLiveTabService == null) {
            iLiveTabService = ARouter.getInstance().navigation(ILiveTabService.class);
        }
        return iLiveTabService;
    }

    public IRankListService getIRankListService() {
        if (iRankListService == null) {
            iRankListService = ARouter.getInstance().navigation(IRankListService.class);
        }
        return iRankListService;
    }

    public IInteractionService getIInteractionService() {
        if (iInteractionService == null) {
            iInteractionService = ARouter.getInstance().navigation(IInteractionService.class);
        }
        return iInteractionService;
    }

    public IDanmakuService getiDanmakuService() {
        if (iDanmakuService == null) {
            iDanmakuService = ARouter.getInstance().navigation(IDanmakuService.class);
        }
        return iDanmakuService;
    }

    public ImService getImService() {
        if (imService == null) {
            imService = ARouter.getInstance().navigation(ImService.class);
        }
        return imService;
    }

    public IContentService getIContentService(){
        if (iContentService == null) {
            iContentService = ARouter.getInstance().navigation(IContentService.class);
        }
        return iContentService;
    }

    public IVipMemberService getIVipMemberService() {
        if (iVipMemberService == null) {
            iVipMemberService = ARouter.getInstance().navigation(IVipMemberService.class);
        }
        return iVipMemberService;
    }

    /**
     * Getter names do not follow one prefix convention (getiUserService, getIPayService,
     * getDownLoadService), so callers must use the exact names shown.
     */
    public IDownLoadService getDownLoadService() {
        if (iDownLoadService == null) {
            iDownLoadService = ARouter.getInstance().navigation(IDownLoadService.class);
        }
        return iDownLoadService;
    }

    public ISettingsService getSettingsService() {
        if (iSettingsService == null) {
            iSettingsService = ARouter.getInstance().navigation(ISettingsService.class);
        }
        return iSettingsService;
    }

    public ILocationService getLocationService() {
        if (iLocationService == null) {
            iLocationService = ARouter.getInstance().navigation(ILocationService.class);
        }
        return iLocationService;
    }

    /**
     * Last of the lazy getters. Nothing else in the class registers services, so adding one means
     * a new field plus a getter of this same shape.
     */
    public ITvService getTvService() {
        if (iTvService == null) {
            iTvService = ARouter.getInstance().navigation(ITvService.class);
        }
        return iTvService;
    }
}
