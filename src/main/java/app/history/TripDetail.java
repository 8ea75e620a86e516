/*
 * Describes one dated trip: its route and vehicle numbers plus lists of PickupPoint and DropPoint
 * stops, parsed from the JSON keys date, rno, vno, pickup and drop. It is Parcelable, flattening
 * the three strings and then the two lists, and it is itself an element of StopHistory's trip
 * list.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripDetail implements Parcelable
{

    @Expose
    @SerializedName("date")
    private String date;



    /**
     * Stays null when the JSON has no pickup key; callers of the getters must handle that.
     */
    @Expose
    @SerializedName("pickup")
    private List<PickupPoint> pickupPoints = null;
    @Expose
    @SerializedName("drop")
    private List<DropPoint> dropPoints = null;
    @Expose
    @SerializedName("rno")
    private String routeNo;
    @Expose
    @SerializedName("vno")
    private String vehicleNo;

    /**
     * No args constructor for use in serialization
     *
     */
    public TripDetail() {
    }



    protected TripDetail(Parcel in) {
        date = (String) in.readValue(String.class.getClassLoader());
        routeNo = (String) in.readValue(String.class.getClassLoader());
        vehicleNo = (String) in.readValue(String.class.getClassLoader());
        // readArrayList pairs with writeList: each stop is read back through its CREATOR using the
        // PickupPoint or DropPoint class loader, and a list written as null comes back null.
        pickupPoints = in.readArrayList(PickupPoint.class.getClassLoader());
        dropPoints = in.readArrayList(DropPoint.class.getClassLoader());
    }

    public static final Creator<TripDetail> CREATOR = new Creator<TripDetail>() {
        @Override
        public TripDetail createFromParcel(Parcel in) {
            return new TripDetail(in);
        }

        @Override
        public TripDetail[] newArray(int size) {
            return new TripDetail[size];
        }
    };

    public String getDate() {
        return date;
    }



    public List<DropPoint> getDropPoints() {
        return dropPoints;
    }



    public List<PickupPoint> getPickupPoints() {
        return pickupPoints;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(routeNo);
        dest.writeValue(vehicleNo);
        dest.writeList(pickupPoints);
        dest.writeList(dropPoints);
    }
}
