/*
 * Request that spends a hint on the question with questionId. The reply is parsed into a
 * brain-teaser Question, which carries fields such as wasHintUsed.
 */
package com.privevan.api.brainteaser;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.brainteaser.struct.Question;

import org.json.JSONException;
import org.json.JSONObject;

public class UseHint extends ApiMethod <Question> {
	
	public Integer questionId;
	
	public UseHint () {
		this._T = 1252;
		this._CL = "BrainTeaser__UseHint";
	}
	
	@Override
	public void setOnSuccessListener (OnSuccessListener <Question> onSuccessListener) {
		this.successListener = onSuccessListener;
	}
	
	@Override
	public void _re (JSONObject response) throws Exception {
		this.re = new Question(response);
	}
	
	/**
	 * With questionId null the key is omitted, and the body holds only _t.
	 */
	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("questionId", questionId);
		return json;
	}
}
