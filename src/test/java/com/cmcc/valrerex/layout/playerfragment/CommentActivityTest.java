/*
 * Checks a comment's replies page, reached through the detail page. open taps a hot tab item to
 * build PlayDetailActivity, waits for its PlayerFragment, scrolls that fragment's list to the
 * "check all replies" link and clicks it, then builds CommentActivity from the intent started for
 * a result. rows and row read the LinearLayout of reply TextViews, reply types and sends a reply,
 * serverReplies reads the reply list straight from the local server over HTTP, and toast reads the
 * latest toast's message. The tests cover a signed-in reply that is listed and stored, a
 * signed-out reply that never reaches the server, and an empty reply that is refused.
 */
package com.cmcc.valrerex.layout.playerfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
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

    /** The replies page of the shipped comment c-1 of 600000201, opened by the detail page's "check all replies" link. */
    private static CommentActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class,
                PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "老屋新事")).setup().get();
        // The container can be empty at first, so the cast on the next line only runs once the
        // fragment is present.
        SignedIn.idleUntil(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView page = ((PlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container)).mainView;
        // The link text is assembled from the same two string resources around the reply count 3,
        // so it follows whatever locale the resources give.
        String all = app.getString(R.string.mglayout_check_all) + "3" + app.getString(R.string.mglayout_number_reply);
        // scrollToText returns null until the link row is bound; the adapter check comes first
        // because the list may not have one yet.
        PlayDetailActivityTest.idleUntil(() -> page.getAdapter() != null && PlayDetailActivityTest.scrollToText(page, all) != null);
        PlayDetailActivityTest.scrollToText(page, all).performClick();
        // The link starts its page for a result, so the request is recorded on the detail
        // activity's shadow rather than the application's.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        // Returning only after at least one reply row exists lets callers read rows(...) and
        // row(..., 0) straight away.
        SignedIn.idleUntil(() -> rows(activity).getChildCount() > 0);
        return activity;
    }

    private static LinearLayout rows(Activity activity) {
        return activity.findViewById(R.id.comment_list);
    }

    private static String row(Activity activity, int i) {
        // Assumes every child of comment_list is a TextView; any other child makes the cast throw.
        return ((TextView) rows(activity).getChildAt(i)).getText().toString();
    }

    private static void reply(Activity activity, String text) {
        // Follows a user's order: open the input, fill et_input, then press send. setText puts the
        // text in directly, without key events.
        activity.findViewById(R.id.comment_button).performClick();
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    private static String serverReplies() throws Exception {
        // Host.startServer supplies the port the local server listens on, and the URL asks that
        // server directly, bypassing the page's cached read.
        URL url = new URL("http://127.0.0.1:" + Host.startServer() + "/interaction/v2/comment-more/1/1000/c-1/2");
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token; an empty
            // body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast was shown or the toast has no custom view; otherwise the message
        // comes from the uniform_msg TextView in the toast's layout.
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void replyIsStoredAndListedAfter() throws Exception {
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        CommentActivity page = open();
        assertEquals("老屋拍得真好看。", ((TextView) page.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("阿博：同感。", row(page, 0));
        // The new reply is expected at index before, which is the end of the list as it was
        // counted here.
        int before = rows(page).getChildCount();

        reply(page, "Same here.");
        SignedIn.idleUntil(() -> rows(page).getChildCount() > before);
        assertEquals("Example User：Same here.", row(page, before));
        // RESULT_OK is the result the replies page sets for its caller after a reply is posted.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The server keeps it under the user's id and name (the passport's first account, passid 100000001):
        // the replies it gives a later visit (the page itself caches its read for 100 s).
        assertTrue(serverReplies().contains("\"userId\":\"100000001\",\"userName\":\"Example User\",\"userPortrait\""));
    }

    @Test
    public void emptyReplyIsRefusedAndSignedOutReplyIsNotSent() throws Exception {
        PlayDetailActivityTest.startApp();
        CommentActivity page = open();
        int before = rows(page).getChildCount();

        reply(page, "Not signed in.");
        // The condition never becomes true, so this waits as long as the helper allows, giving any
        // send time to reach the server before it is queried.
        SignedIn.idleUntil(() -> false);
        assertFalse(serverReplies().contains("Not signed in."));

        SignedIn.throughLoginScreen("user@example.com", "password1");
        // Now signed in, an empty text reaches the check that refuses it; the unchanged row count
        // afterwards covers both this refused reply and the signed-out one.
        reply(page, "");
        String forgot = RuntimeEnvironment.getApplication().getString(R.string.mglayout_forget_write_comment);
        SignedIn.idleUntil(() -> forgot.equals(toast()));
        assertEquals(forgot, toast());
        assertEquals(before, rows(page).getChildCount());
    }
}
