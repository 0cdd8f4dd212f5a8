/*
 * Request that names one object by objectId and expects an Item back. toJSON adds "_t" and
 * "objectId" to the base JSON, and _re converts the reply with Item.cast and stores it in re.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class UseHint extends ApiMethod<Item> {

    /**
     * When left null, the key is omitted, because org.json's put removes keys given null values.
     */
    public Integer objectId;

    public UseHint() {
        _T = 1251;
        _CL = "Objects__UseHint";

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
