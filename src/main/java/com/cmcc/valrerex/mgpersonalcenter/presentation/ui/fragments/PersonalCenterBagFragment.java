/*
 * Shows movie tickets under three tabs (unused, used and expired), and each tab asks the presenter
 * for its own list. Results arrive two ways: through the presenter's call to showUseTicketView,
 * and through an UpdateMovieTicketMessage that EventBus delivers on the main thread. Both paths
 * bind the list to BagRecyclerAdapter and show or hide the empty image and text. onCreateBM
 * registers with EventBus and creates the presenter, so the presenter exists before onResume or a
 * tab change calls it, and onDestroy unregisters. setupView also places a separate fragment in the
 * movie_ticket_fragment container, which is visible only on the unused tab.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateMovieTicketMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalBagPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalBagPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.BaseHomeFragment;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.BagRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.utils.DisplayTool;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterBagFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, PersonalBagPresenter.View {
    /**
     * Receives ticket lists from both result paths.
     */
    BagRecyclerAdapter mBagRecyclerAdapter;
    @BindView(R2.id.ticket_list)
    RecyclerView mTicketList;
    @BindView(R2.id.ticket_list_empty_iw)
    ImageView mTicketEmptyIw;
    @BindView(R2.id.ticket_list_empty_tx)
    TextView mTicketEmptyTw;
    @BindView(R2.id.movie_ticket_fragment)
    FrameLayout mMoreVideoChannel;

    @BindView(R2.id.movie_ticket_type)
    RadioGroup mTicketRadioGroup;

    @BindView(R2.id.ticket_list_scroll)
    ScrollView mTicketScrollView;
    /**
     * Passed as the fragment id to DisplayTool in setupView and as the "id" argument in
     * updateFragment.
     */
    public static String mHomeFragmentId = "d4d3dfe281ca4f56a53434424b692661";

    public static String mHomeFragmentId_no_use = "dc953c76a19c48acb322f10716b4c035";
    /**
     * Static, so shared by all instances; set to 0, 1 or 2 for the unused, used and expired tabs.
     */
    public static int mRadioButtonIndex;
    private PersonalBagPresenter mPersonalBagPresenter;

    @BindView(R2.id.movie_ticket_no_use)
    RadioButton movie_ticket_no_use;//未使用

    @BindView(R2.id.movie_ticket_already_use)
    RadioButton movie_ticket_already_use;//已使用

    @BindView(R2.id.movie_ticket_past)
    RadioButton movie_ticket_past;//过期


    /**
     * Returns no base-class data object; ticket data comes through the presenter and EventBus
     * instead.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }

    @Override
    protected void setupView() {
        super.setupView();

        mBagRecyclerAdapter = new BagRecyclerAdapter(getContext());
        MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(getContext());
        miguLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTicketList.setAdapter(mBagRecyclerAdapter);
        mTicketList.setHasFixedSize(true);
        mTicketList.setLayoutManager(miguLinearLayoutManager);
        mTicketList.requestDisallowInterceptTouchEvent(false);
        //更新底部固定大厅fragemnt
        DisplayTool videoTolls = new DisplayTool();
        // Fills the movie_ticket_fragment container, whose visibility onCheckedChanged later
        // switches for each tab.
        videoTolls.updateFragment(getActivity(), mHomeFragmentId, R.id.movie_ticket_fragment);
        mTicketRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCreateBM(@Nullable Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created here, so onResume and onCheckedChanged, which both call the presenter, depend on
        // onCreateBM having run first.
        mPersonalBagPresenter = new PersonalBagPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getContext(), getNetworkManager());
    }

    /**
     * 更新列表状态
     */
    private void upadteEmptyList(boolean isEmpty) {
        if (isEmpty) {
            mTicketEmptyIw.setVisibility(View.VISIBLE);
            mTicketEmptyTw.setVisibility(View.VISIBLE);
        } else {
            mTicketEmptyIw.setVisibility(View.GONE);
            mTicketEmptyTw.setVisibility(View.GONE);
        }
    }

    /**
     * 动态添加fragment
     */
    private void updateFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        BaseHomeFragment baseHomeFragment = new BaseHomeFragment();
        baseHomeFragment.disableNeedLoadMore();
        Bundle bundle = new Bundle();
        bundle.putString("id", mHomeFragmentId);
        baseHomeFragment.setArguments(bundle);
        transaction.add(R.id.movie_ticket_fragment, baseHomeFragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_bag;
    }

    /**
     * Uses the message's mSize, not its list, to choose the empty state; at zero, an empty list is
     * bound in place of the message's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMovieTicketMessage updateMovieTicketMessage) {
        if (updateMovieTicketMessage.mSize == 0) {//为空时
            upadteEmptyList(true);
            ArrayList<TicketAttributeBean> tickets = new ArrayList<>(16);
            mBagRecyclerAdapter.bindData(tickets, true);
        } else {
            upadteEmptyList(false);
            mBagRecyclerAdapter.bindData(updateMovieTicketMessage.mTicketAttributeBeanList, true);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each tab asks the presenter for its list, records its index and sets the matching empty
     * text; the bottom container stays visible only for the unused tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        /** * 插码 */
        UEMAgent.onCheckedChanged(this, radioGroup, i);
        // Events from any other radio group are ignored.
        if (radioGroup == mTicketRadioGroup) {
            if (i == R.id.movie_ticket_no_use) {
                mPersonalBagPresenter.updateMovieTicket();
                mRadioButtonIndex = 0;
                mMoreVideoChannel.setVisibility(View.VISIBLE);
                mTicketEmptyTw.setText(getString(R.string.mgpersonal_have_no_pass_ticket));
            } else if (i == R.id.movie_ticket_already_use) {
                mPersonalBagPresenter.updateUseMovieTicket();
                mRadioButtonIndex = 1;
                mMoreVideoChannel.setVisibility(View.GONE);
                mTicketEmptyTw.setText(getString(R.string.mgpersonal_hava_no_user_passticket_record_2month));
            } else if (i == R.id.movie_ticket_past) {
                mRadioButtonIndex = 2;
                mPersonalBagPresenter.updatePastMovieTicket();
                mMoreVideoChannel.setVisibility(View.GONE);
                mTicketEmptyTw.setText(getString(R.string.mgpersonal_hava_no_invalid_passticket_record_2month));
            }
        }


    }

    /**
     * Progress display is delegated to the base class's lockUI, and hideProgress undoes it with
     * unlockUI.
     */
    @Override
    public void showProgress() {
        lockUI("");
    }

    @Override
    public void hideProgress() {
        unlockUI();
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Binds the given list whether or not it is empty; only the empty image and text depend on its
     * size.
     */
    @Override
    public void showUseTicketView(List<TicketAttributeBean> useTickets) {
        if (useTickets.size() == 0) {
            upadteEmptyList(true);
            ArrayList<TicketAttributeBean> tickets = new ArrayList<>(16);
            mBagRecyclerAdapter.bindData(useTickets, true);
        } else {
            upadteEmptyList(false);
            mBagRecyclerAdapter.bindData(useTickets, true);

        }
    }

    /**
     * Reloads the current tab on each resume, and the null check skips this until the views are
     * bound. If neither the unused nor the used tab is checked, including when no tab is checked,
     * the expired list is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (movie_ticket_no_use != null) {

            if (movie_ticket_no_use.isChecked()) {
                mPersonalBagPresenter.updateMovieTicket();
            } else if (movie_ticket_already_use.isChecked()) {
                mPersonalBagPresenter.updateUseMovieTicket();
            } else {
                mPersonalBagPresenter.updatePastMovieTicket();
            }
        }
    }
}
