/*
 * Holds an events listing: countdown text and time, a default country, a list of EventsListItem
 * entries and one optional featured entry. Each item is parsed and written by EventsListItem. Type
 * tag 1063 guards init unless noCheck is set, and cast returns null for any other tag.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsList extends ApiStruct {

	public boolean noCheck = false;

	public String countdownText;
	/**
	 * Null when the key is missing or JSON null, since init tests isNull before optInt.
	 */
	public Integer countdownTime;
	public String defaultCountry;
	/**
	 * Filled by appending in init; stays empty when the key is missing or JSON null.
	 */
	public List<EventsListItem> events = new ArrayList<>();
	public EventsListItem featuredEvent;

	public EventsList() {
		_T = 1063;
		_CL = "Events__EventsList";
	}

	public EventsList(JSONObject json) throws Exception {
		this();

		init(json);
	}

	public EventsList(JSONObject json, boolean noCheck) throws Exception {
		this();

		this.noCheck = noCheck;
		init(json);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof EventsList)) return false;
		EventsList eventsList = (EventsList) o;
		// Compares all five data fields, the events list in order; noCheck is ignored.
		return Objects.equals(countdownText, eventsList.countdownText) &&
				Objects.equals(countdownTime, eventsList.countdownTime) &&
				Objects.equals(defaultCountry, eventsList.defaultCountry) &&
				Objects.equals(events, eventsList.events) &&
				Objects.equals(featuredEvent, eventsList.featuredEvent);
	}

	@Override
	public int hashCode() {
		return Objects.hash(countdownText, countdownTime, defaultCountry, events, featuredEvent);
	}

	public void init(JSONObject json) throws Exception {
		if (json == null) return ;

		// A missing "_t" passes this check; only a present tag other than 1063 throws.
		if (!noCheck && json.has("_t") && (json.optInt("_t") != _T)) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (json.has("countdownText") && !json.isNull("countdownText")) this.countdownText = json.optString("countdownText", null);
		this.countdownTime = json.isNull("countdownTime") ? null : json.optInt("countdownTime");
		if (json.has("defaultCountry") && !json.isNull("defaultCountry")) this.defaultCountry = json.optString("defaultCountry", null);
		if (json.has("events") && !json.isNull("events")) { // is Array
			JSONArray jArr = json.optJSONArray("events");
			for (int i = 0; i < jArr.length(); i++) {
				this.events.add(new EventsListItem(jArr.optJSONObject(i)));
			}
		}
		// Left null when the key is missing or JSON null.
		if (json.has("featuredEvent") && !json.isNull("featuredEvent")) this.featuredEvent = new EventsListItem(json.optJSONObject("featuredEvent"));
		
	}

	/**
	 * Returns null unless "_t" is 1063, then parses with the type check on.
	 */
	public static EventsList cast(JSONObject json) throws Exception {
		if (json == null || !json.has("_t")) return null;
		if (json.optInt("_t") != 1063) return null;
		return new EventsList(json);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", this._T);
		json.put("countdownText", this.countdownText);
		json.put("countdownTime", this.countdownTime);
		json.put("defaultCountry", this.defaultCountry);
		JSONArray jArrEvents = new JSONArray();
		for (EventsListItem eventsItem : this.events) {
			jArrEvents.put(eventsItem.toJSON());
		}
		json.put("events", jArrEvents);
		// A null featuredEvent removes the key instead of writing JSON null, while events is
		// always written, possibly as [].
		if (this.featuredEvent == null) json.put("featuredEvent", featuredEvent); else json.put("featuredEvent", this.featuredEvent.toJSON());
		return json;
	}
	
}
