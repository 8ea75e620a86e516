/*
 * Collects what the app sends to the login endpoint: callers fill it through the setters, and Gson
 * turns the fields into the JSON body under the serialized names. Nothing reads the fields back
 * except Gson and toString.
 */
package app.tracker.core.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the login call: the student, the school and the device it comes from.
 */
public class LoginRequest
{

    /**
     * With the default Gson that AppUtils registers, a String field left unset stays null and is
     * left out of the JSON body.
     */
    @Expose
    @SerializedName("studentid")
    private String studentId;
    @Expose
    @SerializedName("schoolcode")
    private String schoolCode;
    @Expose
    @SerializedName("deviceid")
    private String deviceId;
    @Expose
    @SerializedName("devicemodel")
    private String deviceModel;
    @Expose
    @SerializedName("osversion")
    private String osVersion;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("firebasetoken")
    private String firebaseToken;
    /**
     * A primitive, so unlike the String fields it is never null: it is false unless setFirstTime
     * is called, and it is always written into the body.
     */
    @Expose
    @SerializedName("firsttime")
    private boolean firstTime;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    /**
     * Labels use the JSON key names.
     */
    @Override
    public String toString() {
        // Strings are quoted and unset ones print as 'null', while firstTime prints bare, e.g.
        // studentid='S1001', ..., firsttime=false.
        return "LoginRequest{" +
                "studentid='" + studentId + '\'' +
                ", schoolcode='" + schoolCode + '\'' +
                ", deviceid='" + deviceId + '\'' +
                ", devicemodel='" + deviceModel + '\'' +
                ", osversion='" + osVersion + '\'' +
                ", platform='" + platform + '\'' +
                ", firebasetoken='" + firebaseToken + '\'' +
                ", firsttime=" + firstTime +
                '}';
    }
}
