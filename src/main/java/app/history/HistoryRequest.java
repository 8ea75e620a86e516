/*
 * Carries the school code and student id for a history request; Gson writes them under the keys
 * schoolcode and studentid, and toString shows them with the same key names.
 */
package app.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryRequest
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
        return "HistoryRequest{" +
                "schoolcode='" + schoolCode + '\'' +
                ", studentid='" + studentId + '\'' +
                '}';
    }
}
