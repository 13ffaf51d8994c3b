// Stand-in for the cloud-gaming SDK com.haima.hmcp (vendor, native video decoding and network).
// There is no cloud here: a fixed number of "instances" is handed out to play requests in turn,
// the requests beyond them wait in a queue, and a session's picture is drawn locally by
// HmcpVideoView. Everything answers on the main thread, as the SDK's callbacks do.
package com.haima.hmcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSaveGameCallBackListener;
import com.haima.hmcp.widgets.HmcpVideoView;

import java.util.ArrayList;
import java.util.List;

public class HmcpManager {

    private static final HmcpManager INSTANCE = new HmcpManager();

    /**
     * Cloud instances that can stream at the same time.
     */
    public static int instanceCount = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HmcpVideoView> playing = new ArrayList<>();
    private final List<HmcpVideoView> queue = new ArrayList<>();
    private List<ResolutionInfo> resolutions;
    private int sessionCounter;
    private String cloudId = "";

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final OnInitCallBackListener listener) {
        handler.post(() -> {
            if (resolutions == null) {
                resolutions = buildResolutions();
            }
            listener.success();
        });
    }

    /**
     * Id of the session that got an instance last.
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * The qualities a stream can have; null before init.
     */
    public List<ResolutionInfo> getResolutionDatas() {
        return resolutions;
    }

    public void getResolutionInfos(String packageName, String extra, final OnGetResolutionsCallBackListener listener) {
        handler.post(() -> {
            if (resolutions == null) {
                listener.fail("not initialized");
            } else {
                listener.success(new ArrayList<>(resolutions));
            }
        });
    }

    /**
     * The progress of a user's game counts as saved once no session of that user and game runs.
     */
    public void getGameArchiveStatus(final String packageName, final UserInfo userInfo, final OnSaveGameCallBackListener listener) {
        handler.post(() -> {
            if (userInfo == null) {
                listener.fail("no user");
                return;
            }
            boolean running = false;
            for (HmcpVideoView view : playing) {
                if (view.plays(packageName, userInfo.userId)) {
                    running = true;
                }
            }
            listener.success(!running);
        });
    }

    // ---- instances, used by HmcpVideoView

    /**
     * True when the view got an instance; false when it must queue.
     */
    public boolean requestInstance(HmcpVideoView view) {
        if (playing.contains(view)) {
            return true;
        }
        if (playing.size() < instanceCount && queue.isEmpty()) {
            take(view);
            return true;
        }
        return false;
    }

    /**
     * Puts the view at the end of the queue; returns its position (1 = next).
     */
    public int enqueue(HmcpVideoView view) {
        if (!queue.contains(view)) {
            queue.add(view);
        }
        return queue.indexOf(view) + 1;
    }

    public void releaseInstance(HmcpVideoView view) {
        boolean freed = playing.remove(view);
        queue.remove(view);
        if (freed) {
            advanceQueue();
        } else {
            notifyPositions();
        }
    }

    private void take(HmcpVideoView view) {
        playing.add(view);
        sessionCounter++;
        cloudId = "cid-" + System.currentTimeMillis() + "-" + sessionCounter; // unique across launches, as a cloud session is
        view.setCloudId(cloudId);
    }

    private void advanceQueue() {
        while (playing.size() < instanceCount && !queue.isEmpty()) {
            HmcpVideoView next = queue.remove(0);
            take(next);
            next.onInstanceReady();
        }
        notifyPositions();
    }

    private void notifyPositions() {
        for (int i = 0; i < queue.size(); i++) {
            queue.get(i).onQueuePosition(i + 1);
        }
    }

    private static List<ResolutionInfo> buildResolutions() {
        List<ResolutionInfo> list = new ArrayList<>();
        list.add(resolution("1", "超清", "1920x1080", "6000", "8000", "0"));
        list.add(resolution("2", "高清", "1280x720", "4000", "5000", "1"));
        list.add(resolution("3", "标清", "960x540", "2000", "3000", "0"));
        list.add(resolution("4", "流畅", "640x360", "1000", "1500", "0"));
        return list;
    }

    private static ResolutionInfo resolution(String id, String name, String size, String bitRate, String peak, String defaultChoice) {
        ResolutionInfo info = new ResolutionInfo();
        info.id = id;
        info.name = name;
        info.resolution = size;
        info.bitRate = bitRate;
        info.peakBitRate = peak;
        info.frameRate = "30";
        info.defaultChoice = defaultChoice;
        info.close = "0";
        return info;
    }
}
