/*
 * Shows the user's available energy value and links to four related pages. initView sets up the
 * title bar and puts a default value in the available-value text. It wires each entry so that both
 * its arrow image and its surrounding row start the same page, and every click is first reported
 * to UEMAgent. It then builds an EnergyValueQueryInteractor with this activity as callback, runs
 * it and locks the UI. Both callbacks unlock the UI: success writes the sum of valid values into
 * the text, and failure shows an error message.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.EnergyValueQueryInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.EnergyValueQueryInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueBaseModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;
import java.util.Locale;

/**
 * 查询能量值主页面
 */
@Route(path = "/personal/energyquery")
public class EnergyValueQueryActivity extends BaseActivity implements EnergyValueQueryInteractor.Callback {

    /**
     * Intent extra key under which record pages read which kind of record to show. RECORD_OBTAIN
     * and RECORD_CONSUME are its two values, and EnergyValueRecordActivity compares against
     * RECORD_OBTAIN with equals.
     */
    public static final String RECORD_ACTION = "energy_value_record";
    public static final String RECORD_OBTAIN = "energy_value_record_obtain";
    public static final String RECORD_CONSUME = "energy_value_record_consume";

    /**
     * Kept as a field because the success callback rewrites this text after the query returns,
     * long after initView has finished.
     */
    private TextView mAvailableValueTextView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_energy_value_query);
        // 标题栏
        ((TextView) findViewById(R.id.titleTxt)).setText(R.string.energy_value_query);
        ((ImageView) findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                finish();
            }
        });
        // 可用能量值标题
        TextView titleTextView = (TextView) findViewById(R.id.energy_available_title_TextView);
        titleTextView.setText(R.string.energy_available_value_title);
        // 用户可用能量值
        mAvailableValueTextView = (TextView) findViewById(R.id.energy_available_value_TextView);
        // This default stays visible until a successful query with a non-empty list replaces it;
        // after a failure or an empty list it remains.
        mAvailableValueTextView.setText(R.string.energy_available_default_value);
        // 用户获得的能量值记录入口
        ((TextView) findViewById(R.id.energy_obtain_TextView)).setText(R.string.energy_obtain_title);
        ((ImageView) findViewById(R.id.energy_obtain_enter_ImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);

                // The Intent names EnergyValueRecordActivity, and the RECORD_OBTAIN extra makes
                // that page show obtain titles and start requesting at page 1.
                Intent intent = new Intent(getApplicationContext(),EnergyValueRecordActivity.class);
                intent.putExtra(RECORD_ACTION,RECORD_OBTAIN);

                startActivity(intent);

            }
        });
        // The whole row repeats the image's action, so tapping either one opens the same obtain
        // records page.
        findViewById(R.id.obtain_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                Intent intent = new Intent(getApplicationContext(),EnergyValueRecordActivity.class);
                intent.putExtra(RECORD_ACTION,RECORD_OBTAIN);
                startActivity(intent);
            }
        });
        // 用户消费的能量值记录入口
        ((TextView) findViewById(R.id.energy_consume_TextView)).setText(R.string.energy_consume_title);
        ((ImageView) findViewById(R.id.energy_consume_enter_ImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // Consume records open EnergyValueRecordNewActivity rather than
                // EnergyValueRecordActivity, although the same RECORD_ACTION extra is passed.
                Intent intent = new Intent(getApplicationContext(),EnergyValueRecordNewActivity.class);
                intent.putExtra(RECORD_ACTION, RECORD_CONSUME);
                startActivity(intent);
            }
        });
        findViewById(R.id.consume_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                Intent intent = new Intent(getApplicationContext(),EnergyValueRecordNewActivity.class);
                intent.putExtra(RECORD_ACTION,RECORD_CONSUME);

                startActivity(intent);
            }
        });
        // 能量值有效期入口
        ((TextView) findViewById(R.id.energy_valid_date_TextView)).setText(R.string.energy_valid_date_title);
        ((ImageView) findViewById(R.id.energy_valid_date_enter_ImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // The validity page is started with no extras.
                Intent intent = new Intent(getApplicationContext(), EnergyValueValidDateActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.valid_date_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                Intent intent = new Intent(getApplicationContext(), EnergyValueValidDateActivity.class);
                startActivity(intent);
            }
        });
        // 能量值规则入口
        ((TextView) findViewById(R.id.energy_detail_TextView)).setText(R.string.energy_detail_title);
        ((ImageView) findViewById(R.id.energy_detail_enter_ImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // The rules entry opens EnergyValueDetailActivity, which needs no extras because
                // its content is fixed.
                Intent intent = new Intent(getApplicationContext(), EnergyValueDetailActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.detail_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                Intent intent = new Intent(getApplicationContext(), EnergyValueDetailActivity.class);
                startActivity(intent);
            }
        });

        // 初始化可用能量值
        initEnergyValue();
    }

    /**
     * 初始化可用能量值
     */
    private void initEnergyValue() {
        // This activity is passed twice: once as the third argument and once as the Callback that
        // receives onEnergyValueQuerySuccess or onEnergyValueQueryFailure.
        EnergyValueQueryInteractor interactor = new EnergyValueQueryInteractorImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                getNetworkManager(),
                this
        );

        interactor.execute();

        // The lock is taken right after execute(); both callbacks call unlockUI, so the UI is
        // released whichever result comes back.
        lockUI("");
    }

    /**
     * Delegates unchanged to BaseActivity; the query calls it with an empty message.
     */
    @Override
    public void lockUI(String msg) {
        super.lockUI(msg);
    }

    @Override
    public void unlockUI() {
        super.unlockUI();
    }

    /**
     * Adds up getValue of every model whose isValid() is true, each parsed as a decimal int. For
     * example, values "1200" valid, "300" invalid and "50" valid give 1250, which %,d shows as
     * "1,250" in an English default locale. A null or empty list leaves the default text in place,
     * but the UI is still unlocked.
     */
    @Override
    public void onEnergyValueQuerySuccess(List<EnergyValueBaseModel> modelList) {
        //初始化可用能量值
        if (modelList != null && modelList.size() > 0) {
            int availableEnergy = 0;
            for (EnergyValueBaseModel model: modelList) {
                if (model.isValid()) {
                    availableEnergy += Integer.parseInt(model.getValue());
                }
            }
            mAvailableValueTextView.setText(String.format(Locale.getDefault(), "%,d", availableEnergy));
        }

        unlockUI();

    }

    @Override
    public void onEnergyValueQueryFailure() {
        // Unlocks before showing the failure text, and the available value keeps its default.
        unlockUI();
        UiUtil.showMessage(getResources().getString(R.string.energy_value_response_failure));
    }

    /**
     * No data object is used; the value arrives through the interactor callback instead.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Left empty because results arrive through the interactor callbacks, not through this method.
     */
    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }
}
