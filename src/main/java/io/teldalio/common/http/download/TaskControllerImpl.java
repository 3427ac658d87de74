/*
 * Runs one task on the given executor: start submits it and keeps its Future, and stop cancels
 * that Future, interrupting a running task; both lock the instance, so they share one view of the
 * future.
 */
package io.teldalio.common.http.download;

import io.teldalio.common.http.TaskController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 在线程池中运行一个传输任务
 */
class TaskControllerImpl implements TaskController {

    private final ExecutorService executor;
    private final Runnable task;
    private Future<?> future;

    TaskControllerImpl(ExecutorService executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public synchronized void start() {
        // The future is never cleared, so a later start, even after stop, submits nothing.
        if (future == null) {
            future = executor.submit(task);
        }
    }

    @Override
    public synchronized void stop() {
        // A stop before any start does nothing.
        if (future != null) {
            future.cancel(true);
        }
    }
}
