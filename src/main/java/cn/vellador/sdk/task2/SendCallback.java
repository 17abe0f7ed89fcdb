package cn.vellador.sdk.task2;

import cn.vellador.sdk.net.NetResultCallback;

/**
 * Success and failure are handled alike. Listeners are notified, then the worker is released, so
 * the next task starts only after the listeners return.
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
        BreakDownHandler.notifyCallbacks(task);
        callback.signal();
    }
}
