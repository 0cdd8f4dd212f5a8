/*
 * Models a GoldDigger game result, a point total plus the gold-digger tasks, with JSON parsing and
 * serialization under type tag 1278. Each JSON constructor sets the tag and class name, then init
 * validates "_t" and appends the parsed tasks. cast returns null for a missing or mismatched tag,
 * and toJSON writes the tag, the points and a task array on top of the superclass's JSON.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре GoldDigger */
public class GoldDigger extends ApiStruct {
	/** Сколько получено очков */
	public Integer points;
	/** Задачи */
	public List<com.privevan.api.golddigger.struct.Task> tasks = new ArrayList<>();

	/**
	 * Leaves points null and tasks empty, so toJSON then writes an empty "tasks" array and no
	 * "points" key.
	 */
	public GoldDigger()
	{
		_T = 1278;
		_CL = "Results__GoldDigger";
	}

	public GoldDigger(JSONObject src) throws Exception
	{
		_T = 1278;
		_CL = "Results__GoldDigger";
		init(src);
	}

	/**
	 * With noCheck true, a source such as {"_t":1104,"points":3} still parses into a GoldDigger
	 * with 3 points instead of throwing.
	 */
	public GoldDigger(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1278;
		_CL = "Results__GoldDigger";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof GoldDigger)) return false;
		GoldDigger that = (GoldDigger) o;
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
				tasks.add(new com.privevan.api.golddigger.struct.Task(vals.optJSONObject(i)));
		}
	}

	/**
	 * Uses the one-argument constructor, so the tag check in init stays enabled.
	 */
	public static GoldDigger cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1278) return null;
			return new GoldDigger(src);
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
		for (com.privevan.api.golddigger.struct.Task val : tasks)
			vals.put(val.toJSON());
		res.put("tasks", vals);

		return res;
	}
}
