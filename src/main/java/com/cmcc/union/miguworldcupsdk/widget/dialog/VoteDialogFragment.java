/*
 * Shows a full-screen vote panel anchored to the right edge, built from a JSON sample embedded in
 * the class rather than from caller data. show adds a fresh instance, and onCreateDialog builds
 * and shows a Dialog from the vote layout. initView then parses the data string, picks the entry
 * whose type is "1" and fills the layout: more than two options go into a vertical list, and two
 * or fewer are shown as a head-to-head panel whose vote buttons drive a WorldCupPraiseView. The
 * window is styled after initView has filled the views.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.HorizontalVoteViewAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteItemBean;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.valrerex.layout.view.WorldCupPraiseView;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteDialogFragment extends DialogFragment {

	public static void show(FragmentActivity BaseActivity) {
		// Without an activity there is no fragment manager, so nothing is shown.
		if (BaseActivity == null) {
			return;
		}
		VoteDialogFragment mCommentDF = new VoteDialogFragment();
		// DialogFragment.show commits the add itself, and that commit leads to onCreateDialog.
		mCommentDF.show(BaseActivity.getSupportFragmentManager(), "VoteDialogFragment");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with a null parent because the Dialog takes the view as its content through
		// setContentView below.
		View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_vote_dialog, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		initView(dialog);
		Window window = dialog.getWindow();
		// Anchors the panel to the right edge; with zero decor padding and MATCH_PARENT width and
		// height it covers the whole screen.
		window.setGravity(Gravity.RIGHT);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// lp is the attributes object returned by getAttributes. This animation and the fields set
		// below are therefore all applied to the window together by setAttributes.
		window.getAttributes().windowAnimations = R.style.Anim_rightAnim;
		// A dim amount of zero leaves the content behind the dialog undimmed.
		lp.dimAmount = 0f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 去除背景
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * Sample response: a code, a message and a data array of entries, each with a type, a title,
	 * team names and images, and an options array. initView uses only entries whose type is "1";
	 * here that is the second entry, which has three options.
	 */
	String data = "{\n" + "    \"code\": 200,\n" + "    \"message\": \"请求成功\",\n"
			+ "    \"data\": [\n" + "        {\n"
			+ "            \"id\": \"efe74d208ab2409ab13d382953cc3d4f\",\n"
			+ "            \"marketingId\": null,\n" + "            \"name\": null,\n"
			+ "            \"img\": null,\n" + "            \"type\": \"0\",\n"
			+ "            \"title\": \"竞猜\",\n" + "            \"voteType\": null,\n"
			+ "            \"resultType\": null,\n"
			+ "            \"rule\": \"竞猜有奖哦！\",\n"
			+ "            \"startTime\": null,\n"
			+ "            \"endTime\": null,\n"
			+ "            \"guessingSwitch\": \"1\",\n"
			+ "            \"minUnit\": null,\n"
			+ "            \"startPoint\": null,\n"
			+ "            \"bonusPools\": null,\n"
			+ "            \"jumpLink\": \"20\",\n"
			+ "            \"paymentNum\": null,\n"
			+ "            \"voteTimes\": null,\n"
			+ "            \"remarks\": \"比赛下的竞猜\",\n"
			+ "            \"guesses\": \"33\",\n"
			+ "            \"votePercent\": null,\n"
			+ "            \"guessingType\": \"0\",\n"
			+ "            \"teamAName\": \"俄罗斯\",\n"
			+ "            \"teamBName\": \"沙特阿拉伯\",\n"
			+ "            \"teamAImg\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA7OEMJECR.jpg\",\n"
			+ "            \"teamBImg\": null,\n"
			+ "            \"options\": [\n" + "                {\n"
			+ "                    \"opid\": \"7ea2f72bbd3e4f67b8c5b1b6aa0708e9\",\n"
			+ "                    \"name\": \"zhangsan\",\n"
			+ "                    \"img\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA6KPN7JO7.jpg\",\n"
			+ "                    \"votePercent\": \"30%\",\n"
			+ "                    \"supports\": null,\n"
			+ "                    \"supported\": null\n"
			+ "                },\n" + "                {\n"
			+ "                    \"opid\": \"cea79a3cc4ea4ebab47eb5a1b6559db6\",\n"
			+ "                    \"name\": \"选项一\",\n"
			+ "                    \"img\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA6KPN7JO7.jpg\",\n"
			+ "                    \"votePercent\": \"30%\",\n"
			+ "                    \"supports\": null,\n"
			+ "                    \"supported\": null\n" + "                }\n"
			+ "            ]\n" + "        },\n" + "        {\n"
			+ "            \"id\": \"bcb9d1f6b55c49b5adce176e93552404\",\n"
			+ "            \"marketingId\": null,\n"
			+ "            \"name\": \"zhangsssss\",\n"
			+ "            \"img\": \"http://local:9900/ttt/tte/123\",\n"
			+ "            \"type\": \"1\",\n"
			+ "            \"title\": \"竞猜英国对法国\",\n"
			+ "            \"voteType\": \"1\",\n"
			+ "            \"resultType\": \"0\",\n"
			+ "            \"rule\": \"竞猜英国对法国规则说明\",\n"
			+ "            \"startTime\": \"1525233516000\",\n"
			+ "            \"endTime\": \"1525233520000\",\n"
			+ "            \"guessingSwitch\": \"0\",\n"
			+ "            \"minUnit\": \"100\",\n"
			+ "            \"startPoint\": null,\n"
			+ "            \"bonusPools\": \"300000\",\n"
			+ "            \"jumpLink\": null,\n"
			+ "            \"paymentNum\": \"1\",\n"
			+ "            \"voteTimes\": \"1\",\n"
			+ "            \"remarks\": null,\n"
			+ "            \"guesses\": \"33\",\n"
			+ "            \"votePercent\": null,\n"
			+ "            \"guessingType\": \"0\",\n"
			+ "            \"teamAName\": \"俄罗斯\",\n"
			+ "            \"teamBName\": \"沙特阿拉伯\",\n"
			+ "            \"teamAImg\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA7OEMJECR.jpg\",\n"
			+ "            \"teamBImg\": null,\n"
			+ "            \"options\": [\n" + "                {\n"
			+ "                    \"opid\": \"10\",\n"
			+ "                    \"name\": \"英国胜\",\n"
			+ "                    \"img\": null,\n"
			+ "                    \"votePercent\": \"30%\",\n"
			+ "                    \"supports\": null,\n"
			+ "                    \"supported\": null\n"
			+ "                },\n" + "                {\n"
			+ "                    \"opid\": \"10\",\n"
			+ "                    \"name\": \"英国胜\",\n"
			+ "                    \"img\": null,\n"
			+ "                    \"votePercent\": \"30%\",\n"
			+ "                    \"supports\": null,\n"
			+ "                    \"supported\": null\n"
			+ "                },\n" + "                {\n"
			+ "                    \"opid\": \"20\",\n"
			+ "                    \"name\": \"法国胜\",\n"
			+ "                    \"img\": null,\n"
			+ "                    \"votePercent\": \"30%\",\n"
			+ "                    \"supports\": null,\n"
			+ "                    \"supported\": null\n"
			+ "                }\n" + "            ]\n" + "        }\n"
			+ "    ]\n" + "}";

	private void initView(Dialog dialog) {
		VoteItemBean voteItemBean = null;
		try{
			// Parses every entry in data, turning each one with type "1" into a VoteItemBean with
			// Gson. If several entries match, the last one wins; if none match or the JSON fails
			// to parse, voteItemBean stays null.
			JSONObject json = new JSONObject(data);
			JSONArray jArray = json.getJSONArray("data");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = jArray.getJSONObject(i);
					if ("1".equals(object.optString("type"))){
						voteItemBean = new Gson().fromJson(object.toString(), VoteItemBean.class);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// These are two alternative containers: ll_two_layout holds the head-to-head view and
		// ll_more_layout holds the option list. Exactly one of them is made visible below.
		LinearLayout horizontalVoteLayout = (LinearLayout) dialog.findViewById(R.id.horizontal_vote_layout);
		final LinearLayout twoTeamLayout = (LinearLayout) dialog.findViewById(R.id.ll_two_layout);
		final LinearLayout moreLayout = (LinearLayout) dialog.findViewById(R.id.ll_more_layout);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_child_title = (TextView) dialog.findViewById(R.id.tv_child_title);
		// two profiles
		final MGSimpleDraweeView team1_image = (MGSimpleDraweeView) dialog.findViewById(R.id.team1_image);
		final MGSimpleDraweeView team2_image = (MGSimpleDraweeView) dialog.findViewById(R.id.team2_image);
		TextView team1_name = (TextView) dialog.findViewById(R.id.team1_name);
		TextView team2_name = (TextView) dialog.findViewById(R.id.team2_name);

		final ImageView img_vote_left = (ImageView) dialog.findViewById(R.id.img_vote_left);
		final ImageView img_vote_right = (ImageView) dialog.findViewById(R.id.img_vote_right);

		final TextView tv_left_text = (TextView) dialog.findViewById(R.id.tv_left_text);
		final TextView tv_right_text = (TextView) dialog.findViewById(R.id.tv_right_text);
		final ImageView img_team1_plus = (ImageView) dialog.findViewById(R.id.img_team1_plus);
		final ImageView img_team2_plus = (ImageView) dialog.findViewById(R.id.img_team2_plus);
		final WorldCupPraiseView twoTeamPk = (WorldCupPraiseView) dialog.findViewById(R.id.img_pk);
		final WorldCupNestedRecyclerView id_recyclerview = (WorldCupNestedRecyclerView) dialog.findViewById(R.id.id_recyclerview);

		// The tips string resource is parsed as HTML, so markup in it is rendered rather than
		// shown as text.
		tv_child_title.setText(Html.fromHtml(getString(R.string.wdcup_vote_tips)));
		tv_title.setText(voteItemBean.getTitle());

		//选项
		if (voteItemBean.getOptions().size() > 2) {//如果选项个数大于2，展示列表
			twoTeamLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
			id_recyclerview.setLayoutManager(new MiguLinearLayoutManager(dialog.getContext()));
			HorizontalVoteViewAdapter adapter = new HorizontalVoteViewAdapter(dialog.getContext());
			adapter.bindData(voteItemBean.getOptions(), false);
			id_recyclerview.setAdapter(adapter);
		} else {//如果选项个数小于等于2，展示 对战图
			moreLayout.setVisibility(View.GONE);
			twoTeamLayout.setVisibility(View.VISIBLE);
			// Each team image URI and team name is passed through MiguUtils.notEmpty before it
			// reaches the view; in the sample, teamBImg is null.
			team1_image.setImageURI(MiguUtils.notEmpty(voteItemBean.getTeamAImg()));
			team1_name.setText(MiguUtils.notEmpty(voteItemBean.getTeamAName()));
			team2_image.setImageURI(MiguUtils.notEmpty(voteItemBean.getTeamBImg()));
			team2_name.setText(MiguUtils.notEmpty(voteItemBean.getTeamBName()));

			twoTeamPk.setSettings(1, 0);
			// The praise view receives the left and right text views. The left and right vote
			// buttons then call setINum and setONum on it, respectively.
			twoTeamPk.setData(tv_left_text, tv_right_text);
			// Each vote click is reported to UEMAgent, plays the pop animation on that side's plus
			// icon and then updates the praise view.
			img_vote_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UEMAgent.onClick(v);
					AnimUtil.popToUp(img_team1_plus);
					twoTeamPk.setINum();
				}
			});
			img_vote_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UEMAgent.onClick(v);
					AnimUtil.popToUp(img_team2_plus);
					twoTeamPk.setONum();
				}
			});
		}
	}
}
