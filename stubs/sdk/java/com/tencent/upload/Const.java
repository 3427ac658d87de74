// Stand-in for the Tencent cloud upload SDK: the kinds of file an UploadManager uploads.
package com.tencent.upload;

public class Const {
    public enum FileType { Photo }
}
