/*
 * Wraps a history reply: a status string, a message and the StopHistory under the key stinfo. As a
 * Parcelable it flattens status, message and the nested StopHistory in one fixed order, which the
 * parcel constructor reads back.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryResponse implements Parcelable {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("stinfo")
    private StopHistory stinfo;

    /**
     * No args constructor for use in serialization
     *
     */
    public HistoryResponse() {
    }


    protected HistoryResponse(Parcel in) {
        // readValue pairs with writeValue: each value carries a type tag, so a null status or
        // message comes back as null.
        status = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // The nested StopHistory is written as a Parcelable along with its class name; the class
        // loader lets readValue find its CREATOR.
        stinfo = (StopHistory) in.readValue(StopHistory.class.getClassLoader());
    }

    public static final Creator<HistoryResponse> CREATOR = new Creator<HistoryResponse>() {
        @Override
        public HistoryResponse createFromParcel(Parcel in) {
            return new HistoryResponse(in);
        }

        @Override
        public HistoryResponse[] newArray(int size) {
            return new HistoryResponse[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }



    public StopHistory getStinfo() {
        return stinfo;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(message);
        dest.writeValue(stinfo);
    }
}
