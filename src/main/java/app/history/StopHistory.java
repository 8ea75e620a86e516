package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A student's trip history: "data" holds the trips, "scname" and "stname" the school and student.
 */
public class StopHistory implements Parcelable
{

    @Expose
    @SerializedName("data")
    private List<TripDetail> trips = null;
    @Expose
    @SerializedName("scname")
    private String schoolName;
    @Expose
    @SerializedName("stname")
    private String studentName;

    /**
     * No args constructor for use in serialization
     *
     */
    public StopHistory() {
    }



    /**
     * Reads studentName before schoolName, in writeToParcel's order. Both are strings, so swapping
     * one side silently exchanges them.
     */
    protected StopHistory(Parcel in) {
        studentName = (String) in.readValue(String.class.getClassLoader());
        schoolName = (String) in.readValue(String.class.getClassLoader());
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
        dest.writeValue(studentName);
        dest.writeValue(schoolName);
        dest.writeList(trips);
    }
}
