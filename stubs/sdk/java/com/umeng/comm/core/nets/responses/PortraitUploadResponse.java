// Stand-in for the Umeng community SDK: the answer to a portrait update.
package com.umeng.comm.core.nets.responses;

public class PortraitUploadResponse {
    public String mIconUrl;
}
