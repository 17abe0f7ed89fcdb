/*
 * Singleton entry point that wraps crash reports as Tasks on the shared TaskQueue. A report whose
 * data equals one already waiting or running is merged: the new listener joins that task's
 * callback list, so no duplicate upload is queued.
 */
package cn.vellador.sdk.task2;

import android.content.Context;

import cn.vellador.sdk.json.cs.BreakDownCS;

import java.util.concurrent.CopyOnWriteArrayList;

public class BreakDownManager {
    public static final String TAG = BreakDownManager.class.getSimpleName();

    private TaskQueue taskQueue;
    private BreakDownHandler handler;
    private Context context;
    private static final BreakDownManager INSTANCE = new BreakDownManager();

    private BreakDownManager() {
        this.taskQueue = TaskQueue.getInstance();
        this.handler = new BreakDownHandler(this);
    }


    public static BreakDownManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first call that supplies a context fixes it; later calls return the same instance
     * unchanged.
     */
    public final BreakDownManager init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        return INSTANCE;
    }

    public final void submitBreakDown(BreakDownCS data, UploadCallback callback) {
        Task task = new Task();
        task.priority = 5;
        task.data = data;
        task.handler = this.handler;
        // Matching uses data equality, so two equal BreakDownCS values count as the same report.
        Task oldTask = this.taskQueue.findTask(task);
        if (oldTask != null) {
            if (oldTask.callbacks == null) {
                oldTask.callbacks = new CopyOnWriteArrayList();
            }
            if (callback != null && !oldTask.callbacks.contains(callback)) {
                oldTask.callbacks.add(callback);
            }
            // A waiting task is removed and re-added so the queue orders it again with priority 5.
            // A running task has already been taken, so it is left in place.
            if (!this.taskQueue.isCurrent(oldTask)) {
                this.taskQueue.dequeue(oldTask);
                oldTask.priority = 5;
                this.taskQueue.enqueue(oldTask);
            }
        } else {
            // With a null callback, the task's callback list stays null.
            if (callback != null) {
                task.callbacks = new CopyOnWriteArrayList();
                task.callbacks.add(callback);
            }
            this.taskQueue.enqueue(task);
        }
    }
}
