/*
 * Holds a vehicle's last reported position as strings from JSON: vehicle number, timestamp,
 * latitude, longitude, location and route number. It is Parcelable so LiveDataResponse can carry
 * it, writing all six fields with writeValue in declaration order and reading them back in that
 * same order.
 */
package app.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveVehicle implements Parcelable{

    @Expose
    @SerializedName("vehicleno")
    private String vehicleNo;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * Coordinates are kept as text exactly as sent; code that needs numbers must parse them and
     * handle null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("routeno")
    private String routeNo;

    /**
     * No args constructor for use in serialization
     *
     */
    public LiveVehicle() {
    }



    /**
     * Six reads in writeToParcel's order; because all are strings, reordering either side swaps
     * values such as latitude and longitude without a cast error.
     */
    protected LiveVehicle(Parcel in) {
        vehicleNo = (String) in.readValue(String.class.getClassLoader());
        timestamp = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        location = (String) in.readValue(String.class.getClassLoader());
        routeNo = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Lets readValue in LiveDataResponse rebuild a LiveVehicle from a parcel.
     */
    public static final Creator<LiveVehicle> CREATOR = new Creator<LiveVehicle>() {
        @Override
        public LiveVehicle createFromParcel(Parcel in) {
            return new LiveVehicle(in);
        }

        @Override
        public LiveVehicle[] newArray(int size) {
            return new LiveVehicle[size];
        }
    };

    public String getLatitude() {
        return latitude;
    }



    public String getLocation() {
        return location;
    }



    public String getLongitude() {
        return longitude;
    }



    public String getRouteNo() {
        return routeNo;
    }



    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }



    public String getVehicleNo() {
        return vehicleNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(vehicleNo);
        dest.writeValue(timestamp);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(location);
        dest.writeValue(routeNo);
    }
}
