/*
 * Request for the full case list, carrying no parameters. toJSON adds only _t to the base body,
 * and _re parses the reply into a Cases struct kept in re.
 */
package com.privevan.api.detective;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.detective.struct.Cases;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCases extends ApiMethod<Cases> {

    /**
     *  Получить список всех кейсов
     */
    public GetCases() {
        this._T = 1164;
        this._CL = "Detective__GetCases";
    }

    /**
     * Обработчик успешного вызова метода
     * @param listener
     */
    @Override
    public void setOnSuccessListener(OnSuccessListener<Cases> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject pResponse) throws Exception {
        // Parsing throws if the reply's _t is present and differs from the Cases type code; nested
        // cases are checked the same way.
        this.re = new Cases(pResponse);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        return result;
    }
}
