/*
 * Base for task executors. notifyCallbacks calls onComplete on each non-null UploadCallback
 * collected by the task, and does nothing for a null or empty list.
 */
package cn.vellador.sdk.task2;

import java.util.List;

public abstract class TaskHandler {

	protected abstract void execute(Task task, TaskQueue queue)
			throws InterruptedException;

	@SuppressWarnings("unchecked")
	protected static void notifyCallbacks(Task task) {
		if (task.callbacks == null || task.callbacks.size() <= 0) {
			return;
		}
		for (UploadCallback callback : (List<UploadCallback>) task.callbacks) {
			if (callback != null) {
				callback.onComplete();
			}
		}
	}
}
