/*
 * Renders the available stream resolutions as selectable rows and highlights the row whose name
 * equals the name given at construction. The row layout depends on display mode "0" together with
 * landscape state. Tapping the highlighted row reports false to the choice listener. Tapping any
 * other row reports true, notifies the select listener, then writes the choice id, an optional
 * speed and the name to preferences. The adapter does not move the highlight itself; selectedName
 * keeps its constructor value.
 */
package cn.telvebex.gamehall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.widget.ChoiceListener;

import com.haima.hmcp.beans.ResolutionInfo;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class ResolutionInfoAdapter extends RecyclerView.Adapter {
    /**
     * Only the value "1" makes a new pick also store the converted peak bit rate as choiceSpeed.
     */
    private String showSpeed;

    /**
     * The value "0" together with AppState landscape selects the landscape circuit row layout; any
     * other value, null included, uses the default row.
     */
    private String displayMode;
    private List<ResolutionInfo> resolutions;
    private ChoiceListener choiceListener;
    private SelectListener selectListener;
    /**
     * Compared with each item's name both to highlight a row and to tell a re-tap from a new pick;
     * it is only assigned in the constructor, so the highlight changes only when a new adapter is
     * built.
     */
    private String selectedName;

    public ResolutionInfoAdapter(List<ResolutionInfo> resolutions, String selectedName, String displayMode, String showSpeed,
                                 ChoiceListener choiceListener, SelectListener selectListener) {
        this.resolutions = resolutions;
        this.selectedName = selectedName;
        this.displayMode = displayMode;
        this.showSpeed = showSpeed;
        this.choiceListener = choiceListener;
        this.selectListener = selectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Hooks the holder into UEMAgent click tracking on every bind; the cast below holds
        // because createHolder is the only source of holders.
        UEMAgent.addRecyclerViewClick(holder);
        bindHolder((ResolutionInfoViewHolder) holder, position);
    }

    public ResolutionInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;

        if (TextUtils.equals(displayMode, "0") && AppState.getInstance().landscape) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolutio_land_circuit, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, null);
        }
        return new ResolutionInfoViewHolder(view);
    }

    public void bindHolder(ResolutionInfoViewHolder holder, int position) {
        holder.bind(resolutions.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return resolutions == null ? 0 : resolutions.size();
    }

    class ResolutionInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        TextView nameView;
        RelativeLayout layout;

        private ResolutionInfoViewHolder(View itemView) {
            super(itemView);
            // Both row layouts must define these ids, since either one may be inflated.
            layout = itemView.findViewById(R.id.lll);
            nameView = itemView.findViewById(R.id.tv_resolution_name);
            selectIcon = itemView.findViewById(R.id.item_select);
        }

        public void bind(ResolutionInfo resolutionInfo) {
            if (resolutionInfo == null) {
                return;
            }
            // A raw name of 标清 is displayed as 流畅, but the highlight check and the click handling
            // still use the raw name.
            nameView.setText(TextUtils.equals(resolutionInfo.name, "标清") ? "流畅" : resolutionInfo.name);
            if (TextUtils.equals(selectedName, resolutionInfo.name)) {
                layout.setBackgroundResource(R.drawable.dialog_layout_write_ship);
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                layout.setBackgroundResource(R.drawable.trail_exit_ship);
                selectIcon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind so that a recycled row reports the item it
            // now shows, not the one it showed before.
            itemView.setOnClickListener(view -> onItemClick(resolutionInfo, view));

        }


        private void onItemClick(ResolutionInfo resolutionInfo, View view) {
            // Both listeners must be present; if either is null the tap does nothing, including
            // the preference writes.
            if (choiceListener != null && selectListener != null) {
                // A re-tap of the current selection reports false with the item's id and name and
                // skips all persistence.
                if (TextUtils.equals(selectedName, resolutionInfo.name)) {
                    choiceListener.onChoiceChanged(false, resolutionInfo.id, resolutionInfo.name);
                    selectListener.onSelectChanged();
                } else {
                    choiceListener.onChoiceChanged(true, resolutionInfo.id, resolutionInfo.name);
                    selectListener.onSelectChanged();
                    // Maps the raw name to choiceId "1" to "4"; 标清 stores "3" even though it is
                    // displayed as 流畅. Other names leave choiceId as it was, while choicedName
                    // below is still overwritten.
                    switch (resolutionInfo.name) {
                        case "超清":
                            PreferenceUtil.put("choiceId", (Object) "1");
                            break;
                        case "高清":
                            PreferenceUtil.put("choiceId", (Object) "2");
                            break;
                        case "标清":
                            PreferenceUtil.put("choiceId", (Object) "3");
                            break;
                        case "流畅":
                            PreferenceUtil.put("choiceId", (Object) "4");
                            break;
                    }
                    if (TextUtils.equals(showSpeed, "1"))
                        PreferenceUtil.put("choiceSpeed", Integer.valueOf(BitRateConverter.convert(resolutionInfo.peakBitRate)));
                    PreferenceUtil.put("choicedName", (Object) resolutionInfo.name);

                }
            }

        }
    }

}
