/*
 * Request with no parameters beyond its type tag; the response JSON becomes a Games object, with
 * each listed entry parsed as a Game.
 */
package com.privevan.api.pacman;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.pacman.struct.Games;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGames extends ApiMethod<Games> {

    public GetGames() {
        _T = 1030;
        _CL = "Pacman__GetGames";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Games> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // Throws if the response, or any game inside it, carries a mismatched "_t".
        re = new Games(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        return json;
    }
}
