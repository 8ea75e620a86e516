/*
 * Plain holder for a route's label, code and a count, set once in the constructor and read through
 * getters.
 */
package app.history;

public class RouteEntry {

    String code,label;
    int count;

    public RouteEntry(String label, String code, int count)
    {
        this.label = label;
        this.code =code;
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
