/*
 * Creates the listener, blocking, future and image HTTP clients.
 */
package io.teldalio.common.http;

/**
 * 创建各类 http 客户端
 */
public interface ClientCreator {

    ListenerClient newListenerClient();

    BlockingClient newBlockingClient();

    FutureClient newFutureClient();

    ImageClient newImageClient();
}
