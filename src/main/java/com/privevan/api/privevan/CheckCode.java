/*
 * Describes an API call that submits a code, with an optional force-join flag, and reads a
 * CheckCodeRe from the reply; toJSON builds the request and _re parses the reply into re.
 */
package com.privevan.api.privevan;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.CheckCodeRe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check code and if it's correct return corresponding entity
 */
public class CheckCode extends ApiMethod<CheckCodeRe> {

	public String code;
	public Boolean forceJoin;

	public CheckCode() {
		this._T = 1220;
		this._CL = "Privevan__CheckCode";
	}

	@Override
	public void setOnSuccessListener(OnSuccessListener<CheckCodeRe> successListener) {
		this.successListener = successListener;
	}

	@Override
	public void _re(JSONObject jsonObject) throws Exception {
		re = new CheckCodeRe(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("code", code);
		// With org.json a null value removes the key, so a null forceJoin is left out of the
		// request rather than sent as false.
		json.put("forceJoin", forceJoin);

		return json;
	}
}
