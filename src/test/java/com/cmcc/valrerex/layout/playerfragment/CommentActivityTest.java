package com.cmcc.valrerex.layout.playerfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import java.net.URL;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** A programme's comment with its replies from the server; a reply is posted, stored and listed when the page opens again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentActivityTest {

    /** Opens the page as the detail page's comment section does, for the shipped comment c-1 of 600000201. */
    private static CommentActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("comment", "{\"commentId\":\"c-1\",\"userId\":\"u-ann\",\"userName\":\"小安\",\"body\":\"老屋拍得真好看。\",\"mId\":\"m-1\",\"createTime\":1700000000000}");
        intent.putExtra("assetId", "600000201");
        intent.putExtra("mId", "m-1");
        intent.putExtra("parentId", "c-1");
        intent.putExtra("contId", "600000201");
        intent.putExtra("contName", "老屋新事 1");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        SignedIn.idleUntil(() -> rows(activity).getChildCount() > 0);
        return activity;
    }

    private static LinearLayout rows(Activity activity) {
        return activity.findViewById(R.id.comment_list);
    }

    private static String row(Activity activity, int i) {
        return ((TextView) rows(activity).getChildAt(i)).getText().toString();
    }

    private static void reply(Activity activity, String text) {
        activity.findViewById(R.id.comment_button).performClick();
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    private static String serverReplies() throws Exception {
        URL url = new URL("http://127.0.0.1:" + Host.startServer() + "/interaction/v2/comment-more/1/1000/c-1/2");
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void replyIsStoredAndListedAfter() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        CommentActivity page = open();
        assertEquals("老屋拍得真好看。", ((TextView) page.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("阿博：同感。", row(page, 0));
        int before = rows(page).getChildCount();

        reply(page, "Same here.");
        SignedIn.idleUntil(() -> rows(page).getChildCount() > before);
        assertEquals("Example User：Same here.", row(page, before));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The server keeps it under the user's id and name (the passport's first account, passid 100000001):
        // the replies it gives a later visit (the page itself caches its read for 100 s).
        assertTrue(serverReplies().contains("\"userId\":\"100000001\",\"userName\":\"Example User\",\"userPortrait\""));
    }

    @Test
    public void emptyReplyIsRefusedAndSignedOutReplyIsNotSent() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        CommentActivity page = open();
        int before = rows(page).getChildCount();

        reply(page, "Not signed in.");
        SignedIn.idleUntil(() -> false);
        assertFalse(serverReplies().contains("Not signed in."));

        SignedIn.throughLoginScreen("user@example.com", "password1");
        reply(page, "");
        SignedIn.idleUntil(() -> false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mglayout_forget_write_comment), toast());
        assertEquals(before, rows(page).getChildCount());
    }
}
