/*
 * Shows energy-value validity entries as two side-by-side cards per row, each card filled from one
 * EnergyValueBaseModel. onBindHoder hands the row's EnergyValueValideDateModel to the holder,
 * which passes getModel1 to the left card and getModel2 to the right. A null model makes its card
 * invisible; otherwise the card is shown and its value, date and title are set. A valid model
 * shows the coming and invalid labels on a background chosen by its value. An invalid one shows
 * only the already-invalid label on a gray background.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueBaseModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.EnergyValueValideDateModel;

public class EnergyValueValidDateRecyclerAdapter extends BaseRecyclerAdapter<EnergyValueValideDateModel> {
  public EnergyValueValidDateRecyclerAdapter(Context context) {
    super(context);
  }

  @Override public void onBindHoder(RecyclerView.ViewHolder holder, EnergyValueValideDateModel data,
      int position) {
    // The cast is sound because onCreateViewHolder builds only EnergyValueValidDateViewHolder
    // rows.
    EnergyValueValidDateRecyclerAdapter.EnergyValueValidDateViewHolder energyValueValidDateViewHolder = (EnergyValueValidDateRecyclerAdapter.EnergyValueValidDateViewHolder) holder;
    energyValueValidDateViewHolder.setEnergyValueValidDateModel(data);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent but with attachToRoot false gives the root layout params from the
    // parent, while RecyclerView attaches the view itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_energy_value_valid_date_item, parent, false);
    EnergyValueValidDateRecyclerAdapter.EnergyValueValidDateViewHolder energyValueValidDateViewHolder = new EnergyValueValidDateRecyclerAdapter.EnergyValueValidDateViewHolder(view);
    return energyValueValidDateViewHolder;
  }

  public class EnergyValueValidDateViewHolder extends BaseViewHolder{
    /**
     * Fields ending in 1 belong to the left card (mLinearLayout1) and those ending in 2 to the
     * right card (mLinearLayout2). initView1 and initView2 each touch only their own set.
     */
    private TextView mTitle1TextView, mComing1TextView, mValue1TextView, mTime1TextView, mInvalid1TextView, mAlreadyInvalid1TextView;
    private TextView mTitle2TextView, mComing2TextView, mValue2TextView, mTime2TextView, mInvalid2TextView, mAlreadyInvalid2TextView;
    private LinearLayout mLinearLayout1, mLinearLayout2;
    private EnergyValueValidDateViewHolder(View itemView) {
      super(itemView);
      mTitle1TextView = (TextView) itemView.findViewById(R.id.energy_value_title1_TextView);
      mComing1TextView = (TextView) itemView.findViewById(R.id.energy_value_coming1_TextView);
      mValue1TextView = (TextView) itemView.findViewById(R.id.energy_value1_TextView);
      mTime1TextView = (TextView) itemView.findViewById(R.id.energy_value_valid_date1_TextView);
      mInvalid1TextView = (TextView) itemView.findViewById(R.id.energyvalue_value_invalid1_TextView);
      mAlreadyInvalid1TextView = (TextView) itemView.findViewById(R.id.energyvalue_value_already_invalid1_TextView);

      mTitle2TextView = (TextView) itemView.findViewById(R.id.energy_value_title2_TextView);
      mComing2TextView = (TextView) itemView.findViewById(R.id.energy_value_coming2_TextView);
      mValue2TextView = (TextView) itemView.findViewById(R.id.energy_value2_TextView);
      mTime2TextView = (TextView) itemView.findViewById(R.id.energy_value_valid_date2_TextView);
      mInvalid2TextView = (TextView) itemView.findViewById(R.id.energyvalue_value_invalid2_TextView);
      mAlreadyInvalid2TextView = (TextView) itemView.findViewById(R.id.energyvalue_value_already_invalid2_TextView);

      mLinearLayout1 = (LinearLayout) itemView.findViewById(R.id.enerty_value_vaild_date_LinearLayout1);
      mLinearLayout2 = (LinearLayout) itemView.findViewById(R.id.enerty_value_vaild_date_LinearLayout2);
    }

    /**
     * Each side's visibility is set on every bind, so a recycled row does not keep a card's state
     * from an earlier item.
     */
    private void setEnergyValueValidDateModel(EnergyValueValideDateModel energyValueValidDateModel){
      //初始化左边textview的值
      initViewByBaseModel(energyValueValidDateModel.getModel1(), true);

      //初始化右边textview的值
      initViewByBaseModel(energyValueValidDateModel.getModel2(), false);

    }

    /**
     * isLeft selects the card for the model: true means mLinearLayout1 and the views ending in 1,
     * false means mLinearLayout2 and those ending in 2.
     */
    private void initViewByBaseModel(EnergyValueBaseModel energyValueBaseModel, boolean isLeft){
      // INVISIBLE keeps the empty card's space in the layout, unlike GONE.
      if (energyValueBaseModel == null){
        if (isLeft){
          mLinearLayout1.setVisibility(View.INVISIBLE);
        }else {
          mLinearLayout2.setVisibility(View.INVISIBLE);
        }
        return;
      }
      // Visibility is set back to VISIBLE here because a recycled holder may have hidden this card
      // for an earlier item with a null model.
      if (isLeft){
        mLinearLayout1.setVisibility(View.VISIBLE);
        initView1(energyValueBaseModel);
      }else {
        mLinearLayout2.setVisibility(View.VISIBLE);
        initView2(energyValueBaseModel);
      }
    }

    /**
     * Every label's visibility is set in both branches, so a card that switches between valid and
     * invalid on reuse shows the right labels.
     */
    private void initView1(EnergyValueBaseModel energyValueBaseModel) {
      //设置数值
      mValue1TextView.setText(energyValueBaseModel.getValue());
      //设置日期
      mTime1TextView.setText(energyValueBaseModel.getTime());
      //设置字符串“能量值”
      mTitle1TextView.setText(R.string.energy_value_title);
      //是否有效,有效的能量值,需要显示"即将过期","失效"两个textview
      if (energyValueBaseModel.isValid()){
        //设置为即将过期textview为显示
        mComing1TextView.setVisibility(View.VISIBLE);
        mComing1TextView.setText(R.string.energy_value_coming);
        //设置失效textview显示
        mInvalid1TextView.setVisibility(View.VISIBLE);
        mInvalid1TextView.setText(R.string.energy_value_invalid);
        //设置已经失效的textview显示为隐藏
        mAlreadyInvalid1TextView.setVisibility(View.GONE);

        //设置背景色
        setLinearLayoutBackgroundByValue(mLinearLayout1,energyValueBaseModel.getValue());
      }else {
        //隐藏即将过期textview
        mComing1TextView.setVisibility(View.GONE);
        //隐藏失效textview
        mInvalid1TextView.setVisibility(View.GONE);
        //显示已经失效的textview
        mAlreadyInvalid1TextView.setVisibility(View.VISIBLE);
        mAlreadyInvalid1TextView.setText(R.string.energy_value_already_invalid);
        //设置背景色为灰色
        mLinearLayout1.setBackgroundResource(R.drawable.energy_value_gray_background);
      }
    }
    /**
     * Same steps as initView1, applied to the right card's views and mLinearLayout2.
     */
    private void initView2(EnergyValueBaseModel energyValueBaseModel) {
      //设置数值
      mValue2TextView.setText(energyValueBaseModel.getValue());
      //设置日期
      mTime2TextView.setText(energyValueBaseModel.getTime());
      //设置字符串“能量值”
      mTitle2TextView.setText(R.string.energy_value_title);
      //是否有效,有效的能量值,需要显示"即将过期","失效"两个textview
      if (energyValueBaseModel.isValid()){
        //设置为即将过期textview为显示
        mComing2TextView.setVisibility(View.VISIBLE);
        mComing2TextView.setText(R.string.energy_value_coming);
        //设置失效textview显示
        mInvalid2TextView.setVisibility(View.VISIBLE);
        mInvalid2TextView.setText(R.string.energy_value_invalid);
        //设置已经失效的textview显示为隐藏
        mAlreadyInvalid2TextView.setVisibility(View.GONE);

        //设置背景色
        setLinearLayoutBackgroundByValue(mLinearLayout2,energyValueBaseModel.getValue());
      }else {
        //隐藏即将过期textview
        mComing2TextView.setVisibility(View.GONE);
        //隐藏失效textview
        mInvalid2TextView.setVisibility(View.GONE);
        //显示已经失效的textview
        mAlreadyInvalid2TextView.setVisibility(View.VISIBLE);
        mAlreadyInvalid2TextView.setText(R.string.energy_value_already_invalid);
        //设置背景色为灰色
        mLinearLayout2.setBackgroundResource(R.drawable.energy_value_gray_background);
      }
    }
  }

  /**
   * 根据数值设置背景色
   * @param value
   */
  private void setLinearLayoutBackgroundByValue(LinearLayout linearLayout, String value){
    // Integer.parseInt throws NumberFormatException when the value is null or not a plain decimal
    // integer, so a valid model's getValue must hold digits such as "175". Only valid models reach
    // this call.
    int result = Integer.parseInt(value);
    // Checked from the top down, the branches give: 200 and above yellow, 150 to 199 purple, 10 to
    // 149 green, 1 to 9 orange, and 0 or negative gray. For example, "175" fails the first test
    // and matches the second, so the card turns purple.
    if (result >= 200){
      linearLayout.setBackgroundResource(R.drawable.energy_value_yellow_background);
    }else if (200 > result && result >= 150){
      linearLayout.setBackgroundResource(R.drawable.energy_value_purple_background);
    }else if (150 > result && result >= 10){
      linearLayout.setBackgroundResource(R.drawable.energy_value_green_background);
    }else if (10 > result && result > 0){
      linearLayout.setBackgroundResource(R.drawable.energy_value_orange_background);
    }else{
      linearLayout.setBackgroundResource(R.drawable.energy_value_gray_background);
    }
  }
}
