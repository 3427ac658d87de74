/*
 * Starts and stops a transfer made by FileClient's progress download.
 */
package io.teldalio.common.http;

/**
 * 传输任务控制
 */
public interface TaskController {

    void start();

    void stop();
}
