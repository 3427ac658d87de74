/*
 * Holds two process-wide Volley request queues, a general one and one for polling; each getter
 * returns null until its setter has run, and volatile makes a set visible across threads.
 */
package com.zenroza.cmifcar.https;

import com.android.volley.RequestQueue;

public class VolleyQueueHolder {

    private static volatile RequestQueue queue;
    private static volatile RequestQueue queueForPolling;

    public static RequestQueue getQueue() {
        return queue;
    }

    public static void set(RequestQueue queue) {
        VolleyQueueHolder.queue = queue;
    }

    public static RequestQueue getQueueForPolling() {
        return queueForPolling;
    }

    public static void setForPolling(RequestQueue queue) {
        VolleyQueueHolder.queueForPolling = queue;
    }
}
