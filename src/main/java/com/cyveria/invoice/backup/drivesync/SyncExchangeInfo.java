/*
 * Carries a create time, an update time and a status int for one synced record, all zero until
 * set. They are parcelled as two longs and then an int, and the Parcel constructor reads them back
 * in that order.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncExchangeInfo implements Parcelable {

    private long createTime = 0;

    private long updateTime = 0;

    /**
     * A raw int with no range check; the setter stores any value as given.
     */
    private int status = 0;

    public SyncExchangeInfo() {

    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.status);
    }

    /**
     * Field initialisers run before this body, but the reads overwrite all three fields. The zero
     * defaults therefore matter only for the no-arg constructor.
     */
    public SyncExchangeInfo(Parcel in) {
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.status = in.readInt();
    }

    public static final Creator<SyncExchangeInfo> CREATOR = new Creator<SyncExchangeInfo>() {
        @Override
        public SyncExchangeInfo createFromParcel(Parcel source) {
            return new SyncExchangeInfo(source);
        }

        @Override
        public SyncExchangeInfo[] newArray(int size) {
            return new SyncExchangeInfo[size];
        }
    };
}
