/*
 * Builds a chat request with no parameters beyond its _t code, and parses the reply into a Rooms
 * list held in re; a reply carrying a different _t makes the Rooms constructor throw.
 */
package com.privevan.api.chat;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.chat.struct.Rooms;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRooms extends ApiMethod<Rooms>{

    public GetRooms() {
        this._T = 1091;
        this._CL = "Chat__GetRooms";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Rooms> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Rooms(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        return json;
    }
}
