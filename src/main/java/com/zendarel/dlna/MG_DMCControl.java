/*
 * Bridges a native DLNA control library to Java. The app talks to media renderers through native
 * calls: start() brings up UPnP, discover() looks for renderers, chooseRenderWithUUID selects one,
 * and the render* methods send commands to it. Results come back as a function name plus an XML
 * string at onResponse. It routes each one to a handler that parses the XML into a UPnPResponse, a
 * device list or a service list and passes it to the one delegate. While a renderer is chosen and
 * the service is running, a one-second Handler loop asks for transport, position and media info,
 * so those callbacks keep arriving until invalidTimer or clearChosen stops the loop.
 */
package com.zendarel.dlna;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 该类是libdlnalib.so库的建桥类，是模块内实现接口的主要的地方。
 */
public class MG_DMCControl {

    /**
     * Log tag used for the version line and the DIDL trace.
     */
    private static final String TAG = "MG_DMCControl";

    /**
     * The only message type timerHandler acts on; each one is one tick of the polling loop.
     */
    private static final int MSG_POLL = 0;

    /**
     * The single listener for every callback. Most handlers call it without a null check, so it
     * must be set before any native response arrives; only handleDMRAdded, handleDMRRemoved and
     * handleStateVariables skip the call when it is null.
     */
    public MG_DMCDelegate mg_DMCDelegate;
    /**
     * Volatile so that the double-checked lock in sharedInstance never hands out a half-built
     * instance.
     */
    private static volatile MG_DMCControl instance = null;
    private int counter = 0;
    /**
     * Metadata template for SetAVTransportURI. renderSetAVTransportWithURI splits it at its single
     * closing item tag and inserts a res element there, plus an optional mediainfo element after
     * it, so that tag must appear exactly once.
     */
    private static final String DEFAULT_DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\" xmlns:sec=\"http://www.sec.co.kr/\">" +
            "<item id=\"unknown\" parentID=\"0\" restricted=\"0\"><upnp:genre>Unknown</upnp:genre><upnp:storageMedium>UNKNOWN</upnp:storageMedium><upnp:writeStatus>UNKNOWN</upnp:writeStatus><upnp:class>object.item.videoItem.movie</upnp:class><dc:title>unknown</dc:title>" +
            "</item></DIDL-Lite>";

    /**
     * The Handler is built with no Looper argument, so it binds to the Looper of the thread that
     * first calls sharedInstance; that thread must have one, and every tick runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        // Each tick first drops any queued tick, then schedules the next one a second away, then
        // polls. This keeps exactly one tick pending however often a tick is posted, so the rate
        // stays at one per second.
        public void handleMessage(Message msg) {
            if (msg.what == MSG_POLL) {
                if (this.hasMessages(MSG_POLL)) {
                    this.removeMessages(MSG_POLL);
                }

                // The next tick is queued before the native queries run, so the loop keeps going
                // even if a query throws.
                sendEmptyMessageDelayed(MSG_POLL, 1000);
                getInfoPerSecond();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Empty means no renderer is chosen. It is set by chooseRenderWithUUID, cleared by
     * clearChosen, and read by handleDMRAdded to select the same renderer again after rediscovery.
     */
    public String chosenUUID = "";

    /**
     * Receives the parsed results. Each method matches one name that onResponse dispatches, except
     * onDMROffline and onDMRUpline, which handleTransportInfo derives from the transport status.
     * setVolumeResponse always receives null.
     */
    public interface MG_DMCDelegate {
        void onDMRAdded(ArrayList<UPnPDevice> renderList);

        void onDMRRemoved(ArrayList<UPnPDevice> renderList);

        void playResponse(UPnPResponse response);

        void nextResponse(UPnPResponse response);

        void previousResponse(UPnPResponse response);

        void stopResponse(UPnPResponse response);

        void pauseResponse(UPnPResponse response);

        void setVolumeResponse(UPnPResponse response);

        void getVolumeResponse(UPnPResponse response);

        void setAVTransponrtResponse(UPnPResponse response);

        void getTransportInfoResponse(UPnPResponse response);

        void getPositionInfoResponse(UPnPResponse response);

        void getCurrentAVTransportActionResponse(UPnPResponse response);

        void DMRStateViriablesChanged(ArrayList<UPnPService> variableList);

        void getMediaInfoResponse(UPnPResponse response);

        void onDMROffline(String deviceId);

        void getSeekResponse(UPnPResponse response);

        void onDMRUpline(String deviceId);

        void sendMixDlnaCustomResponse(UPnPResponse response);

        void getMixDlnaCustomResponse(UPnPResponse response);
    }

    /**
     * Private so that sharedInstance is the only way to get an instance.
     */
    private MG_DMCControl() {

    }

    /**
     * Lazily creates the singleton with double-checked locking. The native library is loaded
     * inside the lock and before the constructor runs, so it is loaded once and the native methods
     * resolve before anything can call them.
     */
    public static MG_DMCControl sharedInstance() {
        if (instance == null) {
            synchronized (MG_DMCControl.class) {
                if (instance == null) {
                    Log.i(TAG, "MGDLNA version: " + getVersionNumber());
                    System.loadLibrary("dlnalib");
                    instance = new MG_DMCControl();
                }
            }
        }
        return instance;
    }


    /**
     * Fixed version string; sharedInstance logs it when it first creates the instance.
     */
    public static String getVersionNumber() {
        return "3.1.6";
    }


    /**
     * Finds the first element with this tag that has at least one child, and returns that child's
     * node value. This is the text only when the first child is a text node. If no element with
     * the tag has a child, the result is "", which the handlers read as "field absent".
     */
    private static String getFirstElementValue(Document doc, String element) {
        NodeList n = doc.getElementsByTagName(element);
        Node tmpN;
        for (int i = 0; i < n.getLength(); i++) {
            NodeList children = n.item(i).getChildNodes();
            if (children.getLength() != 0) {
                tmpN = children.item(0);
                return tmpN.getNodeValue();
            }
        }
        return "";
    }

    /**
     * Checks only the direct children of node, not deeper descendants. It returns the first
     * text-bearing value of a child with the exact tag name, or "" when there is no such child or
     * the child is empty.
     */
    private static String getChildValue(Node node, String element) {
        NodeList n = node.getChildNodes();
        for (int i = 0; i < n.getLength(); i++) {
            Node e = n.item(i);
            if (e.getNodeName().equals(element)) {
                if (e.getChildNodes().getLength() != 0) {
                    return e.getChildNodes().item(0).getNodeValue();
                }
            }
        }
        return "";
    }

    // To choose a device to interact with
    public void chooseRenderWithUUID(String uuid) {
        if (!uuid.equals("")) {
            sharedInstance().chooseMediaRenderer(uuid);
            sharedInstance().chosenUUID = uuid;

            setActiveTimer(true);
        } else {
            System.out.println("UUID is nil when CHOOSE Render !");
        }
    }

    // To clear the chosen device information

    public void clearChosen() {
        // Clearing the UUID stops handleDMRAdded from selecting it again, and invalidTimer stops
        // the one-second polling.
        this.chosenUUID = "";
        invalidTimer();
    }

    /**
     * Fetches a fresh renderer list from native code instead of using any payload. If the chosen
     * UUID is in the new list, the renderer is selected again on the native side, so control
     * survives a renderer dropping off and coming back. This does not restart polling.
     */
    private void handleDMRAdded() {
        System.out.println("onDMRAdded");
        if (sharedInstance().mg_DMCDelegate != null) {
            ArrayList<UPnPDevice> deviceList = sharedInstance().getActiveRenders();
            sharedInstance().mg_DMCDelegate.onDMRAdded(deviceList);
            System.out.println(chosenUUID);
            for (int n = 0; n < deviceList.size(); n++) {
                if (deviceList.get(n).getUuid().equals(chosenUUID)) {
                    System.out.println("find origin one =====" + chosenUUID);
                    sharedInstance().chooseMediaRenderer(chosenUUID);
                }
            }
        }
    }

    /**
     * When the last renderer goes away, polling stops. chosenUUID is kept, so handleDMRAdded can
     * select the renderer again if it returns.
     */
    private void handleDMRRemoved() {
        System.out.println("onDMRRemoved");
        if (sharedInstance().mg_DMCDelegate != null) {
            ArrayList<UPnPDevice> deviceList = sharedInstance().getActiveRenders();
            if (deviceList.size() == 0) {
                invalidTimer();
            }
            sharedInstance().mg_DMCDelegate.onDMRRemoved(deviceList);
        }
    }

    /**
     * The result flag is 1 for any non-empty result text, "0" included, and 0 when the element is
     * missing. Parse failures are only printed, so the delegate still gets a response holding
     * whatever was set before the failure.
     */
    private void handleTransportInfo(String info) {
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            response.setCur_transport_state(getFirstElementValue(doc,
                    "cur_transport_state"));
            response.setCur_transport_status(getFirstElementValue(doc,
                    "cur_transport_status"));
            response.setCur_speed(getFirstElementValue(doc, "cur_speed"));

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Unlike handleDMRAdded, this call has no null check on the delegate.
        sharedInstance().mg_DMCDelegate.getTransportInfoResponse(response);

        // Online state comes only from the status text: an empty cur_transport_status reports the
        // device offline, and any value reports it back online. The same UUID drives both
        // getTransportInfoResponse and this follow-up.
        if (response.getCur_transport_status().equals("")) {
            sharedInstance().mg_DMCDelegate.onDMROffline(response
                    .getDeviceUUID());
        } else {
            sharedInstance().mg_DMCDelegate.onDMRUpline(response
                    .getDeviceUUID());
        }
    }

    /**
     * Numeric fields are parsed only when present. For example, track_duration "215" gives 215L,
     * while a missing one leaves the UPnPResponse default. A non-numeric value throws
     * NumberFormatException, which none of these catch blocks handle, so it leaves the method
     * before the delegate is called.
     */
    private void handlePositionInfoResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            response.setTrack_uri(getFirstElementValue(doc, "track_uri"));
            if (!getFirstElementValue(doc, "track_duration").equals("")) {
                response.setTrack_duration(Long.parseLong(getFirstElementValue(
                        doc, "track_duration")));
            }
            if (!getFirstElementValue(doc, "rel_time").equals("")) {
                response.setRel_time(Long.parseLong(getFirstElementValue(doc,
                        "rel_time")));
            }
            if (!getFirstElementValue(doc, "abs_time").equals("")) {
                response.setAbs_time(Long.parseLong(getFirstElementValue(doc,
                        "abs_time")));
            }
            response.setCur_time_str(getFirstElementValue(doc, "cur_time_str"));
            response.setTotal_time_str(getFirstElementValue(doc,
                    "total_time_str"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.getPositionInfoResponse(response);
    }

    /**
     * Unlike the other handlers this one reads no deviceUUID. It takes mix_param, track_uri and
     * track_duration, with the same rule for the result flag and for numbers.
     */
    private void handleMediaInfoResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }

            response.setMixParam(getFirstElementValue(doc, "mix_param"));
            response.setTrack_uri(getFirstElementValue(doc, "track_uri"));
            if (!getFirstElementValue(doc, "track_duration").equals("")) {
                response.setTrack_duration(Long.parseLong(getFirstElementValue(
                        doc, "track_duration")));
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.getMediaInfoResponse(response);
    }

    /**
     * Volume is parsed as an int only when the element is present. For example, "35" sets 35, and
     * an absent element leaves the default.
     */
    private void handleGetVolumeResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            if (!getFirstElementValue(doc, "volume").equals("")) {
                response.setVolume(Integer.parseInt(getFirstElementValue(doc,
                        "volume")));
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.getVolumeResponse(response);
    }

    /**
     * The payload is ignored; the delegate is told only that the call finished, and always with
     * null.
     */
    private void handleSetVolumeResponse(String info) {
        sharedInstance().mg_DMCDelegate.setVolumeResponse(null);
    }

    /**
     * Reports only success and device UUID. renderSetAVTransportWithURI restarts polling on the
     * native call's return value, not on this response.
     */
    private void handleSetAVTransportResponse(String info) {
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.setAVTransponrtResponse(response);
    }

    /**
     * Play, pause and stop share this shape: a result flag set to 1 whenever result is non-empty,
     * plus the device UUID.
     */
    private void handlePlayResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.playResponse(response);
    }

    private void handlePauseResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.pauseResponse(response);
    }

    private void handleStopResponse(String info) {
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.stopResponse(response);
    }

    /**
     * Seek responses carry the same fields as position info and follow the same parse-when-present
     * rule for the three long values.
     */
    private void handleSeekResponse(String info) {
        System.out.println(info);
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            if (!getFirstElementValue(doc, "result").equals("")) {
                response.setResult(1);
            } else {
                response.setResult(0);
            }
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            response.setTrack_uri(getFirstElementValue(doc, "track_uri"));
            if (!getFirstElementValue(doc, "track_duration").equals("")) {
                response.setTrack_duration(Long.parseLong(getFirstElementValue(
                        doc, "track_duration")));
            }
            if (!getFirstElementValue(doc, "rel_time").equals("")) {
                response.setRel_time(Long.parseLong(getFirstElementValue(doc,
                        "rel_time")));
            }
            if (!getFirstElementValue(doc, "abs_time").equals("")) {
                response.setAbs_time(Long.parseLong(getFirstElementValue(doc,
                        "abs_time")));
            }
            response.setCur_time_str(getFirstElementValue(doc, "cur_time_str"));
            response.setTotal_time_str(getFirstElementValue(doc,
                    "total_time_str"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        sharedInstance().mg_DMCDelegate.getSeekResponse(response);
    }

    /**
     * Unlike the other handlers, result is kept as its integer value rather than turned into a 0/1
     * flag. A missing result or DesiredCustomType becomes -1, so "2" gives 2 and absence gives -1.
     * Non-numeric text throws NumberFormatException, which is not caught here.
     */
    private void handleSendMixDlnaCustom(String info) {
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            String result = getFirstElementValue(doc, "result");
            response.setResult(!TextUtils.isEmpty(result) ? Integer.valueOf(result) : -1);
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            String curCustomType = getFirstElementValue(doc, "DesiredCustomType");
            response.setCurTomeType(!TextUtils.isEmpty(curCustomType) ? Integer.valueOf(curCustomType) : -1);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        sharedInstance().mg_DMCDelegate.sendMixDlnaCustomResponse(response);
    }

    /**
     * Same integer and -1 rules as handleSendMixDlnaCustom, and also returns the DesiredMixParam
     * text as the mix parameter.
     */
    private void handleGetMixDlnaCustom(String info) {
        UPnPResponse response = new UPnPResponse();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            String result = getFirstElementValue(doc, "result");
            response.setResult(!TextUtils.isEmpty(result) ? Integer.valueOf(result) : -1);
            response.setDeviceUUID(getFirstElementValue(doc, "deviceUUID"));
            String curCustomType = getFirstElementValue(doc, "DesiredCustomType");
            response.setCurTomeType(!TextUtils.isEmpty(curCustomType) ? Integer.valueOf(curCustomType) : -1);
            response.setMixParam(getFirstElementValue(doc, "DesiredMixParam"));

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        sharedInstance().mg_DMCDelegate.getMixDlnaCustomResponse(response);
    }

    /**
     * Reads the first list element and makes one UPnPService from each of its child nodes. Any
     * whitespace text node between entries also becomes a service with all fields "", because
     * getChildValue finds no children on it. If parsing fails, whatever services were added before
     * the failure are still delivered.
     */
    private void handleStateVariables(String info) {
        ArrayList<UPnPService> serviceList = new ArrayList<UPnPService>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    info.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            // If the payload has no list element, item(0) is null and the next line throws
            // NullPointerException, which these catch blocks do not handle.
            Node node = doc.getElementsByTagName("list").item(0);
            NodeList list = node.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node child = list.item(i);
                UPnPService service = new UPnPService();
                service.setDeviceUUID(getChildValue(child, "deviceUUID"));
                service.setServiceID(getChildValue(child, "serviceID"));
                service.setParamName(getChildValue(child, "paramName"));
                service.setParamValue(getChildValue(child, "paramValue"));

                serviceList.add(service);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        if (sharedInstance().mg_DMCDelegate != null) {
            sharedInstance().mg_DMCDelegate.DMRStateViriablesChanged(serviceList);
        }
    }

    /**
     * Routes by exact, case-sensitive name; a name not in this chain is ignored without any log.
     * The two mix names are capitalised, unlike the delegate methods they feed. DMR add and remove
     * ignore the payload and ask the native side for the current list instead.
     */
    private void onResponse(String func, String response) {
        if (func.equals("DMRStateViriablesChanged")) {
            handleStateVariables(response);
        } else if (func.equals("onDMRAdded")) {
            handleDMRAdded();
        } else if (func.equals("onDMRRemoved")) {
            handleDMRRemoved();
        } else if (func.equals("getTransportInfoResponse")) {
            handleTransportInfo(response);
        } else if (func.equals("getPositionInfoResponse")) {
            handlePositionInfoResponse(response);
        } else if (func.equals("getMediaInfoResponse")) {
            handleMediaInfoResponse(response);
        } else if (func.equals("getVolumeResponse")) {
            handleGetVolumeResponse(response);
        } else if (func.equals("setVolumeResponse")) {
            handleSetVolumeResponse(response);
        } else if (func.equals("setAVTransponrtResponse")) {
            handleSetAVTransportResponse(response);
        } else if (func.equals("playResponse")) {
            handlePlayResponse(response);
        } else if (func.equals("pauseResponse")) {
            handlePauseResponse(response);
        } else if (func.equals("stopResponse")) {
            handleStopResponse(response);
        } else if (func.equals("getSeekResponse")) {
            handleSeekResponse(response);
        } else if (func.equals("GetMixDlnaCustom")) {
            handleGetMixDlnaCustom(response);
        } else if (func.equals("SendMixDlnaCustom")) {
            handleSendMixDlnaCustom(response);
        }
    }


    /**
     * Parses the native list of discovered renderers into devices.
     */
    public ArrayList<UPnPDevice> getActiveRenders() {
        // An empty node string returns an empty list without parsing. Otherwise each child of the
        // first list element becomes one device, whitespace text nodes included, and a parse
        // failure returns the devices gathered so far.
        String strList = sharedInstance().getActiveRendersNode();
        System.out.println(strList);

        ArrayList<UPnPDevice> deviceList = new ArrayList<UPnPDevice>();
        if (strList.equals("")) {
            return deviceList;
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream is = new ByteArrayInputStream(
                    strList.getBytes("UTF-8"));
            Document doc = builder.parse(is);
            Node node = doc.getElementsByTagName("list").item(0);
            NodeList list = node.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node child = list.item(i);
                UPnPDevice dm = new UPnPDevice();
                dm.setName(getChildValue(child, "name"));
                dm.setUuid(getChildValue(child, "uuid"));
                dm.setIp(getChildValue(child, "ip"));
                dm.setManufacturer(getChildValue(child, "manufacturer"));

                deviceList.add(dm);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return deviceList;
    }

    /**
     * Only prints its arguments; nothing in this class calls it.
     */
    private void callInstanceMethod(String str, int i) {
        System.out
                .format("MG_DMCControl ClassMethod::callInstanceMethod called!-->str=%s, i=%d\n",
                        str, i);
    }

    /**
     * The native side of the bridge. These methods run the UPnP control point, select the
     * renderer, and send the commands whose replies come back through onResponse.
     */
    private native void chooseMediaRenderer(String str);

    /**
     * start() calls this before it checks isRunning or starts the service.
     */
    private native void setJni();

    private native void initUPnP();

    private native void stopUPnP();


    /**
     * Gates start, stop and setActiveTimer: polling only starts while this is true, and stop only
     * acts when it is true.
     */
    public native boolean isRunning();

    public native void discover();

    public native String getActiveRendersNode();

    /**
     * This and the next two private queries are the polling calls made by getInfoPerSecond.
     */
    private native void getRenderPositionInfo();

    private native void getRenderMediaInfo();

    public native void renderPlay();

    public native void renderPause();

    public native void renderStop();

    /**
     * Returns whether the URI was accepted; renderSetAVTransportWithURI restarts polling only on
     * true.
     */
    private native boolean setAVTransportURI(String uri, String mediaInfo);

    private native void getTransportInfo();

    public native void renderSetSeek(String str);

    public native void renderSetVolume(int intVol);

    /**
     * Its reply is dispatched as getVolumeResponse and parsed by handleGetVolumeResponse.
     */
    public native void renderGetVolome();

    public native void renderSendMixDlnaCustom(int customType, String mixParam);

    public native void renderGetMixDlnaCustom(int customType, String mixParam);

    /**
     * Stops the polling loop by removing the pending tick; a tick already running will still queue
     * the next one.
     */
    public void invalidTimer() {
        if (timerHandler != null) {
            if (timerHandler.hasMessages(MSG_POLL)) {
                timerHandler.removeMessages(MSG_POLL);
            }
        }
    }

    /**
     * The three queries run in this order each tick; their answers come back separately through
     * onResponse.
     */
    public void getInfoPerSecond() {
        getTransportInfo();
        getRenderPositionInfo();
        getRenderMediaInfo();
    }

    /**
     * Always stops polling first. It restarts polling, with an immediate tick, only when the
     * service runs and isPlaying is true, so passing false simply stops it. If the service is not
     * running, the chosen renderer is cleared too.
     */
    public void setActiveTimer(boolean isPlaying) {
        invalidTimer();
        if (isRunning()) {
            if (isPlaying) {
                if (timerHandler != null) {
                    if (timerHandler.hasMessages(MSG_POLL)) {
                        timerHandler.removeMessages(MSG_POLL);
                    }
                    timerHandler.sendEmptyMessage(MSG_POLL);
                }
            }
        } else {
            this.clearChosen();
        }
    }

    /**
     * Polling is paused while the new URI is set, so ticks do not query the renderer mid-change.
     * The URL is HTML-escaped into a res element placed before the closing item tag. For example,
     * a&b becomes a&amp;b. An optional escaped mediainfo element follows the item, inside
     * DIDL-Lite.
     */
    public void renderSetAVTransportWithURI(String url, String mediaInfo) {
        setActiveTimer(false);

        String didlStr = DEFAULT_DIDL;
        String[] parts = didlStr.split("</item>");
        // Only the copy embedded in the DIDL metadata is escaped; the raw URL goes to the native call
        String escapedUrl = TextUtils.htmlEncode(url);
        // Splitting the template at its one closing item tag gives exactly two parts, the item
        // body and the closing DIDL-Lite tag. A template with another count is sent unchanged.
        if (2 == parts.length && !TextUtils.isEmpty(mediaInfo)) {
            didlStr = parts[0] + "<res>" + escapedUrl + "</res></item>" + "<mediainfo>" + TextUtils.htmlEncode(mediaInfo) + "</mediainfo>" + parts[1];
        } else if (2 == parts.length) {
            didlStr = parts[0] + "<res>" + escapedUrl + "</res></item>" + parts[1];
        }

        Log.i(TAG, "renderSetAVTransportWithURI didl=" + didlStr);
        // Polling resumes only when the native call reports success; on failure it stays off.
        boolean result = setAVTransportURI(url, didlStr);
        if (result) {
            setActiveTimer(true);
        }
    }

    /**
     * setJni runs on every call, even when the service is already up. Before initialising, the
     * native service is stopped, so any leftover native state is torn down first. The init runs
     * under the instance lock.
     */
    public void start() {
        setJni();

        if (!isRunning()) {
            stopUPnP();

            synchronized (MG_DMCControl.this) {
                initUPnP();
            }
        } else {
            System.out.println("UPnP Service is running!");
        }
    }

    /**
     * Does nothing when the service is not running. Otherwise it stops UPnP and clears the chosen
     * renderer, which also stops polling.
     */
    public void stop() {
        if (isRunning()) {
            stopUPnP();
            clearChosen();
        }
    }

    /**
     * stop() only acts if the service is running, and start() calls setJni and initialises only if
     * it is not, so restart works whatever the current state.
     */
    public void restart() {
        stop();
        start();
    }

}
