/*
 * Represents a Coder game result as a point total plus a list of coder tasks, read from and
 * written to JSON under type tag 1104. The constructors set the tag and class name before
 * delegating to init, so parsing compares against the expected tag. cast returns null when "_t" is
 * missing or is not 1104. init throws only when "_t" is present, differs from the tag and noCheck
 * is false.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре Coder */
public class Coder extends ApiStruct {
	/** Сколько получено очков */
	public Integer points;
	/** Задачи */
	public List<com.privevan.api.coder.struct.Task> tasks = new ArrayList<>();

	public Coder()
	{
		_T = 1104;
		_CL = "Results__Coder";
	}

	public Coder(JSONObject src) throws Exception
	{
		_T = 1104;
		_CL = "Results__Coder";
		init(src);
	}

	public Coder(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1104;
		_CL = "Results__Coder";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof Coder)) return false;
		Coder that = (Coder) o;
		return (
			Objects.equals(this.points, that.points) &&
			Objects.equals(this.tasks, that.tasks)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			points, tasks
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// A missing or non-numeric "points" becomes 0, not null.
		points = src.optInt("points");

		// Tasks are appended in array order to the existing list, so a second init call adds to
		// those already present. A present, non-null value is expected to be a JSON array.
		if (src.has("tasks") && !src.isNull("tasks")) {
			JSONArray vals = src.optJSONArray("tasks");
			for (int i = 0; i < vals.length(); i++)
				tasks.add(new com.privevan.api.coder.struct.Task(vals.optJSONObject(i)));
		}
	}

	public static Coder cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1104) return null;
			return new Coder(src);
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
		for (com.privevan.api.coder.struct.Task val : tasks)
			vals.put(val.toJSON());
		res.put("tasks", vals);

		return res;
	}
}
