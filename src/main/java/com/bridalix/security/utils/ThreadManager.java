/*
 * Holds one shared pool of three threads, created on first use.
 */
package com.bridalix.security.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads the scan requests run on.
 */
public class ThreadManager {
    private static ExecutorService shortPool;

    /**
     * Synchronized, so two first calls at the same time cannot create two pools.
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
