/*
 * Request with no parameters whose reply is parsed into an Images map. toJSON adds only "_t" from
 * _T to what the base class produces, and _re stores the parsed reply in re.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.objects.struct.Images;

import org.json.JSONException;
import org.json.JSONObject;

public class GetImages extends ApiMethod<Images> {
    public GetImages() {
        _T = 1020;
        _CL = "Objects__GetImages";

    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Images> successListener) {
        this.successListener = successListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        // The Images constructor accepts the images either as an object keyed by numeric strings
        // or as an array.
        re = new Images(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        json.put("_t", _T);

        return json;
    }
}
