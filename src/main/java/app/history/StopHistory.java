package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Trip history for one stop: "data" holds the trips, and "scname" and "stname" the code and name.
 */
public class StopHistory implements Parcelable
{

    @Expose
    @SerializedName("data")
    private List<TripDetail> trips = null;
    @Expose
    @SerializedName("scname")
    private String stopCode;
    @Expose
    @SerializedName("stname")
    private String stopName;

    /**
     * No args constructor for use in serialization
     *
     */
    public StopHistory() {
    }



    /**
     * Reads stopName before stopCode, the order writeToParcel uses. Both are strings, so swapping
     * one side silently exchanges them.
     */
    protected StopHistory(Parcel in) {
        stopName = (String) in.readValue(String.class.getClassLoader());
        stopCode = (String) in.readValue(String.class.getClassLoader());
        // Stays null when a null list was written.
        trips = in.readArrayList(TripDetail.class.getClassLoader());
    }

    public static final Creator<StopHistory> CREATOR = new Creator<StopHistory>() {
        @Override
        public StopHistory createFromParcel(Parcel in) {
            return new StopHistory(in);
        }

        @Override
        public StopHistory[] newArray(int size) {
            return new StopHistory[size];
        }
    };



    public List<TripDetail> getTrips() {
        return trips;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(stopName);
        dest.writeValue(stopCode);
        dest.writeList(trips);
    }
}
