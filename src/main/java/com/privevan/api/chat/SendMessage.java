/*
 * Builds a chat request that posts message text, optional picture fields and a reply target into a
 * room, and parses the reply into a single Message stored in re. The public fields are read only
 * when toJSON runs, so they must be set before that. A null field is left out of the JSON because
 * org.json's put drops a key whose value is null.
 */
package com.privevan.api.chat;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.chat.struct.Message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage extends ApiMethod<Message>{

    public String message;
    public Integer picTmpId;
    public Integer picType;
    public Integer replyTo;
    public String roomId;

    public SendMessage() {
        this._T = 1092;
        this._CL = "Chat__SendMessage";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Message> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jsonObject) throws Exception {
        this.re = new Message(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("message", this.message);
        json.put("picTmpId", this.picTmpId);
        json.put("picType", this.picType);
        json.put("replyTo", this.replyTo);
        json.put("roomId", this.roomId);
        return json;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PicType {}

    public static final int PICTYPE_DEFAULT = 0;
    public static final int PICTYPE_END_MESSAGE = 1;

}
