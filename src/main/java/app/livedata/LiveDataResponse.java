/*
 * Wraps a live-position reply: status and message strings plus one LiveVehicle under the key live.
 * Parcelling writes status, message, then the vehicle, and the parcel constructor must read them
 * in that same order.
 */
package app.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveDataResponse implements Parcelable{

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply JSON has no live key.
     */
    @Expose
    @SerializedName("live")
    private LiveVehicle live;

    /**
     * No args constructor for use in serialization
     *
     */
    public LiveDataResponse() {
    }


    protected LiveDataResponse(Parcel in) {
        status = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // writeValue stores the vehicle as a Parcelable tagged with its class name; LiveVehicle's
        // class loader lets readValue locate its CREATOR, and a null live value comes back null.
        live = (LiveVehicle) in.readValue(LiveVehicle.class.getClassLoader());
    }

    public static final Creator<LiveDataResponse> CREATOR = new Creator<LiveDataResponse>() {
        @Override
        public LiveDataResponse createFromParcel(Parcel in) {
            return new LiveDataResponse(in);
        }

        @Override
        public LiveDataResponse[] newArray(int size) {
            return new LiveDataResponse[size];
        }
    };

    public LiveVehicle getLive() {
        return live;
    }



    public String getMessage() {
        return message;
    }



    public String getStatus() {
        return status;
    }



    @Override
    public int describeContents() {
        // No file descriptors, so zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(message);
        dest.writeValue(live);
    }
}
