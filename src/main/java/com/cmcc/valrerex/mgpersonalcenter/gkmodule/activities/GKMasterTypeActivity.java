/*
 * Lets the user pick up to three master types from eighteen toggle buttons under four headed
 * groups, and returns the picks to the caller as one string. The caller passes the current picks
 * as a string extra. initView hands that extra to initMasterTypeView, which wires each button
 * through initMasterTypeButton and preselects the ones whose label appears in it. Every toggle,
 * from a click or from preselection, goes through selectButton, which keeps mMasterTypes in step
 * with the buttons and enforces the limit through canSelected. The done button returns the list
 * through selectFinish, but only once at least one type is picked.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

public class GKMasterTypeActivity extends BaseActivity {

    /**
     * Trimmed labels of the selected buttons, in the order they were selected, which is also the
     * order of the returned string. It never holds more than MAX_SELECTED_NUMBER entries, because
     * every addition passes canSelected first.
     */
    private ArrayList<String> mMasterTypes = new ArrayList<>();
    private static final int MAX_SELECTED_NUMBER = 3;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_gk_master_type);

        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.gk_master_type);
        ImageView backImg = findViewById(R.id.backImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                finish();
            }
        });

        TextView tip = findViewById(R.id.gk_master_type_tip_video_TextView);
        tip.setText(R.string.gk_master_type_tip_video);

        tip = findViewById(R.id.gk_master_type_tip_number_max_TextView);
        tip.setText(R.string.gk_master_type_tip_number_max);


        // The extra must be present and non-null, because initMasterTypeButton calls contains on
        // it for every button.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("master_types_selected");

        initMasterTypeView(type);

        Button done = findViewById(R.id.gk_master_type_select_ok_Button);
        done.setText(R.string.gk_master_type_select_ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                selectBack();
            }
        });
    }

    /**
     * Refuses to return an empty choice: with nothing selected it only shows the minimum-count
     * tip, and the screen stays open.
     */
    private void selectBack() {
        if (mMasterTypes.size() == 0) {
            UiUtil.showMessage(getResources().getString(R.string.gk_master_type_tip_number_min));
        } else {
            selectFinish();
        }
    }

    /**
     * Joins the labels with the 、 separator and returns them with RESULT_OK under the master_types
     * key before closing. The separator follows the first item when there is more than one, and
     * follows each middle item, so it falls only between items: [A, B, C] gives A、B、C and [A]
     * gives A.
     */
    private void selectFinish() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mMasterTypes.size(); i++) {
            builder.append(mMasterTypes.get(i));
            if ((i == 0) && (mMasterTypes.size() > 1)) {
                builder.append("、");
            } else if ((i > 0) && (i < (mMasterTypes.size() - 1))) {
                builder.append("、");
            }
        }

        Intent intent = new Intent();
        intent.putExtra("master_types", builder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initMasterTypeView(String masterTypeSelected) {

        TextView tip = findViewById(R.id.gk_master_type_life_share_TextView);
        tip.setText(R.string.gk_master_type_life_share);
        initMasterTypeButton(R.id.gk_master_type_life_share_life_Button, R.string.gk_master_type_life_share_life, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_life_share_joke_Button, R.string.gk_master_type_life_share_joke, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_life_share_pet_Button, R.string.gk_master_type_life_share_pet, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_life_share_travel_Button, R.string.gk_master_type_life_share_travel, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_life_share_health_Button, R.string.gk_master_type_life_share_health, masterTypeSelected);

        tip = findViewById(R.id.gk_master_type_entertainment_TextView);
        tip.setText(R.string.gk_master_type_entertainment);
        initMasterTypeButton(R.id.gk_master_type_entertainment_happy_Button, R.string.gk_master_type_entertainment_happy, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_entertainment_music_Button, R.string.gk_master_type_entertainment_music, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_entertainment_hot_play_Button, R.string.gk_master_type_entertainment_hot_play, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_entertainment_fashion_Button, R.string.gk_master_type_entertainment_fashion, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_tip_entertainment_game_Button, R.string.gk_master_type_entertainment_game, masterTypeSelected);

        tip = findViewById(R.id.gk_master_type_hot_point_TextView);
        tip.setText(R.string.gk_master_type_hot_point);
        initMasterTypeButton(R.id.gk_master_type_hot_point_information_happy_Button, R.string.gk_master_type_hot_point_information, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_hot_point_society_Button, R.string.gk_master_type_hot_point_society, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_hot_point_international_Button, R.string.gk_master_type_hot_point_international, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_hot_point_business_Button, R.string.gk_master_type_hot_point_business, masterTypeSelected);

        tip = findViewById(R.id.gk_master_type_other_TextView);
        tip.setText(R.string.gk_master_type_other);
        initMasterTypeButton(R.id.gk_master_type_other_sport_Button, R.string.gk_master_type_other_sport, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_other_military_Button, R.string.gk_master_type_other_military, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_other_girl_Button, R.string.gk_master_type_other_girl, masterTypeSelected);
        initMasterTypeButton(R.id.gk_master_type_other_car_Button, R.string.gk_master_type_other_car, masterTypeSelected);
    }

    /**
     * Sets the label from strId before the preselection check, because the check reads the label
     * back from the button. The match is a substring test on the whole incoming string, not on its
     * separated items. Preselection obeys the same limit as clicks, so if more than three labels
     * match, only the first three in initMasterTypeView order are selected, and the maximum tip is
     * shown for each extra one.
     */
    private void initMasterTypeButton(int id, int strId, String masterTypeSelected) {
        final Button button = findViewById(id);
        button.setText(strId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                selectButton(button);
            }
        });

        if (masterTypeSelected.contains(button.getText().toString().trim())) {
            selectButton(button);
        }
    }

    /**
     * Removal is by label value, so the entry this button added is the one removed. A fourth pick
     * while three are held is refused, and the button stays unselected.
     */
    private void selectButton(Button button) {
        if (button.isSelected()) {
            button.setSelected(false);
            mMasterTypes.remove(button.getText().toString().trim());
        } else if (canSelected()) {
            button.setSelected(true);
            mMasterTypes.add(button.getText().toString().trim());
        }
    }

    /**
     * Returns true only while fewer than three types are held. At size 3 it shows the maximum tip
     * and returns false.
     */
    private boolean canSelected() {
        if (mMasterTypes.size() < MAX_SELECTED_NUMBER) {
            return true;
        }

        UiUtil.showMessage(getResources().getString(R.string.gk_master_type_tip_number_max));
        return false;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
