/*
 * Shows a dialog built from the fragment_guess_dialog layout that fills the screen with no title
 * bar, no dimming behind it and a transparent background. Callers use the static show method,
 * which creates a fresh instance with no arguments and hands it to the activity's support fragment
 * manager. DialogFragment then calls onCreateDialog, which builds the Dialog, shows it, restyles
 * its window and returns it. All window setup lives in that one method, so a recreated instance
 * rebuilds the same window without needing any saved state.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.union.miguworldcupsdk.R;

public class GuessDialogFragment extends DialogFragment{
    private int mViewType = 3;
    String data = "{\n" +
            "    \"code\": 200,\n" +
            "    \"message\": \"请求成功\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"id\": \"efe74d208ab2409ab13d382953cc3d4f\",\n" +
            "            \"marketingId\": null,\n" +
            "            \"name\": null,\n" +
            "            \"img\": null,\n" +
            "            \"type\": \"0\",\n" +
            "            \"title\": \"竞猜\",\n" +
            "            \"voteType\": null,\n" +
            "            \"resultType\": null,\n" +
            "            \"rule\": \"竞猜有奖哦！\",\n" +
            "            \"startTime\": null,\n" +
            "            \"endTime\": null,\n" +
            "            \"guessingSwitch\": \"1\",\n" +
            "            \"minUnit\": null,\n" +
            "            \"startPoint\": null,\n" +
            "            \"bonusPools\": null,\n" +
            "            \"jumpLink\": \"20\",\n" +
            "            \"paymentNum\": null,\n" +
            "            \"voteTimes\": null,\n" +
            "            \"remarks\": \"比赛下的竞猜\",\n" +
            "            \"guesses\": \"33\",\n" +
            "            \"votePercent\": null,\n" +
            "            \"guessingType\": \"0\",\n" +
            "            \"teamAName\": \"俄罗斯\",\n" +
            "            \"teamBName\": \"沙特阿拉伯\",\n" +
            "            \"teamAImg\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA7OEMJECR.jpg\",\n" +
            "            \"teamBImg\": null,\n" +
            "            \"options\": [\n" +
            "                {\n" +
            "                    \"opid\": \"7ea2f72bbd3e4f67b8c5b1b6aa0708e9\",\n" +
            "                    \"name\": \"zhangsan\",\n" +
            "                    \"img\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA6KPN7JO7.jpg\",\n" +
            "                    \"votePercent\": \"30%\",\n" +
            "                    \"supports\": null,\n" +
            "                    \"supported\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"opid\": \"7ea2f72bbd3e4f67b8c5b1b6aa0708e9\",\n" +
            "                    \"name\": \"zhangsan\",\n" +
            "                    \"img\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA6KPN7JO7.jpg\",\n" +
            "                    \"votePercent\": \"30%\",\n" +
            "                    \"supports\": null,\n" +
            "                    \"supported\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"opid\": \"cea79a3cc4ea4ebab47eb5a1b6559db6\",\n" +
            "                    \"name\": \"选项一\",\n" +
            "                    \"img\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA6KPN7JO7.jpg\",\n" +
            "                    \"votePercent\": \"30%\",\n" +
            "                    \"supports\": null,\n" +
            "                    \"supported\": null\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"bcb9d1f6b55c49b5adce176e93552404\",\n" +
            "            \"marketingId\": null,\n" +
            "            \"name\": \"zhangsssss\",\n" +
            "            \"img\": \"http://local:9900/ttt/tte/123\",\n" +
            "            \"type\": \"1\",\n" +
            "            \"title\": \"竞猜英国对法国\",\n" +
            "            \"voteType\": \"1\",\n" +
            "            \"resultType\": \"0\",\n" +
            "            \"rule\": \"竞猜英国对法国规则说明\",\n" +
            "            \"startTime\": \"1525233516000\",\n" +
            "            \"endTime\": \"1525233520000\",\n" +
            "            \"guessingSwitch\": \"0\",\n" +
            "            \"minUnit\": \"100\",\n" +
            "            \"startPoint\": null,\n" +
            "            \"bonusPools\": \"300000\",\n" +
            "            \"jumpLink\": null,\n" +
            "            \"paymentNum\": \"1\",\n" +
            "            \"voteTimes\": \"1\",\n" +
            "            \"remarks\": null,\n" +
            "            \"guesses\": \"33\",\n" +
            "            \"votePercent\": null,\n" +
            "            \"guessingType\": \"0\",\n" +
            "            \"teamAName\": \"俄罗斯\",\n" +
            "            \"teamBName\": \"沙特阿拉伯\",\n" +
            "            \"teamAImg\": \"http://img.media.example:8080/publish/noms_wc/2018/05/07/50AA7OEMJECR.jpg\",\n" +
            "            \"teamBImg\": null,\n" +
            "            \"options\": [\n" +
            "                {\n" +
            "                    \"opid\": \"10\",\n" +
            "                    \"name\": \"英国胜\",\n" +
            "                    \"img\": null,\n" +
            "                    \"votePercent\": \"30%\",\n" +
            "                    \"supports\": null,\n" +
            "                    \"supported\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"opid\": \"20\",\n" +
            "                    \"name\": \"法国胜\",\n" +
            "                    \"img\": null,\n" +
            "                    \"votePercent\": \"30%\",\n" +
            "                    \"supports\": null,\n" +
            "                    \"supported\": null\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * A null activity is ignored. Otherwise a new instance is shown under the tag
     * "GuessDialogFragment". DialogFragment.show commits its transaction with commit(), so calling
     * this after the activity has saved its state throws IllegalStateException. The rule dialog
     * avoids that by using commitAllowingStateLoss. No existing fragment with the tag is looked
     * up, so repeated calls stack separate dialogs.
     */
    public static void show(FragmentActivity activity){
        if (activity == null) {
            return;
        }
        GuessDialogFragment dialogFragment = new GuessDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), "GuessDialogFragment");
    }

    private void initView(Dialog dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating with a null root drops the layout's own root layout params, so the size comes
        // only from the window attributes set below.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_guess_dialog, null);
        // The dialog takes its look from the R.style.style_dialog theme passed here, not from any
        // DialogFragment style setting.
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        // Window features must be requested before setContentView adds content; if this line is
        // moved after it, Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is already on screen here, before its window is restyled. The setAttributes
        // call at the end pushes the new size, dim and animation to the live window.
        dialog.show();

        initView(dialog);

        final Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        // Clearing the decor view's padding removes any inset the dialog theme adds. Together with
        // the MATCH_PARENT size, this lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        // This is the window's own LayoutParams object, not a copy. The windowAnimations write on
        // the next line fetches it again, so it changes this same object and is applied by
        // setAttributes as well.
        final WindowManager.LayoutParams attributes = window.getAttributes();

        window.getAttributes().windowAnimations = R.style.Anim_rightAnim;
        // A dimAmount of 0 leaves whatever is behind the dialog undimmed.
        attributes.dimAmount = 0;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // FLAG_FULLSCREEN hides the status bar while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout draws a
        // background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // setAttributes is what makes the window apply the edited params. Edits to the object
        // alone do not reach a window that is already showing.
        window.setAttributes(attributes);

        return dialog;
    }
}
