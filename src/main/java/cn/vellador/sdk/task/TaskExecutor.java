/*
 * Each instance creates its own fixed pool of one worker thread.
 */
package cn.vellador.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
   private ExecutorService executor = Executors.newFixedThreadPool(1);
}
