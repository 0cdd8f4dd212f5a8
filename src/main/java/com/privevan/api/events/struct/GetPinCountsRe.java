/*
 * Wraps a list of PinCount entries read from the "items" array and writes them back as an array.
 * init checks "_t", then builds one PinCount per array element in order. toJSON turns each entry
 * into its own JSON.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPinCountsRe extends ApiStruct {
    public boolean noCheck = false;

    /**
     * init only appends to this list and does not clear it, so repeated init calls add to it.
     */
    public List<PinCount> items = new ArrayList<>(); //< Array of pin counts




    public GetPinCountsRe(){
        _T = 1125;
        _CL = "Events__GetPinCountsRe";
    }

    public GetPinCountsRe(JSONObject data) throws Exception {
        _T = 1125;
        _CL = "Events__GetPinCountsRe";
        init(data);
    }

    public GetPinCountsRe(JSONObject data, boolean noCheck) throws Exception {
        _T = 1125;
        _CL = "Events__GetPinCountsRe";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPinCountsRe)) return false;
        GetPinCountsRe imp = (GetPinCountsRe) o;

        // The lists compare element by element, in order.
        return Objects.equals(items, imp.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        if (data.has("items") && !data.isNull("items")) {
            JSONArray array = data.optJSONArray("items");
            // An element that is not an object reaches PinCount as null from optJSONObject.
            for (int i = 0; i < array.length(); i++) items.add(new PinCount(array.optJSONObject(i)));
        }
    }

    public static GetPinCountsRe cast(JSONObject data) throws Exception {
        GetPinCountsRe conv = null;
        if (data != null && data.has("_t")) {
            // Without "_t" this returns null even for a body such as {"items":[]}; only a "_t" of
            // 1125 builds an object.
            if (data.optInt("_t") != 1125) return null;
            conv = new GetPinCountsRe(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);

        // The array is written even when items is empty, so reading {} gives output with "_t":1125
        // and "items":[] added to whatever super.toJSON put there.
        JSONArray itemsArray = new JSONArray();
        for (PinCount item : items) itemsArray.put(item.toJSON());
        data.put("items", itemsArray);

        return data;
    }
}
