/*
 * Maps one event record between org.json objects and public Java fields, in both directions. A
 * constructor fills the fields through init, cast builds an instance only when the "_t" tag is
 * 1002, and toJSON writes the fields back under the same keys. Nested images, pictures, teams,
 * settings, video and ticket are handed to their own constructors and toJSON. init reads both the
 * type tag set by the no-argument constructor and the noCheck flag, so each other constructor sets
 * them before calling it.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;
import com.privevan.api.privevan.struct.Pic;
import com.privevan.api.privevan.struct.Video;
import com.privevan.api.teams.struct.Team;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends ApiStruct {

	/**
	 * Known values of status; the field accepts any string from JSON, and these constants with the
	 * Status marker only name the expected ones.
	 */
	public static final String STATUS_NOT_STARTED = "not_started";
	public static final String STATUS_REGISTRATION = "registration";
	public static final String STATUS_STARTED = "started";
	public static final String STATUS_FINISHED = "finished";
	public static final String STATUS_ENDED = "ended";
	public static final String LANGUAGES_EN = "en";
	public static final String LANGUAGES_ET = "et";
	public static final String LANGUAGES_LT = "lt";
	public static final String LANGUAGES_LV = "lv";
	/**
	 * Same codes as the LANGUAGES_ group, kept as a separate group for defaultLanguage.
	 */
	public static final String DEFAULTLANGUAGE_EN = "en";
	public static final String DEFAULTLANGUAGE_ET = "et";
	public static final String DEFAULTLANGUAGE_LT = "lt";
	public static final String DEFAULTLANGUAGE_LV = "lv";
	/**
	 * Marker annotations with SOURCE retention: they are dropped at compile time and tie a String
	 * field to its constant group with no runtime check.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Status {}
	@Retention(RetentionPolicy.SOURCE)
	public @interface Languages {}
	@Retention(RetentionPolicy.SOURCE)
	public @interface DefaultLanguage {}
	
	/**
	 * When true, init skips comparing the incoming "_t" with _T; this flag takes no part in
	 * equals, hashCode or toJSON.
	 */
	public boolean noCheck = false;

	public String animation;
	public String country;
	public @DefaultLanguage String defaultLanguage;
	public String description;
	/**
	 * After init this holds 0 rather than null when the key is missing or JSON null, as do
	 * finishTime, id, maxPlayers, minPlayers, registrationDate and startTime.
	 */
	public Integer endTime;
	public Integer finishTime;
	/**
	 * Lists start empty and init only appends, so calling init twice on one instance doubles the
	 * entries.
	 */
	public List<Pic> gallery = new ArrayList<>();
	public Boolean hasImage;
	public Boolean hasLandingImage;
	public Boolean hasLandingPage;
	public Boolean hasSubEvent;
	public Boolean hasTeam;
	public Integer id;
	public Image image;
	public Boolean isDemo;
	public Boolean isSubEvent;
	public Image landingImage;
	public List<String> languages = new ArrayList<>();
	/**
	 * Unlike the counts above, this stays null when the key is missing or JSON null, as does
	 * subEventId.
	 */
	public Integer mainEventId;
	public Integer maxPlayers;
	public Integer minPlayers;
	public List<Team> recommendedBy = new ArrayList<>();
	public String region;
	public Image regionImage;
	public Integer registrationDate;
	public String seoTitle;
	/**
	 * Event settings
	 */
	public Settings settings;
	public Boolean showResults;
	public Image startImage;
	public Integer startTime;
	public Video startVideo;
	/**
	 * Status for this event.
	 */
	public @Status String status;
	public Integer subEventId;
	public EventTicket ticket;
	public String title;

	/**
	 * Sets the type tag that init checks and toJSON writes as "_t"; all data fields stay null or
	 * empty.
	 */
	public Event() {
		_T = 1002;
		_CL = "Events__Event";
	}

	public Event(JSONObject json) throws Exception {
		this();

		init(json);
	}

	/**
	 * noCheck is assigned before init because init reads it for the type check; pass true to
	 * accept JSON whose "_t" differs from 1002.
	 */
	public Event(JSONObject json, boolean noCheck) throws Exception {
		this();

		this.noCheck = noCheck;
		init(json);
	}

	/**
	 * Compares every data field except noCheck: lists by order and element, nested structures
	 * through their own equals. Because of instanceof, a subclass instance can compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Event)) return false;
		Event event = (Event) o;
		return Objects.equals(animation, event.animation) &&
				Objects.equals(country, event.country) &&
				Objects.equals(defaultLanguage, event.defaultLanguage) &&
				Objects.equals(description, event.description) &&
				Objects.equals(endTime, event.endTime) &&
				Objects.equals(finishTime, event.finishTime) &&
				Objects.equals(gallery, event.gallery) &&
				Objects.equals(hasImage, event.hasImage) &&
				Objects.equals(hasLandingImage, event.hasLandingImage) &&
				Objects.equals(hasLandingPage, event.hasLandingPage) &&
				Objects.equals(hasSubEvent, event.hasSubEvent) &&
				Objects.equals(hasTeam, event.hasTeam) &&
				Objects.equals(id, event.id) &&
				Objects.equals(image, event.image) &&
				Objects.equals(isDemo, event.isDemo) &&
				Objects.equals(isSubEvent, event.isSubEvent) &&
				Objects.equals(landingImage, event.landingImage) &&
				Objects.equals(languages, event.languages) &&
				Objects.equals(mainEventId, event.mainEventId) &&
				Objects.equals(maxPlayers, event.maxPlayers) &&
				Objects.equals(minPlayers, event.minPlayers) &&
				Objects.equals(recommendedBy, event.recommendedBy) &&
				Objects.equals(region, event.region) &&
				Objects.equals(regionImage, event.regionImage) &&
				Objects.equals(registrationDate, event.registrationDate) &&
				Objects.equals(seoTitle, event.seoTitle) &&
				Objects.equals(settings, event.settings) &&
				Objects.equals(showResults, event.showResults) &&
				Objects.equals(startImage, event.startImage) &&
				Objects.equals(startTime, event.startTime) &&
				Objects.equals(startVideo, event.startVideo) &&
				Objects.equals(status, event.status) &&
				Objects.equals(subEventId, event.subEventId) &&
				Objects.equals(ticket, event.ticket) &&
				Objects.equals(title, event.title);
	}

	/**
	 * Hashes the same fields that equals compares, so equal events get equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(animation, country, defaultLanguage, description, endTime, finishTime, gallery, hasImage, hasLandingImage, hasLandingPage, hasSubEvent, hasTeam, id, image, isDemo, isSubEvent, landingImage, languages, mainEventId, maxPlayers, minPlayers, recommendedBy, region, regionImage, registrationDate, seoTitle, settings, showResults, startImage, startTime, startVideo, status, subEventId, ticket, title);
	}

	/**
	 * Reads each present key into its field. An absent key leaves a string or nested field
	 * untouched, so init layers values onto an existing instance. It throws when the type check
	 * fails or a nested constructor throws.
	 */
	public void init(JSONObject json) throws Exception {
		// Null input leaves the instance as constructed, with no exception.
		if (json == null) return ;

		// Only a present and different "_t" fails; JSON without "_t" passes. The message shows the
		// expected tag, not the received one: "_t": 1063 gives "Undefined type 1002".
		if (!noCheck && json.has("_t") && (json.optInt("_t") != _T)) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (json.has("animation") && !json.isNull("animation")) this.animation = json.optString("animation", null);
		if (json.has("country") && !json.isNull("country")) this.country = json.optString("country", null);
		if (json.has("defaultLanguage") && !json.isNull("defaultLanguage")) this.defaultLanguage = json.optString("defaultLanguage", null);
		if (json.has("description") && !json.isNull("description")) this.description = json.optString("description", null);
		// optInt returns 0 for a missing, null or non-numeric value, so these lines always
		// overwrite the field.
		this.endTime = json.optInt("endTime");
		this.finishTime = json.optInt("finishTime");
		// Each element is passed to Pic as a JSONObject; optJSONObject gives null for an element
		// that is not an object.
		if (json.has("gallery") && !json.isNull("gallery")) { // is Array
			JSONArray jArr = json.optJSONArray("gallery");
			for (int i = 0; i < jArr.length(); i++) {
				this.gallery.add(new Pic(jArr.optJSONObject(i)));
			}
		}
		// isNull is true both for a missing key and for JSON null, so these booleans are null in
		// either case and hold the stored true or false otherwise.
		this.hasImage = json.isNull("hasImage") ? null : json.optBoolean("hasImage");
		this.hasLandingImage = json.isNull("hasLandingImage") ? null : json.optBoolean("hasLandingImage");
		this.hasLandingPage = json.isNull("hasLandingPage") ? null : json.optBoolean("hasLandingPage");
		this.hasSubEvent = json.isNull("hasSubEvent") ? null : json.optBoolean("hasSubEvent");
		this.hasTeam = json.isNull("hasTeam") ? null : json.optBoolean("hasTeam");
		this.id = json.optInt("id");
		if (json.has("image") && !json.isNull("image")) this.image = new Image(json.optJSONObject("image"));
		this.isDemo = json.isNull("isDemo") ? null : json.optBoolean("isDemo");
		this.isSubEvent = json.isNull("isSubEvent") ? null : json.optBoolean("isSubEvent");
		if (json.has("landingImage") && !json.isNull("landingImage")) this.landingImage = new Image(json.optJSONObject("landingImage"));
		// Elements are read with optString, so a JSON null element is stored as null and a number
		// as its text.
		if (json.has("languages") && !json.isNull("languages")) { // is Array
			JSONArray jArr = json.optJSONArray("languages");
			for (int i = 0; i < jArr.length(); i++) {
				this.languages.add(jArr.optString(i, null));
			}
		}
		this.mainEventId = json.isNull("mainEventId") ? null : json.optInt("mainEventId");
		this.maxPlayers = json.optInt("maxPlayers");
		this.minPlayers = json.optInt("minPlayers");
		if (json.has("recommendedBy") && !json.isNull("recommendedBy")) { // is Array
			JSONArray jArr = json.optJSONArray("recommendedBy");
			for (int i = 0; i < jArr.length(); i++) {
				this.recommendedBy.add(new Team(jArr.optJSONObject(i)));
			}
		}
		if (json.has("region") && !json.isNull("region")) this.region = json.optString("region", null);
		if (json.has("regionImage") && !json.isNull("regionImage")) this.regionImage = new Image(json.optJSONObject("regionImage"));
		this.registrationDate = json.optInt("registrationDate");
		if (json.has("seoTitle") && !json.isNull("seoTitle")) this.seoTitle = json.optString("seoTitle", null);
		if (json.has("settings") && !json.isNull("settings")) this.settings = new Settings(json.optJSONObject("settings"));
		this.showResults = json.isNull("showResults") ? null : json.optBoolean("showResults");
		if (json.has("startImage") && !json.isNull("startImage")) this.startImage = new Image(json.optJSONObject("startImage"));
		this.startTime = json.optInt("startTime");
		if (json.has("startVideo") && !json.isNull("startVideo")) this.startVideo = new Video(json.optJSONObject("startVideo"));
		if (json.has("status") && !json.isNull("status")) this.status = json.optString("status", null);
		this.subEventId = json.isNull("subEventId") ? null : json.optInt("subEventId");
		if (json.has("ticket") && !json.isNull("ticket")) this.ticket = new EventTicket(json.optJSONObject("ticket"));
		if (json.has("title") && !json.isNull("title")) this.title = json.optString("title", null);
		
	}

	/**
	 * Returns null instead of throwing when json is null, has no "_t" or carries another tag. With
	 * tag 1002 it parses with the type check on, which then passes.
	 */
	public static Event cast(JSONObject json) throws Exception {
		if (json == null || !json.has("_t")) return null;
		if (json.optInt("_t") != 1002) return null;
		return new Event(json);
	}

	/**
	 * Starts from the parent's object, then writes "_t" and every field. org.json drops a key
	 * whose put value is null, so null fields are absent from the output. A null count written
	 * here is read back by init as 0, so a round trip can change it.
	 */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", this._T);
		json.put("animation", this.animation);
		json.put("country", this.country);
		json.put("defaultLanguage", this.defaultLanguage);
		json.put("description", this.description);
		json.put("endTime", this.endTime);
		json.put("finishTime", this.finishTime);
		// Lists are always written, as an empty array when they hold nothing.
		JSONArray jArrGallery = new JSONArray();
		for (Pic galleryItem : this.gallery) {
			jArrGallery.put(galleryItem.toJSON());
		}
		json.put("gallery", jArrGallery);
		json.put("hasImage", this.hasImage);
		json.put("hasLandingImage", this.hasLandingImage);
		json.put("hasLandingPage", this.hasLandingPage);
		json.put("hasSubEvent", this.hasSubEvent);
		json.put("hasTeam", this.hasTeam);
		json.put("id", this.id);
		// For a null image this puts null, which removes the key; otherwise the nested object's
		// own JSON is stored.
		if (this.image == null) json.put("image", image); else json.put("image", this.image.toJSON());
		json.put("isDemo", this.isDemo);
		json.put("isSubEvent", this.isSubEvent);
		if (this.landingImage == null) json.put("landingImage", landingImage); else json.put("landingImage", this.landingImage.toJSON());
		JSONArray jArrLanguages = new JSONArray();
		for (String languagesItem : this.languages) {
			jArrLanguages.put(languagesItem);
		}
		json.put("languages", jArrLanguages);
		json.put("mainEventId", this.mainEventId);
		json.put("maxPlayers", this.maxPlayers);
		json.put("minPlayers", this.minPlayers);
		JSONArray jArrRecommendedBy = new JSONArray();
		for (Team recommendedByItem : this.recommendedBy) {
			jArrRecommendedBy.put(recommendedByItem.toJSON());
		}
		json.put("recommendedBy", jArrRecommendedBy);
		json.put("region", this.region);
		if (this.regionImage == null) json.put("regionImage", regionImage); else json.put("regionImage", this.regionImage.toJSON());
		json.put("registrationDate", this.registrationDate);
		json.put("seoTitle", this.seoTitle);
		if (this.settings == null) json.put("settings", settings); else json.put("settings", this.settings.toJSON());
		json.put("showResults", this.showResults);
		if (this.startImage == null) json.put("startImage", startImage); else json.put("startImage", this.startImage.toJSON());
		json.put("startTime", this.startTime);
		if (this.startVideo == null) json.put("startVideo", startVideo); else json.put("startVideo", this.startVideo.toJSON());
		json.put("status", this.status);
		json.put("subEventId", this.subEventId);
		if (this.ticket == null) json.put("ticket", ticket); else json.put("ticket", this.ticket.toJSON());
		json.put("title", this.title);
		return json;
	}
	
}
