/*
 * Pairs a RemoteTaskInfo with a SyncExchangeInfo and carries the pair across Parcels. SyncMission
 * keeps these pairs in its taskRelateList and parcels them with writeList. Each half is written
 * with writeParcelable, which stores its class name, so the reader can rebuild it or restore null.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskRelate implements Parcelable {

    private RemoteTaskInfo remoteTaskInfo;

    private SyncExchangeInfo taskBean;

    /**
     * There are no null checks: either argument may be null and is stored as given.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (remoteTaskInfo, then taskBean) must match the read order in the Parcel
        // constructor. Either may be null.
        dest.writeParcelable(this.remoteTaskInfo, flags);
        dest.writeParcelable(this.taskBean, flags);
    }

    public TaskRelate(Parcel in) {
        // Each readParcelable gets the class loader of the type it expects, so the two halves are
        // resolved independently.
        this.remoteTaskInfo = in.readParcelable(RemoteTaskInfo.class.getClassLoader());
        this.taskBean = in.readParcelable(SyncExchangeInfo.class.getClassLoader());
    }

    public static final Creator<TaskRelate> CREATOR = new Creator<TaskRelate>() {
        @Override
        public TaskRelate createFromParcel(Parcel source) {
            return new TaskRelate(source);
        }

        @Override
        public TaskRelate[] newArray(int size) {
            return new TaskRelate[size];
        }
    };
}
