/*
 * Describes one unit of sync work and carries all of it across Parcels. It holds the
 * RemoteTaskPack it acts on, a record type from the INVOICE to QUOTE constants and a state from
 * WAIT to NO_CHANGE. It also holds the local and downloaded zip files, the per-record pairings in
 * taskRelateList, the merged result list, new drive ids and failure details. writeToParcel and the
 * Parcel constructor visit the fields in one fixed order. The two constant groups share the values
 * 1 to 5, so status and type must each be checked against their own group; 3, for example, is both
 * SUCCESS and CLIENT.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SyncMission implements Parcelable {
    private RemoteTaskPack remoteTaskPack;

    /**
     * These are the values for the status field. Nothing in this class enforces them, so setStatus
     * accepts any int.
     */
    public static final int WAIT = 1;
    public static final int RUNNING = 2;
    public static final int SUCCESS = 3;
    public static final int FAIL = 4;
    public static final int NO_CHANGE = 5;

    //区别资源
    public static final int INVOICE = 1;
    public static final int ESTIMATE = 2;
    public static final int CLIENT = 3;
    public static final int ITEM = 4;
    public static final int TERMS = 5;
    public static final int PAYMENT = 6;
    public static final int SIGNATURE = 7;
    public static final int BUSINESS = 8;
    public static final int TAX = 9;
    public static final int QUOTE = 10;

    private int status;
    //是否需要下载
    private boolean needDownload;
    //资源类型,发票估算单等
    private int type;
    //发布票据等的差异关系
    private List<TaskRelate> taskRelateList;
    //，合并之后的任务数
    private List<SyncExchangeInfo> newTaskList;

    /**
     * Held as a single String rather than a list, and parcelled with writeString like the drive
     * ids.
     */
    private String resultTaskBeanList;

    private String newZipDriveId;

    /**
     * Nothing in this class copies newZipDriveId or newPicZipDriveId into remoteTaskPack. They
     * stay separate fields on the mission.
     */
    private String newPicZipDriveId;

    // 失败信息
    private String failureSummary;

    private String failureStage;
    /**
     * A plain int counter that starts at 0 and has no upper bound in this class.
     */
    private int failureAttempts;

    public RemoteTaskPack getRemoteTaskPack() {
        return remoteTaskPack;
    }

    public void setRemoteTaskPack(RemoteTaskPack remoteTaskPack) {
        this.remoteTaskPack = remoteTaskPack;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TaskRelate> getTaskRelateList() {
        return taskRelateList;
    }

    public void setTaskRelateList(List<TaskRelate> taskRelateList) {
        this.taskRelateList = taskRelateList;
    }

    public String getNewZipDriveId() {
        return newZipDriveId;
    }

    public void setNewZipDriveId(String newZipDriveId) {
        this.newZipDriveId = newZipDriveId;
    }

    public SyncMission() {
    }

    public String getResultTaskBeanList() {
        return resultTaskBeanList;
    }

    public void setResultTaskBeanList(String resultTaskBeanList) {
        this.resultTaskBeanList = resultTaskBeanList;
    }

    public List<SyncExchangeInfo> getNewTaskList() {
        return newTaskList;
    }

    public void setNewTaskList(List<SyncExchangeInfo> newTaskList) {
        this.newTaskList = newTaskList;
    }

    public String getNewPicZipDriveId() {
        return newPicZipDriveId;
    }

    public void setNewPicZipDriveId(String newPicZipDriveId) {
        this.newPicZipDriveId = newPicZipDriveId;
    }

    public File getLocalZipFile() {
        return localZipFile;
    }

    public void setLocalZipFile(File localZipFile) {
        this.localZipFile = localZipFile;
    }

    public File getDownZipFile() {
        return downZipFile;
    }

    public void setDownZipFile(File downZipFile) {
        this.downZipFile = downZipFile;
    }

    /**
     * Both files cross the Parcel through Java serialization, because File is Serializable but not
     * Parcelable.
     */
    private File localZipFile;
    private File downZipFile;

    public String getFailureSummary() {
        return failureSummary;
    }

    public void setFailureSummary(String failureSummary) {
        this.failureSummary = failureSummary;
    }

    public String getFailureStage() {
        return failureStage;
    }

    public void setFailureStage(String failureStage) {
        this.failureStage = failureStage;
    }

    public int getFailureAttempts() {
        return failureAttempts;
    }

    public void setFailureAttempts(int failureAttempts) {
        this.failureAttempts = failureAttempts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SyncMission{" +
                "remoteTaskPack=" + remoteTaskPack +
                ", localZipFile=" + localZipFile +
                ", downZipFile=" + downZipFile +
                ", status=" + status +
                ", needDownload=" + needDownload +
                ", type=" + type +
                ", taskRelateList=" + taskRelateList +
                ", newTaskList=" + newTaskList +
                ", resultTaskBeanList=" + resultTaskBeanList +
                ", newZipDriveId='" + newZipDriveId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, which lets the reader rebuild the pack using
        // RemoteTaskPack's class loader. A null pack round-trips as null.
        dest.writeParcelable(this.remoteTaskPack, flags);
        dest.writeSerializable(this.localZipFile);
        dest.writeSerializable(this.downZipFile);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        // needDownload is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.needDownload ? (byte) 1 : (byte) 0);
        // writeList stores each element by its runtime type; TaskRelate is Parcelable.
        dest.writeList(this.taskRelateList);
        // newTaskList is written as a typed list, unlike taskRelateList, so a null list comes back
        // null rather than empty.
        dest.writeTypedList(this.newTaskList);
        dest.writeString(this.resultTaskBeanList);
        dest.writeString(this.newZipDriveId);
        dest.writeString(this.newPicZipDriveId);
        dest.writeString(this.failureSummary);
        dest.writeString(this.failureStage);
        dest.writeInt(this.failureAttempts);
    }

    public SyncMission(Parcel in) {
        this.remoteTaskPack = in.readParcelable(RemoteTaskPack.class.getClassLoader());
        this.localZipFile = (File) in.readSerializable();
        this.downZipFile = (File) in.readSerializable();
        this.status = in.readInt();
        this.type = in.readInt();
        this.needDownload = in.readByte() != 0;
        // taskRelateList is always rebuilt as a fresh ArrayList, so after unparcelling it is never
        // null, even if null was written. readList then appends each element, resolving it with
        // TaskRelate's class loader.
        this.taskRelateList = new ArrayList<TaskRelate>();
        in.readList(this.taskRelateList, TaskRelate.class.getClassLoader());
        this.newTaskList = in.createTypedArrayList(SyncExchangeInfo.CREATOR);
        this.resultTaskBeanList = in.readString();
        this.newZipDriveId = in.readString();
        this.newPicZipDriveId = in.readString();
        this.failureSummary = in.readString();
        this.failureStage = in.readString();
        // failureAttempts is read last, matching its last position in writeToParcel. Any new field
        // must be added at the same spot in both methods.
        this.failureAttempts = in.readInt();
    }

    public static final Creator<SyncMission> CREATOR = new Creator<SyncMission>() {
        @Override
        public SyncMission createFromParcel(Parcel source) {
            return new SyncMission(source);
        }

        @Override
        public SyncMission[] newArray(int size) {
            return new SyncMission[size];
        }
    };
}
