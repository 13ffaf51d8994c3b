/*
 * Reads network facts through Android's ConnectivityManager and WifiManager and through the
 * kernel's ARP table. The IP helpers pass addresses as ints in WifiInfo's byte order, and
 * formatIpAddress turns such an int into dotted text. Calling getGateway and then getMacByIp with
 * its result gives the gateway's MAC. Each method returns false, 0 or "" when the service or the
 * data is missing.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * @description: 网络信息（是否可用、局域网地址、SSID、网关及其MAC）
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        // Without a connectivity service the network counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The active network must be connected, not only present.
        return info != null && info.isConnected();
    }

    /**
     * The wifi address as the int WifiInfo gives (lowest byte first), 0 without wifi.
     */
    public static int getLocalIpAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info != null ? info.getIpAddress() : 0;
    }

    /**
     * An address int in WifiInfo's byte order as dotted text, e.g. 0x0100A8C0 gives 192.168.0.1.
     */
    public static String formatIpAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String getSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // Android puts quotes around an SSID it can decode as text, so "\"Home\"" becomes Home.
        return info.getSSID().replace("\"", "");
    }

    public static String getGateway(Context context) {
        // The application context is used to get the wifi service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // The DHCP gateway uses the same byte order as the wifi address, so it is formatted the
        // same way.
        return dhcpInfo != null ? formatIpAddress(dhcpInfo.gateway) : "";
    }

    /**
     * The MAC of ip from the ARP table, "" when it is not there.
     */
    public static String getMacByIp(String ip) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = reader.readLine()) != null) {
                // An ARP line splits into IP address, HW type, flags and HW address; the header
                // line never equals an IP, so it is skipped.
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && parts[0].equals(ip)) {
                    return parts[3];
                }
            }
        } catch (Exception e) {
            // A read error gives "", the same as an address that is not listed.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return "";
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }
}
