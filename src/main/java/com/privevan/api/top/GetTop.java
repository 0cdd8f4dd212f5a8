/*
 * Builds the top-list request: toJSON adds the type code and the count and pg fields to the base
 * JSON, and _re parses the response into a GetTopRe stored in re.
 */
package com.privevan.api.top;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.top.struct.GetTopRe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get top
 */
public class GetTop extends ApiMethod<GetTopRe> {
    public Integer count;
    public Integer pg;

    public GetTop() {
        this._T = 1157;
        this._CL = "Top__GetTop";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<GetTopRe> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject responseJson) throws Exception {
        this.re = new GetTopRe(responseJson);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        // A null count or pg is left out of the request, because org.json's put removes a key when
        // it is given null.
        origObj.put("count", this.count);
        origObj.put("pg", this.pg);

        return origObj;
    }
}
