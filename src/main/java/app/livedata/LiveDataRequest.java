/*
 * Request body naming a school code and a student id for live vehicle data; Gson emits them as
 * schoolcode and studentid, and toString prints the same keys.
 */
package app.livedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveDataRequest
{

    @Expose
    @SerializedName("schoolcode")
    private String schoolCode;
    @Expose
    @SerializedName("studentid")
    private String studentId;


    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }


    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }


    @Override
    public String toString() {
        return "LiveDataRequest{" +
                "schoolcode='" + schoolCode + '\'' +
                ", studentid='" + studentId + '\'' +
                '}';
    }
}
