package com.cyveria.invoice.backup.drivesync;

/**
 * Pairs a remote task with its local task for comparison during a merge. Either side may be set
 * alone through the constructor.
 */
public class TaskRelate {

    private RemoteTaskInfo remoteTaskInfo;

    private SyncExchangeInfo taskBean;

    public TaskRelate(RemoteTaskInfo remoteTaskInfo, SyncExchangeInfo taskBean) {
        this.remoteTaskInfo = remoteTaskInfo;
        this.taskBean = taskBean;
    }

    public RemoteTaskInfo getRemoteTaskInfo() {
        return remoteTaskInfo;
    }

    public void setRemoteTaskInfo(RemoteTaskInfo remoteTaskInfo) {
        this.remoteTaskInfo = remoteTaskInfo;
    }

    public SyncExchangeInfo getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(SyncExchangeInfo taskBean) {
        this.taskBean = taskBean;
    }
}
