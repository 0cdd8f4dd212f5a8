/*
 * Request with no parameters: the base JSON gains only the "_t" tag, and the response JSON is
 * turned into a Route held in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.Route;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoute extends ApiMethod<Route> {

    public GetRoute() {
        _T = 1270;
        _CL = "Results__GetRoute";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Route> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Route(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // Overwrites any "_t" the base JSON holds with the value from the constructor.
        json.put("_t", _T);
        return json;
    }
}
