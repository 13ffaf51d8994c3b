/*
 * Estimates the share of all CPU time used by the current process. It reads cumulative tick
 * counters from /proc/stat and /proc/<pid>/stat and divides the process's growth by the system's
 * growth between two reads. scheduleSampling takes a reading now and queues one more on a
 * main-thread Handler, and getUsage forces a fresh reading if fewer than two have been taken since
 * then. Readings less than a second apart are dropped.
 */
package com.ixvevik.player.sqm.monitor;

import android.os.Handler;
import android.os.Looper;

import java.io.RandomAccessFile;

public class CpuUsageMonitor {

    private static final int MIN_SAMPLES = 2;
    private static final int REFRESH_INTERVAL_MS = 1000;

    private long previousTotalCpu = 0;
    private long previousProcessCpu = 0;
    private long totalCpuDelta = 0;
    private long processCpuDelta = 0;
    private int sampleCount = 0;
    private long lastSampleTime = 0;
    private int scheduledSampleCount = 0;
    private Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sample();
        }
    };
    private Handler handler;

    public CpuUsageMonitor() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void scheduleSampling(int delayMs) {
        // Remembers the count now, so getUsage can tell how many readings happened after this
        // call.
        scheduledSampleCount = sampleCount;
        sample();
        if (handler != null) {
            handler.removeCallbacks(sampleTask);
            // The queued reading waits at least 2000 ms: a delayMs of 500 becomes 2000, while 3000
            // stays 3000.
            int delay = delayMs < MIN_SAMPLES * REFRESH_INTERVAL_MS
                    ? MIN_SAMPLES * REFRESH_INTERVAL_MS
                    : delayMs;
            handler.postDelayed(sampleTask, delay);
        }
    }

    public int getUsage() {
        // With fewer than two readings since scheduling, the pending one is cancelled and a
        // reading is tried at once. sample still ignores that attempt if the last reading is under
        // a second old.
        if (sampleCount - scheduledSampleCount < MIN_SAMPLES) {
            if (handler != null) {
                handler.removeCallbacks(sampleTask);
            }
            sample();
        }
        // Integer percentage: a process delta of 30 ticks over a total delta of 400 gives 3000 /
        // 400 = 7. Before any reading both deltas are 0, so 0 is returned.
        return totalCpuDelta > 0 ? (int) (processCpuDelta * 100 / totalCpuDelta) : 0;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacks(sampleTask);
        }
        // After this, scheduleSampling and getUsage still read synchronously, but nothing is
        // queued.
        handler = null;
    }

    private void sample() {
        // Skip when the previous sample is less than a second old
        if (System.currentTimeMillis() - lastSampleTime < REFRESH_INTERVAL_MS
                && sampleCount > 0) {
            return;
        }

        try {
            RandomAccessFile totalReader = new RandomAccessFile("/proc/stat", "r");
            RandomAccessFile processReader = new RandomAccessFile(
                    "/proc/" + android.os.Process.myPid() + "/stat", "r");

            String totalStat = totalReader.readLine();
            String processStat = processReader.readLine();

            totalReader.close();
            processReader.close();

            // The aggregate line starts with "cpu" and two spaces, so splitting on a single space
            // leaves an empty element at index 1 and the counters begin at index 2. In the process
            // line, indexes 13 and 14 are the 14th and 15th fields.
            String[] totalCpuInfo = totalStat.split(" ");
            String[] processCpuInfo = processStat.split(" ");

            // Jiffies of the overall "cpu" line: user, nice, system, idle, iowait, irq, softirq
            long totalCpu = Long.parseLong(totalCpuInfo[2]) + Long.parseLong(totalCpuInfo[3])
                    + Long.parseLong(totalCpuInfo[4]) + Long.parseLong(totalCpuInfo[5])
                    + Long.parseLong(totalCpuInfo[6]) + Long.parseLong(totalCpuInfo[7])
                    + Long.parseLong(totalCpuInfo[8]);

            // utime + stime of this process
            long processCpu = Long.parseLong(processCpuInfo[13]) + Long.parseLong(processCpuInfo[14]);

            // The very first reading subtracts from zero, so its deltas are the totals since boot.
            totalCpuDelta = totalCpu - previousTotalCpu;
            processCpuDelta = processCpu - previousProcessCpu;

            previousTotalCpu = totalCpu;
            previousProcessCpu = processCpu;

            sampleCount++;
            lastSampleTime = System.currentTimeMillis();
        } catch (Exception e) {
            // A failed read or parse leaves every counter and the timestamp unchanged.
            e.printStackTrace();
        }
    }
}
