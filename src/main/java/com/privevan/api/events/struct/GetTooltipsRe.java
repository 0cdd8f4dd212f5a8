/*
 * Reads a string-keyed map of Tooltip objects from "tooltips" and writes it back. init accepts
 * either a JSON object or a JSON array for the map, and toJSON always writes the map as an object.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTooltipsRe extends ApiStruct {
    public boolean noCheck = false;

    /**
     * Keys are the JSON object's keys, or array positions as strings when the input was an array.
     */
    public Map<String, Tooltip> tooltips = new HashMap<>();




    public GetTooltipsRe(){
        _T = 1228;
        _CL = "Events__GetTooltipsRe";
    }

    public GetTooltipsRe(JSONObject data) throws Exception {
        _T = 1228;
        _CL = "Events__GetTooltipsRe";
        init(data);
    }

    public GetTooltipsRe(JSONObject data, boolean noCheck) throws Exception {
        _T = 1228;
        _CL = "Events__GetTooltipsRe";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTooltipsRe)) return false;
        GetTooltipsRe imp = (GetTooltipsRe) o;

        // HashMap equality ignores entry order, so maps with the same keys and equal tooltips are
        // equal however they were filled.
        return Objects.equals(tooltips, imp.tooltips);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tooltips);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        if (data.has("tooltips") && !data.isNull("tooltips")) {

            // The map may arrive as an object or as an array keyed by index
            Object mapJson = data.opt("tooltips");
            // Any other value, such as a string or a number, adds nothing to the map.
            if(mapJson instanceof JSONObject)
            {
                JSONObject map = (JSONObject) mapJson;
                Iterator<String> keys = map.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // put replaces an earlier entry under the same key, so a second init
                    // overwrites matching keys and keeps the others.
                    tooltips.put(key, new Tooltip(map.optJSONObject(key)));
                }
            }
            else if(mapJson instanceof JSONArray)
            {
                JSONArray array = (JSONArray) mapJson;
                for (int i=0; i<array.length(); ++i) {
                    // An array [a, b] fills keys "0" and "1"; toJSON later writes these back as an
                    // object {"0":a,"1":b}, not as an array.
                    tooltips.put(String.valueOf(i), new Tooltip(array.optJSONObject(i)));
                }
            }
        }
    }

    public static GetTooltipsRe cast(JSONObject data) throws Exception {
        GetTooltipsRe conv = null;
        if (data != null && data.has("_t")) {
            if (data.optInt("_t") != 1228) return null;
            conv = new GetTooltipsRe(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);

        // The output is an object even when the map is empty, giving "tooltips":{}.
        JSONObject tooltipsMap = new JSONObject();
        for (Map.Entry<String, Tooltip> item : tooltips.entrySet()) {
            tooltipsMap.put(item.getKey(), item.getValue().toJSON());
        }
        data.put("tooltips", tooltipsMap);

        return data;
    }
}
