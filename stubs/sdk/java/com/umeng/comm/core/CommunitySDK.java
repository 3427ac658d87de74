// Stand-in for the Umeng community SDK: accepts the calls; no community service is reached.
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

public class CommunitySDK {
    public void openCommunity(Context context) {
    }

    /** Answers at once with a response naming the given portrait url. */
    public void updateUserProtrait(String url, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        PortraitUploadResponse response = new PortraitUploadResponse();
        response.mIconUrl = url;
        listener.onComplete(response);
    }
}
