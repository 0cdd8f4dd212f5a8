/*
 * Container of brain-teaser questions, tagged 1036. init fills the list from a questions array,
 * building each entry with the tag-checking Question constructor, and toJSON writes the entries
 * back as an array.
 */
package com.privevan.api.brainteaser.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questions extends ApiStruct {
	
	public boolean noCheck = false;
	
	public List <Question> questions = new ArrayList <>();
	
	/**
	 * Constructor for Questions.
	 *
	 * @param obj JSONObject
	 */
	public Questions (JSONObject obj) throws Exception {
		_T = 1036;
		_CL = "BrainTeaser__Questions";
		init(obj);
	}
	
	/**
	 * Constructor for Questions.
	 *
	 * @param obj       JSONObject
	 * @param dontCheck disable check field _t
	 */
	public Questions (JSONObject obj, boolean dontCheck) throws Exception {
		_T = 1036;
		_CL = "BrainTeaser__Questions";
		this.noCheck = dontCheck;
		init(obj);
	}
	
	public Questions () {
		_T = 1036;
		_CL = "BrainTeaser__Questions";
	}
	
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (! (o instanceof Questions)) return false;
		Questions questions1 = (Questions) o;
		return Objects.equals(questions, questions1.questions);
	}
	
	@Override
	public int hashCode () {
		return Objects.hash(questions);
	}
	
	public void init (JSONObject obj) throws Exception {
		if (obj == null) return;
		
		if (!noCheck && obj.has("_t") && obj.optInt("_t") != _T) {
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
		}
		
		// Items are appended rather than replacing existing ones, so calling init twice on the
		// same object duplicates them. A missing or null array leaves the list unchanged.
		if (obj.has("questions") && !obj.isNull("questions")) {
			JSONArray jsonQuestions = obj.optJSONArray("questions");
			for (int i = 0; i < jsonQuestions.length(); i ++) {
				// optJSONObject gives null for an element that is not an object, which yields a
				// Question with every field unset instead of an error. Item tags are checked even
				// when this object's noCheck is set.
				questions.add(new Question(jsonQuestions.optJSONObject(i)));
			}
		}
	}
	
	/**
	 * Works like the constructor, but returns null when obj is null, lacks _t, or is tagged other
	 * than 1036.
	 */
	public static Questions cast (JSONObject obj) throws Exception {
		Questions game = null;
		if (obj != null && obj.has("_t")) {
			if (obj.optInt("_t") != 1036) {
				return game;
			}
			game = new Questions(obj);
		}
		
		return game;
	}
	
	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		JSONArray jsonQuestions = new JSONArray();
		for (Question obj : questions) {
			jsonQuestions.put(obj.toJSON());
		}
		json.put("questions", jsonQuestions);
		return json;
	}
}
