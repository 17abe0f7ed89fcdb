package cn.vellador.sdk.task2;

import cn.vellador.sdk.net.NetResultCallback;

/**
 * Listeners are notified of a success only, then the worker is released, so the next task starts
 * only after the listeners return. A failure just releases the worker.
 */
final class SendCallback implements NetResultCallback {
    private final Task task;
    private final TaskQueue queue;
    final BreakDownHandler handler;

    SendCallback(BreakDownHandler handler, Task task, TaskQueue queue) {
        this.handler = handler;
        this.task = task;
        this.queue = queue;
    }

    @Override
    public final void onSuccess() {
        BreakDownHandler.notifyCallbacks(task);
        queue.signal();
    }

    @Override
    public final void onFailure(String errorMsg) {
        queue.signal();
    }
}
