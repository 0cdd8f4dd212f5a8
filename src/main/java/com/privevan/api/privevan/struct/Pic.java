/*
 * Links an image record by id to its Image and an integer type code. The TYPE_ constants name the
 * known codes; the Type annotation is source-only, so nothing checks that type holds one of them.
 * init parses the nested image through Image, cast filters on tag 1023, and toJSON writes the
 * nested image through Image.toJSON.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores cover information for various entities (original, large, medium and small size).
 */
public class Pic extends ApiStruct {

	/**
	 * id of the image
	 */
	public Integer id;

	/**
	 * corresponding Image object
	 */
	public Image image;

	/**
	 * image type
	 */
	public Integer type;

	// Flag to disable the type check
	public boolean noCheck = false;

	/**
	 * The codes are not declared in numeric order, so check the existing values before adding a
	 * new one to avoid reusing a number.
	 */
	public static final int TYPE_CRAZYWOLF = 6;

    /**
     * DETECTIVE_CLUE image
	 */
	public static final int TYPE_DETECTIVECLUE = 21;

	public static final int TYPE_EVENTREGION = 7;

	public static final int TYPE_EVENTGALLERY = 8;

	public static final int TYPE_USERCONTENTPLACE = 9;

	public static final int TYPE_USERCONTENTOBJECT = 10;

	public static final int TYPE_USERCONTENTLOCATION = 11;

	public static final int TYPE_CHAT = 12;

	public static final int TYPE_EVENTIMAGE = 13;

    /**
     * Temporary picture type
	 */
	public static final int TYPE_TMP = 1;

	public static final int TYPE_USER = 2;

    /**
     * Event image
	 */
	public static final int TYPE_EVENT = 3;

	public static final int TYPE_TEAM = 4;

    /**
     * TYPE_CRAZYWOLF_TASK image
	 */
	public static final int TYPE_CRAZYWOLFTASK = 22;

	public static final int TYPE_IMAGEMATCH = 5;

	public static final int TYPE_IMAGEMATCHUPDATE = 14;

	public static final int TYPE_TREASURE = 15;

	public static final int TYPE_TREASURELOGO = 16;

    /**
	 * ObjectPicture
	 */
	public static final int TYPE_OBJECTPICTURE = 17;

	public static final int TYPE_TREASURENOTIFICATION = 20;

    /**
     * Notification icon
	 */
	public static final int TYPE_NOTIFICATIONICON = 19;

	public static final int TYPE_CRAZYWOLFCONSENT = 24;

	public static final int TYPE_TOOLTIP = 23;

    /**
     * Images for EventLandings
	 */
	public static final int TYPE_EVENTLANDING = 25;

    /**
     * ObjectPlayerFeedback
	 */
	public static final int TYPE_OBJECTPLAYERFEEDBACK = 26;

    /**
     * Content of ChatEndMessage
	 */
	public static final int TYPE_CHATENDMESSAGE = 27;

    /**
     * Images for EventStart
	 */
	public static final int TYPE_EVENTSTART = 28;

	public static final int TYPE_HOMEPAGEQUOTE = 29;

    /**
     * Image for HomepageCaseStudy
	 */
	public static final int TYPE_HOMEPAGECASESTUDY = 30;

    /**
     * Image for case study logo
	 */
	public static final int TYPE_HOMEPAGECASESTUDYLOGO = 31;

    /**
     * Gold digger text image
	 */
	public static final int TYPE_GOLDDIGGERTEXT = 32;

	@Retention (RetentionPolicy.SOURCE)
    public @interface Type {};



	public Pic() {
		this._T = 1023;
		this._CL = "Privevan__Pic";
	}

	public Pic(JSONObject jsonObject) throws Exception {
		this._T = 1023;
		this._CL = "Privevan__Pic";

		this.init(jsonObject);
	}

	public Pic(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1023;
		this._CL = "Privevan__Pic";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Pic)) return false;
		Pic object = (Pic) o;
		return Objects.equals(this.id, object.id) &&
			Objects.equals(this.image, object.image) &&
			Objects.equals(this.type, object.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, image, type);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		// optInt gives 0 for an absent or non-numeric id or type, and 0 matches none of the TYPE_
		// constants, so it marks a missing code.
		this.id = jsonObject.optInt("id");
		if (jsonObject.has("image") && !jsonObject.isNull("image")) {
			// Image is built with its one-argument constructor, so its type check always runs: a
			// nested object with a _t other than 1001 throws even when this Pic has noCheck set,
			// leaving id already assigned.
			this.image = new Image(jsonObject.optJSONObject("image"));
		}
		this.type = jsonObject.optInt("type");
	}

	/**
	 * Returns null for a null object, a missing _t or any _t but 1023; a matching object goes
	 * through the checking constructor.
	 */
	public static Pic cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1023 ) {
			return null;
		}

		return new Pic(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("id", id);
		// Writing null removes the key, so a Pic without an image omits it; otherwise the nested
		// JSON carries Image's own tag.
		if (this.image == null) {
			json.put("image", this.image);
		} else {
			json.put("image", this.image.toJSON());
		}
		json.put("type", type);

		return json;
	}
}
