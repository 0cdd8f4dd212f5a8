/*
 * Reads a route, made of a distance and a list of RoutePath entries, from JSON and writes it back
 * with toJSON. Constructors set _T and _CL, then init compares "_t" with _T unless noCheck is set
 * and builds one RoutePath per array element. cast returns null instead of throwing when "_t" is
 * missing or is not 1269.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route extends ApiStruct {

    public Integer distance;
    public List<RoutePath> paths = new ArrayList<>();

    public boolean noCheck = false;

    public Route() {
        _T = 1269;
        _CL = "Results__Route";
    }

    public Route(JSONObject response) throws Exception {
        _T = 1269;
        _CL = "Results__Route";
        init(response);
    }

    public Route(JSONObject response, boolean noCheck) throws Exception {
        _T = 1269;
        _CL = "Results__Route";
        this.noCheck = noCheck;
        init(response);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Route)) return false;
        Route route = (Route) o;
        return Objects.equals(distance, route.distance) &&
                Objects.equals(paths, route.paths);
    }

    @Override
    public int hashCode() {

        return Objects.hash(distance, paths);
    }

    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // An absent or non-numeric "distance" becomes 0 through optInt, so after init distance is
        // never null; only the no-argument constructor leaves it null.
        this.distance = response.optInt("distance");
        if (response.has("paths") && !response.isNull("paths")) {
            JSONArray array = response.optJSONArray("paths");
            for (int i = 0; i < array.length(); i++) {
                // Each RoutePath runs its own type check, so a path element carrying a different
                // "_t" throws here and fails the whole route. A non-object element passes null and
                // yields an empty path.
                paths.add(new RoutePath(array.optJSONObject(i)));
            }
        }
    }

    public static Route cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Route result = null;
        if (response.optInt("_t") == 1269) {
            result = new Route(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        result.put("distance", distance);
        JSONArray array = new JSONArray();
        for (RoutePath v : paths) {
            array.put(v.toJSON());
        }
        result.put("paths", array);
        return result;
    }
}
