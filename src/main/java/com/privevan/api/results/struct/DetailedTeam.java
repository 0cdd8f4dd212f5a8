/*
 * Combines a team's overall result with its per-task results, carries no point total of its own,
 * and converts both to and from JSON tagged 1072. The constructors set the tag before init parses
 * the task array and the nested team object. toJSON nests each part's own JSON, and cast gives
 * null for a missing or different tag.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Детальные результаты команды */
public class DetailedTeam extends ApiStruct {
	/** Результаты по задачам */
	public List<Task> tasks = new ArrayList<>();
	/** Результаты команды */
	public Team team;

	public DetailedTeam()
	{
		_T = 1072;
		_CL = "Results__DetailedTeam";
	}

	public DetailedTeam(JSONObject src) throws Exception
	{
		_T = 1072;
		_CL = "Results__DetailedTeam";
		init(src);
	}

	public DetailedTeam(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1072;
		_CL = "Results__DetailedTeam";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	/**
	 * Only tasks and team take part, so noCheck and inherited fields are ignored. hashCode uses
	 * the same two fields, so equal objects hash alike.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof DetailedTeam)) return false;
		DetailedTeam that = (DetailedTeam) o;
		return (
			Objects.equals(this.tasks, that.tasks) &&
			Objects.equals(this.team, that.team)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			tasks, team
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (src.has("tasks") && !src.isNull("tasks")) {
			JSONArray vals = src.optJSONArray("tasks");
			for (int i = 0; i < vals.length(); i++)
				tasks.add(new Task(vals.optJSONObject(i)));
		}
		// team is built only for a present, non-null value. Otherwise it keeps its current value,
		// which is null on a fresh object.
		if (src.has("team") && !src.isNull("team"))
			team = new Team(src.optJSONObject("team"));
	}

	public static DetailedTeam cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1072) return null;
			return new DetailedTeam(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		res.put("_t", _T);

		JSONArray vals = new JSONArray();
		for (Task val : tasks)
			vals.put(val.toJSON());
		res.put("tasks", vals);
		// A null team goes through put with null, which drops the key, so the output has no "team"
		// entry rather than a JSON null.
		if (team == null)
			res.put("team", team);
		else
			res.put("team", team.toJSON());

		return res;
	}
}
