/*
 * Describes a request with no parameters beyond type number 1054, written under "_t"; _re reads
 * the JSON reply into a Points value.
 */
package com.privevan.api.hotcold;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.hotcold.struct.Points;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPoints extends ApiMethod<Points> {

    public GetPoints() {
        this._T = 1054;
        this._CL = "HotCold__GetPoints";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Points> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Points(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();

        // Only the type number is added here, on top of whatever the parent toJSON put in.
        json.put("_t", _T);

        return json;
    }
}
