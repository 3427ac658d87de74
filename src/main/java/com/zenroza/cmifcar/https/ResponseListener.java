/*
 * Turns the HTTP library's Listener callbacks into hooks for subclasses. onResponse treats the
 * result as a Meta and sends a null or non-OK state to onError and anything else to onSuccess.
 * onErrorResponse toasts a text chosen by the transport error type. onFinish runs after either
 * path, so shared teardown belongs there, and overriding isToastError to return false silences
 * every toast this class shows.
 */
package com.zenroza.cmifcar.https;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenroza.cmifcar.CMIFCarApp;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;

import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.Listener;

public abstract class ResponseListener<T> implements Listener<T> {
    private static final String TAG = "ResponseListener";

    @Override
    public void onErrorResponse(InvocationError error) {
        Log.i(TAG, "onErrorResponse :" + error.getErrorType(), error);
        if (isToastError()) {
            Toast.makeText(CMIFCarApp.getInstance(), ErrorUtils.getErrorDescription(error.getErrorType()), Toast
                    .LENGTH_SHORT).show();
        }
        onFinish();
    }

    @Override
    public void onResponse(T reponse) {
        // T must be Meta or a subclass; any other type throws ClassCastException here, and then
        // neither onSuccess nor onFinish runs.
        Meta meta = (Meta) reponse;
        if (meta == null || meta.getState() != Response.RESPONSE_OK) {
            onError(meta);
        } else {
            Log.i(TAG, "==onResponse==>:" + reponse);
            onSuccess(reponse);
        }
        onFinish();
    }

    protected abstract void onSuccess(T t);

    protected void onError(Meta meta) {
        if (isToastError()) {
            toastMetaError(CMIFCarApp.getInstance(), meta);
        }
    }

    protected void onFinish() {

    }

    public boolean isToastError() {
        return true;
    }

    public static void toastMetaError(Context ctx, Meta meta) {
        if (meta != null) {
            if ("UrlAuthException".equals(meta.getMsg())) {
                Toast.makeText(ctx, "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ctx, meta.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
