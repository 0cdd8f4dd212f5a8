/*
 * Holds one scored location read from JSON tagged with type number 1052 and writes it back with
 * the same keys. The constructors set the type number and call init, which throws on a different
 * "_t" unless noCheck is set, while cast returns null instead of throwing. The nested location is
 * parsed and written by Coordinates.
 */
package com.privevan.api.hotcold.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Point extends ApiStruct {
    public Integer currentScore;
    public Integer id;
    public Boolean isCompleted;
    public Coordinates location;
    public Integer points;
    public Integer radius;

    public Point() {
        this._T = 1052;
        this._CL = "HotCold__Point";
    }

    public Point(JSONObject jsonObject) throws Exception {

        this._T = 1052;
        this._CL = "HotCold__Point";

        init(jsonObject);
    }

    public Point(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1052;
        this._CL = "HotCold__Point";
        this.noCheck = noCheck;

        init(json);
    }

    /**
     * Field initializers run before constructor bodies, so this default never undoes the value the
     * two-argument constructor sets.
     */
    public boolean noCheck = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;
        Point point = (Point) o;
        return Objects.equals(currentScore, point.currentScore) &&
                Objects.equals(id, point.id) &&
                Objects.equals(isCompleted, point.isCompleted) &&
                Objects.equals(location, point.location) &&
                Objects.equals(points, point.points) &&
                Objects.equals(radius, point.radius);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currentScore, id, isCompleted, location, points, radius);
    }

    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        // An object with no "_t" passes; only a present, different number throws.
        if (!this.noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        // isNull is true for a missing key as well, so an absent or JSON null value gives null
        // here, whereas id and points fall back to 0 through optInt: {"radius": null} yields
        // radius null, id 0, points 0.
        currentScore = jsonObject.isNull("currentScore") ? null : jsonObject.optInt("currentScore");
        id = jsonObject.optInt("id");
        isCompleted = jsonObject.isNull("isCompleted") ? null : jsonObject.optBoolean("isCompleted");
        // When the key is missing or null, location keeps whatever value it had.
        if (jsonObject.has("location") && !jsonObject.isNull("location"))
            location = new Coordinates(jsonObject.optJSONObject("location"));

        points = jsonObject.optInt("points");
        radius = jsonObject.isNull("radius") ? null : jsonObject.optInt("radius");
    }

    /**
     * @return null if class is different
     */
    static public Point cast(JSONObject jsonObject) throws Exception {
        Point result = null;
        if (jsonObject == null || !jsonObject.has("_t")) return result;
        if (jsonObject.optInt("_t") == 1052)
            result = new Point(jsonObject);
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);

        json.put("currentScore", currentScore);
        json.put("id", id);
        json.put("isCompleted", isCompleted);
        // org.json removes a key when null is put, so every null field, location included, is left
        // out of the output.
        if (location == null) json.put("location", location);
        else json.put("location", location.toJSON());
        json.put("points", points);
        json.put("radius", radius);
        return json;
    }
}
