// Stand-in for the Tencent cloud upload SDK: the states an upload task reports.
package com.tencent.upload.task;

public interface ITask {
    enum TaskState { SUCCEED, FAILED }
}
