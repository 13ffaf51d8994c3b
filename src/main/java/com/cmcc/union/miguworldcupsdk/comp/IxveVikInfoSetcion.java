/*
 * Renders one match-info row (title, description, watch count) from the TeamInfoBean that
 * IxveVikInfoObject parses. bindData asks the data object to refresh while no data is present;
 * otherwise it fills the views and, in the Replay stage, adds a one-line description with an
 * expand/collapse toggle. setWatchTimes picks the watch-count text from a video-count request or
 * from a passed-in or cached count, based on two switch values. updateMiguWatchTimes then posts
 * that text onto mWatchTimes, which only bindData assigns, so the count methods depend on an
 * earlier bind.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.VideoCountObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.layout.MainPageFragmentEx;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class IxveVikInfoSetcion extends MGSection {

    /**
     * Copied from the data object on each bind, while getItemCountInternal reads the data object
     * directly.
     */
    private TeamInfoBean teamInfoBean;

    public IxveVikInfoSetcion(NetworkManager networkManager, JSONObject data, JSONObject params, MGGroup parentMGWrapperGroup) {
        super(networkManager, data, params, parentMGWrapperGroup);
    }

    @Override
    protected SectionObject createDataObject() {
        return new IxveVikInfoObject(networkManager, initParams);
    }


    /**
     * Used by setWatchTimes, updateMiguWatchTimes and the count callback; it stays null until a
     * bind gets past the missing-data check.
     */
    private TextView mWatchTimes;

    @Override
    public void bindData(View view, int position) {

        try {
            // With no data yet, nothing is bound and refresh() is asked to fetch it; only a later
            // bind fills the row.
            if(dataObject.getData() == null) {
                dataObject.refresh();
                return;
            }
            teamInfoBean = ((IxveVikInfoObject)dataObject).teamInfoBean;

            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            final TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
            final LinearLayout expandLayout = (LinearLayout) view.findViewById(R.id.ll_expand);
            final TextView tvNext = (TextView) view.findViewById(R.id.tv_btn);
            mWatchTimes = (TextView) view.findViewById(R.id.tv_watch_times);
            // A missing bean or body leaves every view untouched, matching the 0 rows that
            // getItemCountInternal reports in that case.
            if (teamInfoBean != null && teamInfoBean.getBody() != null) {
                body = teamInfoBean.getBody();

                String  title = "";
                // A non-empty "title" in initParams wins over the title from the response; if both
                // are empty, the title view keeps its current text.
                if (initParams != null && StringUtils.isNotEmpty(initParams.optString("title"))) {
                    title = initParams.optString("title");
                    titleText.setText(title);
                } else {
                    if (StringUtils.isNotEmpty(body.getTitle())) {
                        title = body.getTitle();
                        titleText.setText(title);
                    }

                }

                // An empty description leaves the view's existing text in place.
                if (!TextUtils.isEmpty(body.getDescription())) {
                    tvDescription.setText(body.getDescription());
                }
                // The match stage from initParams decides both the watch-count suffix and whether
                // the expand toggle is shown.
                int period = WorldCupTimeUtil.getMatchStage(initParams);

                if(initParams != null && StringUtils.isNotEmpty(initParams.optString("mgdbId"))) {
                    // Passing null makes the online-count path of setWatchTimes fall back to the
                    // count cached in MainPageFragmentEx.watchTimes.
                    setWatchTimes(null);
                }
                if (period == WorldCupTimeUtil.Replay) {
                    expandLayout.setVisibility(View.VISIBLE);
                    // Runs after the current layout pass, so the line count is known. One line or
                    // less hides the toggle with INVISIBLE, which keeps its space. More lines show
                    // it and mark it selected, which here means collapsed.
                    tvDescription.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tvDescription.getLineCount() <= 1) {
                                expandLayout.setVisibility(View.INVISIBLE);
                            } else {
                                expandLayout.setVisibility(View.VISIBLE);
                                expandLayout.setSelected(true);
                            }
                        }
                    });
                    // The description starts collapsed to one line and gets a dp26 end margin.
                    tvDescription.setMaxLines(1);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvDescription.getLayoutParams();
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    lp.setMarginEnd((int)ApplicationContext.application.getResources().getDimension(R.dimen.dp26));
                    tvDescription.setLayoutParams(lp);
                    expandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // Selected means collapsed. A click then lifts the line limit, shows
                            // the up arrow and drops the toggle's bottom margin to 0; otherwise
                            // the text returns to one line with the down arrow and a dp10 bottom
                            // margin.
                            if (expandLayout.isSelected()) {
                                tvDescription.setMaxLines(Integer.MAX_VALUE);
                                ViewGroup.LayoutParams lp = tvDescription.getLayoutParams();
                                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                tvDescription.setLayoutParams(lp);
                                tvNext.setBackgroundResource(R.drawable.icon_expand_up);

                                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
                                lp1.setMargins(lp1.getMarginStart(), 0, lp1.getMarginEnd(), 0);
                            } else {
                                tvDescription.setMaxLines(1);
                                ViewGroup.LayoutParams lp = tvDescription.getLayoutParams();
                                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                tvDescription.setLayoutParams(lp);
                                tvNext.setBackgroundResource(R.drawable.icon_expand_down);

                                int space = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp10);
                                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
                                lp1.setMargins(lp1.getMarginStart(), 0, lp1.getMarginEnd(), space);
                            }
                            // Flipping the selection after the branch makes each click alternate
                            // between the two states.
                            expandLayout.setSelected(!expandLayout.isSelected());
                        }
                    });
                } else {
                    // Live and every other non-Replay stage remove the toggle entirely with GONE.
                    expandLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A viewNumSwitch of "0" takes priority and hands the match id to a VideoCountObject, whose
     * callback shows the count. Otherwise an onlineNumSwitch of "0" shows mWatchTimesStr, or the
     * cached MainPageFragmentEx.watchTimes when the argument is empty. Any other switch state
     * hides the count. Only the Live and Replay stages change the text; other stages leave the
     * view as it is. Exceptions are printed and swallowed.
     */
    public void setWatchTimes(String mWatchTimesStr) {
        try {
            String openNumKey = SwitchManagerHelper.getInstance().onlineNumSwitch;
            String viewNumKey = SwitchManagerHelper.getInstance().viewNumSwitch;
            // Final so the anonymous callback can read it.
            final int period = WorldCupTimeUtil.getMatchStage(initParams);
            if(viewNumKey != null && "0".equals(viewNumKey)){

                VideoCountObject mVideoCountObject = new VideoCountObject(networkManager,
                        initParams.optString("mgdbId"), new VideoCountObject.VideoCountListener() {

                    @Override
                    public void onSuccess(String result) {

                        // Example: result "1200" in the Live stage shows "1200" followed by the
                        // wdcup_count_watch string. An empty result or "0" hides the view.
                        if(StringUtils.isNotEmpty(result) && !"0".equals(result)) {
                            if (period == WorldCupTimeUtil.Live) {
                                updateMiguWatchTimes(result + ApplicationContext.application.getString(R.string.wdcup_count_watch));
                            } else if (period == WorldCupTimeUtil.Replay) {
                                updateMiguWatchTimes(result + ApplicationContext.application.getString(R.string.wdcup_count_watched));
                            }
                        } else {
                            mWatchTimes.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                if(openNumKey != null && "0".equals(openNumKey)){
                    if(StringUtils.isNotEmpty(mWatchTimesStr) && !"0".equals(mWatchTimesStr)) {
                        if (period == WorldCupTimeUtil.Live) {
                            // A non-empty, non-"0" argument is also stored in the static
                            // MainPageFragmentEx.watchTimes, so later calls with null reuse it.
                            MainPageFragmentEx.watchTimes = mWatchTimesStr;
                            updateMiguWatchTimes(mWatchTimesStr + ApplicationContext.application.getString(R.string.wdcup_people_watching));
                        } else if (period == WorldCupTimeUtil.Replay) {
                            MainPageFragmentEx.watchTimes = mWatchTimesStr;
                            updateMiguWatchTimes(mWatchTimesStr + ApplicationContext.application.getString(R.string.wdcup_people_watched));
                        }
                    } else {
                        // Falls back to the count stored in MainPageFragmentEx.watchTimes when
                        // that value is non-empty.
                        if(StringUtils.isNotEmpty(MainPageFragmentEx.watchTimes) && !"0".equals(mWatchTimesStr)) {
                            if (period == WorldCupTimeUtil.Live) {
                                updateMiguWatchTimes(MainPageFragmentEx.watchTimes + ApplicationContext.application.getString(R.string.wdcup_people_watching));
                            } else if (period == WorldCupTimeUtil.Replay) {
                                updateMiguWatchTimes(MainPageFragmentEx.watchTimes + ApplicationContext.application.getString(R.string.wdcup_people_watched));
                            }
                        } else {
                            mWatchTimes.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // When neither switch is "0", the count is hidden.
                    mWatchTimes.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Body of the last bound bean, assigned in bindData.
     */
    private TeamInfoBean.Body body;

    /**
     * The text is posted to mWatchTimes, so the view is updated on the UI thread even when this is
     * called from a network callback. If mWatchTimes is still null, the resulting exception is
     * printed and nothing changes.
     */
    public void updateMiguWatchTimes(final String watchTimes) {
        try {
            mWatchTimes.post(new Runnable() {
                @Override
                public void run() {
                    mWatchTimes.setText(watchTimes);
                    mWatchTimes.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCountInternal() {
        // Zero rows until a bean with a body has been parsed, then exactly one.
        TeamInfoBean teamInfoBean = ((IxveVikInfoObject) dataObject).teamInfoBean;
        if (teamInfoBean == null || teamInfoBean.getBody() == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every row uses the item_player_info layout id as its view type.
        return R.layout.item_player_info;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
