/*
 * Holds the ordered list of Coordinates for one path of a Route, read from and written back to
 * JSON. init checks "_t" against _T unless noCheck is set, then appends a Coordinates object for
 * each element of the "coordinates" array, and toJSON writes them back in the same order. cast
 * returns null rather than throwing when "_t" is absent or not 1268.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutePath extends ApiStruct {

    public List<Coordinates> coordinates = new ArrayList<>();

    public boolean noCheck = false;

    public RoutePath() {
        _T = 1268;
        _CL = "Results__RoutePath";
    }

    public RoutePath(JSONObject response) throws Exception {
        _T = 1268;
        _CL = "Results__RoutePath";
        init(response);
    }

    public RoutePath(JSONObject response, boolean noCheck) throws Exception {
        _T = 1268;
        _CL = "Results__RoutePath";
        this.noCheck = noCheck;
        init(response);
    }

    /**
     * Equality rests on the coordinate list alone, compared element by element in order, so the
     * same points in a different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoutePath)) return false;
        RoutePath routePath = (RoutePath) o;
        return Objects.equals(coordinates, routePath.coordinates);
    }

    @Override
    public int hashCode() {

        return Objects.hash(coordinates);
    }

    public void init(JSONObject response) throws Exception {
        // A null response leaves the list empty; Route relies on this when an element of its
        // "paths" array is not a JSON object.
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        if (response.has("coordinates") && !response.isNull("coordinates")) {
            JSONArray array = response.optJSONArray("coordinates");
            for (int i = 0; i < array.length(); i++) {
                coordinates.add(new Coordinates(array.optJSONObject(i)));
            }
        }
    }

    public static RoutePath cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        RoutePath result = null;
        if (response.optInt("_t") == 1268) {
            result = new RoutePath(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        JSONArray array = new JSONArray();
        for (Coordinates v : coordinates) {
            array.put(v.toJSON());
        }
        result.put("coordinates", array);
        return result;
    }
}
