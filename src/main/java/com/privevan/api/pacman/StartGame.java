/*
 * Request carrying a game id along with its type tag; the response is parsed into a Game, which
 * throws on a mismatched "_t".
 */
package com.privevan.api.pacman;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.pacman.struct.Game;

import org.json.JSONException;
import org.json.JSONObject;

public class StartGame extends ApiMethod<Game> {

    public Integer gameId;

    public StartGame() {
        _T = 1031;
        _CL = "Pacman__StartGame";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Game> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Game(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // An unset gameId stays null, and org.json then omits the key rather than writing null.
        json.put("gameId", gameId);
        return json;
    }
}
