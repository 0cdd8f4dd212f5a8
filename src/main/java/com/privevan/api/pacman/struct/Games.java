/*
 * Wraps a list of Game records for JSON transport. init checks the "_t" tag and builds one Game
 * per array element. toJSON writes the list back as an array that is always present, and cast
 * returns a Games only for a matching tag.
 */
package com.privevan.api.pacman.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Games extends ApiStruct {

    public List<Game> games = new ArrayList<>();

    /**
     * Skips the tag check for this object only; each nested Game is still built with its check on.
     */
    public boolean noCheck = false;

    public Games() {
        _T = 1029;
        _CL = "Pacman__Games";
    }

    public Games(JSONObject json) throws Exception {
        _T = 1029;
        _CL = "Pacman__Games";
        init(json);
    }

    public Games(JSONObject json, boolean noCheck) throws Exception {
        _T = 1029;
        _CL = "Pacman__Games";
        this.noCheck = noCheck;
        init(json);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) {
            return;
        }
        if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
            throw new Exception("Undefined type " + String.valueOf(_T)
                    + "; Check your API SDK version!!!");
        }

        if (json.has("games") && !json.isNull("games")) {
            JSONArray gamesJsonArray = json.optJSONArray("games");
            // A non-object element yields null from optJSONObject, and new Game(null) gives a Game
            // with default fields. A nested Game whose own "_t" differs throws and aborts the
            // whole parse.
            for (int i = 0; i < gamesJsonArray.length(); i++) {
                games.add(new Game(gamesJsonArray.optJSONObject(i)));
            }
        }
    }

    public static Games cast(JSONObject json) throws Exception {
        Games res = null;
        // Null JSON or JSON without "_t" gives null, as does any tag other than 1029.
        if (json != null && json.has("_t")) {
            if (json.optInt("_t") == 1029) {
                res = new Games(json);
            } else {
                return null;
            }
        }
        return res;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        JSONArray gamesJsonArray = new JSONArray();
        for (Game x : games) {
            gamesJsonArray.put(x.toJSON());
        }
        json.put("games", gamesJsonArray);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Games)) return false;
        Games games1 = (Games) o;
        return Objects.equals(games, games1.games);
    }

    @Override
    public int hashCode() {
        return Objects.hash(games);
    }
}
