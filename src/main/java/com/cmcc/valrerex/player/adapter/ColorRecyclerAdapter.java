/*
 * Shows a fixed palette of eight colour swatches and reports which one the user taps. The
 * constructor builds the entries in a fixed order, each with a hex name and a colour resource. It
 * marks an entry selected only when its name equals the given string exactly, case included; a
 * null or unmatched string leaves none selected. Tapping a swatch passes its name, resource id and
 * position to the listener, but the adapter never changes which entry is selected.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.view.RoundImageView;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.ColorSettingBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class ColorRecyclerAdapter extends BaseRecyclerAdapter<ColorSettingBean> {
  /**
   * Must be set before any swatch is tapped, because the click handler calls it without a null
   * check.
   */
  private QueryColorListen queryColorListen;

  /**
   * The color argument is matched against uppercase names such as "FF0000"; "ff0000" would select
   * nothing.
   */
  public ColorRecyclerAdapter(Context context, String color) {
    super(context);
    List<ColorSettingBean> colorList = new ArrayList<>();
    ColorSettingBean colorFFFFFF = new ColorSettingBean("FFFFFF", R.color.color_FFFFFF,
        "FFFFFF".equals(color));

    ColorSettingBean colorFF0000 = new ColorSettingBean("FF0000", R.color.color_FF0000,
        "FF0000".equals(color));
    ColorSettingBean colorFF8900 = new ColorSettingBean("FF8900", R.color.color_FF8900,
        "FF8900".equals(color));
    ColorSettingBean colorFAFF00 = new ColorSettingBean("FAFF00", R.color.color_FAFF00,
        "FAFF00".equals(color));
    ColorSettingBean color91FF00 = new ColorSettingBean("91FF00", R.color.color_91FF00,
        "91FF00".equals(color));
    ColorSettingBean color00FFE5 = new ColorSettingBean("00FFE5", R.color.color_00FFE5,
        "00FFE5".equals(color));
    ColorSettingBean color0046FF = new ColorSettingBean("0046FF", R.color.color_0046FF,
        "0046FF".equals(color));
    ColorSettingBean colorA500FF = new ColorSettingBean("A500FF", R.color.color_A500FF,
        "A500FF".equals(color));

    colorList.add(colorFFFFFF);
    colorList.add(colorFF0000);
    colorList.add(colorFF8900);
    colorList.add(colorFAFF00);
    colorList.add(color91FF00);
    colorList.add(color00FFE5);
    colorList.add(color0046FF);
    colorList.add(colorA500FF);
    // Added after the whole list is built, so the data always starts with exactly these eight
    // entries in this order.
    dataList.addAll(colorList);

  }

  @Override
  public void onBindHoder(final RecyclerView.ViewHolder holder, final ColorSettingBean colorSettingBean,
      final int position) {

    if (null == colorSettingBean || null == holder) {
      return;
    }
    ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
    // The ring is made INVISIBLE rather than GONE, so it keeps its space and swatches don't shift
    // when selection changes.
    if (colorSettingBean.isSelect()) {
      colorViewHolder.mBg.setVisibility(View.VISIBLE);
    } else {
      colorViewHolder.mBg.setVisibility(View.INVISIBLE);
    }
    // getColor holds the resource id passed at construction, so it can go straight to
    // setImageResource.
    colorViewHolder.colorView.setImageResource(colorSettingBean.getColor());
    colorViewHolder.colorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UEMAgent.onClick(view);
        // The color argument is that resource id, not a resolved colour value; position is the
        // position at bind time.
        queryColorListen.queryColor(colorSettingBean.getName(), colorSettingBean.getColor(), position);
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.danmaku_color_item, null);
    return new ColorViewHolder(view);
  }

  public class ColorViewHolder extends BaseViewHolder {
    RoundImageView colorView;
    ImageView mBg;

    public ColorViewHolder(View view) {
      super(view);
      colorView = (RoundImageView) obtainView(R.id.iv_color);
      mBg = (ImageView) obtainView(R.id.img_ll);
    }
  }

  public void setQueryColorListen(QueryColorListen queryColorListen) {
    this.queryColorListen = queryColorListen;
  }

  public interface QueryColorListen {
    void queryColor(String name, int color, int position);
  }
}
