/*
 * Shows energy-value usage records, one row per EnergyValueRecordModel, with its action, time and
 * value as text. onCreateViewHolder inflates the row against the parent without attaching it and
 * builds a holder that looks up the three text views once. onBindHoder casts the holder and copies
 * the model's three strings into them.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueRecordModel;

/**
 * 能量值使用记录界面用到的适配器
 */
public class EnergyValueRecordRecyclerAdapter extends BaseRecyclerAdapter<EnergyValueRecordModel> {

  public EnergyValueRecordRecyclerAdapter(Context context) {
    super(context);
  }

  @Override public void onBindHoder(RecyclerView.ViewHolder holder, EnergyValueRecordModel data, int position) {
    // The cast holds since onCreateViewHolder only creates this holder type.
    EnergyValueRecordViewHolder energyValueRecordViewHolder = (EnergyValueRecordViewHolder)holder;
    energyValueRecordViewHolder.setEnergyValueRecordModel(data);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_energy_value_record_item,parent,false);
    return new EnergyValueRecordViewHolder(view);
  }

  public class EnergyValueRecordViewHolder extends BaseViewHolder {
    /**
     * Looked up once in the constructor and reused on every bind.
     */
    private TextView mActionTextView, mTimeTextView, mValueTextView;
    private EnergyValueRecordViewHolder(View itemView) {
      super(itemView);
      mActionTextView = (TextView) itemView.findViewById(R.id.energy_value_action_TextView);
      mTimeTextView = (TextView) itemView.findViewById(R.id.energy_value_action_time_TextView);
      mValueTextView = (TextView) itemView.findViewById(R.id.energy_value_action_value_TextView);
    }

    /**
     * Each call overwrites all three texts, so nothing from a recycled row's earlier record stays
     * visible.
     */
    private void setEnergyValueRecordModel(EnergyValueRecordModel energyValueRecordModel) {
      mActionTextView.setText(energyValueRecordModel.getAction());
      mTimeTextView.setText(energyValueRecordModel.getTime());
      mValueTextView.setText(energyValueRecordModel.getValue());
    }
  }
}
