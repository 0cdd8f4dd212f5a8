/*
 * Parameterless request method for the task list. Its body holds only the type code 1276 added to
 * what the base class writes. _re parses the response into a Tasks object stored in re, the result
 * type the success listener receives.
 */
package com.privevan.api.golddigger;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.golddigger.struct.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class GetTasks extends ApiMethod<Tasks> {

    public GetTasks() {
        this._T = 1276;
        this._CL = "GoldDigger__GetTasks";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Tasks> listener) {
        this.successListener = listener;
    }

    @SuppressWarnings("unused")
    @Override
    public void _re(JSONObject responseObj) throws Exception {
        this.re = new Tasks(responseObj);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", this._T);

        return jObj;
    }

}
