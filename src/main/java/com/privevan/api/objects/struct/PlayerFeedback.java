/*
 * Carries a player's feedback: a rating string, a free comment and a list of chosen option
 * numbers, under type code 1216. Constructors set _T, init reads the JSON after the "_t" check,
 * and toJSON writes the same keys back. The FEEDBACK_ constants list rating values, while the
 * feedback field is a plain string that init copies as given.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Обратная связь
 */
public class PlayerFeedback extends ApiStruct {
	/**
	 * Негативный фидбэк
	 */
	public static final String FEEDBACK_NEGATIVE = "negative";
	/**
	 * Нейтральный фидбэк
	 */
	public static final String FEEDBACK_NEUTRAL = "neutral";
	/**
	 * Позитивный фидбэк
	 */
	public static final String FEEDBACK_POSITIVE = "positive";

	/**
	 * Выбранные опции
	 */
	public List<Integer> options;
	/**
	 * Комментарий пользователя
	 */
	public String comment;
	/**
	 * Позитив, нейтрально или негатив?
	 */
	@Feedback
	public String feedback;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof PlayerFeedback)) return false;
		PlayerFeedback that = (PlayerFeedback) o;
		return java.util.Objects.equals(comment, that.comment) &&
			java.util.Objects.equals(feedback, that.feedback) &&
			java.util.Objects.equals(options, that.options);
	}

	@Override
	public int hashCode () {
		return java.util.Objects.hash(comment, feedback, options);
	}

	/**
	 * Создаёт новую обратную связь
	 */
	public PlayerFeedback () {
		super();
		// The list must exist before init, which appends to it.
		this.options = new ArrayList<>();
		super._T = 1216;
		super._CL = "Objects__PlayerFeedback";
	}

	/**
	 * Создаёт новую обратную связь на основе данных из JSONObject
	 *
	 * @param jsonObject данные
	 */
	public PlayerFeedback (JSONObject jsonObject) throws Exception {
		super();
		this.options = new ArrayList<>();
		super._T = 1216;
		super._CL = "Objects__PlayerFeedback";
		init(jsonObject);
	}

	public PlayerFeedback (JSONObject jsonObject, boolean overrideType) throws Exception {
		super();
		this.options = new ArrayList<>();
		super._T = 1216;
		super._CL = "Objects__PlayerFeedback";
		noCheck = overrideType;
		init(jsonObject);
	}

	public void init (JSONObject jsonObject) throws Exception {
		if (jsonObject == null)
			return;

		// Compares with 1216; input without "_t" is accepted.
		if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// An absent or null key leaves comment and feedback unchanged.
		if (jsonObject.has("comment") && !jsonObject.isNull("comment"))
			comment = jsonObject.optString("comment", null);

		if (jsonObject.has("feedback") && !jsonObject.isNull("feedback"))
			feedback = jsonObject.optString("feedback", null);

		// Options are appended to the current list, and a non-numeric entry becomes 0, so [2,"x"]
		// yields [2, 0].
		if (jsonObject.has("options") && !jsonObject.isNull("options")) {
			JSONArray array = jsonObject.optJSONArray("options");
			for (int i = 0; i < array.length(); i++)
				options.add(array.optInt(i));
		}
	}

	public static PlayerFeedback cast (JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !jsonObject.has("_t")) return null;

		switch (jsonObject.optInt("_t")) {
			// Only code 1216 yields an instance; any other gives null.
			case 1216: return new PlayerFeedback(jsonObject);
		}

		return null;
	}

	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("_t", _T);
		// A null comment or feedback removes its key from the output, while options is always
		// written, even when empty.
		jsonObject.put("comment", comment);
		jsonObject.put("feedback", feedback);

		JSONArray array = new JSONArray();
		for (Integer integer : options) array.put(integer);

		jsonObject.put("options", array);

		return jsonObject;
	}

	/**
	 * Source-only marker for the feedback field; it has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Feedback {
	}

	/**
	 * When true, init skips the "_t" comparison; the two-argument constructor sets it before
	 * calling init.
	 */
	public boolean noCheck = false;
}
