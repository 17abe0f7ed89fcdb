/*
 * Single background worker thread. It takes Tasks from a priority queue, lowest number first, and
 * runs each one before taking the next. await and signal share this thread object's monitor, so a
 * handler can block the worker until an asynchronous callback releases it.
 */
package cn.vellador.sdk.task2;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;

public final class TaskQueue extends Thread {
	private volatile boolean stopped = false;
	private Task currentTask;
	// 带权重任务队列
	@SuppressWarnings("rawtypes")
	private PriorityBlockingQueue queue;

	TaskQueue() {
		// 20 is only the initial capacity, since PriorityBlockingQueue grows as needed. The thread
		// starts as soon as it is constructed.
		this.queue = new PriorityBlockingQueue(20);
		this.start();
	}

	public static TaskQueue getInstance() {
		return InstanceHolder.instance;
	}

	public final boolean isCurrent(Task task) {
		// Compares data, not identity, so a different Task carrying equal data also counts as
		// current.
		return (currentTask != null && task != null
				&& this.currentTask.data.equals(task.data));
	}

	/**
	 * 查找一个同类型的任务
	 */
	public final Task findTask(Task task) {
		Task t;
		// 判断是否有同样数据的任务在处理
		if (task == null || task.data == null
				|| !isCurrent(task)) {
			// The snapshot taken from toArray lets the search run while other threads keep adding
			// to the queue.
			Object[] currentQueue = this.queue.toArray();
			synchronized (this) {
				for (Object obj : currentQueue) {
					if (obj instanceof Task) {
						t = (Task) obj;
						if (t.data.equals(task.data)) {
							return t;
						}
					}
				}
			}
		} else {
			return currentTask;
		}
		return null;
	}

	public final void await() throws InterruptedException {
		synchronized (this) {
			this.wait();
		}
	}

	public final void signal() {
		synchronized (this) {
			this.notify();
		}
	}

	@SuppressWarnings("unchecked")
	public final void enqueue(Task task) {
		this.queue.add(task);
	}

	public final void dequeue(Task task) {
		this.queue.remove(task);
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			try {
				// Cleared before take() blocks, so isCurrent reports nothing running while the
				// queue is empty.
				currentTask = null;
				currentTask = (Task) this.queue.take();
				currentTask.execute(this);
			} catch (InterruptedException e) {
				if (stopped) {
					break;
				}
			}
		}
	}

}
