/*
 * Holds one pickup stop of a trip as strings from the JSON keys lat, lng, loc, time and type:
 * latitude, longitude, location, time and type. It is Parcelable so it can be nested in
 * TripDetail's pickup list.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupPoint implements Parcelable
{

    @Expose
    @SerializedName("lat")
    private String latitude;
    @Expose
    @SerializedName("loc")
    private String location;
    @Expose
    @SerializedName("lng")
    private String longitude;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * No args constructor for use in serialization
     *
     */
    public PickupPoint() {
    }


    /**
     * The order here must match writeToParcel: time, location, type, latitude, longitude. A field
     * added to one method but not the other shifts every later read.
     */
    protected PickupPoint(Parcel in) {
        time = in.readString();
        location = in.readString();
        type = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Rebuilds each PickupPoint when TripDetail reads its pickup list back.
     */
    public static final Creator<PickupPoint> CREATOR = new Creator<PickupPoint>() {
        @Override
        public PickupPoint createFromParcel(Parcel in) {
            return new PickupPoint(in);
        }

        @Override
        public PickupPoint[] newArray(int size) {
            return new PickupPoint[size];
        }
    };

    public String getLatitude() {
        return latitude;
    }



    public String getLongitude() {
        return longitude;
    }



    public String getTime() {
        return time;
    }



    public String getType() {
        return type;
    }




    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(location);
        dest.writeString(type);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
