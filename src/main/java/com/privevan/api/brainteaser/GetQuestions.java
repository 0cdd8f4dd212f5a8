/*
 * Request that carries no parameters beyond its type code. The reply is parsed into Questions,
 * which throws if the reply's _t differs from 1036 or any item's _t differs from 1035.
 */
package com.privevan.api.brainteaser;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.brainteaser.struct.Questions;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestions extends ApiMethod <Questions> {
	
	public GetQuestions () {
		this._T = 1037;
		this._CL = "BrainTeaser__GetQuestions";
	}
	
	@Override
	public void setOnSuccessListener (OnSuccessListener <Questions> onSuccessListener) {
		this.successListener = onSuccessListener;
	}
	
	@Override
	public void _re (JSONObject response) throws Exception {
		this.re = new Questions(response);
	}
	
	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		return json;
	}
}
