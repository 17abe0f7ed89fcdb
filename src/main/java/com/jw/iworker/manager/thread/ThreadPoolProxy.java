/*
 * Builds a ThreadPoolExecutor from the three stored settings on first use, and builds a fresh one
 * whenever the current one has been shut down. execute and remove both go through getExecutor, so
 * either of them may be the call that creates the pool.
 */
package com.jw.iworker.manager.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool built on first use; keepAlive is in minutes.
 */
public class ThreadPoolProxy {
    private final int corePoolSize;
    private final int maximumPoolSize;
    private final long keepAliveTime;
    private ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * Synchronized so that threads racing on first use, or after a shutdown, build only one
     * executor. The LinkedBlockingQueue has no bound, so once corePoolSize threads are busy, later
     * tasks wait in the queue instead of starting extra threads.
     */
    public synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    public void execute(Runnable task) {
        getExecutor().execute(task);
    }

    public void remove(Runnable task) {
        getExecutor().remove(task);
    }
}
