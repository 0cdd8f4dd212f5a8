/*
 * Parameterless request: toJSON adds only the type tag to the base fields, and _re passes the
 * response JSON to the Pacman constructor, keeping the result in re.
 */
package com.privevan.api.results;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.results.struct.Pacman;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPacman extends ApiMethod<Pacman> {

    public GetPacman() {
        _T = 1078;
        _CL = "Results__GetPacman";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Pacman> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Pacman(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        // put replaces any "_t" already present, so the constructor's code is the one written.
        json.put("_t", _T);
        return json;
    }
}
