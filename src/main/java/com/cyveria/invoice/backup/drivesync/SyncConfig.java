/*
 * Holds the remote sync state and parcels it: a config file id, a list of Business objects, and
 * one RemoteTaskPack list for each record kind (business, invoice, estimate, client, items, terms,
 * payment, tax, signature, quote). Every list field starts null and the no-arg constructor creates
 * none, so getters return null until a setter runs or the object is read from a Parcel.
 * writeToParcel and the Parcel constructor must walk the fields in the same order. The quote list
 * comes last in both, after signature, so adding a field means editing both methods in step.
 */
package com.cyveria.invoice.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveria.invoice.model.Business;

import java.util.List;

public class SyncConfig implements Parcelable {
    /**
     * This field is public, so it can be read or set directly as well as through its getter and
     * setter.
     */
    public String configFileId;
    private List<RemoteTaskPack> businessPackList;
    private List<RemoteTaskPack> quotePackList;
    private List<RemoteTaskPack> invoicePackList;
    private List<RemoteTaskPack> estimatePackList;
    private List<RemoteTaskPack> clientPackList;
    private List<RemoteTaskPack> itemsPackList;
    private List<RemoteTaskPack> termsPackList;
    private List<RemoteTaskPack> paymentPackList;
    private List<RemoteTaskPack> taxPackList;
    private List<RemoteTaskPack> signaturePackList;
    /**
     * Also public. Its elements are Business objects, parcelled through Business.CREATOR.
     */
    public List<Business> businessList;

    /**
     * Returns the stored list itself, as every getter here does, so changes the caller makes show
     * up in this config.
     */
    public List<Business> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<Business> businessList) {
        this.businessList = businessList;
    }

    public SyncConfig() {

    }

    public String getConfigFileId() {
        return configFileId;
    }

    public void setConfigFileId(String configFileId) {
        this.configFileId = configFileId;
    }

    public List<RemoteTaskPack> getBusinessPackList() {
        return businessPackList;
    }

    public void setBusinessPackList(List<RemoteTaskPack> businessPackList) {
        this.businessPackList = businessPackList;
    }

    public List<RemoteTaskPack> getInvoicePackList() {
        return invoicePackList;
    }

    public void setInvoicePackList(List<RemoteTaskPack> invoicePackList) {
        this.invoicePackList = invoicePackList;
    }

    public List<RemoteTaskPack> getEstimatePackList() {
        return estimatePackList;
    }

    public void setEstimatePackList(List<RemoteTaskPack> estimatePackList) {
        this.estimatePackList = estimatePackList;
    }

    public List<RemoteTaskPack> getClientPackList() {
        return clientPackList;
    }

    public void setClientPackList(List<RemoteTaskPack> clientPackList) {
        this.clientPackList = clientPackList;
    }

    public List<RemoteTaskPack> getItemsPackList() {
        return itemsPackList;
    }

    public void setItemsPackList(List<RemoteTaskPack> itemsPackList) {
        this.itemsPackList = itemsPackList;
    }

    public List<RemoteTaskPack> getTermsPackList() {
        return termsPackList;
    }

    public void setTermsPackList(List<RemoteTaskPack> termsPackList) {
        this.termsPackList = termsPackList;
    }

    public List<RemoteTaskPack> getPaymentPackList() {
        return paymentPackList;
    }

    public void setPaymentPackList(List<RemoteTaskPack> paymentPackList) {
        this.paymentPackList = paymentPackList;
    }

    public List<RemoteTaskPack> getTaxPackList() {
        return taxPackList;
    }

    public void setTaxPackList(List<RemoteTaskPack> taxPackList) {
        this.taxPackList = taxPackList;
    }

    public List<RemoteTaskPack> getSignaturePackList() {
        return signaturePackList;
    }

    public void setSignaturePackList(List<RemoteTaskPack> signaturePackList) {
        this.signaturePackList = signaturePackList;
    }

    public List<RemoteTaskPack> getQuotePackList() {
        return quotePackList;
    }

    public void setQuotePackList(List<RemoteTaskPack> quotePackList) {
        this.quotePackList = quotePackList;
    }

    @Override
    public String toString() {
        // Each field is followed by a newline character, so the dump spans several lines in a log.
        return "SyncConfig{" +
                "configFileId='" + configFileId + '\n' +
                ", businessList=" + businessList + '\n' +
                ", businessPackList=" + businessPackList + '\n' +
                ", invoicePackList=" + invoicePackList + '\n' +
                ", estimatePackList=" + estimatePackList + '\n' +
                ", clientPackList=" + clientPackList + '\n' +
                ", itemsPackList=" + itemsPackList + '\n' +
                ", termsPackList=" + termsPackList + '\n' +
                ", paymentPackList=" + paymentPackList + '\n' +
                ", taxPackList=" + taxPackList + '\n' +
                ", signaturePackList=" + signaturePackList + '\n' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // configFileId is written first as a string, then eleven typed lists follow. A null list
        // is written as a null marker and comes back null, while an empty list comes back as an
        // empty ArrayList.
        dest.writeString(this.configFileId);
        dest.writeTypedList(this.businessList);
        dest.writeTypedList(this.businessPackList);
        dest.writeTypedList(this.invoicePackList);
        dest.writeTypedList(this.estimatePackList);
        dest.writeTypedList(this.clientPackList);
        dest.writeTypedList(this.itemsPackList);
        dest.writeTypedList(this.termsPackList);
        dest.writeTypedList(this.paymentPackList);
        dest.writeTypedList(this.taxPackList);
        dest.writeTypedList(this.signaturePackList);
        // quotePackList is written last even though it is declared second among the pack lists.
        // The reader expects it at this same last position.
        dest.writeTypedList(this.quotePackList);

    }

    public SyncConfig(Parcel in) {
        this.configFileId = in.readString();
        // Each read mirrors a write one for one. Reading the lists in declaration order instead
        // would put the invoice data into the quote list and shift every later field by one.
        this.businessList = in.createTypedArrayList(Business.CREATOR);
        this.businessPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.invoicePackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.estimatePackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.clientPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.itemsPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.termsPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.paymentPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.taxPackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.signaturePackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);
        this.quotePackList = in.createTypedArrayList(RemoteTaskPack.CREATOR);

    }

    /**
     * Android finds this static CREATOR field by name when it unparcels a SyncConfig, for example
     * through readParcelable or createTypedArrayList.
     */
    public static final Parcelable.Creator<SyncConfig> CREATOR = new Parcelable
            .Creator<SyncConfig>() {
        @Override
        public SyncConfig createFromParcel(Parcel source) {
            return new SyncConfig(source);
        }

        @Override
        public SyncConfig[] newArray(int size) {
            return new SyncConfig[size];
        }
    };
}
