/*
 * Builds the request that tries to take a treasure: toJSON adds the type code and treasureId to
 * the base JSON, and _re parses the reply into a treasure Item stored in re.
 */
package com.privevan.api.treasure;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.treasure.struct.Item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Try to get the treasure
 */
public class Find extends ApiMethod<Item> {
    /**
     * Treasure Id
     */
    public Integer treasureId;

    public Find() {
        this._T = 1118;
        this._CL = "Treasure__Find";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Item> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject responseJson) throws Exception {
        this.re = new Item(responseJson);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        // When treasureId is null, put drops the key, so the request goes out without it.
        origObj.put("treasureId", this.treasureId);

        return origObj;
    }
}
