/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the Questions constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.Questions;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestions extends ApiMethod<Questions> {

    public GetQuestions() {
        _T = 1083;
        _CL = "Results__GetQuestions";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Questions> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Questions(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already in the base JSON, so the code set in the constructor wins.
        json.put("_t", _T);
        return json;
    }
}
