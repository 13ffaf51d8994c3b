/*
 * Emulates the DMC library and a single found renderer inside one shadow instance, whose fields
 * hold whether UPnP runs, the chosen renderer, the loaded address, the transport state, the
 * position and the volume. Each render call updates that state and queues its reply through
 * respond, which delivers onResponse(name, xml) on the main looper, so replies arrive only after
 * the looper runs. A working sequence is initUPnP, chooseMediaRenderer(RENDERER_UUID),
 * setAVTransportURI, then play, pause, seek or stop.
 */
package com.cmcc.valrerex.start;

import android.os.Handler;
import android.os.Looper;

import com.zendarel.dlna.MG_DMCControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the DLNA control library (libdlnalib.so, the native half of MG_DMCControl), which
 * the host cannot load, and for the local network it searches: one renderer (a TV) is found once
 * UPnP runs. The renderer takes a media address, plays, pauses, stops, seeks and sets its volume;
 * it answers each request the way the library does, by calling MG_DMCControl.onResponse(name, xml)
 * later on the main thread (and not at all while no delegate listens).
 */
@Implements(value = MG_DMCControl.class, isInAndroidSdk = false)
public class ShadowMG_DMCControl {
    /**
     * These are the only renderer getActiveRendersNode lists, and setAVTransportURI accepts only
     * this uuid as the chosen one.
     */
    static final String RENDERER_UUID = "uuid:dmr-standin-0001";
    static final String RENDERER_NAME = "客厅电视";

    @RealObject
    private MG_DMCControl real;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean running;
    private String chosen = "";
    private String uri = "";
    /**
     * position() treats only PLAYING as advancing.
     */
    private String state = "NO_MEDIA_PRESENT";
    private long positionMs;
    /**
     * Wall-clock time from which a PLAYING renderer counts on from positionMs; every loaded
     * address gets the same 2,700,000 ms length, which caps each position.
     */
    private long playingSince;
    private long durationMs = 45 * 60 * 1000;
    private int volume = 30;

    @Implementation
    protected void setJni() {
    }

    @Implementation
    protected void initUPnP() {
        running = true;
        // The renderer is reported found at once; the reply arrives when the main looper runs.
        respond("onDMRAdded", "");
    }

    @Implementation
    protected void stopUPnP() {
        running = false;
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }

    @Implementation
    protected void discover() {
        if (running) {
            respond("onDMRAdded", "");
        }
    }

    @Implementation
    protected String getActiveRendersNode() {
        if (!running) {
            return "";
        }
        return "<list><device><name>" + RENDERER_NAME + "</name><uuid>" + RENDERER_UUID
                + "</uuid><ip>127.0.0.1</ip><manufacturer>Stand-in</manufacturer></device></list>";
    }

    @Implementation
    protected void chooseMediaRenderer(String uuid) {
        chosen = uuid;
    }

    @Implementation
    protected boolean setAVTransportURI(String url, String mediaInfo) {
        // Returns false with no reply unless UPnP runs, the known renderer is chosen and the
        // address is non-empty.
        if (!running || !RENDERER_UUID.equals(chosen) || url == null || url.isEmpty()) {
            return false;
        }
        uri = url;
        // A new address starts STOPPED at 0, so the next play counts from the start.
        state = "STOPPED";
        positionMs = 0;
        respond("setAVTransponrtResponse", result(""));
        return true;
    }

    @Implementation
    protected void renderPlay() {
        // With nothing loaded, the reply carries an empty result instead of OK.
        if (uri.isEmpty()) {
            respond("playResponse", "<response><result></result><deviceUUID>" + chosen + "</deviceUUID></response>");
            return;
        }
        // A second play while PLAYING keeps the running clock, because a reset would drop the
        // elapsed time; from PAUSED, positionMs holds the paused point, so playback resumes there.
        if (!"PLAYING".equals(state)) {
            playingSince = System.currentTimeMillis();
            state = "PLAYING";
        }
        respond("playResponse", result(""));
    }

    @Implementation
    protected void renderPause() {
        // Elapsed time is folded into positionMs first, because once the state leaves PLAYING,
        // position() returns positionMs alone and the pause would jump back to where play began.
        positionMs = position();
        state = "PAUSED_PLAYBACK";
        respond("pauseResponse", result(""));
    }

    @Implementation
    protected void renderStop() {
        positionMs = 0;
        state = uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
        respond("stopResponse", result(""));
    }

    /**
     * target as "HH:MM:SS".
     */
    @Implementation
    protected void renderSetSeek(String target) {
        // Parts are folded base 60, so "01:02:03" gives 3723 s and "90" gives 90 s; a non-numeric
        // part replies with an empty result and leaves the position alone.
        String[] parts = target.split(":");
        long seconds = 0;
        try {
            for (String p : parts) {
                seconds = seconds * 60 + Long.parseLong(p.trim());
            }
        } catch (NumberFormatException e) {
            respond("getSeekResponse", "<response><result></result><deviceUUID>" + chosen + "</deviceUUID></response>");
            return;
        }
        // 3723 s is 3,723,000 ms, which is capped to 2,700,000. The state is kept, and the new
        // playingSince makes a PLAYING renderer count on from this point.
        positionMs = Math.min(seconds * 1000, durationMs);
        playingSince = System.currentTimeMillis();
        respond("getSeekResponse", position(""));
    }

    @Implementation
    protected void renderSetVolume(int intVol) {
        // A volume of 130 becomes 100 and -5 becomes 0.
        volume = Math.max(0, Math.min(100, intVol));
        respond("setVolumeResponse", result(""));
    }

    @Implementation
    protected void renderGetVolome() {
        respond("getVolumeResponse", result("<volume>" + volume + "</volume>"));
    }

    @Implementation
    protected void getTransportInfo() {
        respond("getTransportInfoResponse", result("<cur_transport_state>" + state
                + "</cur_transport_state><cur_transport_status>OK</cur_transport_status><cur_speed>1</cur_speed>"));
    }

    @Implementation
    protected void getRenderPositionInfo() {
        respond("getPositionInfoResponse", position(""));
    }

    @Implementation
    protected void getRenderMediaInfo() {
        respond("getMediaInfoResponse", result("<track_uri>" + escape(uri) + "</track_uri><track_duration>"
                + durationMs / 1000 + "</track_duration>"));
    }

    /**
     * The renderer keeps no custom channel: it answers without a result.
     */
    @Implementation
    protected void renderSendMixDlnaCustom(int customType, String mixParam) {
        respond("SendMixDlnaCustom", "<response><result></result><DesiredCustomType>" + customType
                + "</DesiredCustomType></response>");
    }

    @Implementation
    protected void renderGetMixDlnaCustom(int customType, String mixParam) {
        respond("GetMixDlnaCustom", "<response><result></result><DesiredCustomType>" + customType
                + "</DesiredCustomType></response>");
    }

    private long position() {
        // With positionMs at 10,000 and play begun 5,000 ms ago, the position is 15,000.
        long p = "PLAYING".equals(state) ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
        return Math.min(p, durationMs);
    }

    private String position(String extra) {
        long rel = position() / 1000;
        long total = durationMs / 1000;
        return result("<track_uri>" + escape(uri) + "</track_uri><track_duration>" + total
                + "</track_duration><rel_time>" + rel + "</rel_time><abs_time>" + rel + "</abs_time><cur_time_str>"
                + clock(rel) + "</cur_time_str><total_time_str>" + clock(total) + "</total_time_str>" + extra);
    }

    private String result(String fields) {
        return "<response><result>OK</result><deviceUUID>" + chosen + "</deviceUUID>" + fields + "</response>";
    }

    private static String clock(long s) {
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String escape(String s) {
        // The ampersand is replaced first, so the entities added after it are not escaped twice.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void respond(final String name, final String xml) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The delegate is checked when the reply runs, not when it is queued, so a
                // delegate set in between still gets the reply and one cleared in between drops
                // it.
                if (real.mg_DMCDelegate == null) {
                    return;
                }
                ReflectionHelpers.callInstanceMethod(real, "onResponse",
                        ClassParameter.from(String.class, name), ClassParameter.from(String.class, xml));
            }
        });
    }
}
