/*
 * Response listener that is also told when a request starts.
 */
package com.zenroza.cmifcar.https;

import io.teldalio.common.Cancelable;

/**
 * 请求发出时得到可取消的请求的监听
 */
public abstract class ProgressDialogResponseListener<T> extends ResponseListener<T> {

    /**
     * Empty by default; subclasses override it to keep the Cancelable, for example to cancel the
     * request when a progress dialog is dismissed.
     */
    public void onRequest(Cancelable cancelable) {
    }
}
