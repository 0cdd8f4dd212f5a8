/*
 * Builds a parameterless request for the treasure list: toJSON adds only the type code to the base
 * JSON, and _re wraps the reply in an Items object held in re.
 */
package com.privevan.api.treasure;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.treasure.struct.Items;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get information about all the treasures
 */
public class Get extends ApiMethod<Items> {

    public Get() {
        this._T = 1117;
        this._CL = "Treasure__Get";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Items> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject responseJson) throws Exception {
        // The whole response object goes to Items, which reads its items array.
        this.re = new Items(responseJson);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);

        return origObj;
    }
}
