/*
 * Holds one drop stop of a trip as strings parsed from the JSON keys lat, lng, loc, time and type,
 * and lets it travel between Android components as a Parcelable. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DropPoint implements Parcelable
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
    public DropPoint() {
    }



    /**
     * Reads time, location, type, latitude, longitude, which is the writeToParcel order and not
     * the declaration order; since every field is a string, a mismatch swaps values without any
     * error.
     */
    protected DropPoint(Parcel in) {
        time = in.readString();
        location = in.readString();
        type = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Used by Android to rebuild DropPoint objects, including those inside TripDetail's drop list.
     */
    public static final Creator<DropPoint> CREATOR = new Creator<DropPoint>() {
        @Override
        public DropPoint createFromParcel(Parcel in) {
            return new DropPoint(in);
        }

        @Override
        public DropPoint[] newArray(int size) {
            return new DropPoint[size];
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
        // Zero: no file descriptors are written.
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
