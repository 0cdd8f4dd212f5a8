/*
 * Request that submits an answer to one brain-teaser question. The reply is parsed into a
 * Question, whose constructor throws if the reply's _t is not 1035.
 */
package com.privevan.api.brainteaser;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.brainteaser.struct.Question;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerQuestion extends ApiMethod <Question> {
	
	public Integer questionId;
	public Integer answer;
	
	public AnswerQuestion () {
		this._T = 1038;
		this._CL = "BrainTeaser__AnswerQuestion";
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
	 * A null answer or questionId is left out of the body, because org.json removes a key that is
	 * put with a null value.
	 */
	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("answer", answer);
		json.put("questionId", questionId);
		return json;
	}
}
