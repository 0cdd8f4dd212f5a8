/*
 * Holds one page of top results parsed from JSON: init reads count, pgs and the items array,
 * turning each element into a TopItem, and toJSON writes the same fields back with the type code.
 * The static cast builds an instance only when the JSON carries a _t of 1156, while the
 * constructors also accept JSON with no _t at all.
 */
package com.privevan.api.top.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of the GetTop request
 */
public class GetTopRe extends ApiStruct {
    public Integer count;
    public List<TopItem> items = new ArrayList<TopItem>();
    public Integer pgs;

    /**
     * When true, init skips the _t check; nested TopItem objects are built with their one-argument
     * constructor, so they are still checked.
     */
    public boolean noCheck = false;


    public GetTopRe() {
        this._T = 1156;
        this._CL = "Top__GetTopRe";
    }


    public GetTopRe(JSONObject json) throws Exception {
        this._T = 1156;
        this._CL = "Top__GetTopRe";
        this.init(json);
    }


    public GetTopRe(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1156;
        this._CL = "Top__GetTopRe";
        this.noCheck = noCheck;
        this.init(json);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GetTopRe)) return false;
        GetTopRe that = (GetTopRe) obj;
        return Objects.equals(count, that.count) && Objects.equals(items, that.items) && Objects.equals(pgs, that.pgs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, items, pgs);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) return;

        if (!this.noCheck) {
            // A missing _t passes; a present one that differs, for example 1155 from a TopItem,
            // throws, and a non-numeric _t reads as 0 and so also throws.
            if (json.has("_t") && (json.optInt("_t") != this._T)) {
                throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
            }
        }

        // optInt gives 0 for a missing or non-numeric value, so once a non-null object is read,
        // count and pgs are never null.
        this.count = json.optInt("count");

        if ((json.has("items")) && (!json.isNull("items"))) {
            JSONArray array = json.optJSONArray("items");
            // Entries are appended to the existing list, and an element that is not an object
            // becomes an empty TopItem built from null.
            for (int i = 0; i < array.length(); i++) {
                this.items.add(new TopItem(array.optJSONObject(i)));
            }
        }

        this.pgs = json.optInt("pgs");
    }

    public static GetTopRe cast(JSONObject json) throws Exception {
        if ((json == null) || (!json.has("_t"))) return null;

        if (json.optInt("_t") != 1156) return null;

        return new GetTopRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        origObj.put("count", this.count);
        JSONArray itemsArray = new JSONArray();
        for (TopItem item : this.items) {
            itemsArray.put(item.toJSON());
        }
        origObj.put("items", itemsArray);
        origObj.put("pgs", this.pgs);

        return origObj;
    }
}
