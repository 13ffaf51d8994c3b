/*
 * Opens the channel editor the way the app's router does. A JUMP_INNER_NEW_PAGE action naming page
 * DRAG_CHANNEL is processed from the application context, and the intent it starts is used to
 * build DragChannelAcitivity. The test then flips the manage button twice, checking its label and
 * the cancel button's visibility each time, and finally clicks cancel to close the editor.
 */
package com.cmcc.valrerex.layout.mainfragment;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The channel editor, opened by its page id; its manage button switches between manage and normal mode. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragChannelAcitivityTest {

    @Test
    public void theEditorOpensByItsPageIdAndManageSwitchesModesUntilCancelCloses() throws Exception {
        HomeTests.startAppAtServer();
        JSONObject action = new JSONObject("{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"frameID\":\"main-frame\",\"pageID\":\"DRAG_CHANNEL\"}}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks where the page id was routed before building from the intent, so a wrong route
        // fails here with the class name shown.
        assertEquals(DragChannelAcitivity.class.getName(), started.getComponent().getClassName());
        DragChannelAcitivity editor = Robolectric.buildActivity(DragChannelAcitivity.class, started).setup().visible().get();

        TextView manage = editor.findViewById(R.id.tv_manage_drag_btn);
        View cancel = editor.findViewById(R.id.tv_cancel_btn);
        // The manage labels are compared against string resources, while the cancel label is
        // compared with a literal.
        assertEquals(editor.getString(R.string.mglayout_manager), manage.getText().toString());
        assertEquals("取消", ((TextView) cancel).getText().toString());
        manage.performClick();
        assertEquals(editor.getString(R.string.mglayout_complete), manage.getText().toString());
        // In manage mode cancel is INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        manage.performClick();
        assertEquals(editor.getString(R.string.mglayout_manager), manage.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Checked before the click so that the finishing state asserted next is caused by cancel
        // alone.
        assertFalse(editor.isFinishing());
        cancel.performClick();
        assertTrue(editor.isFinishing());
    }
}
