/*
 * Builds a chat request naming a room and a message id, and parses the reply into a Status object
 * held in re. Each field goes into the JSON only if it is non-null, because org.json's put removes
 * a key whose value is null.
 */
package com.privevan.api.chat;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLastRead extends ApiMethod<Status>{

    public Integer messageId;
    public String roomId;

    public SetLastRead() {
        this._T = 1230;
        this._CL = "Chat__SetLastRead";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Status> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Status(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("messageId", this.messageId);
        json.put("roomId", this.roomId);
        return json;
    }
}
