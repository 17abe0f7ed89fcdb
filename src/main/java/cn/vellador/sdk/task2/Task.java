/*
 * Unit of work for TaskQueue: it is ordered by priority, run through its handler, and compared by
 * its data.
 */
package cn.vellador.sdk.task2;

import java.util.List;

public final class Task implements java.lang.Comparable {
	// 任务优先级,0为默认，数字越小，越先执行
	public int priority;
	public Object data;
	public TaskHandler handler;
	public List callbacks;

	final void execute(TaskQueue queue)
			throws InterruptedException {
		if (handler != null) {
			handler.execute(this, queue);
		}
	}

	@Override
	public final int compareTo(Object another) {
		Task t = (Task) another;
		// A lower number comes first, so priority 1 runs before 5.
		return priority - t.priority;
	}

	@Override
	public final boolean equals(Object object) {
		if (this.data != null) {
			// A task whose data is non-null is also equal to a bare object equal to that data.
			return this.data.equals(object instanceof Task ? ((Task) object).data : object);
		} else {
			return super.equals(object);
		}
	}
}
