/*
 * Shows a ticket list with three tabs (unused, used and past), switched through a radio group.
 * Each tab change refills the shared listData with placeholder strings via initData, which locks
 * the UI and posts an unlock one second later, and then rebinds the adapter to that list.
 * setupView builds a PersonalMatchPresenter with this fragment as its callback.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalMatchPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalMatchPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.MatchRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterMatchMemberFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,PersonalMatchPresenter.PresenterCallback {
    /**
     * R2 ids appear in the annotations because butterknife needs constant ids inside a library
     * module.
     */
    @BindView(R2.id.movie_ticket_radio_group)
    RadioGroup mTicketRadioGroup;
    @BindView(R2.id.movie_ticket_list)
    RecyclerView mTicketList;
    @BindView(R2.id.movie_ticket_empty_iw)
    ImageView mTicketEmptyIw;
    @BindView(R2.id.movie_ticket_empty_tw)
    TextView mTicketEmptyTw;
    @BindView(R2.id.personal_ticket_more)
    FrameLayout mMoreVideoChannel;
    private MatchRecyclerAdapter matchRecyclerAdapter;
    /**
     * One list instance serves every tab: initData clears and refills it, and it is then handed to
     * the adapter again.
     */
    List<String> listData = new ArrayList<>();
    private PersonalMatchPresenter personalMatchPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_match;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int flag) {
    }

    /**
     * initData runs before the adapter exists, so listData already holds ten entries of "0" when
     * bindData is first called.
     */
    @Override
    protected void setupView() {
        super.setupView();
        personalMatchPresenter=new PersonalMatchPresenterImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance(),this.getContext(),this,getNetworkManager());
        //默认进入未使用票券列表
        initData(10,0);
        matchRecyclerAdapter=new MatchRecyclerAdapter(this.getContext());
        MiguLinearLayoutManager matchLinearLayout = new MiguLinearLayoutManager(this.getContext());
        matchLinearLayout.setOrientation(RecyclerView.VERTICAL);
        matchRecyclerAdapter.bindData(listData,true);
        mTicketList.setAdapter(matchRecyclerAdapter);
        mTicketList.setHasFixedSize(true);
        mTicketList.setLayoutManager(matchLinearLayout);
        mTicketList.requestDisallowInterceptTouchEvent(false);
        // Attached last, after the adapter is created, because onCheckedChanged dereferences
        // matchRecyclerAdapter.
        mTicketRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Fills listData with num copies of data as a string, e.g. initData(3,1) gives three "1"
     * entries. A Handler on the calling thread's looper runs the unlock 1000 ms later. Each call
     * posts its own unlock, so two tab switches within a second unlock one second after the first.
     */
    private void initData(int num,int data) {
        lockUI("");
        listData.clear();
        for(int i=0;i<num;i++){
            listData.add(data+"");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unlockUI();
            }
        },1000);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UEMAgent.onCheckedChanged(this,group,checkedId);
        // Other groups are ignored, and a checked id outside the three tabs leaves the list
        // unchanged. The tabs map to 10×"0", 3×"1" and 2×"2".
        if (group == mTicketRadioGroup) {
            if (checkedId == R.id.movie_ticket_no_use) {
                //fill data
                initData(10,0);
                matchRecyclerAdapter.bindData(listData,true);
            } else if (checkedId ==R.id.movie_ticket_already_use) {
                //fill data
                initData(3,1);
                matchRecyclerAdapter.bindData(listData,true);
            } else if (checkedId ==R.id.movie_ticket_past) {
                //fill data
                initData(2,2);
                matchRecyclerAdapter.bindData(listData,true);
            }
        }
    }

    @Override
    public void onMatchTicket(List<TicketAttributeBean> ticket) {

    }

    @Override
    public void onPastMatchTicket(List<TicketAttributeBean> ticket) {

    }

    @Override
    public void onUseMatchTicket(List<TicketAttributeBean> ticket) {

    }
}
