/*
 * Wraps the list of treasures returned by the treasure Get request: init turns each element of the
 * items array into an Item, and toJSON writes the list back as an array under items with type code
 * 1116. cast builds one only when _t is 1116.
 */
package com.privevan.api.treasure.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Items extends ApiStruct {
    public List<Item> items = new ArrayList<Item>();

    /**
     * When true, only this object's _t check is skipped; each Item is still built with its own
     * check.
     */
    public boolean noCheck = false;


    public Items() {
        this._T = 1116;
        this._CL = "Treasure__Items";
    }


    public Items(JSONObject json) throws Exception {
        this._T = 1116;
        this._CL = "Treasure__Items";
        this.init(json);
    }


    public Items(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1116;
        this._CL = "Treasure__Items";
        this.noCheck = noCheck;
        this.init(json);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Items)) return false;
        Items that = (Items) obj;
        return Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) return;

        if (!this.noCheck) {
            // Only a present, differing _t throws; JSON lacking _t is read as it is.
            if (json.has("_t") && (json.optInt("_t") != this._T)) {
                throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
            }
        }

        if ((json.has("items")) && (!json.isNull("items"))) {
            JSONArray array = json.optJSONArray("items");
            // Items are appended to the list, so a second init call adds to the existing entries;
            // a non-object element yields an Item with every field null.
            for (int i = 0; i < array.length(); i++) {
                this.items.add(new Item(array.optJSONObject(i)));
            }
        }
    }

    public static Items cast(JSONObject json) throws Exception {
        if ((json == null) || (!json.has("_t"))) return null;

        if (json.optInt("_t") != 1116) return null;

        return new Items(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        JSONArray itemsArray = new JSONArray();
        for (Item item : this.items) {
            itemsArray.put(item.toJSON());
        }
        // An empty list still writes an empty items array, so the key is always present in the
        // output.
        origObj.put("items", itemsArray);

        return origObj;
    }
}
