/*
 * Holds a quiz result, a point total and a list of questions, and converts it to and from JSON.
 * Both JSON constructors fix the type tag 1075 and the class name before calling init. init
 * rejects a differing "_t" unless noCheck is set, then parses each array element into a Question.
 * cast returns null instead of throwing when the tag does not match, and toJSON writes the same
 * keys back.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.brainteaser.struct.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты для викторины */
public class BrainTeaser extends ApiStruct {
	/** Сколько получено очков */
	public Integer points;
	/** Вопросы */
	public List<Question> questions = new ArrayList<>();

	public BrainTeaser()
	{
		_T = 1075;
		_CL = "Results__BrainTeaser";
	}

	public BrainTeaser(JSONObject src) throws Exception
	{
		_T = 1075;
		_CL = "Results__BrainTeaser";
		init(src);
	}

	public BrainTeaser(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1075;
		_CL = "Results__BrainTeaser";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof BrainTeaser)) return false;
		BrainTeaser that = (BrainTeaser) o;
		return (
			Objects.equals(this.points, that.points) &&
			Objects.equals(this.questions, that.questions)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			points, questions
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		// A source without "_t" passes, while a non-numeric "_t" reads as 0 through optInt and
		// fails the comparison.
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// optInt yields 0 when "points" is absent, so {"_t":1075} gives points 0 and an empty
		// question list.
		points = src.optInt("points");

		if (src.has("questions") && !src.isNull("questions")) {
			JSONArray vals = src.optJSONArray("questions");
			for (int i = 0; i < vals.length(); i++)
				questions.add(new Question(vals.optJSONObject(i)));
		}
	}

	public static BrainTeaser cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1075) return null;
			return new BrainTeaser(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		res.put("_t", _T);
		res.put("points", points);

		JSONArray vals = new JSONArray();
		for (Question val : questions)
			vals.put(val.toJSON());
		res.put("questions", vals);

		return res;
	}
}
