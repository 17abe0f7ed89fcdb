/*
 * Wraps one shared Volley RequestQueue and keeps its own list of the requests submitted through
 * it, so they can be cancelled together later. getRequestQueue builds the instance on its first
 * call. add applies a fixed retry policy, tags the request from
 * BaseActivity.mCurrentFragmentActivity, hands it to Volley and records it, dropping list entries
 * that were already delivered or cancelled. cancelRequest cancels and forgets the recorded
 * requests whose tag equals a given activity's class name, and cancelAll cancels and forgets every
 * recorded request.
 */
package com.jw.iworker.io.base;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 队列
 */
public class MySingletonQueue {
    private static MySingletonQueue sMySingletonQueue;
    private RequestQueue mRequestQueue;
    private ActivityManager lActivityManager;
    /**
     * Holds every request passed to add so it can be cancelled later. Entries leave through
     * cancelRequest or cancelAll, or are dropped in add once delivered or cancelled.
     */
    private List<Request> mLinkedList = null;

    private MySingletonQueue(Context pContext) {
        lActivityManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
        mRequestQueue = Volley.newRequestQueue(pContext);
        mLinkedList = new ArrayList<Request>();
    }

    /**
     * Builds the instance lazily. The context passed on the first call is the one the queue is
     * built from; contexts passed on later calls are ignored.
     */
    public static MySingletonQueue getRequestQueue(Context context) {
        if (sMySingletonQueue == null) {
            sMySingletonQueue = new MySingletonQueue(context);
        }
        return sMySingletonQueue;
    }


    public void add(Request request) {
        if (request != null) {
            // Sets a 60000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a request
            // that times out fails after a single attempt and is not resent.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
            if (BaseActivity.mCurrentFragmentActivity != null) {
                request.setTag(BaseActivity.mCurrentFragmentActivity.getSimpleName());
            }
            mRequestQueue.add(request);
            // Pruning happens only here, on each add. A finished request therefore stays listed
            // until the next add, cancelRequest or cancelAll.
            Iterator lIterator = mLinkedList.iterator();
            while (lIterator.hasNext()) {
                Request lRequest = (Request) lIterator.next();
                if (lRequest.hasHadResponseDelivered() || lRequest.isCanceled()) {
                    lIterator.remove();
                }
            }
            mLinkedList.add(request);
        }
    }


    public void cancelRequest(FragmentActivity pFragmentActivity){
        if(mLinkedList!=null){
            Iterator lIterator = mLinkedList.iterator();
            while(lIterator.hasNext()){
                Request lRequest = (Request)lIterator.next();
                // A request without a tag never matches. Requests added while no current activity
                // was set therefore survive this call and leave only through cancelAll or pruning
                // in add.
                if(pFragmentActivity!=null && lRequest.getTag()!=null && lRequest.getTag().equals(pFragmentActivity.getClass().getName())){
                    if(!lRequest.isCanceled())
                        lRequest.cancel();
                    lIterator.remove();
                }
            };
          Logger.v("after cancel with remain [%d]",mLinkedList.size());
        }
    }

    public void cancelAll(){
        if(mLinkedList!=null){
            Iterator lIterator = mLinkedList.iterator();
            while(lIterator.hasNext()){
                Request lRequest = (Request)lIterator.next();
                // Requests that are already cancelled are skipped, but every entry is still
                // removed by the clear below.
                if(!lRequest.isCanceled())
                    lRequest.cancel();
            };
            mLinkedList.clear();
        }
        Logger.v("after cancel with remain [%d]",mLinkedList.size());
    }

}
