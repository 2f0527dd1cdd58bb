/*
 * Groups a list of RemoteTaskInfo entries under a pack id, together with a second id prefixed
 * "pic_" and two drive file ids, and parcels all of them. Objects built by either non-Parcel
 * constructor start with an empty list, and their string fields stay null until set. A pack read
 * from a Parcel gets whatever list was written, including null.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RemoteTaskPack implements Parcelable {

    private String packId;

    private String picPackId;

    private String zipDriveId;

    private String picZipDriveId;

    /**
     * Starts empty so callers can add to it without a null check. setTaskInfoList may replace it
     * with any list, null included.
     */
    private List<RemoteTaskInfo> taskInfoList = new ArrayList<>();

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getZipDriveId() {
        return zipDriveId;
    }

    public void setZipDriveId(String zipDriveId) {
        this.zipDriveId = zipDriveId;
    }

    /**
     * Returns the list itself, so adding to the result changes this pack.
     */
    public List<RemoteTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    public void setTaskInfoList(List<RemoteTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }

    public String getPicPackId() {
        return picPackId;
    }

    public void setPicPackId(String picPackId) {
        this.picPackId = picPackId;
    }

    public String getPicZipDriveId() {
        return picZipDriveId;
    }

    public void setPicZipDriveId(String picZipDriveId) {
        this.picZipDriveId = picZipDriveId;
    }

    public RemoteTaskPack() {

    }

    /**
     * Derives picPackId from packId, so "inv1" gives "pic_inv1". A null packId gives "pic_null"
     * through string concatenation.
     */
    public RemoteTaskPack(String packId) {
        setPackId(packId);
        setPicPackId("pic_" + packId);
    }

    @Override
    public String toString() {
        return "RemoteTaskPack{" +
                "packId='" + packId + '\'' +
                ", zipDriveId='" + zipDriveId + '\'' +
                ", picZipDriveId='" + picZipDriveId + '\'' +
                ", taskInfoList=" + taskInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // picPackId is parcelled last, after picZipDriveId.
        dest.writeString(this.packId);
        // The order packId, list, zipDriveId, picZipDriveId, picPackId must match the Parcel
        // constructor. A null list is written as null and read back as null, not as an empty list.
        dest.writeTypedList(this.taskInfoList);
        dest.writeString(this.zipDriveId);
        dest.writeString(this.picZipDriveId);
        dest.writeString(this.picPackId);
    }

    public RemoteTaskPack(Parcel in) {
        this.packId = in.readString();
        // createTypedArrayList rebuilds each element through RemoteTaskInfo.CREATOR, so the
        // element layout is fixed by RemoteTaskInfo.writeToParcel.
        this.taskInfoList = in.createTypedArrayList(RemoteTaskInfo.CREATOR);
        this.zipDriveId = in.readString();
        this.picZipDriveId = in.readString();
        this.picPackId = in.readString();
    }

    public static final Creator<RemoteTaskPack> CREATOR = new Creator<RemoteTaskPack>() {
        @Override
        public RemoteTaskPack createFromParcel(Parcel source) {
            return new RemoteTaskPack(source);
        }

        @Override
        public RemoteTaskPack[] newArray(int size) {
            return new RemoteTaskPack[size];
        }
    };
}
