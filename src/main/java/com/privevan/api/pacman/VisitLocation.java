/*
 * Request holding a game id, a location id and a ts value, sent with its type tag; the response is
 * parsed into a Location, which throws if it carries a different "_t".
 */
package com.privevan.api.pacman;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.pacman.struct.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitLocation extends ApiMethod<Location> {

    public Integer gameId;
    public Integer locationId;
    public Integer ts;

    public VisitLocation() {
        _T = 1032;
        _CL = "Pacman__VisitLocation";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Location> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        re = new Location(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // org.json drops any key whose value is null, so unset ids or ts are left out of the JSON.
        json.put("gameId", gameId);
        json.put("locationId", locationId);
        json.put("ts", ts);
        return json;
    }
}
