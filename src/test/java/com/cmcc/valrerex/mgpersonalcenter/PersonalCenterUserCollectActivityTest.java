package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites: a programme favoured through the app's favourite call shows in the list; ticking one and deleting it removes it for good. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCenterUserCollectActivityTest {

    @Test
    public void listsFavouritesAndDeletesOne() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        favour("600000101");
        favour("600000201");

        ActivityController<PersonalCenterUserCollectActivity> controller = open();
        PersonalCenterUserCollectActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.collect_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // newest first
        assertEquals("老屋新事", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collect_mv_name_tv)).getText().toString());

        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.collect_chose_item_bt).performClick();
        activity.findViewById(R.id.collect_del_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        controller.pause().stop().destroy();

        PersonalCenterUserCollectActivity again = open().get();
        ListView list2 = again.findViewById(R.id.collect_mv_list);
        SignedIn.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertEquals("晨光小镇", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.collect_mv_name_tv)).getText().toString());
    }

    /** Opens the screen; its list page takes the first answer whether it lands before or after the page is made. */
    private static ActivityController<PersonalCenterUserCollectActivity> open() throws Exception {
        return Robolectric.buildActivity(PersonalCenterUserCollectActivity.class).setup().visible();
    }

    private static void favour(String mId) throws Exception {
        AddToFavoriteObject favourite = new AddToFavoriteObject(RetrofitNetworkManager.getInstance(null, Constants.NETWORK_BASE_URL, false), mId, mId);
        favourite.addFavorite("1");
        SignedIn.idleUntil(() -> favourite.getData() != null);
    }
}
