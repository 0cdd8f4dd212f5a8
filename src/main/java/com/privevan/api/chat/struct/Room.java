/*
 * Holds one chat room's string id, last message id and type, and converts it to and from JSON.
 * Constructors set _T before calling init so the _t comparison has a value to test against. The
 * noCheck constructor sets that flag first so that it takes effect.
 */
package com.privevan.api.chat.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Room extends ApiStruct{

    public String id;
    public Integer lastMessageId;
    public String type;
    public boolean noCheck = false;

    public Room() {
        this._T = 1089;
        this._CL = "Chat__Room";
    }

    public Room(JSONObject jsonObject) throws Exception {
        super();
        this._T = 1089;
        this._CL = "Chat__Room";
        init(jsonObject);
    }

    public Room(JSONObject jsonObject, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1089;
        this._CL = "Chat__Room";
        init(jsonObject);
    }

    /**
     * Compares id, lastMessageId and type only; noCheck is ignored, so rooms parsed with and
     * without the check can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Room)) return false;
        Room that = (Room) o;
        return Objects.equals(this.id, that.id) &&
                Objects.equals(this.lastMessageId, that.lastMessageId) &&
                Objects.equals(this.type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.lastMessageId, this.type);
    }

    /**
     * Returns without change on null input, and throws only when _t is present, noCheck is false
     * and _t is not 1089. id and type keep earlier values when their keys are missing or null,
     * while lastMessageId becomes 0.
     */
    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; " + "Check your API SDK version!!!");
        }
        if (jsonObject.has("id") && !jsonObject.isNull("id")) {
            this.id = jsonObject.optString("id", null);
        }
        this.lastMessageId = jsonObject.optInt("lastMessageId");
        if (jsonObject.has("type") && !jsonObject.isNull("type")) {
            this.type = jsonObject.optString("type", null);
        }
    }

    /**
     * Gives null instead of an exception for null, untagged or differently tagged input.
     */
    static public Room cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1089) return null;
        return new Room(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("id", this.id);
        json.put("lastMessageId", this.lastMessageId);
        json.put("type", this.type);
        return json;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final String TYPE_SUPPORT = "support";
    public static final String TYPE_GLOBAL = "global";

}
