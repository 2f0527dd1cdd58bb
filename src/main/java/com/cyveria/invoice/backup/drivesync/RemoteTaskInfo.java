/*
 * Holds one remote task's id and update time and carries them across Android Parcels. Equality
 * looks only at the id, so two entries with the same taskId but different update times count as
 * equal in List.contains or indexOf.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteTaskInfo implements Parcelable {
    private long updateTime;

    private long taskId;

    public RemoteTaskInfo() {

    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "RemoteTaskInfo{" +
                "taskId='" + taskId + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Sets both fields at once. The no-arg constructor instead leaves both at zero.
     */
    public RemoteTaskInfo(long taskId, long updateTime) {
        this.taskId = taskId;
        this.updateTime = updateTime;
    }

    /**
     * Compares taskId alone and ignores updateTime, so (7, 100) equals (7, 200).
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof RemoteTaskInfo)) {
            return false;
        }
        RemoteTaskInfo o = (RemoteTaskInfo) obj;
        return taskId == o.taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, taskId then updateTime, must match the read order in the Parcel
        // constructor.
        dest.writeLong(this.taskId);
        dest.writeLong(this.updateTime);
    }

    public RemoteTaskInfo(Parcel in) {
        this.taskId = in.readLong();
        this.updateTime = in.readLong();
    }

    public static final Creator<RemoteTaskInfo> CREATOR = new Creator<RemoteTaskInfo>() {
        @Override
        public RemoteTaskInfo createFromParcel(Parcel source) {
            return new RemoteTaskInfo(source);
        }

        @Override
        public RemoteTaskInfo[] newArray(int size) {
            return new RemoteTaskInfo[size];
        }
    };
}
