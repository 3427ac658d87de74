package io.teldalio.common;

/**
 * 可取消的请求或任务
 */
public interface Cancelable {

    /**
     * @return true if a cancel was issued
     */
    boolean cancel();
}
