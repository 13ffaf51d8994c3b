/*
 * Renders one item that holds a radio group of member types, a subtitle and a vertical list of
 * service beans, all read from the section's extraData.memberInfos array. On the first bind with a
 * non-empty array, it adds one radio button per entry and checks the entry whose name equals the
 * stored "selectSport" preference, or the first entry when that preference is empty. It then fills
 * the list from the checked entry's serviceInfos. Checking another button swaps the adapter data,
 * clears its selection and stores that entry's goodsID under "sportGoodsId". Picking a service in
 * the adapter posts a SportServiceMessage on EventBus.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.AdTextObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.SportInfoAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportServiceInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SportServiceSection extends MGSection {

    /**
     * Guards the one-time build. It is cleared only by a bind that sees a non-empty memberInfos
     * array, so later binds add no more buttons or listeners to the same views.
     */
    private boolean firstAddSport = true;
    /**
     * Holds the beans parsed for the entry chosen at build time. It is set once, and the radio
     * listener below only updates the adapter, not this field.
     */
    public static List<SportServiceInfoBean> sSportBeans;
    /**
     * Index into memberInfos of the entry whose name matched the stored "selectSport" value. It
     * stays 0 when nothing matches, so the first entry's serviceInfos and goodsID are used; for
     * example, names ["A","B"] with "B" stored give 1.
     */
    private int selectSportInfo = 0;

    public SportServiceSection(NetworkManager networkManager, JSONObject section, JSONObject initParam, MGGroup group) {
        super(networkManager, section, initParam, group);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        // The data object is an AdTextObject, but bindData reads everything it shows straight from
        // the section JSON.
        return new AdTextObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {
        final RadioGroup viewStubHorizontal = view.findViewById(R.id.viewStubHorizontal);
        final TextView subtitle = view.findViewById(R.id.subtitle);
        final RecyclerView recyclerView = view.findViewById(R.id.sport_vip_cards);
        // When extraData is absent, memberInfos stays null and the guard below skips the whole
        // build.
        final JSONObject extraData = section.optJSONObject("extraData");

        JSONArray jsonArrayInfoArray = null;
        if (extraData != null) {
            jsonArrayInfoArray = extraData.optJSONArray("memberInfos");
        }

        final JSONArray finalSportList = jsonArrayInfoArray;
        // An empty or missing array leaves firstAddSport true, so a later bind that has data can
        // still build the views.
        if (finalSportList != null && finalSportList.length() > 0 && firstAddSport) {
            firstAddSport = false;
            for (int i = 0; i < finalSportList.length(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(view.getContext()).inflate(R.layout.radio_button_sport, null);
                radioButton.setText(finalSportList.optJSONObject(i).optString("name"));
                // The button id is set to its index in memberInfos, and the change listener uses
                // the id it receives directly as that index.
                radioButton.setId(i);
                viewStubHorizontal.addView(radioButton);

                //判断当前应该选中哪个类型的会员
                if (SharedPreferencesHelper
                        .getInstance(ApplicationContext.application).getValue("selectSport")
                        .equals(finalSportList.optJSONObject(i).optString("name"))) {
                    radioButton.setChecked(true);

                    // A blank subTitle leaves the subtitle view's current text unchanged.
                    if (!TextUtils.isEmpty(finalSportList.optJSONObject(i).optString("subTitle"))) {
                        subtitle.setText(finalSportList.optJSONObject(i).optString("subTitle"));
                    }

                    selectSportInfo = i;
                }

                // With no stored choice, only the first button is checked and shows its subtitle;
                // selectSportInfo keeps its initial 0 for that entry.
                if (TextUtils.isEmpty(SharedPreferencesHelper
                        .getInstance(ApplicationContext.application)
                        .getValue("selectSport"))) {
                    if (i == 0) {
                        radioButton.setChecked(true);
                        if (!TextUtils.isEmpty(finalSportList.optJSONObject(0).optString("subTitle"))) {
                            subtitle.setText(finalSportList.optJSONObject(0).optString("subTitle"));
                        }
                    }
                }
            }

            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<SportServiceInfoBean>>() {
            }.getType();
            // The selected entry's serviceInfos array is parsed straight into beans; a missing
            // array is read as an empty list.
            List<SportServiceInfoBean> sportServiceInfoBeans = gson.fromJson(serviceInfosText(finalSportList.optJSONObject(selectSportInfo)), collectionType);

            final SportInfoAdapter sportInfoAdapter = new SportInfoAdapter(view.getContext(), sportServiceInfoBeans);

            // Stores the list parsed for the initial choice in the static field, so it is readable
            // outside this section.
            sSportBeans = sportServiceInfoBeans;

            MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(sportInfoAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            // Records the initially shown entry's goodsID before any tap; optString yields an
            // empty string when goodsID is missing.
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sportGoodsId", finalSportList.optJSONObject(selectSportInfo).optString("goodsID"));

            // The listener is attached after the initial setChecked calls, so building the buttons
            // does not fire it.
            viewStubHorizontal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    UEMAgent.onCheckedChanged(this, radioGroup, id);
                    // id comes from setId above, so it is the index of the checked entry in
                    // memberInfos.
                    if (!TextUtils.isEmpty(finalSportList.optJSONObject(id).optString("subTitle"))) {
                        subtitle.setText(finalSportList.optJSONObject(id).optString("subTitle"));
                    }

                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<SportServiceInfoBean>>() {
                    }.getType();
                    List<SportServiceInfoBean> sportServiceInfoBeans = gson.fromJson(serviceInfosText(finalSportList.optJSONObject(id)), collectionType);

                    // Replaces the rows, clears the adapter's click flags, then redraws the whole
                    // list, since every row may differ for the new member type.
                    sportInfoAdapter.setData(sportServiceInfoBeans);
                    sportInfoAdapter.resetIsClicks();
                    sportInfoAdapter.notifyDataSetChanged();
                    // Overwrites the stored goods id with the newly checked entry's goodsID,
                    // replacing the default written during the build.
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sportGoodsId", finalSportList.optJSONObject(id).optString("goodsID"));
                }
            });

            sportInfoAdapter.setServiceCodeListener(new SportInfoAdapter.ServiceCodeListener() {
                @Override
                public void onSetData(String goodId, String serviceCode) {
                    // Forwards the goods id and service code that the adapter reports to any
                    // EventBus subscriber of SportServiceMessage.
                    EventBus.getDefault().post(new SportServiceMessage(goodId, serviceCode));
                }
            });
        }
    }

    /**
     * Turns an entry's serviceInfos array back into JSON text for Gson; both the initial build and
     * the radio listener parse through it.
     */
    private static String serviceInfosText(JSONObject info) {
        JSONArray serviceInfos = info.optJSONArray("serviceInfos");
        return serviceInfos != null ? serviceInfos.toString() : "[]";
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.all_sport_service;
    }

    @Override
    protected int getItemCountInternal() {
        // The whole block is a single item, laid out with all_sport_service.
        return 1;
    }
}
