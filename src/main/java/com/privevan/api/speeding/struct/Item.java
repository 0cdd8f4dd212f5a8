/*
 * Speeding item holding an id, a timestamp and a list of Location points, mapped to and from JSON.
 * init checks the "_t" tag against 1112 and builds one Location per array element, and toJSON
 * calls each Location's toJSON in turn. equals and hashCode skip noCheck.
 */
package com.privevan.api.speeding.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item extends ApiStruct {
    {
        _T = 1112;
        _CL = "Speeding__Item";
    }

    public Integer id;
    /**
     * Starts empty and init only appends to it, so calling init twice on one object duplicates the
     * points.
     */
    public List<Location> locations = new ArrayList<>();
    public boolean noCheck = false;
    public Integer ts;

    public Item() {
    }

    public Item(JSONObject jsonObject) throws Exception {
        init(jsonObject);
    }

    public Item(JSONObject jsonObject, boolean noCheck) throws Exception {
        this.noCheck = noCheck;
        init(jsonObject);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Item)) {
            return false;
        }
        Item compareObj = (Item) obj;
        return Objects.equals(id, compareObj.id) && Objects.equals(locations, compareObj.locations) && Objects.equals(ts, compareObj.ts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, locations, ts);
    }

    public void init(JSONObject jo) throws Exception {
        if (jo == null) {
            return;
        }
        if (!noCheck && jo.has("_t") && jo.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        // optInt gives 0 when id or ts is missing or null, so once init reads an object these are
        // never null.
        id = jo.optInt("id");
        if (jo.has("locations") && !jo.isNull("locations")) {
            JSONArray locationsArray = jo.optJSONArray("locations");
            for (int idx = 0; idx < locationsArray.length(); idx++)
                locations.add(new Location(locationsArray.optJSONObject(idx)));
        }
        ts = jo.optInt("ts");
    }

    public static Item cast(JSONObject jo) throws Exception {
        if ((jo != null) && jo.has("_t")) {
            if (jo.optInt("_t") != 1112) {
                return null;
            } else {
                return new Item(jo);
            }
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);

            jo.put("id", id);
            // The array is always written, empty when there are no locations, so the output holds
            // [] rather than lacking the key.
            JSONArray locationsArray = new JSONArray();
            for (Location item : locations) {
                locationsArray.put(item.toJSON());
            }
            jo.put("locations", locationsArray);
            jo.put("ts", ts);
        return jo;
    }

}
