/*
 * Binds a single-row ad banner whose content comes from the "adInfo" JSON string stored in the
 * section data, not from a network load. bindData parses its "flowList" into AdFilterFlowBean
 * entries and then picks one. It uses the holiday entry while the current time lies inside that
 * entry's start–end window. Otherwise it takes the first entry, in list order, that is either a
 * daily entry or a slot containing the current hour. The chosen bean fills the icon, title,
 * subtitle and a button whose tap routes the entry's action and reports an Amber click for a
 * logged-in user, or starts login otherwise. When there are no flow entries, the parent group's
 * load() is called instead of binding.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.bean.AdFilterFlowBean;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFilterProvinceSection extends MGSection {

    public AdFilterProvinceSection(NetworkManager pNetworkManager, JSONObject pData,
                                   JSONObject pExtraData, MGGroup pParent) {
        super(pNetworkManager, pData, pExtraData, pParent);
        // Keeps the raw section JSON; bindData reads its "adInfo" string on every bind.
        section = pData;
    }

    @Override
    protected SectionObject createDataObject() {
        // Row content is taken from the section JSON rather than from this object.
        return new AdFilterProvinceObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_filter_province_ad_view;
    }

    @Override
    public int getItemCountInternal() {
        // Always one row, using the province ad layout.
        return 1;
    }

    @Override
    public void bindData(final View pView, int position) {

        JSONObject adInfo = null;
        try {
            // adInfo is a JSON string nested inside the section. A missing key gives "", whose
            // parse throws and leaves adInfo null, which takes the early-return path below.
            adInfo = new JSONObject(section.optString("adInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray flowListJson = adInfo != null ? adInfo.optJSONArray("flowList") : null;
        if (flowListJson == null || flowListJson.length() <= 0){
            // With no usable flow entries the view is left unbound and the parent group's load()
            // is called instead.
            getParent().load();
            return;
        }
        final List<AdFilterFlowBean> adFilterFlowBeanList = new ArrayList<>();
        for (int i = 0; i < flowListJson.length(); i++) {
            JSONObject sectionJSON = flowListJson.optJSONObject(i);
            String filerFlowString = sectionJSON.toString();
            Gson gson = new Gson();
            // Each element is converted to a bean through its JSON text in list order, which
            // matters because the slot search below takes the first match.
            AdFilterFlowBean adFilterFlowBean = gson.fromJson(filerFlowString, AdFilterFlowBean.class);
            adFilterFlowBeanList.add(adFilterFlowBean);
        }
        boolean isExistHoliday = false;
        AdFilterFlowBean adFilterFlowBean = new AdFilterFlowBean();
        for (int i = 0; i < adFilterFlowBeanList.size(); i++) {
            if (adFilterFlowBeanList.get(i).getType().equalsIgnoreCase("holiday")) {
                // There is no break here, so if several entries are typed holiday the last one
                // wins.
                adFilterFlowBean = (adFilterFlowBeanList.get(i));
                isExistHoliday = true;
            }
        }
        //获取当前时间
        Date date = Calendar.getInstance().getTime();
        //取出时间
        long now = date.getTime();
        boolean isInHoliday = false;

        // The holiday entry applies only strictly between its start and end instants. For example,
        // with start 1000 and end 2000 ms, now 1000 or 2000 counts as outside and now 1500 as
        // inside.
        if (isExistHoliday){
            //获取开始结束时间 判断当前时间属于那种状态
            String startTime = adFilterFlowBean.getStartTime();
            String endTime = adFilterFlowBean.getEndTime();
            long startLong = TimeUtil.jsonToTimeInMillis(startTime);
            long endLong = TimeUtil.jsonToTimeInMillis(endTime);

            //假期未开始
            if (now <= startLong) {
                isInHoliday = false;
            }
            //假期中
            else if (now > startLong && now < endLong) {
                isInHoliday = true;
            }//假期已结束
            else if (now >= endLong) {
                isInHoliday = false;
            }
        }

        // Runs whenever no holiday entry exists or the current time is outside its window; the
        // holiday bean chosen above is discarded here.
        if (!isInHoliday || !isExistHoliday) {
            //取得当前时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calendar.getTimeInMillis());
            //取出当前时间的小时数
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            //重新初始化adFilterFlowBean，可能没有匹配的时段
            adFilterFlowBean = new AdFilterFlowBean();
            for (int i = 0; i < adFilterFlowBeanList.size(); i++) {
                //daily的startTime为空；如果startTime不为空，那么为am或pm
                //如果存在daily并且时间不属于am/pm,则为daily
                if (!TextUtils.isEmpty(adFilterFlowBeanList.get(i).getStartTime()) || !adFilterFlowBeanList.get(i).getType().equalsIgnoreCase("daily")) {
                    Date amDate = TimeUtil.jsonToAmOrPm(adFilterFlowBeanList.get(i).getStartTime());
                    Date pmDate = TimeUtil.jsonToAmOrPm(adFilterFlowBeanList.get(i).getEndTime());
                    // Hours come from the entry's start and end times. When both hours are equal
                    // neither branch below matches, so that entry is never chosen.
                    int amHour = TimeUtil.getHour(amDate);
                    int pmHour = TimeUtil.getHour(pmDate);

                    //如果am大于pm，时段跨天
                    if (amHour > pmHour) {
                        //如果hourOfDay在跨天的am和pm之间，则取该项
                        if (hourOfDay > amHour || (hourOfDay < amHour && hourOfDay <= pmHour)) {
                            // Wrapping slot, e.g. start 20 and end 6: hours 21–23 and 0–6 match,
                            // while 20 itself and 7–19 do not.
                            adFilterFlowBean = (adFilterFlowBeanList.get(i));
                            break;
                        }
                    }
                    //如果am小于pm
                    if (amHour < pmHour) {
                        //如果hourOfDay在当前am和pm之间，则取该项
                        if (hourOfDay > amHour && hourOfDay <= pmHour) {
                            // Plain slot, e.g. start 8 and end 12: hours 9–12 match, so the start
                            // hour is excluded and the end hour included.
                            adFilterFlowBean = (adFilterFlowBeanList.get(i));
                            break;
                        }
                    }
                } else {
                    // Reached for a daily entry with an empty start time. It is taken as soon as
                    // it is met, so slot entries listed after it are never checked.
                    adFilterFlowBean = (adFilterFlowBeanList.get(i));
                    break;
                }
            }
        }
        if (adFilterFlowBean ==null){
            getParent().load();
            return;
        }

        // Final copy for the click listener, since adFilterFlowBean itself is reassigned above.
        final AdFilterFlowBean adFilterFlowBean2 = adFilterFlowBean;
        final View itemView = pView;

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The height keeps a 750:110 width-to-height ratio plus 8dp. For example, a 1080px-wide
        // screen gives 1080*110/750 = 158px after integer division, plus the converted 8dp.
        layoutParams.height = (DeviceUtil.getScreenWidth() * 110 / 750) + UiUtil.dp2px(8.0F);
        itemView.setLayoutParams(layoutParams);
        final TextView tv_filter_province_title = itemView.findViewById(R.id.tv_province_title);
        final TextView tv_province_subtitle = itemView.findViewById(R.id.tv_province_subtitle);
        final TextView tv_go_order = itemView.findViewById(R.id.tv_click_go_to_page);
        final MGSimpleDraweeView msd_recommand_icon = itemView.findViewById(R.id.msd_recommand_icon);


        // With no icon URL the image view is left as it was.
        if (!TextUtils.isEmpty(adFilterFlowBean.getIcon())) {
            msd_recommand_icon.setImageURI(adFilterFlowBean.getIcon());
        }
        tv_filter_province_title.setText(!TextUtils.isEmpty(adFilterFlowBean.getTitle()) ? adFilterFlowBean.getTitle() : "");
        if (!TextUtils.isEmpty(adFilterFlowBean.getSubtitle())) {
            tv_province_subtitle.setText(adFilterFlowBean.getSubtitle());
            tv_province_subtitle.setVisibility(View.VISIBLE);
        } else {
            tv_province_subtitle.setText("");
            // INVISIBLE rather than GONE keeps the subtitle's space, so the row layout does not
            // shift when it is empty.
            tv_province_subtitle.setVisibility(View.INVISIBLE);
        }

        tv_go_order.setText(ApplicationContext.application.getString(R.string.mglayout_goto_order));
        tv_go_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                UserService userService = UserService.getInstance(ApplicationContext.application);
                // Only a logged-in user is routed. An entry without an action makes the tap do
                // nothing beyond the UEM log.
                if (userService.hasActiveAccount()) {
                    if (adFilterFlowBean2.getAction() != null) {

                        RouterRule.getInstance().processAction(v.getContext(), adFilterFlowBean2.getAction());
                       // The Amber report follows routing and uses the row position captured at
                       // bind time.
                       setAmber(pView, adFilterFlowBean2.getAction(), position);
                    }
                } else {
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                }
            }
        });
    }

    /**
     * 上报Amber事件
     *
     * @param view
     * @param actionBean
     * @param position
     */
    private void setAmber(View view, ActionBean actionBean, int position) {

        // Reports a click with fixed codes "2" and "0", the id from getMaketId2 for the action,
        // this section's path and id, and the "DETAIL_PAGE_FLOOR" label. Any exception is printed
        // and dropped so a reporting failure does not break the tap.
        try {
            Amber.getInstance().userClick(view.getContext(), "2", "0", Amber.getInstance().getMaketId2(actionBean), getPath(), getId()
                    , "DETAIL_PAGE_FLOOR", position);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
