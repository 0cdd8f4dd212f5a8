/*
 * Holds one page of chat messages with its fullPg flag and its last and last-read message ids, and
 * converts it to and from JSON. init fills the list by building each element of the messages array
 * as a Message. toJSON writes the list back as an array in the same order. The list starts empty
 * and init only appends, so calling init twice on one object keeps the earlier messages.
 */
package com.privevan.api.chat.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends ApiStruct{

    public Boolean fullPg;
    public Integer lastMessageId;
    public Integer lastReadMessageId;
    public boolean noCheck = false;
    public List<Message> messages = new ArrayList<>();

    public Messages() {
        this._T = 1087;
        this._CL = "Chat__Messages";
    }

    public Messages(JSONObject jsonObject) throws Exception {
        super();
        this._T = 1087;
        this._CL = "Chat__Messages";
        init(jsonObject);
    }

    public Messages(JSONObject jsonObject, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1087;
        this._CL = "Chat__Messages";
        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Messages)) return false;
        Messages that = (Messages) o;
        return Objects.equals(this.fullPg, that.fullPg) &&
                Objects.equals(this.lastMessageId, that.lastMessageId) &&
                Objects.equals(this.lastReadMessageId, that.lastReadMessageId) &&
                Objects.equals(this.messages, that.messages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fullPg, this.lastMessageId, this.lastReadMessageId, this.messages);
    }

    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; " + "Check your API SDK version!!!");
        }
        // fullPg stays null when its key is missing or null; the two ids become 0 in that case,
        // since optInt returns 0.
        this.fullPg = jsonObject.isNull("fullPg") ? null : jsonObject.optBoolean("fullPg");
        this.lastMessageId = jsonObject.optInt("lastMessageId");
        this.lastReadMessageId = jsonObject.optInt("lastReadMessageId");
        if (jsonObject.has("messages") && !jsonObject.isNull("messages")) {
            JSONArray arrayMessages = jsonObject.optJSONArray("messages");
            // An element that is not a JSON object reaches new Message as null, which yields a
            // Message with all fields unset. Each element is checked against its own _t, whatever
            // noCheck says here.
            for (int i = 0; i < arrayMessages.length(); i++) {
                this.messages.add(new Message(arrayMessages.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns null rather than throwing unless _t is present and equals 1087.
     */
    static public Messages cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1087) return null;
        return new Messages(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("fullPg", this.fullPg);
        json.put("lastMessageId", this.lastMessageId);
        json.put("lastReadMessageId", this.lastReadMessageId);
        // The array is always written, so an empty list still produces the messages key as [].
        JSONArray arrayMessages = new JSONArray();
        for (Message message: this.messages) {
            arrayMessages.put(message.toJSON());
        }
        json.put("messages", arrayMessages);
        return json;
    }

}
