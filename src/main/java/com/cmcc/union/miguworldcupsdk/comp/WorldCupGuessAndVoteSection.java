/*
 * Shows the match's guessing and voting entries as one section item that holds a nested
 * RecyclerView. When bindData runs before any data has arrived, it only asks the
 * WorldCupGuessObject to refresh. Once data is present, it parses the JSON with Gson into a
 * VoteAndGuessBean. It then chooses which entries and header flags to give a fresh
 * GuessAndVoteViewAdapter, based on showTitle and the number of entries, and passes in the section
 * path and the data object's mgdbID. Each bind that has data also registers a UserDebet listener,
 * which shows a message for codes 303 and 304 and calls refresh() on 304.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.GuessAndVoteViewAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.cmcc.union.miguworldcupsdk.manager.UserDebet;
import com.cmcc.union.miguworldcupsdk.manager.UserDebetListener;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorldCupGuessAndVoteSection extends MGSectionEx {

    /**
     * When true, a list of several entries is cut down to its first entry and a header is
     * requested. When false, every entry is shown with the header off.
     */
    public boolean showTitle = true;
    public boolean showAllItems = false;

    public WorldCupGuessAndVoteSection(NetworkManager networkManager, JSONObject global,
                                       JSONObject section, MGGroup parent) {
        super(networkManager, global, section, parent);
    }

    @Override
    public int getItemCount() {
        // The whole list is drawn inside this single item through its nested RecyclerView, so the
        // section always reports one item.
        return 1;
    }

    @Override
    protected SectionObject createDataObject() {
        // The object created here is cast back at the mgdbID lookup in bindData, so it must stay a
        // WorldCupGuessObject.
        return new WorldCupGuessObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {

        // No data yet: the data object is asked to load, and the view is left untouched for this
        // bind.
        if (dataObject.getData() == null) {
            this.dataObject.refresh();
        } else {
            try {

                List<VoteAndGuessBean.DataBean> data = new ArrayList<>();
                WorldCupGuessObject workGuess = ((WorldCupGuessObject) this.dataObject);
                WorldCupNestedRecyclerView recyclerView = view.findViewById(R.id.recyclerview_multi_view);
                // A new layout manager is set on every bind, while the divider below is added only
                // once.
                recyclerView.setLayoutManager(new MiguLinearLayoutManager(view.getContext()));
                // The tag, keyed by the RecyclerView's own id, marks that a divider decoration is
                // already attached. Without it, every rebind of a recycled view would stack one
                // more divider.
                if (recyclerView.getTag(R.id.recyclerview_multi_view) == null) {
                    recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
                    recyclerView.setTag(R.id.recyclerview_multi_view, Boolean.TRUE);
                }
                GuessAndVoteViewAdapter teamVoteGuessViewAdapter = new GuessAndVoteViewAdapter(view.getContext(), networkManager);
                VoteAndGuessBean guessBeans = new Gson().fromJson(this.dataObject.getData().toString(), VoteAndGuessBean.class);
                // A null entry list skips the adapter setup entirely, so the RecyclerView keeps
                // whatever adapter it had before.
                if (null != guessBeans.getData()) {
                    if (showTitle) {
                        // With a title and, for example, 3 entries, only entry 0 is bound and the
                        // third header flag is true. The section "params" object is passed only in
                        // this branch. An empty list matches neither branch, so the adapter is set
                        // with nothing bound.
                        if (guessBeans.getData().size() > 1) {
                            VoteAndGuessBean.DataBean guess = guessBeans.getData().get(0);
                            data.add(guess);

                            teamVoteGuessViewAdapter.bindData(data, true);
                            teamVoteGuessViewAdapter.setParams(section.getJSONObject("params"));

                            if (guess != null) {
                                // Type "0" gives a false second header flag and type "1" gives
                                // true. Any other type leaves setHeaderView uncalled.
                                if ("0".equals(MiguUtils.notEmpty(guess.getType()))) {
                                    teamVoteGuessViewAdapter.setHeaderView(showTitle, false, true);
                                } else if ("1".equals(MiguUtils.notEmpty(guess.getType()))) {
                                    teamVoteGuessViewAdapter.setHeaderView(showTitle, true, true);
                                }
                            }
                        } else if (guessBeans.getData().size() == 1) {
                            VoteAndGuessBean.DataBean guess = guessBeans.getData().get(0);
                            teamVoteGuessViewAdapter.bindData(guessBeans.getData(), true);
                            if (guess != null) {
                                if ("0".equals(MiguUtils.notEmpty(guess.getType()))) {
                                    teamVoteGuessViewAdapter.setHeaderView(showTitle, false, false);
                                } else if ("1".equals(MiguUtils.notEmpty(guess.getType()))) {
                                    teamVoteGuessViewAdapter.setHeaderView(showTitle, true, false);
                                }
                            }

                        }
                    } else {
                        teamVoteGuessViewAdapter.bindData(guessBeans.getData(), true);
                        teamVoteGuessViewAdapter.setHeaderView(false, false, false);
                    }


                    teamVoteGuessViewAdapter.setLocation(this.getPath(), workGuess.mgdbID);
                    recyclerView.setAdapter(teamVoteGuessViewAdapter);
                }
                try {  //支持欠费
                    // The listener answers only codes 303 and 304 and ignores any other code.
                    // Exceptions inside the callbacks are swallowed, so a failed message or
                    // refresh stays silent.
                    UserDebet.getInstance(ApplicationContext.application).registerOnProfileListener(new UserDebetListener() {
                        @Override
                        public void onDebtCoinFailed(int code, String msg) {
                            try {
                                super.onDebtCoinFailed(code, msg);
                                if (code == 304) {
                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_over));
                                    refresh();
                                } else if (code == 303) {
                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_not_start));
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onDebtCoinSuccess(int code, String msg) {
                            try {

                                // The success path handles the same two codes as the failure path
                                // but does not call the super method.
                                if (code == 303) {
                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_not_start));
                                } else if (code == 304) {
                                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_over));
                                    refresh();
                                }

                            } catch (Exception e) {

                            }

                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemTypeInternal(int dataIndex) {

        // Every item, whatever its data index, uses the same layout, which must contain
        // recyclerview_multi_view.
        return R.layout.item_teams_vote_guess;
    }


    @Override
    public boolean separatedLoad() {
        return true;
    }


}
