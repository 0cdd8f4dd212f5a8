/*
 * Pairs an Event with a Team under the type tag 1205 and converts the pair to and from org.json
 * objects. Parsing checks "_t" unless noCheck is set. Each nested object is then built with its
 * one-argument constructor, so this object's noCheck is not passed down. toJSON nests each
 * object's own toJSON.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StartGameRe extends ApiStruct {

    public Event event;
    public Team team;
    public boolean noCheck;


    public StartGameRe() {
        super();
        this.noCheck = false;
        this._T = 1205;
        this._CL = "Events__StartGameRe";
    }


    public StartGameRe(JSONObject obj) throws Exception {
        super();
        this.noCheck = false;
        this._T = 1205;
        this._CL = "Events__StartGameRe";
        init(obj);
    }

    public StartGameRe(JSONObject obj, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1205;
        this._CL = "Events__StartGameRe";
        init(obj);
    }


    /**
     * Equality and hashing use only event and team, not noCheck.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StartGameRe)) return false;
        StartGameRe startGameRe = (StartGameRe) o;
        return Objects.equals(event, startGameRe.event) &&
                Objects.equals(team, startGameRe.team);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, team);
    }

    public void init(JSONObject obj) throws Exception {
        if (obj == null) {
            return;
        }
        // An object without "_t" passes. A different tag throws unless noCheck is true.
        if (!this.noCheck && obj.has("_t") && obj.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }
        // A missing or null "event" or "team" leaves that field as it was, so a repeated init call
        // does not clear it.
        if (obj.has("event") && !obj.isNull("event")) {
            this.event = new Event(obj.optJSONObject("event"));
        }
        if (obj.has("team") && !obj.isNull("team")) {
            this.team = new Team(obj.optJSONObject("team"));
        }
    }


    /**
     * Returns null unless obj is non-null and tagged 1205.
     */
    public static StartGameRe cast(JSONObject obj) throws Exception {
        StartGameRe startGameRe = null;
        if (obj != null && obj.has("_t")) {
            switch (obj.optInt("_t")) {
                case 1205:
                    startGameRe = new StartGameRe(obj);
                    break;
            }
        }
        return startGameRe;
    }


    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = super.toJSON();

        obj.put("_t", this._T);

        // A null field goes to put as null, which drops the key from the output.
        if (this.event == null) {
            obj.put("event", this.event);
        } else {
            obj.put("event", this.event.toJSON());
        }
        if (this.team == null) {
            obj.put("team", this.team);
        } else {
            obj.put("team", this.team.toJSON());
        }

        return obj;
    }

}
