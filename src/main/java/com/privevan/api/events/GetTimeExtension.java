/*
 * Events__GetTimeExtension request with no parameters. It sends type code 1238 under "_t" and
 * turns the reply into a GetTimeExtensionRe.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.GetTimeExtensionRe;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeExtension extends ApiMethod<GetTimeExtensionRe> {

    public GetTimeExtension() {
        this._T = 1238;
        this._CL = "Events__GetTimeExtension";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetTimeExtensionRe> listener) {
        this.successListener = listener;
    }

    /**
     * The reply object is assigned only after GetTimeExtensionRe parses without throwing, so a
     * failure keeps the previous re.
     */
    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new GetTimeExtensionRe(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        return json;
    }
}
