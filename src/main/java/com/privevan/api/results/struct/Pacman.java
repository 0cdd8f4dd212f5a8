/*
 * Stores a Pacman result as the list of games played plus the points earned, and maps it to and
 * from JSON tagged 1077. Construction from JSON sets the tag first, then init validates "_t"
 * unless noCheck is set and parses each game. cast returns null for an absent or foreign tag, and
 * toJSON serializes every game with its own toJSON.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.pacman.struct.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре Pacman */
public class Pacman extends ApiStruct {
	/** То, как сыграна игра */
	public List<Game> games = new ArrayList<>();
	/** Сколько получено баллов */
	public Integer points;

	public Pacman()
	{
		_T = 1077;
		_CL = "Results__Pacman";
	}

	public Pacman(JSONObject src) throws Exception
	{
		_T = 1077;
		_CL = "Results__Pacman";
		init(src);
	}

	public Pacman(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1077;
		_CL = "Results__Pacman";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	/**
	 * The games are compared in list order, then the points, with Objects.equals treating two null
	 * point values as equal.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof Pacman)) return false;
		Pacman that = (Pacman) o;
		return (
			Objects.equals(this.games, that.games) &&
			Objects.equals(this.points, that.points)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			games, points
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// A missing or null "games" leaves the list as it was, which is empty on a fresh object.
		if (src.has("games") && !src.isNull("games")) {
			JSONArray vals = src.optJSONArray("games");
			for (int i = 0; i < vals.length(); i++)
				games.add(new Game(vals.optJSONObject(i)));
		}
		points = src.optInt("points");
	}

	public static Pacman cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1077) return null;
			return new Pacman(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		// The superclass's JSON is the base, and put then overwrites "_t" with 1077 and adds the
		// games array and the points.
		JSONObject res = super.toJSON();
		res.put("_t", _T);

		JSONArray vals = new JSONArray();
		for (Game val : games)
			vals.put(val.toJSON());
		res.put("games", vals);
		res.put("points", points);

		return res;
	}
}
