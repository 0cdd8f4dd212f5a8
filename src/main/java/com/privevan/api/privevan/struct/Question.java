/*
 * Converts a question JSON object tagged _t 1034, holding a chosen answer number, a question text
 * and numbered answer texts, into fields and back again. init checks the tag unless noCheck is
 * set, then reads answers from either a JSON object keyed by number strings or a JSON array keyed
 * by position. toJSON always writes answers back as an object, and cast returns null for untagged
 * or foreign data.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question extends ApiStruct {
	public Integer answer;
	/**
	 * Never null; init adds to this map without clearing it, so calling init twice merges both
	 * answer sets.
	 */
	public Map<Integer, String> answers = new HashMap<>();
	public String question;

	public boolean noCheck = false;
	
	public Question()
	{
		this._T = 1034;
		this._CL = "Privevan__Question";
	}

	public Question(JSONObject jData)
		throws Exception
	{
		this._T = 1034;
		this._CL = "Privevan__Question";
		init(jData);
	}

	public Question(JSONObject jData, boolean nCheck)
		throws Exception
	{
		this._T = 1034;
		this._CL = "Privevan__Question";
		this.noCheck = nCheck;
		init(jData);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Question)) return false;
		Question s = (Question) o;
		return Objects.equals(answer, s.answer) &&
			Objects.equals(answers, s.answers) &&
			Objects.equals(question, s.question);
	}
	@Override
	public int hashCode() {
		return Objects.hash(answer, answers, question);
	}

	public void init(JSONObject jData)
		throws Exception
	{
		if (jData == null) {
			return;
		}
		if (!this.noCheck) {
			if (jData.has("_t")) {
				if (jData.optInt("_t") != this._T) {
					throw new Exception("Undefined type "+this._T+"; Check your API SDK version!!!");
				}
			}
		}
		this.answer = (jData.isNull("answer")) ? null : jData.optInt("answer");
		
		if (jData.has("answers") && !jData.isNull("answers")) {
			Object obj = jData.opt("answers");
			if (obj instanceof JSONObject) {
				JSONObject jInObj = (JSONObject) obj;
				Iterator<String> keys = jInObj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Keys must be decimal integers: a key such as "a" makes parseInt throw
					// NumberFormatException out of init.
					this.answers.put(Integer.parseInt(key), jInObj.optString(key, null));
				}
			} else if (obj instanceof JSONArray) {
				JSONArray jInObj = (JSONArray) obj;
				for (int i = 0; i < jInObj.length(); ++i) {
					// Array positions become keys, e.g. ["yes","no"] gives {0:"yes", 1:"no"}; an
					// answers value that is neither an object nor an array is ignored.
					this.answers.put(i, jInObj.optString(i, null));
				}
			}
		}
		if (jData.has("question") && !jData.isNull("question")) {
			this.question = jData.optString("question", null);
		}
	}
	
	public static Question cast(JSONObject jData) throws Exception {
		if (jData == null) {
			return null;
		}
		if (jData.has("_t")) {
			if (jData.optInt("_t") != 1034) {
				return null;
			}
			return new Question(jData);
		}
		return null;
	}

	@Override
	public JSONObject toJSON()
		throws JSONException
	{
		JSONObject result = super.toJSON();
		result.put("_t", this._T);
		result.put("answer", this.answer);
		// Keys are written as strings, so the array above comes back as {"0":"yes","1":"no"},
		// which init reads into the same map.
		JSONObject answersObj = new JSONObject();
		for (Map.Entry<Integer, String> entry : this.answers.entrySet()) {
			answersObj.put(entry.getKey().toString(), entry.getValue());
		}
		result.put("answers", answersObj);
		result.put("question", this.question);
		return result;
	}
}
