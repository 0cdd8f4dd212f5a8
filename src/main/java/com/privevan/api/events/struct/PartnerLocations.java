/*
 * Holds the PartnerLocation entries from a "locations" array, in array order, and writes them back
 * as an array of their JSON. The "_t" check runs on this object and again, through the
 * single-argument constructor, on each element.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerLocations extends ApiStruct {
    public boolean noCheck = false;

    /**
     * init appends to this list without clearing it.
     */
    public List<PartnerLocation> locations = new ArrayList<>();




    public PartnerLocations(){
        _T = 1108;
        _CL = "Events__PartnerLocations";
    }

    public PartnerLocations(JSONObject data) throws Exception {
        _T = 1108;
        _CL = "Events__PartnerLocations";
        init(data);
    }

    public PartnerLocations(JSONObject data, boolean noCheck) throws Exception {
        _T = 1108;
        _CL = "Events__PartnerLocations";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartnerLocations)) return false;
        PartnerLocations imp = (PartnerLocations) o;

        // Order matters: the same locations in another order are not equal.
        return Objects.equals(locations, imp.locations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(locations);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        if (data.has("locations") && !data.isNull("locations")) {
            JSONArray array = data.optJSONArray("locations");
            // A non-object element gives null from optJSONObject, and PartnerLocation(null) keeps
            // all its fields null, so [1, {...}] yields two entries, the first empty. An element
            // whose "_t" differs from 1107 throws even when this object has noCheck set.
            for (int i = 0; i < array.length(); i++) locations.add(new PartnerLocation(array.optJSONObject(i)));
        }
    }

    public static PartnerLocations cast(JSONObject data) throws Exception {
        PartnerLocations conv = null;
        if (data != null && data.has("_t")) {
            if (data.optInt("_t") != 1108) return null;
            conv = new PartnerLocations(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);

        // An empty list still writes "locations":[].
        JSONArray locationsArray = new JSONArray();
        for (PartnerLocation item : locations) locationsArray.put(item.toJSON());
        data.put("locations", locationsArray);

        return data;
    }
}
