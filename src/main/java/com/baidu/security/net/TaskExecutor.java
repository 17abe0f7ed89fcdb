package com.baidu.security.net;

import com.baidu.security.common.AppConfig;
import com.baidu.security.sysinfo.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class TaskExecutor {
    public static final String TAG = AppConfig.TAG;
    public static TaskExecutor instance;

    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        // The pool has 2 core threads, and its maximum is the CPU count but at least 4. For
        // example, 8 cores give 8, and 2 cores or a failed count give 4. Because the queue is
        // unbounded, tasks wait in it once the core threads are busy, and the pool does not grow
        // past them.
        executor = new ThreadPoolExecutor(2, getCpuCount() >= 4 ? getCpuCount()
                : 4, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

    /**
     * The filter counts only cpu0 through cpu9, so at most 10 cores are seen. A missing directory
     * makes listFiles return null, and the resulting exception falls back to 2.
     */
    private int getCpuCount() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            LogUtil.logDebug(TAG, "CPU Count: " + files.length);
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "CPU Count: Failed.");
            e.printStackTrace();
            // Default to 2 cores
            return 2;
        }
    }

    // Implement FileFilter to only keep the entries
    // that match CPU[0-9]
    class CpuFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // Check if filename is "cpu", followed by a single digit number
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }
            return false;
        }

    }
}
