/*
 * Keeps one lazily built ThreadPoolProxy that every caller shares and exposes its executor. It
 * also tells whether the current thread is the Android main thread.
 */
package com.jw.iworker.manager.thread;

import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolManager {



    private static ThreadPoolProxy longRunThreadPool;

    public static ThreadPoolProxy getLongRunThreadPool()
    {
        // The outer check skips locking once the pool exists; the inner check, under the class
        // lock, keeps two first callers from each building a pool.
        if(longRunThreadPool == null){
            synchronized (ThreadPoolManager.class)
            {
                if(longRunThreadPool == null)
                {
                    longRunThreadPool = new ThreadPoolProxy(3,8,1);
                }

            }

        }

        return longRunThreadPool;
    }
    public static ThreadPoolExecutor getExcutor(){
        return getLongRunThreadPool().getExecutor();
    }
    public static  boolean isMainThread(){
       // A thread without a Looper gets null here, so it reads as not main.
       if(Looper.myLooper() == Looper.getMainLooper()){
           return true;
       }
        return false;

    }
}
