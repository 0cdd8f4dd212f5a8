/*
 * Request that carries one objectId and expects an Item back. toJSON adds "_t" and "objectId", and
 * _re converts the reply with Item.cast rather than a constructor.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveUp extends ApiMethod<Item> {

    /**
     * Null leaves "objectId" out of the JSON, since org.json's put with a null value removes the
     * key.
     */
    public Integer objectId;

    public GiveUp() {
        _T = 1271;
        _CL = "Objects__GiveUp";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Item> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        re = Item.cast(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);
        json.put("objectId", objectId);

        return json;
    }
}
