/*
 * Holds the result of checking a code: the event, team or user it resolves to, whether
 * authorization or confirmation is still needed, and what the code is valid for. init reads each
 * nested object through its own struct constructor and toJSON writes nested structs through their
 * own toJSON. equals and hashCode compare the six data fields, nested objects included.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.events.struct.Event;
import com.privevan.api.teams.struct.Team;
import com.privevan.api.users.struct.AuthRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeRe extends ApiStruct {

	public Event event;
	public Boolean needAuth;
	public Boolean needConfirmation;
	public Team team;
	public AuthRe user;
	public String validFor;

	/**
	 * Expected values of validFor; init stores whatever string arrives, so a value outside this
	 * list is kept as is.
	 */
	public static final String VALIDFOR_DISCOUNT = "discount";
	public static final String VALIDFOR_EVENT = "event";
	public static final String VALIDFOR_TEAM = "team";
	public static final String VALIDFOR_EVENTUSER = "eventUser";
	public static final String VALIDFOR_TEAMUSER = "teamUser";

	/**
	 * With SOURCE retention the annotation is dropped at compile time and places no check on
	 * validFor.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ValidFor {}

	// Flag to disable the type check
	public boolean noCheck = false;

	public CheckCodeRe() {
		this._T = 1219;
		this._CL = "Privevan__CheckCodeRe";
	}

	public CheckCodeRe(JSONObject jsonObject) throws Exception {
		this._T = 1219;
		this._CL = "Privevan__CheckCodeRe";

		this.init(jsonObject);
	}

	public CheckCodeRe(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1219;
		this._CL = "Privevan__CheckCodeRe";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CheckCodeRe)) return false;
		CheckCodeRe object = (CheckCodeRe) o;
		return Objects.equals(this.event, object.event) &&
			Objects.equals(this.needAuth, object.needAuth) &&
			Objects.equals(this.needConfirmation, object.needConfirmation) &&
			Objects.equals(this.team, object.team) &&
			Objects.equals(this.user, object.user) &&
			Objects.equals(this.validFor, object.validFor);
	}

	@Override
	public int hashCode() {
		return Objects.hash(event, needAuth, needConfirmation, team, user, validFor);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		// Built only when the key holds a non-null value; otherwise event keeps its previous
		// value, and the same holds for team and user below.
		if (jsonObject.has("event") && !jsonObject.isNull("event")) {
			this.event = new Event(jsonObject.optJSONObject("event"));
		}
		// An absent key or JSON null gives null, so callers must treat null as unknown rather than
		// as false.
		this.needAuth = jsonObject.isNull("needAuth") ? null : jsonObject.optBoolean("needAuth");
		this.needConfirmation = jsonObject.isNull("needConfirmation") ? null : jsonObject.optBoolean("needConfirmation");
		if (jsonObject.has("team") && !jsonObject.isNull("team")) {
			this.team = new Team(jsonObject.optJSONObject("team"));
		}
		if (jsonObject.has("user") && !jsonObject.isNull("user")) {
			this.user = new AuthRe(jsonObject.optJSONObject("user"));
		}

		if (jsonObject.has("validFor") && !jsonObject.isNull("validFor")) {
			this.validFor = jsonObject.optString("validFor", null);
		}

	}

	/**
	 * Returns null for a null object, a missing _t, or a _t other than 1219; only a matching tag
	 * reaches the constructor.
	 */
	public static CheckCodeRe cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1219 ) {
			return null;
		}

		return new CheckCodeRe(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		// The null branch avoids calling toJSON on an absent nested struct; putting null removes
		// the key, so a null event is left out of the output.
		if (this.event == null) {
			json.put("event", this.event);
		} else {
			json.put("event", this.event.toJSON());
		}
		json.put("needAuth", this.needAuth);
		json.put("needConfirmation", this.needConfirmation);
		if (this.team == null) {
			json.put("team", this.team);
		} else {
			json.put("team", this.team.toJSON());
		}
		if (this.user == null) {
			json.put("user", this.user);
		} else {
			json.put("user", this.user.toJSON());
		}
		json.put("validFor", validFor);

		return json;
	}
}
