/*
 * Runs a crash-report task on the TaskQueue thread. It starts the upload, then blocks that thread
 * in queue.await() until SendCallback signals, so uploads happen one at a time.
 */
package cn.vellador.sdk.task2;

import cn.vellador.sdk.json.cs.BreakDownCS;
import cn.vellador.sdk.net.CrashSDKNetHelper;

final class BreakDownHandler extends TaskHandler {
    final BreakDownManager manager;

    BreakDownHandler(BreakDownManager manager) {
        this.manager = manager;
    }

    @Override
    protected final void execute(Task task, TaskQueue queue)
            throws InterruptedException {
        CrashSDKNetHelper.sendBreakDown((BreakDownCS) task.data, new SendCallback(this, task, queue));
        queue.await();
    }
}
