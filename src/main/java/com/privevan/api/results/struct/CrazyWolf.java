/*
 * Stores a CrazyWolf game result, a point total and its tasks, and maps it to and from JSON tagged
 * 1073. Parsing goes through init, which validates "_t" unless noCheck is set and then fills the
 * fields. toJSON builds on the superclass's JSON and adds the tag, the points and a task array.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре CrazyWolf */
public class CrazyWolf extends ApiStruct {
	/** Сколько получено очков */
	public Integer points;
	/** Задачи */
	public List<com.privevan.api.crazywolf.struct.Task> tasks = new ArrayList<>();

	public CrazyWolf()
	{
		_T = 1073;
		_CL = "Results__CrazyWolf";
	}

	public CrazyWolf(JSONObject src) throws Exception
	{
		_T = 1073;
		_CL = "Results__CrazyWolf";
		init(src);
	}

	public CrazyWolf(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1073;
		_CL = "Results__CrazyWolf";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof CrazyWolf)) return false;
		CrazyWolf that = (CrazyWolf) o;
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

		points = src.optInt("points");

		if (src.has("tasks") && !src.isNull("tasks")) {
			JSONArray vals = src.optJSONArray("tasks");
			for (int i = 0; i < vals.length(); i++)
				tasks.add(new com.privevan.api.crazywolf.struct.Task(vals.optJSONObject(i)));
		}
	}

	/**
	 * For {"_t":1073,"points":4} this returns a CrazyWolf with 4 points. For {"points":4} or
	 * {"_t":1104} it returns null.
	 */
	public static CrazyWolf cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1073) return null;
			return new CrazyWolf(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		// put replaces any existing "_t", so the result carries 1073 whatever the superclass wrote
		// under that key.
		res.put("_t", _T);
		// org.json's put removes the key when given a null value, so an object built with the
		// no-argument constructor has no "points" entry.
		res.put("points", points);

		JSONArray vals = new JSONArray();
		for (com.privevan.api.crazywolf.struct.Task val : tasks)
			vals.put(val.toJSON());
		res.put("tasks", vals);

		return res;
	}
}
