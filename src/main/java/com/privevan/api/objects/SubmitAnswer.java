/*
 * Request that submits an integer answer for one object and expects an Item back. toJSON adds
 * "_t", "answer" and "objectId" to the base JSON, and _re converts the reply with Item.cast.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitAnswer extends ApiMethod<Item> {

    /**
     * Both fields are boxed. Either one left null is omitted from the JSON, because org.json's put
     * removes a key given a null value.
     */
    public Integer answer;
    public Integer objectId;

    public SubmitAnswer() {
        _T = 1022;
        _CL = "Objects__SubmitAnswer";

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
        json.put("answer", answer);
        json.put("objectId", objectId);

        return json;
    }
}
