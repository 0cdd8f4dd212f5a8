/*
 * Brain-teaser question that is read from and written back to JSON and wraps a nested general
 * question object. The constructors fix _T to 1035 and run init, which checks the type tag unless
 * noCheck is set.
 */
package com.privevan.api.brainteaser.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Question extends ApiStruct {
	
	public boolean noCheck = false;
	
	public Integer correctAnswer;
	public String explanation;
	public Integer id;
	public Boolean isAnswered;
	public Integer order;
	public Integer points;
	public com.privevan.api.privevan.struct.Question question;
	public Boolean wasHintUsed;
	
	/**
	 * Constructor for Question.
	 *
	 * @param obj JSONObject
	 */
	public Question (JSONObject obj) throws Exception {
		_T = 1035;
		_CL = "BrainTeaser__Question";
		init(obj);
	}
	
	/**
	 * Constructor for Question.
	 *
	 * @param obj       JSONObject
	 * @param dontCheck disable check field _t
	 */
	public Question (JSONObject obj, boolean dontCheck) throws Exception {
		_T = 1035;
		_CL = "BrainTeaser__Question";
		this.noCheck = dontCheck;
		init(obj);
	}
	
	public Question () {
		_T = 1035;
		_CL = "BrainTeaser__Question";
	}
	
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (! (o instanceof Question)) return false;
		Question question1 = (Question) o;
		return Objects.equals(correctAnswer, question1.correctAnswer) &&
			Objects.equals(explanation, question1.explanation) &&
			Objects.equals(id, question1.id) &&
			Objects.equals(isAnswered, question1.isAnswered) &&
			Objects.equals(order, question1.order) &&
			Objects.equals(points, question1.points) &&
			Objects.equals(question, question1.question) &&
			Objects.equals(wasHintUsed, question1.wasHintUsed);
	}
	
	@Override
	public int hashCode () {
		return Objects.hash(correctAnswer, explanation, id, isAnswered, order, points, question, wasHintUsed);
	}
	
	/**
	 * A null object leaves every field at its default. The tag check runs only when _t is present,
	 * so an untagged object is accepted, while one tagged 1036 throws.
	 */
	public void init (JSONObject obj) throws Exception {
		if (obj == null) return;
		
		if (!noCheck && obj.has("_t") && obj.optInt("_t") != _T) {
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
		}
		
		// isNull is true for a missing key as well as for an explicit null, so both cases give
		// null here; a non-numeric value gives 0.
		correctAnswer = obj.isNull("correctAnswer") ? null : obj.optInt("correctAnswer");
		
		// When the key is absent or null, explanation keeps its previous value rather than being
		// reset.
		if (obj.has("explanation") && !obj.isNull("explanation")) {
			explanation = obj.optString("explanation", null);
		}
		
		// id, order and points never end up null, because optInt returns 0 for a missing or
		// non-numeric value.
		id = obj.optInt("id");
		
		isAnswered = obj.isNull("isAnswered") ? null : obj.optBoolean("isAnswered");
		
		order = obj.optInt("order");
		
		points = obj.optInt("points");
		
		if (obj.has("question") && !obj.isNull("question")) {
			this.question = new com.privevan.api.privevan.struct.Question(obj.optJSONObject("question"));
		}
		
		wasHintUsed = obj.isNull("wasHintUsed") ? null : obj.optBoolean("wasHintUsed");
	}
	
	/**
	 * Returns null for a null object, for one without _t, or for a _t other than 1035. An untagged
	 * object therefore yields null here, although the constructor would accept it.
	 */
	public static Question cast (JSONObject obj) throws Exception {
		Question game = null;
		if (obj != null && obj.has("_t")) {
			if (obj.optInt("_t") != 1035) {
				return game;
			}
			game = new Question(obj);
		}
		
		return game;
	}
	
	/**
	 * Null fields are left out of the output, since put with null removes the key. The nested
	 * question is written through its own toJSON.
	 */
	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("correctAnswer", correctAnswer);
		json.put("explanation", explanation);
		json.put("id", id);
		json.put("isAnswered", isAnswered);
		json.put("order", order);
		json.put("points", points);
		if (question == null) {
			json.put("question", question);
		}
		else {
			json.put("question", question.toJSON());
		}
		json.put("wasHintUsed", wasHintUsed);
		return json;
	}
}
