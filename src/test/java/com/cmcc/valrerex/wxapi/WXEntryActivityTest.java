/*
 * Feeds WeChat answers into the app's entry activities the way the WeChat SDK delivers them.
 * fromWeChat puts an answer bundle through MMessageActV2.send and returns the intent the shadow
 * application recorded. Listener, registered on the default EventBus, collects the auth and share
 * events the entry activity posts, so each test compares the posted codes and statuses with the
 * answer it sent. Requests from WeChat are checked by toast, and an intent not sent through the
 * SDK must leave the activity open with no events. The pay entry is given two answers in a row.
 */
package com.cmcc.valrerex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.cmcc.mgshare.event.ShareCallbackEvent;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.event.WechatAuthEvent;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answers to the app: auth and share results are passed on as events, a request from WeChat is told. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WXEntryActivityTest {

    /** What the app's listeners receive. */
    public static final class Listener {
        /**
         * Events are kept in arrival order. EventBus calls subscribers on the posting thread by
         * default, so the list fills while the activity handles the intent.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onAuth(WechatAuthEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onShare(ShareCallbackEvent event) {
            events.add(event);
        }
    }

    /** The intent WeChat sends to the entry activity: the bundle of the answer, sent through the SDK's own channel. */
    static Intent fromWeChat(Class<?> entry, Bundle answer) {
        Application app = RuntimeEnvironment.getApplication();
        // The answer travels with this token key through MMessageActV2; an intent built without
        // this channel is ignored, as the share test shows.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = answer;
        args.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
        args.flags = -1;
        // send must report success; the intent it started is then taken from the shadow
        // application instead of a real launch.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private static Bundle bundleOf(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle under the SDK's keys, and this
        // bundle becomes the answer carried by the intent.
        resp.toBundle(bundle);
        return bundle;
    }

    @Test
    public void anAuthAnswerIsPassedOnAndTheScreenCloses() throws Exception {
        PayTestSupport.startAppAtServer();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "auth-code-7";
        auth.state = "login";

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, bundleOf(auth))).setup().get();
        // Idling the main looper lets any work the activity posted after setup run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        // An auth answer posts two events in order: a WechatAuthEvent carrying the answer, then a
        // ShareCallbackEvent whose status is 0 for ERR_OK.
        assertEquals(2, listener.events.size());
        WechatAuthEvent event = (WechatAuthEvent) listener.events.get(0);
        assertEquals(BaseResp.ErrCode.ERR_OK, event.code);
        assertEquals("auth-code-7", ((SendAuth.Resp) event.mResp).code);
        assertEquals(0, ((ShareCallbackEvent) listener.events.get(1)).status);
        // Unregistering keeps this listener off the shared default bus for later tests in the same
        // process.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void shareResultsAreToldAsSuccessCancelOrFailure() throws Exception {
        PayTestSupport.startAppAtServer();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // Each pair maps a share error code to the expected ShareCallbackEvent status. Cancel and
        // auth denied both give 1, a failed send gives 2, and ERR_OK gives 0, as in the auth test.
        int[][] codeToStatus = {
                {BaseResp.ErrCode.ERR_USER_CANCEL, 1},
                {BaseResp.ErrCode.ERR_AUTH_DENIED, 1},
                {BaseResp.ErrCode.ERR_SENT_FAILED, 2}};
        for (int[] pair : codeToStatus) {
            // The list is cleared on each pass, so indexes 0 and 1 hold only this answer's events.
            // No looper idle runs, so both events must be posted during setup.
            listener.events.clear();
            SendMessageToWX.Resp share = new SendMessageToWX.Resp();
            share.errCode = pair[0];
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, bundleOf(share))).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(pair[0], ((WechatAuthEvent) listener.events.get(0)).code);
            assertEquals("errCode " + pair[0], pair[1], ((ShareCallbackEvent) listener.events.get(1)).status);
        }

        // A request from WeChat (not an answer) is told to the user; an intent not from WeChat is ignored.
        listener.events.clear();
        Bundle request = new Bundle();
        new GetMessageFromWX.Req().toBundle(request);
        WXEntryActivity asked = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, request)).setup().get();
        assertEquals(asked.getString(R.string.app_back_response), ShadowToast.getTextOfLatestToast());
        // This intent is built without fromWeChat, so it does not come through the SDK channel;
        // the activity must post nothing and must not finish.
        Intent forged = new Intent().putExtras(bundleOf(new SendMessageToWX.Resp()));
        WXEntryActivity ignored = Robolectric.buildActivity(WXEntryActivity.class, forged).setup().get();
        assertTrue(listener.events.isEmpty());
        assertFalse(ignored.isFinishing());
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void aRequestFromWeChatIsToldAndTheScreenCloses() throws Exception {
        PayTestSupport.startAppAtServer();
        Bundle request = new Bundle();
        new GetMessageFromWX.Req().toBundle(request);
        WXEntryActivity asked = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, request)).setup().get();
        assertEquals(asked.getString(R.string.app_back_response), ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isFinishing());
    }

    @Test
    public void aPayAnswerReachesThePayEntryWhichKeepsTheLatestOne() throws Exception {
        PayTestSupport.startAppAtServer();
        PayResp first = new PayResp();
        first.errCode = BaseResp.ErrCode.ERR_COMM;
        first.prepayId = "prepay-1";
        PayResp second = new PayResp();
        second.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        second.prepayId = "prepay-2";

        org.robolectric.android.controller.ActivityController<WXPayEntryActivity> pay =
                Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, bundleOf(first))).setup();
        // newIntent hands the second answer to the same running activity. The check reads
        // getIntent, so the activity must replace its intent with the latest one and stay open.
        pay.newIntent(fromWeChat(WXPayEntryActivity.class, bundleOf(second)));

        assertEquals("prepay-2", new PayResp(pay.get().getIntent().getExtras()).prepayId);
        assertFalse(pay.get().isFinishing());
    }
}
