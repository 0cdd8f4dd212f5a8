/*
 * Reads a points total and a list of treasure Item entries from JSON and writes them back with
 * toJSON. Constructors set _T and _CL; the JSON constructors call init, which compares "_t" with
 * _T unless noCheck is set and then appends an Item per array element. cast returns null instead
 * of throwing when "_t" is absent or not 1223.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.treasure.struct.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Treasure extends ApiStruct {

    public List<Item> treasure = new ArrayList<>();
    public Integer points;

    public boolean noCheck = false;

    public Treasure() {
        _T = 1223;
        _CL = "Results__Treasure";
    }

    public Treasure(JSONObject response) throws Exception {
        _T = 1223;
        _CL = "Results__Treasure";
        init(response);
    }

    public Treasure(JSONObject response, boolean noCheck) throws Exception {
        _T = 1223;
        _CL = "Results__Treasure";
        this.noCheck = noCheck;
        init(response);
    }

    /**
     * Only points and the item list take part, and noCheck does not; hashCode uses the same two
     * fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Treasure)) return false;
        Treasure treasure1 = (Treasure) o;
        return Objects.equals(points, treasure1.points) &&
                Objects.equals(treasure, treasure1.treasure);
    }

    @Override
    public int hashCode() {

        return Objects.hash(points, treasure);
    }

    public void init(JSONObject response) throws Exception {
        if (response == null) {
            return;
        }
        if (!noCheck && response.has("_t") && response.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // optInt turns an absent or non-numeric "points" into 0, so {"_t":1223} yields points 0
        // and an empty list.
        this.points = response.optInt("points");
        if (response.has("treasure") && !response.isNull("treasure")) {
            JSONArray array = response.optJSONArray("treasure");
            // Items are appended to the existing list, so calling init again on the same instance
            // keeps the earlier items and adds the new ones after them.
            for (int i = 0; i < array.length(); i++) {
                treasure.add(new Item(array.optJSONObject(i)));
            }
        }
    }

    public static Treasure cast(JSONObject response) throws Exception {
        if (response == null || !response.has("_t")) {
            return null;
        }
        Treasure result = null;
        if (response.optInt("_t") == 1223) {
            result = new Treasure(response);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result;
        result = super.toJSON();
        result.put("_t", _T);
        result.put("points", points);
        JSONArray array = new JSONArray();
        for (Item v : treasure) {
            array.put(v.toJSON());
        }
        result.put("treasure", array);
        return result;
    }
}
