/*
 * Builds a chat request carrying count, lastMessageId, roomId and type, and turns the JSON reply
 * into a Messages object held in re. Callers set the public fields before toJSON runs. _re hands
 * the reply to the one-argument Messages constructor, so a reply whose _t is present and differs
 * from the Messages code throws.
 */
package com.privevan.api.chat;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.chat.struct.Messages;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessages extends ApiMethod<Messages>{

    public Integer count;
    public Integer lastMessageId;
    public String roomId;
    public String type;

    public GetMessages() {
        this._T = 1088;
        this._CL = "Chat__GetMessages";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Messages> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Messages(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // A field left null is not written, since org.json's put with a null value removes the key
        // instead of storing null.
        json.put("count", this.count);
        json.put("lastMessageId", this.lastMessageId);
        json.put("roomId", this.roomId);
        json.put("type", this.type);
        return json;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final String TYPE_OLD = "old";
    public static final String TYPE_NEW = "new";

}
