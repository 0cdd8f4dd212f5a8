/*
 * Maps a JSON object holding an event, a needConfirmation flag and a team to typed fields, and
 * back again. The JSON constructors call init, which rejects a differing _t unless noCheck is set
 * and builds nested Event and Team objects. cast returns null instead of throwing for a missing or
 * different _t. toJSON writes the fields back, converting the nested objects through their own
 * toJSON.
 */
package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.events.struct.Event;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInviteRe extends ApiStruct {
    /**
     * When true, init skips the _t comparison, so another type's payload is read without an
     * exception.
     */
    public boolean noCheck = false;

    public Event event;
    public Boolean needConfirmation;
    public Team team;


    public ProcessInviteRe() {
        super();
        this._T  = 1192;
		this._CL = "Teams__ProcessInviteRe";
    }

    public ProcessInviteRe(JSONObject jsonObject) throws Exception {
        this();
        this.init(jsonObject);
    }

    public ProcessInviteRe(JSONObject jsonObject, boolean noCheck) throws Exception {
        this();
        this.noCheck = noCheck;
        this.init(jsonObject);
    }



    /**
     * noCheck is left out of equals and hashCode, so two instances compare by their three data
     * fields only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProcessInviteRe)) return false;
        ProcessInviteRe processInviteRe = (ProcessInviteRe) o;
        return Objects.equals(event, processInviteRe.event) &&
                Objects.equals(needConfirmation, processInviteRe.needConfirmation) &&
                Objects.equals(team, processInviteRe.team);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, needConfirmation, team);
    }


    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;

        // A payload without _t passes this check; only a present value other than 1192, such as
        // 1189, throws.
        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw  new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

	    if (jsonObject.has("event") && !jsonObject.isNull("event"))
            this.event = new Event(jsonObject.optJSONObject("event"));

	    // isNull is also true for an absent key, so a missing needConfirmation becomes null rather
	    // than false.
	    this.needConfirmation = jsonObject.isNull("needConfirmation") ? null : jsonObject.optBoolean("needConfirmation");

	    if (jsonObject.has("team") && !jsonObject.isNull("team"))
            this.team = new Team(jsonObject.optJSONObject("team"));

    }

    public static ProcessInviteRe cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1192) return null;
        return new ProcessInviteRe(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("_t", this._T);

        // Putting a null value removes the key in JSONObject, so an unset event is left out of the
        // output rather than written as null.
        if (this.event == null) jsonObject.put("event", this.event);
        else jsonObject.put("event", this.event.toJSON());
	
        jsonObject.put("needConfirmation", this.needConfirmation);
	
        if (this.team == null) jsonObject.put("team", this.team);
        else jsonObject.put("team", this.team.toJSON());

        return jsonObject;
    }
}
