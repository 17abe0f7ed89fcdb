/*
 * Holds the one shared TaskQueue, which is created and started the first time this class is used.
 */
package cn.vellador.sdk.task2;

final class InstanceHolder {
	static final TaskQueue instance = new TaskQueue();
}
