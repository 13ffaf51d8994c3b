/*
 * Lets the user pick two to four live programmes from a list and then opens a multi-view page with
 * their PIDs. The item list is a static field shared by every instance: show fills it,
 * onCreateView binds it to the adapter, the adapter calls back onWCLiveItemClick to toggle
 * selections, and dismissAllowingStateLoss resets the flags and empties the list. Selections are
 * tracked twice, as a count recomputed from the item flags and as a map from position to PID kept
 * in click order. The confirm text both shows the selection state and triggers the jump.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.WCLivePorgrammSelectorAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WCLiveProgrammSelectorDialogFragment extends WorldCupBaseDialogFragment
		implements WCLivePorgrammSelectorAdapter.WCLiveClickListener {
	/**
	 * PID of the programme that stays marked as selected after dismiss. It is public and static,
	 * so other code can change which item is restored.
	 */
	public static String mMutilViewSelectPId = "1";
	private WCLivePorgrammSelectorAdapter mAdapter;
	private int mChoosedCount = 0;
	/**
	 * Static, so show must run before the fragment's view is created. Another call to show
	 * replaces the contents seen by every instance.
	 */
	private static List<LiveItemBean.DataBean> mLiveItems = new ArrayList<>();
	private TextView mJumpText;
	/**
	 * Keyed by list position and valued by PID. LinkedHashMap keeps the selection order, which
	 * becomes the order of the ids in the jump.
	 */
	private LinkedHashMap<Integer, String> mChoosedProgram = new LinkedHashMap<>();

	public static void show(FragmentActivity BaseActivity, int dialogWidth, int dialogHeight, List<LiveItemBean.DataBean> liveItems) {
		if (BaseActivity == null) {

			Log.e("casey_CommentDF_show", "BaseActivity == null");
			return;
		}
		if (liveItems.size() > 0){
			for (LiveItemBean.DataBean item: liveItems) {
				item.setSelect(false);
			}
		}
		mLiveItems.clear();
		mLiveItems.addAll(liveItems);
		WCLiveProgrammSelectorDialogFragment mCommentDF = new WCLiveProgrammSelectorDialogFragment();
		Bundle b = new Bundle();
		// The width and height arguments of show are not used; -1 is stored for both.
		b.putInt("dialogWidth", -1);
		b.putInt("dialogHeight", -1);
		mCommentDF.setArguments(b);
		FragmentTransaction fragmentTransaction = BaseActivity.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(mCommentDF, "WCLiveProgrammSelectorDialogFragment");
		fragmentTransaction.commitAllowingStateLoss();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		dialogWidth = getArguments().getInt("dialogWidth");
		dialogHeight = getArguments().getInt("dialogHeight");
		View view = inflater.inflate(R.layout.dialog_live_section_selector_list, container, false);
		View mVCloseArea = view.findViewById(R.id.view_close_area);
		TextView mTvClose = (TextView) view.findViewById(R.id.tv_diss_dialog);
		mJumpText = (TextView) view.findViewById(R.id.tv_jumo_to_switch_page);
		WorldCupNestedRecyclerView mRcyDfLiveSectionSelector = (WorldCupNestedRecyclerView) view.findViewById(R.id.rcy_df_live_section_selector);
		TextView tv_blank_page = (TextView) view.findViewById(R.id.tv_blank_page);
		if (! mLiveItems.isEmpty()) {

			// Clears every selection flag. Each pass removes one item and puts it back at the same
			// index, so the size and the caller's order are unchanged.
			for (int i= 0; i < mLiveItems.size(); i++) {
				LiveItemBean.DataBean item = mLiveItems.get(i);
				item.setSelect(false);
				mLiveItems.remove(i);
				mLiveItems.add(i, item);
			}
			tv_blank_page.setVisibility(View.GONE);
			mRcyDfLiveSectionSelector.setVisibility(View.VISIBLE);
			mRcyDfLiveSectionSelector.setLayoutManager(new MiguLinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
			mAdapter = new WCLivePorgrammSelectorAdapter(getContext());
			mAdapter.bindData(mLiveItems, true);
			mAdapter.setCls(this);
			mRcyDfLiveSectionSelector.setAdapter(mAdapter);

		} else {
			// With no items the confirm text is blanked, and its click handler returns early on
			// the empty list.
			mJumpText.setText("");
			tv_blank_page.setVisibility(View.VISIBLE);
			mRcyDfLiveSectionSelector.setVisibility(View.GONE);
		}

		mJumpText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UEMAgent.onClick(view);
				if (mLiveItems.isEmpty()) {
					return;
				}
				// Confirm acts only on two to four selections. With exactly one, or more than
				// four, the click does nothing, and the text already shows the warning set by
				// onWCLiveItemClick.
				if (mChoosedCount == 0) {
					UiUtil.showMessage(getString(R.string.wdcup_least_select_two));
					return;
				} else if (mChoosedCount >= 2 && mChoosedCount <= 4) {
					StringBuilder pid = new StringBuilder();
					// Joins the PIDs in selection order and drops the trailing comma. For example,
					// picking position 3 then position 1, with PIDs p3 and p1, gives "p3,p1".
					for(Integer key: mChoosedProgram.keySet()) {
						String value=mChoosedProgram.get(key);
						pid.append(value);
						pid.append(",");
					}
					String mulLives = pid.toString().substring(0,pid.toString().length()-1);
					ActionBean actionByType = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
					actionByType.params.pageID="WC-MULTIONLIVE";
					actionByType.params.extra.put("multi_pro",mulLives);
					RouterRule.getInstance().processAction(getContext(), actionByType);
					dismissAllowingStateLoss();
				}
			}
		});
		View.OnClickListener listener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				UEMAgent.onClick(v);
				dismissAllowingStateLoss();
			}
		};
		mVCloseArea.setOnClickListener(listener);
		mTvClose.setOnClickListener(listener);
		return view;
	}

	@Override
	public void onWCLiveItemClick(int position, boolean isSelect) {
		// Refuses a fifth selection before any state changes, so the map never holds more than
		// four entries; deselecting is always allowed.
		if (mChoosedProgram.size() == 4 && isSelect) {
			UiUtil.showMessage(getString(R.string.wdcup_most_select_four));
			return;
		}
		// The count is rebuilt from every item's flag after the clicked change is applied, not
		// incremented.
		mChoosedCount = 0;
		for (int i = 0; i < mLiveItems.size(); i++) {
			LiveItemBean.DataBean item = mLiveItems.get(i);
			if (i == position) {
				item.setSelect(isSelect);
			}

			if (item.isSelect()) {
				mChoosedCount += 1;
			}
		}

		if (isSelect) {
			// The key is the list position, so a later deselect at the same position removes
			// exactly this entry.
			mChoosedProgram.put(position, mLiveItems.get(position).getPID());
		}else {
			mChoosedProgram.remove(position);
		}
		mAdapter.bindData(mLiveItems, true);

		// With one selection the text turns red and shakes. With zero, or with two to four, it
		// shows the OK text in blue.
		if (mChoosedCount < 2 && mChoosedCount > 0) {
			mJumpText.setText(getString(R.string.wdcup_least_select_two));
			mJumpText.setTextColor(0xFFFF0000);
			mJumpText.setAnimation(NormalViewUtil.shakeAnimation(5));
		} else if (mChoosedCount > 4) {
			mJumpText.setText(getString(R.string.wdcup_most_select_four));
			mJumpText.setTextColor(0xFFFF0000);
			mJumpText.setAnimation(NormalViewUtil.shakeAnimation(5));
		} else {
			mJumpText.setText(getString(R.string.wdcup_ok));
			mJumpText.setTextColor(Color.parseColor("#2E8FD7"));
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		if (mLiveItems.size() > 0) {
			for (LiveItemBean.DataBean item: mLiveItems) {
				// Only the item whose PID equals mMutilViewSelectPId stays selected. The list
				// holds the caller's own item objects, so the caller sees these flags too.
				item.setSelect(item.getPID().equals(mMutilViewSelectPId));
			}
		}
		// Emptied so that the next show starts from the caller's new list.
		mLiveItems.clear();
		super.dismissAllowingStateLoss();
	}
}
