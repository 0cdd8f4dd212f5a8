/*
 * Request with no parameters, like GetImages, but the reply becomes an Objects struct. That
 * Objects is the imported struct class, not java.util.Objects.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GetObjects extends ApiMethod<Objects> {
    public GetObjects() {
        _T = 1016;
        _CL = "Objects__GetObjects";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Objects> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        // Parsing and any type check happen in the Objects constructor, and any exception from it
        // propagates out of _re.
        re = new Objects(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);

        return json;
    }
}
