/*
 * Request that sends only the base fields plus its type tag under "_t"; the response JSON is
 * parsed into a Game and stored in re.
 */
package com.privevan.api.pacman;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.pacman.struct.Game;

import org.json.JSONException;
import org.json.JSONObject;

public class EndGame extends ApiMethod<Game> {

    public EndGame() {
        _T = 1033;
        _CL = "Pacman__EndGame";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Game> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        // The Game constructor throws if the response carries a "_t" other than Game's own code.
        re = new Game(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        return json;
    }
}
