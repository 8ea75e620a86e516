/*
 * Gson fills the three private fields by reflection from the login reply's keys. There are no
 * setters, so the app only reads the object, and each getter returns null when its key is absent.
 */
package app.data.api.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the login reply: status, message, and the student's profile under "profile".
 */
public class LoginResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("profile")
    private StudentProfile profile;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public StudentProfile getProfile() {
        return profile;
    }
}
