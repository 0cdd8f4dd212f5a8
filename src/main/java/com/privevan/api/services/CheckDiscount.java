/*
 * Builds a JSON payload tagged with type 1134 that carries a discount code and a donation amount,
 * and turns the response object into a CheckDiscountRe. toJSON reads code and donation only when
 * it runs, so set them before calling it.
 */
package com.privevan.api.services;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.services.struct.CheckDiscountRe;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDiscount extends ApiMethod<CheckDiscountRe> {
    public CheckDiscount() {
        super();
        this._T = TYPE;
        this._CL = "Services__CheckDiscount";
    }
    private static final int TYPE = 1134;
    public String code;
    public Integer donation;

    @Override
    public void setOnSuccessListener(OnSuccessListener<CheckDiscountRe> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject responseData) throws Exception {
        this.re = new CheckDiscountRe(responseData);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Starts from the base payload and adds keys to it. With org.json, a null code or donation
        // removes that key instead of writing JSON null.
        JSONObject jsonData = super.toJSON();
        jsonData.put("_t", _T);
        jsonData.put("code", code);
        jsonData.put("donation", donation);
        return jsonData;
    }

}
