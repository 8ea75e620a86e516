/*
 * Holds the profile object nested in LoginResponse. Gson maps each lowercase JSON key onto a
 * camelCase field, and the getters only read the values back.
 */
package app.data.api.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in student, the school and the parent, as the login reply sends them.
 */
public class StudentProfile {

    /**
     * Every field is a String, so ids and the parent contact keep their characters exactly as
     * sent, leading zeros included, and any missing key leaves its field null.
     */
    @Expose
    @SerializedName("studentid")
    private String studentId;
    @Expose
    @SerializedName("studentname")
    private String studentName;
    @Expose
    @SerializedName("schoolcode")
    private String schoolCode;
    @Expose
    @SerializedName("schoolname")
    private String schoolName;
    @Expose
    @SerializedName("parentname")
    private String parentName;
    @Expose
    @SerializedName("parentcontact")
    private String parentContact;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentContact() {
        return parentContact;
    }
}
