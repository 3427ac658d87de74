// Stand-in for the Tencent cloud upload SDK: an uploaded file, named by its url.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}
