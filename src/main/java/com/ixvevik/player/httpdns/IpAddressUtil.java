/*
 * Resolves hosts with the system resolver and caches each formatted result per host for five
 * minutes. cache and cacheTime are always updated together under the instance lock, while the
 * blocking lookup itself runs outside it, so two callers may resolve the same host at once and the
 * last one's result is kept. A failed lookup is not cached, so each later call tries again.
 * updateIpAddress refreshes every cached host on a background thread and drops hosts that no
 * longer resolve.
 */
package com.ixvevik.player.httpdns;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Host lookups for the player's HTTP-DNS switch, with a per-host cache. Lookups go through the
 * system resolver. Results are "ipv4;ipv4,ipv6;ipv6": the IPv4 list, a comma, the IPv6 list.
 */
public final class IpAddressUtil {
    private static final String TAG = "IpAddressUtil";
    private static final long CACHE_TTL_MS = 5 * 60 * 1000L;
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    private static final IpAddressUtil instance = new IpAddressUtil();

    private final Map<String, String> cache = new HashMap<>();
    private final Map<String, Long> cacheTime = new HashMap<>();
    private Context context;
    private String serverIp;
    private String channel;
    private Handler eventHandler;

    private IpAddressUtil() {
    }

    public static IpAddressUtil getInstance() {
        return instance;
    }

    /** "IPv4", "IPv6", or "" for anything that is neither address form. */
    public static String getIpVersion(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        String s = ip.trim();
        if (IPV4.matcher(s).matches()) {
            return "IPv4";
        }
        // Needs at least two colons and only the listed characters, so "::1", "[::1]" and
        // "fe80::1%wlan0" pass while "host:80" does not.
        if (s.indexOf(':') != s.lastIndexOf(':') && s.matches("^[0-9a-fA-F:.\\[\\]%a-zA-Z]+$")) {
            return "IPv6";
        }
        return "";
    }

    public synchronized void init(Context context, String serverIp, String channel) {
        // Only the application context is kept, since the singleton outlives any Activity.
        this.context = context != null ? context.getApplicationContext() : null;
        this.serverIp = serverIp;
        this.channel = channel;
        MGLog.i(TAG, "init: server=" + serverIp + ", channel=" + channel);
    }

    public synchronized void setEventHandler(Handler handler) {
        this.eventHandler = handler;
    }

    /** Addresses of the host of url (a url or a bare host name); null when it does not resolve. */
    public String getIps(String url) {
        String host = hostOf(url);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        synchronized (this) {
            Long at = cacheTime.get(host);
            // An expired entry stays in the maps until the next successful lookup or refresh
            // replaces it.
            if (at != null && System.currentTimeMillis() - at < CACHE_TTL_MS) {
                return cache.get(host);
            }
        }
        String ips = resolve(host);
        // Failures are not stored, so an unresolvable host is looked up again on each call.
        if (ips != null) {
            synchronized (this) {
                cache.put(host, ips);
                cacheTime.put(host, System.currentTimeMillis());
            }
        }
        return ips;
    }

    /** Looks up every cached host again, in the background. */
    public void updateIpAddress() {
        final List<String> hosts;
        synchronized (this) {
            // Hosts are copied under the lock so the worker thread iterates its own list.
            hosts = new ArrayList<>(cache.keySet());
        }
        if (hosts.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    String ips = resolve(host);
                    synchronized (IpAddressUtil.this) {
                        if (ips != null) {
                            cache.put(host, ips);
                            cacheTime.put(host, System.currentTimeMillis());
                        } else {
                            // A host that no longer resolves is dropped rather than kept with
                            // stale addresses.
                            cache.remove(host);
                            cacheTime.remove(host);
                        }
                    }
                }
            }
        }, "IpAddressUtil-update").start();
    }

    public synchronized void clearCache() {
        cache.clear();
        cacheTime.clear();
    }

    /** Drops the handler of the player that set it. The cache stays for the next player. */
    public synchronized void release() {
        eventHandler = null;
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("://")) {
            return Uri.parse(url).getHost();
        }
        int slash = url.indexOf('/');
        String host = slash >= 0 ? url.substring(0, slash) : url;
        int colon = host.lastIndexOf(':');
        // Only a single colon is treated as a port, so "a.com:8080" gives "a.com" while a bare
        // IPv6 address stays whole and ":80" is kept as is.
        if (colon > 0 && host.indexOf(':') == colon) {
            host = host.substring(0, colon);
        }
        return host;
    }

    private static String resolve(String host) {
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            StringBuilder v4 = new StringBuilder();
            StringBuilder v6 = new StringBuilder();
            for (InetAddress a : all) {
                if (a instanceof Inet4Address) {
                    if (v4.length() > 0) v4.append(';');
                    v4.append(a.getHostAddress());
                } else if (a instanceof Inet6Address) {
                    if (v6.length() > 0) v6.append(';');
                    v6.append(a.getHostAddress());
                }
            }
            if (v4.length() == 0 && v6.length() == 0) {
                // Null when no IPv4 or IPv6 address was found.
                return null;
            }
            return v4 + "," + v6;
        } catch (Exception e) {
            // Any lookup failure, such as an unknown host, is logged and reported as null.
            MGLog.w(TAG, "resolve " + host + ": " + e);
            return null;
        }
    }
}
