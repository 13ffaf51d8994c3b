/*
 * Static helpers that decide whether a task applies to this app and turn a task's layout JSON into
 * a CommonPopupBean for a popup. The version, type and id checks are independent predicates that
 * return booleans. The popup builders share one Gson, parse layoutData into a LayoutBean and read
 * only the extra data of the first component of the first group. getPopupBean hands that data to
 * getOnPrice or getNoPrice, while getOpenPopupBean reads its unclaimed block. Each kept button
 * becomes a ConfigButtonBean whose background field depends on whether the button has a title.
 */
package com.cmcc.valrerex.foundation.task.util;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.marking.bean.Button;
import com.cmcc.valrerex.foundation.marking.model.AwardBean;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.ConfigButtonBean;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.task.bean.LayoutBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TaskUtility {

    /**
     * One Gson serves both popup builders; Gson instances are thread-safe, so sharing it across
     * calls is fine.
     */
    static Gson gson = new Gson();


    /**
     * Passes only when the app's version id is at least the required one, both read as integers,
     * e.g. required "105" with app "110" gives true. An empty requirement gives false, and any
     * parse exception on either side is caught and also gives false.
     */
    public static boolean isSupportedTask(String versionIdfier){
        try {
            if (TextUtils.isEmpty(versionIdfier)){

                return false;
            }

            Integer versionIdfierInt = Integer.valueOf(versionIdfier);

            Integer j = Integer.valueOf(ChannelUtil.getVersionId());


            // Both Integers are unboxed for the comparison, so equal versions pass, e.g. 110 >=
            // 110.
            if (j>= versionIdfierInt) {

                return true;

            }

        }catch (Exception e){
            e.printStackTrace();
        }

       return false;

    }

    /**
     * Linear scan of TaskManager.AllSupportedType that returns true on the first equal entry; an
     * empty set makes every type unsupported.
     */
    public static boolean isSupportTaskType(int type){
        for(int j:TaskManager.AllSupportedType){
            if (j==type) {
                return true;
            }
        }
        return false;

    }


    /**
     * With accurate 0 the id list works as an allow list (mId must occur); with 1 it works as a
     * deny list (mId must not occur). Matching uses String.contains, a substring test, so mId "12"
     * counts as present in "123,456".
     */
    public static boolean checkIds(String idList, int accurate, String mId) {
        // An empty list, or the literal text "null", places no restriction, so every id passes.
        if (TextUtils.isEmpty(idList) || "null".equals(idList)) {
            return true;
        }
        if (accurate == 0) {
            if (idList.contains(mId)) {
                return true;
            }
        } else if (accurate == 1) {
            if (!idList.contains(mId)) {
                return true;
            }
        }
        // Any accurate value other than 0 or 1, e.g. 2, rejects the id.
        return false;
    }

    /**
     * Two-id form of checkIds. With accurate 0, either id occurring passes; with 1, both must be
     * absent. A null or empty mId1 is ignored.
     */
    public static boolean checkIds(String idList, int accurate, String mId, String mId1) {
        if (TextUtils.isEmpty(idList) || "null".equals(idList)) {
            return true;
        }
        if (accurate == 0) {
            if (idList.contains(mId)) {
                return true;
            }
            if (!TextUtils.isEmpty(mId1) && idList.contains(mId1)) {
                return true;
            }
        } else if (accurate == 1) {
            if (!idList.contains(mId)) {
                // With accurate 1, both ids must be absent, e.g. idList "7,8", mId "9", mId1 "8"
                // gives false.
                if (TextUtils.isEmpty(mId1) || !idList.contains(mId1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns a bean whose awards list is non-null. If the layout path is missing, awards
     * stays empty and no other field is set. hasCoupon picks the onPrice branch, which builds
     * awards from collections; otherwise the noPrice branch runs. hasUnClaimed only controls
     * button filtering.
     */
    public static CommonPopupBean getPopupBean(boolean hasCoupon,boolean hasUnClaimed,
                                               String layoutData,
                                               List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collections){

        CommonPopupBean bean = new CommonPopupBean();
        bean.awards = new ArrayList<AwardBean>();


        // Gson returns null for a null layoutData, which the guard below turns into the default
        // bean. Malformed JSON throws JsonSyntaxException, which is not caught here.
        LayoutBean layoutBean = gson.fromJson(layoutData, LayoutBean.class);


        // Only the first group's first component is consulted; any later groups or components are
        // ignored.
        if(null!=layoutBean&&null!=layoutBean.getGroups()&&!layoutBean.getGroups().isEmpty()&&null!=layoutBean.getGroups().get(0)
                &&null!=layoutBean.getGroups().get(0).getComponents()&&!layoutBean.getGroups().get(0).getComponents().isEmpty()&&null!=layoutBean.getGroups().get(0).getComponents().get(0)
                &&null!=layoutBean.getGroups().get(0).getComponents().get(0).getExtraData()){

            LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean extraDataBean = layoutBean.getGroups().get(0).getComponents().get(0).getExtraData();

            if (hasCoupon){

                // collections must be non-null on this branch because getOnPrice iterates it
                // directly.
                bean = getOnPrice(bean,extraDataBean.getOnPrice(),collections,hasUnClaimed);

            }else {

                bean = getNoPrice(bean,extraDataBean.getNoPrice(),hasUnClaimed);
            }
        }

        return bean;
    }


    /**
     * Reads the unclaimed block of the same first-component extra data. awards and configButtons
     * always come back as non-null lists, and subTitle is never set. No action filtering is
     * applied: each unclaimed button is copied. Parse errors from Gson propagate through the
     * declared throws.
     */
    public static CommonPopupBean getOpenPopupBean(String layoutData) throws Exception{

        CommonPopupBean bean = new CommonPopupBean();
        bean.awards = new ArrayList<AwardBean>();
        bean.configButtons= new ArrayList<ConfigButtonBean>();

        LayoutBean layoutBean = gson.fromJson(layoutData, LayoutBean.class);

        if(null!=layoutBean&&null!=layoutBean.getGroups()){

            if(!layoutBean.getGroups().isEmpty()&&null!=layoutBean.getGroups().get(0)
                &&null!=layoutBean.getGroups().get(0).getComponents()&&!layoutBean.getGroups().get(0).getComponents().isEmpty()&&null!=layoutBean.getGroups().get(0).getComponents().get(0)
                &&null!=layoutBean.getGroups().get(0).getComponents().get(0).getExtraData()){

                LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean extraDataBean = layoutBean.getGroups().get(0).getComponents().get(0).getExtraData();

                if (null!=extraDataBean.getUnclaimed()){

                    bean.prizeImgUrl=extraDataBean.getUnclaimed().getPrizeImgUrl();


                    List<LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.UnclaimedBean.ButtonsBean> buttons = extraDataBean.getUnclaimed().getButtons();


                    // A null button list counts as zero buttons, so configButtons stays empty.
                    int length =null==buttons?0:buttons.size();

                    if (length>0){

                        for (int i=0;i<length;i++){

                            ConfigButtonBean button =new ConfigButtonBean();
                            button.action=buttons.get(i).getAction();

                            // An untitled button keeps only its background in hasTextBg. A titled
                            // one puts the background in noTextBg together with title and
                            // titleColor. For example, title "" with background B gives
                            // hasTextBg=B and title unset.
                            if (TextUtils.isEmpty(buttons.get(i).getTitle())){

                                button.hasTextBg=buttons.get(i).getTitleBackground();

                            }else {

                                button.noTextBg=buttons.get(i).getTitleBackground();
                                button.title=buttons.get(i).getTitle();
                                button.titleColor=buttons.get(i).getTitleColor();

                            }

                            bean.configButtons.add(button);

                        }

                    }

                }

            }

        }

        return bean;

    }


    @Deprecated
    private static CommonPopupBean getUnclaimed(CommonPopupBean bean, LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.UnclaimedBean unclaimed
            , List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collections) {

        bean.prizeImgUrl=unclaimed.getPrizeImgUrl();
        bean.configButtons= new ArrayList<ConfigButtonBean>();

        if (null!=collections){

            for (TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean collectionsBean:collections){

                AwardBean awardBean = new AwardBean();
                awardBean.wareName=collectionsBean.getName();
                awardBean.superscript=collectionsBean.getSubTitle();

                awardBean.hasTextBg=collectionsBean.getIcon();

            }

        }

        if (null!=unclaimed.getButtons()&&unclaimed.getButtons().size()>0){

            int size =unclaimed.getButtons().size();
            for (int i=0;i<size;i++){

                Button button = new Button(unclaimed.getButtons().get(i).getIcon(),
                        unclaimed.getButtons().get(i).getAction());
            }

        }

        return bean;

    }


    /**
     * A null onPriceBean returns the bean untouched, with the empty awards list from getPopupBean.
     * Otherwise it sets image and tip, builds one award per collection in order, then adds the
     * filtered buttons. The same bean instance is mutated and returned.
     */
    private static CommonPopupBean getOnPrice(CommonPopupBean bean, LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.OnPriceBean onPriceBean
            , List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collections,boolean hasUnClaimed){


        if (null==onPriceBean){
            return bean;
        }
        bean.prizeImgUrl=onPriceBean.getPrizeImgUrl();
        bean.configButtons= new ArrayList<ConfigButtonBean>();

        bean.subTitle=onPriceBean.getTip();

        bean.awards= new ArrayList<AwardBean>();

        for (TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean collectionsBean:collections){

            AwardBean awardBean = new AwardBean();
            awardBean.superscript=collectionsBean.getSubTitle();
            // superscript is always copied. A named entry stores its icon as noTextBg beside
            // wareName, while an unnamed one stores the icon as hasTextBg.
            if (!TextUtils.isEmpty(collectionsBean.getName())){

                awardBean.wareName=collectionsBean.getName();
                awardBean.noTextBg=collectionsBean.getIcon();

            }else {

                awardBean.hasTextBg=collectionsBean.getIcon();

            }

            bean.awards.add(awardBean);

        }

        if (null!=onPriceBean.getButtons()&&onPriceBean.getButtons().size()>0){

            List<LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.OnPriceBean.ButtonsBeanXX> buttons =onPriceBean.getButtons();


            int size = onPriceBean.getButtons().size();
            for (int i=0;i<size;i++){

                // Null entries are skipped. When hasUnClaimed is false, buttons whose action type
                // is "GOING_ON_OPERATING" are dropped, but buttons with a null action are kept.
                // For example, actions [GOING_ON_OPERATING, other, null] keep two buttons, or all
                // three when hasUnClaimed is true.
                if (null!=onPriceBean.getButtons().get(i)&&(hasUnClaimed||(null==buttons.get(i).getAction()||!"GOING_ON_OPERATING".equals(
                        buttons.get(i).getAction().type)))){

                    ConfigButtonBean button = new ConfigButtonBean();

                    button.action=buttons.get(i).getAction();

                    if (TextUtils.isEmpty(buttons.get(i).getTitle())){

                        button.hasTextBg=buttons.get(i).getTitleBackground();

                    }else {

                        button.noTextBg=buttons.get(i).getTitleBackground();
                        button.title=buttons.get(i).getTitle();
                        button.titleColor=buttons.get(i).getTitleColor();

                    }

                    bean.configButtons.add(button);

                }

            }

        }

        return bean;

    }


    /**
     * Same as getOnPrice but builds no awards, so awards remains the empty list set by
     * getPopupBean. A null noPriceBean leaves the bean unchanged.
     */
    private static CommonPopupBean getNoPrice(CommonPopupBean bean, LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.NoPriceBean noPriceBean
            ,boolean hasUnClaimed){


        if (null==noPriceBean){
            return bean;
        }
        bean.prizeImgUrl=noPriceBean.getPrizeImgUrl();
        bean.configButtons= new ArrayList<ConfigButtonBean>();

        bean.subTitle=noPriceBean.getTip();

        if (null!=noPriceBean.getButtons()&&noPriceBean.getButtons().size()>0){

            List<LayoutBean.GroupsBean.ComponentsBean.ExtraDataBean.NoPriceBean.ButtonsBeanX> buttons =noPriceBean.getButtons();


            int size = noPriceBean.getButtons().size();
            for (int i=0;i<size;i++){

                // Same filter as in getOnPrice: null entries are skipped, and "GOING_ON_OPERATING"
                // buttons are dropped unless hasUnClaimed is true.
                if (null!=buttons.get(i)&&(hasUnClaimed||(null==(noPriceBean.getButtons().get(i)).getAction()||!"GOING_ON_OPERATING".equals(
                        (noPriceBean.getButtons().get(i)).getAction().type)))){

                    ConfigButtonBean button = new ConfigButtonBean();

                    button.action=noPriceBean.getButtons().get(i).getAction();

                    // The title decides the fields: an empty title puts the background in
                    // hasTextBg, otherwise it goes in noTextBg with title and titleColor.
                    if (TextUtils.isEmpty(buttons.get(i).getTitle())){

                        button.hasTextBg=buttons.get(i).getTitleBackground();

                    }else {

                        button.noTextBg=buttons.get(i).getTitleBackground();
                        button.title=buttons.get(i).getTitle();
                        button.titleColor=buttons.get(i).getTitleColor();

                    }

                    bean.configButtons.add(button);

                }

            }

        }

        return bean;

    }

}
