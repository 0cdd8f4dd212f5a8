/*
 * Extends Item with a multiple-choice question: its text, options keyed by number, the correct and
 * the user's answer, and an answer image, under type code 1018. Construction runs Item.init with
 * the base check off, then sets _T to 1018 and runs this class's init. Options may arrive as a
 * JSON object or an array, but toJSON always writes them as an object.
 */
package com.privevan.api.objects.struct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Вопрос
 */
public class ItemQuestion extends Item {
	/**
	 * Ответ пользователя
	 */
	public Integer answer;

	/**
	 * Изображение, содержащее ответ
	 */
	public com.privevan.api.privevan.struct.Image answerImage;
	/**
	 * Варианты ответов
	 */
	public Map<Integer, String> answers;
	/**
	 * Правильный ответ (индекс)
	 */
	public Integer correctAnswer;
	/**
	 * Вопрос
	 */
	public String question;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof ItemQuestion)) return false;
		ItemQuestion that = (ItemQuestion) o;
		return java.util.Objects.equals(answer, that.answer) &&
			java.util.Objects.equals(answerImage, that.answerImage) &&
			java.util.Objects.equals(answers, that.answers) &&
			java.util.Objects.equals(correctAnswer, that.correctAnswer) &&
			java.util.Objects.equals(question, that.question);
	}

	@Override
	public int hashCode () {
		return java.util.Objects.hash(answer, answerImage, answers, correctAnswer, question);
	}

	/**
	 * Создаёт новый вопрос
	 */
	public ItemQuestion () {
		super();
		this.answers = new HashMap<>();
		super._T = 1018;
		super._CL = "Objects__ItemQuestion";
	}

	/**
	 * Создаёт новый вопрос на основе данных из JSONObject
	 *
	 * @param jsonObject данные
	 */
	public ItemQuestion (JSONObject jsonObject) throws Exception {
		super();
		// Item's check must be off because "_t" is 1018 while Item's _T is still 1014.
		super.noCheck = true;
		super.init(jsonObject);
		// The map and _T = 1018 must be in place before init fills the one and checks against the
		// other.
		this.answers = new HashMap<>();
		super._T = 1018;
		super._CL = "Objects__ItemQuestion";
		init(jsonObject);
	}

	public ItemQuestion (JSONObject jsonObject, boolean overrideType) throws Exception {
		super();
		super.noCheck = true;
		super.init(jsonObject);
		this.answers = new HashMap<>();
		super._T = 1018;
		super._CL = "Objects__ItemQuestion";
		// Affects only this class's init, since this noCheck shadows Item's.
		noCheck = overrideType;
		init(jsonObject);
	}

	@Override
	public void init (JSONObject jsonObject) throws Exception {
		if (jsonObject == null)
			return;

		if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		answer = jsonObject.isNull("answer") ? null : jsonObject.optInt("answer");
		if (jsonObject.has("answerImage") && !jsonObject.isNull("answerImage"))
			answerImage = new com.privevan.api.privevan.struct.Image(jsonObject.optJSONObject("answerImage"));

		// Options are merged into the existing map and never cleared; a value of any type other
		// than object or array is ignored.
		if (jsonObject.has("answers") && !jsonObject.isNull("answers")) {
			Object object = jsonObject.opt("answers");
			// Object form: each key must be a decimal integer string or parseInt throws
			// NumberFormatException; {"3":"Paris"} gives 3 -> "Paris".
			if (object instanceof JSONObject) {
				JSONObject cur = (JSONObject) object;
				Iterator<String> it = cur.keys();
				while (it.hasNext()) {
					String key = it.next();
					answers.put(Integer.parseInt(key), cur.optString(key, null));
				}
			}
			else if (object instanceof JSONArray) {
				// Array form: the index becomes the key, so ["a","b"] gives 0 -> "a" and 1 -> "b";
				// a JSON null entry becomes null.
				JSONArray cur = (JSONArray) object;
				for (int i = 0; i < cur.length(); i++)
					answers.put(i, cur.optString(i, null));
			}
		}

		correctAnswer = jsonObject.isNull("correctAnswer") ? null : jsonObject.optInt("correctAnswer");
		if (jsonObject.has("question") && !jsonObject.isNull("question"))
			question = jsonObject.optString("question", null);
	}

	public static ItemQuestion cast (JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !jsonObject.has("_t")) return null;

		switch (jsonObject.optInt("_t")) {
			// Only code 1018 yields an instance; any other gives null.
			case 1018: return new ItemQuestion(jsonObject);
		}

		return null;
	}

	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("_t", _T);
		jsonObject.put("answer", answer);

		if (answerImage == null)
			jsonObject.put("answerImage", answerImage);
		else
			jsonObject.put("answerImage", answerImage.toJSON());

		// Keys are written as strings, so the array ["a","b"] comes back as {"0":"a","1":"b"}; an
		// option whose value is null is dropped by put.
		JSONObject obj = new JSONObject();
		for (Map.Entry<Integer, String> cur : answers.entrySet()) obj.put(cur.getKey().toString(), cur.getValue());

		jsonObject.put("answers", obj);
		jsonObject.put("correctAnswer", correctAnswer);
		jsonObject.put("question", question);

		return jsonObject;
	}

	public boolean noCheck = false;
}
