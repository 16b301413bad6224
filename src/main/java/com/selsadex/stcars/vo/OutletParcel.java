/*
 * Carries one address, its coordinates, a phone number and a list of outlets across Android
 * component boundaries as a Parcelable. writeToParcel writes four strings and then the list, and
 * the Parcel constructor reads them back in that same order, so the two must change together.
 * CREATOR is the hook Android calls to rebuild instances from a Parcel.
 */
package com.selsadex.stcars.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OutletParcel implements Parcelable {
    private ArrayList<Outlet> outlets;
    private String address;
    private String telNumber;
    private String latitude;
    private String longitude;

    public static final Parcelable.Creator<OutletParcel> CREATOR
            = new Parcelable.Creator<OutletParcel>() {
        public OutletParcel createFromParcel(Parcel parcel) {
            return new OutletParcel(parcel);
        }

        public OutletParcel[] newArray(int size) {
            return new OutletParcel[size];
        }
    };

    public OutletParcel(String address, String latitude, String longitude, String telNumber, ArrayList<Outlet> outlets) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.telNumber = telNumber;
        this.outlets = outlets;
    }

    /* Constructor used for the CREATOR */
    public OutletParcel(Parcel parcel) {
        // Read back in the order written by writeToParcel
        address = parcel.readString();
        latitude = parcel.readString();
        longitude = parcel.readString();
        telNumber = parcel.readString();
        outlets = new ArrayList<Outlet>();
        // Outlet is Serializable rather than Parcelable, so each list element travels through Java
        // serialization, and the class loader lets those elements be resolved on read.
        parcel.readList(outlets, Outlet.class.getClassLoader());
    }

    /**
     * Leaves every field null, so each getter returns null until values are set through the other
     * constructors.
     */
    public OutletParcel() {

    }

    public String getAddress() {
        return address;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<Outlet> getOutlets() {
        return outlets;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    // write your object's data to the passed-in Parcel
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(latitude);
        out.writeString(longitude);
        out.writeString(telNumber);
        out.writeList(outlets);
    }
}
