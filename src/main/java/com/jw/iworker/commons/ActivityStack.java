package com.jw.iworker.commons;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity任务堆栈管理,由于采用了软引用机制，非正常关闭activity，系统会自动回收当前内存中的activity,所以手动释放activity的时候需要注意
 */
public final class ActivityStack {
    /**
     * Soft references let the system reclaim activities. Entries whose referent is gone stay in
     * the stack and are skipped by both clear methods.
     */
    private static Stack<SoftReference<Activity>> mActivityStacks;
    private static ActivityStack mActivityStack;

    private ActivityStack() {
        // Building the instance also replaces the static stack, dropping anything recorded before.
        mActivityStacks = new Stack<>();
    }

    public static ActivityStack getActivityStack() {

        if (null == mActivityStack)
            mActivityStack = new ActivityStack();

        return mActivityStack;
    }


    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activity != null)
            mActivityStacks.add(new SoftReference<>(activity));
    }


    /**
     * 移除指定类型的Activity
     */
    public void clearActivity(Class<? extends Activity> clz) {

        if (mActivityStacks.isEmpty())
            return;
        Iterator<SoftReference<Activity>> softReferenceIterator = mActivityStacks.iterator();
        while (softReferenceIterator.hasNext()) {
            // A reclaimed activity returns null here; its entry is left in place.
            Activity act = softReferenceIterator.next().get();
            if ((act != null) && (act.getClass().equals(clz))) {
                // Removal goes through the iterator, the only way to drop entries while iterating
                // without a ConcurrentModificationException.
                softReferenceIterator.remove();
                act.finish();
            }
        }

    }

    /**
     * 移除Activity
     */
    public void clear() {

        if (mActivityStacks.isEmpty())
            return;
        Iterator<SoftReference<Activity>> softReferenceIterator = mActivityStacks.iterator();
        while (softReferenceIterator.hasNext()) {
            Activity act = softReferenceIterator.next().get();
            if (act != null) {
                softReferenceIterator.remove();
                act.finish();
            }
        }

    }


    /**
     * 导航到下个Activity
     *
     * @param from
     * @param to
     */
    public static void navigationToAnOtherActivity(FragmentActivity from, Class<? extends FragmentActivity> to) {
        Intent intent = new Intent(from, to);
        from.startActivity(intent);
    }

    /**
     * 退出系统
     */
    public void exit() {
        clear();
        // Tracked activities are finished first, then the process ends; nothing after this call
        // runs.
        System.exit(0);
    }


}
