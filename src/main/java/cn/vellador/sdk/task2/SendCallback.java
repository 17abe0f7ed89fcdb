package cn.vellador.sdk.task2;

import cn.vellador.sdk.net.NetResultCallback;

/**
 * Listeners are notified of a success only, then the worker is released, so the next task starts
 * only after the listeners return. A failure just releases the worker.
 */
final class SendCallback implements NetResultCallback {
    private final Task task;
    private final TaskQueue callback;
    final BreakDownHandler handler;

    SendCallback(BreakDownHandler handler, Task task, TaskQueue callback) {
        this.handler = handler;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        BreakDownHandler.notifyCallbacks(task);
        callback.signal();
    }

    @Override
    public final void onFailure(String errorMsg) {
        callback.signal();
    }
}
