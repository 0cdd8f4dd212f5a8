/*
 * Holds a list of Point entries plus a total, read from and written to JSON under type number
 * 1053. Each constructor creates an empty list before init so that parsing can append to it. Each
 * array element goes through the one-argument Point constructor, which applies its own "_t" check
 * whatever this object's noCheck is. toJSON walks the list in order and nests each Point's JSON.
 */
package com.privevan.api.hotcold.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Points extends ApiStruct {
    public List<Point> points;
    public Integer total;

    public Points() {
        this._T = 1053;
        this._CL = "HotCold__Points";

        points = new ArrayList<>();
    }

    public Points(JSONObject jsonObject) throws Exception {

        this._T = 1053;
        this._CL = "HotCold__Points";
        points = new ArrayList<>();

        init(jsonObject);
    }

    public Points(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1053;
        this._CL = "HotCold__Points";
        points = new ArrayList<>();
        this.noCheck = noCheck;

        init(json);
    }

    /**
     * Initialized before the constructor body runs, so the two-argument constructor's value
     * stands.
     */
    public boolean noCheck = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Points)) return false;
        // List equality compares elements in order, so the same points in a different order are
        // unequal.
        Points points = (Points) o;
        return Objects.equals(this.points, points.points) &&
                Objects.equals(total, points.total);
    }

    @Override
    public int hashCode() {
        return Objects.hash(points, total);
    }

    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!this.noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        if (jsonObject.has("points") && !jsonObject.isNull("points")) {
            JSONArray pointsArray = jsonObject.optJSONArray("points");
            // An element that is not an object gives null from optJSONObject, and Point then skips
            // init, so an entry with all fields null is added. init only appends, so calling it
            // again adds to the earlier entries.
            for (int i = 0; i < pointsArray.length(); i++)
                points.add(new Point(pointsArray.optJSONObject(i)));
        }
        total = jsonObject.optInt("total");
    }

    /**
     * @return null if class is different
     */
    static public Points cast(JSONObject jsonObject) throws Exception {
        Points result = null;
        if (jsonObject == null || !jsonObject.has("_t")) return result;
        if (jsonObject.optInt("_t") == 1053)
            result = new Points(jsonObject);
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);

        JSONArray pointsJSONArray = new JSONArray();
        for (Point point : points)
            pointsJSONArray.put(point.toJSON());
        json.put("points", pointsJSONArray);

        json.put("total", total);
        return json;
    }
}
