// Stand-in for the Umeng community SDK: the callback types of its calls.
package com.umeng.comm.core.listeners;

public class Listeners {
    public abstract static class SimpleFetchListener<T> {
        public abstract void onComplete(T response);
    }
}
