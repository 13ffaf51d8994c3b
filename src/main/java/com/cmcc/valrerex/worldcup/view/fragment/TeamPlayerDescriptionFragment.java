/*
 * Shows one player's height, weight, position, number, nationality and price in six text views.
 * The player comes in through newInstance as a Serializable argument. onCreateBM reads it back
 * into playerInfo. setupView then looks up the views in mRootView and fills each view whose value
 * is non-null. setupView depends on onCreateBM having run first, because otherwise playerInfo is
 * still null and every view keeps its layout text. refreshUI and createDataObject have empty or
 * null bodies.
 */
package com.cmcc.valrerex.worldcup.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;

public class TeamPlayerDescriptionFragment extends BaseFragment {
    /**
     * The same key is used to store and to read the player, so renaming it in only one place
     * leaves playerInfo null.
     */
    public static final String PLAYER_INFO = "player_info";

    private TextView mTextViewHeight;
    private TextView mTextViewWeight;
    private TextView mTextViewPosition;
    private TextView mTextViewNumber;
    private TextView mTextViewCountry;
    private TextView mTextViewPrice;
    private PlayerInfo playerInfo;

    public static TeamPlayerDescriptionFragment newInstance(PlayerInfo playerInfo) {

        TeamPlayerDescriptionFragment fragment = new TeamPlayerDescriptionFragment();
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so PlayerInfo must stay Serializable. A
        // null player is stored as null and read back as null.
        bundle.putSerializable(PLAYER_INFO, playerInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (getArguments() != null) {
            playerInfo = (PlayerInfo) getArguments().getSerializable(PLAYER_INFO);
        }
    }

    @Override
    protected void setupView() {
        mTextViewHeight = (TextView) mRootView.findViewById(R.id.tv_height);
        mTextViewWeight = (TextView) mRootView.findViewById(R.id.tv_weight);
        mTextViewPosition = (TextView) mRootView.findViewById(R.id.tv_position);
        mTextViewNumber = (TextView) mRootView.findViewById(R.id.tv_number);
        mTextViewCountry = (TextView) mRootView.findViewById(R.id.tv_country);
        mTextViewPrice = (TextView) mRootView.findViewById(R.id.tv_price);

        // Each value is checked on its own, so one missing value leaves only its own view at the
        // layout text. For example, a height of 180 and a weight of 75 show as "180cm" and "75KG".
        if (playerInfo != null) {
            if (playerInfo.getHeight() != null) {
                mTextViewHeight.setText(playerInfo.getHeight() + "cm");
            }
            if (playerInfo.getWeight() != null) {
                mTextViewWeight.setText(playerInfo.getWeight() + "KG");
            }
            if (playerInfo.getPosition() != null) {
                mTextViewPosition.setText(playerInfo.getPosition());
            }
            if (playerInfo.getNumber() != null) {
                mTextViewNumber.setText(playerInfo.getNumber());
            }
            if (playerInfo.getNationality() != null) {
                mTextViewCountry.setText(playerInfo.getNationality());
            }
            if (playerInfo.getPrice() != null) {
                // The price text is the price followed by the app_wang_unit string resource, with
                // no space between them.
                mTextViewPrice.setText(playerInfo.getPrice() + getContext().getString(R.string.app_wang_unit));
            }

        }
    }

    @Override
    public void refreshUI(BaseObject data, int requestType) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_short_description;
    }
}
