/*
 * Builds a parameterless request for the caller's own data. toJSON adds only _t to the base
 * object, and _re parses the reply into a MyData.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.MyData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyData extends ApiMethod<MyData> {
    public GetMyData() {
        _T = 1102;
        _CL = "Users__GetMyData";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<MyData> onSuccessListener) {
        // The listener is typed to MyData, the same type _re produces.
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        // A malformed reply makes the MyData constructor throw, and the exception propagates from
        // _re.
        re = new MyData(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        return json;
    }
}
