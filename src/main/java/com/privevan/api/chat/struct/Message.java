/*
 * Holds one chat message and converts it to and from JSON, building nested Image, Team, User and
 * parent Message objects from sub-objects. Every constructor sets _T and _CL before init runs,
 * because init compares the incoming _t against _T. The two-argument constructor also sets noCheck
 * first, so that comparison can be skipped. toJSON writes the same keys init reads, but numbers
 * that were absent come back as 0.
 */
package com.privevan.api.chat.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;
import com.privevan.api.teams.struct.Team;
import com.privevan.api.users.struct.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Message extends ApiStruct{

    public Boolean hasImage;
    public Integer id;
    public Image image;
    public String message;
    public Message parent;
    public String senderName;
    public Integer sequence;
    public Team team;
    public Integer ts;
    public String type;
    public User user;
    /**
     * When true, init skips the _t comparison for this object only.
     */
    public boolean noCheck = false;

    public Message() {
        this._T = 1086;
        this._CL = "Chat__Message";
    }

    public Message(JSONObject jsonObject) throws Exception {
        super();
        this._T = 1086;
        this._CL = "Chat__Message";
        init(jsonObject);
    }

    public Message(JSONObject jsonObject, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1086;
        this._CL = "Chat__Message";
        init(jsonObject);
    }

    /**
     * Compares every parsed field, including the whole parent chain through its own equals, but
     * not noCheck, so checked and unchecked copies of the same JSON are equal; hashCode uses the
     * same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message that = (Message) o;
        return Objects.equals(this.hasImage, that.hasImage) &&
                Objects.equals(this.id, that.id) &&
                Objects.equals(this.image, that.image) &&
                Objects.equals(this.message, that.message) &&
                Objects.equals(this.parent, that.parent) &&
                Objects.equals(this.senderName, that.senderName) &&
                Objects.equals(this.sequence, that.sequence) &&
                Objects.equals(this.team, that.team) &&
                Objects.equals(this.ts, that.ts) &&
                Objects.equals(this.type, that.type) &&
                Objects.equals(this.user, that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hasImage, this.id, this.image, this.message, this.parent, this.senderName,
                this.sequence, this.team, this.ts, this.type, this.user);
    }

    /**
     * A null argument leaves everything untouched, and the type check fires only when _t is
     * present. String and object fields keep any earlier value when their key is missing or null,
     * while hasImage, id, sequence and ts are always overwritten.
     */
    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; " + "Check your API SDK version!!!");
        }
        this.hasImage = jsonObject.isNull("hasImage") ? null : jsonObject.optBoolean("hasImage");
        // optInt yields 0 when id is missing, null or not a number, so id is never null after
        // init; sequence and ts follow the same rule.
        this.id = jsonObject.optInt("id");
        if (jsonObject.has("image") && !jsonObject.isNull("image")) {
            this.image = new Image(jsonObject.optJSONObject("image"));
        }
        if (jsonObject.has("message") && !jsonObject.isNull("message")) {
            this.message = jsonObject.optString("message", null);
        }
        if (jsonObject.has("parent") && !jsonObject.isNull("parent")) {
            // The parent is parsed recursively with the one-argument constructor, so each level of
            // a reply chain checks its own _t even when this message was built with noCheck.
            this.parent = new Message(jsonObject.optJSONObject("parent"));
        }
        if (jsonObject.has("senderName") && !jsonObject.isNull("senderName")) {
            this.senderName = jsonObject.optString("senderName", null);
        }
        this.sequence = jsonObject.optInt("sequence");
        if (jsonObject.has("team") && !jsonObject.isNull("team")) {
            this.team = new Team(jsonObject.optJSONObject("team"));
        }
        this.ts = jsonObject.optInt("ts");
        if (jsonObject.has("type") && !jsonObject.isNull("type")) {
            this.type = jsonObject.optString("type", null);
        }
        if (jsonObject.has("user") && !jsonObject.isNull("user")) {
            this.user = new User(jsonObject.optJSONObject("user"));
        }
    }

    /**
     * Returns null instead of throwing when the object is null, lacks _t or carries another code;
     * only a _t equal to 1086 reaches the constructor, whose check then passes.
     */
    static public Message cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1086) return null;
        return new Message(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("hasImage", this.hasImage);
        json.put("id", this.id);
        // A null image is passed to put, which removes the key, so an absent nested object is left
        // out rather than written as JSON null; parent, team and user work the same way.
        if (this.image == null) {
            json.put("image", this.image);
        } else {
            json.put("image", this.image.toJSON());
        }
        json.put("message", this.message);
        if (this.parent == null) {
            json.put("parent", this.parent);
        } else {
            json.put("parent", this.parent.toJSON());
        }
        json.put("senderName", this.senderName);
        json.put("sequence", this.sequence);
        if (this.team == null) {
            json.put("team", this.team);
        } else {
            json.put("team", this.team.toJSON());
        }
        json.put("ts", this.ts);
        json.put("type", this.type);
        if (this.user == null) {
            json.put("user", this.user);
        } else {
            json.put("user", this.user.toJSON());
        }
        return json;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_ADMIN = "admin";
    public static final String TYPE_ANNOUNCEMENT = "announcement";

}
