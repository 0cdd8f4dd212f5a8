/*
 * Holds one user record that is read from and written to JSON. A constructor or init copies keys
 * from a JSONObject into the public fields, and toJSON writes them back under the same keys. cast
 * builds a User only when the object's "_t" tag equals 1000. Every constructor sets the type tag
 * in _T and the label in _CL before init runs, and init checks the incoming tag against _T unless
 * noCheck is set. The nested extra, image and stats objects are parsed and written through their
 * own types.
 */
package com.privevan.api.users.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class User extends ApiStruct {

    public String  email;
    public Extra   extra;
    public Boolean hasImage;
    public Integer hints;
    public Integer id;
    public Image   image;
    public Boolean isAdmin;
    public Boolean isEmailValidated;
    public Boolean isTempUser;
    public String  language;
    public String  name;
    public Integer registrationDate;
    public Stats   stats;
    public String  surname;

    // These are language codes, but language is stored as a plain String, so nothing in this class
    // limits it to these four values.
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ET = "et";
    public static final String LANGUAGE_LT = "lt";
    public static final String LANGUAGE_LV = "lv";
    // The annotation has no members and SOURCE retention, so the compiler drops it and it has no
    // effect at run time.
    @Retention(RetentionPolicy.SOURCE)
    public @interface Language {}

    // Read by init: when true, a mismatched "_t" tag is accepted instead of throwing. Only the
    // two-argument constructor sets it.
    public boolean noCheck = false;

    public User() {
        super();
        this._T = 1000;
        this._CL = "Users__User";
    }

    public User(JSONObject object) throws Exception {
        super();
        this._T = 1000;
        this._CL = "Users__User";
        init(object);
    }

    public User(JSONObject object, boolean noCheck) throws Exception {
        super();
        this._T = 1000;
        this._CL = "Users__User";
        // Must be assigned before init, because init reads it during the type check.
        this.noCheck = noCheck;
        init(object);
    }

    // Compares the fourteen data fields only. noCheck, _T and _CL are left out, so two Users
    // parsed with and without noCheck still compare equal.
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof User))
            return false;
        User user = (User) o;
        return Objects.equals(email, user.email) &&
                Objects.equals(extra, user.extra) &&
                Objects.equals(hasImage, user.hasImage) &&
                Objects.equals(hints, user.hints) &&
                Objects.equals(id, user.id) &&
                Objects.equals(image, user.image) &&
                Objects.equals(isAdmin, user.isAdmin) &&
                Objects.equals(isEmailValidated, user.isEmailValidated) &&
                Objects.equals(isTempUser, user.isTempUser) &&
                Objects.equals(language, user.language) &&
                Objects.equals(name, user.name) &&
                Objects.equals(registrationDate, user.registrationDate) &&
                Objects.equals(stats, user.stats) &&
                Objects.equals(surname, user.surname);
    }

    // Hashes the same fields that equals compares, so equal Users get equal hash codes.
    @Override
    public int hashCode() {
        return Objects.hash(email, extra, hasImage, hints, id, image, isAdmin, isEmailValidated, isTempUser, language, name, registrationDate, stats, surname);
    }

    public void init(JSONObject object) throws Exception {
        // A null object leaves every field as it was.
        if (object == null) {
            return;
        }
        // Throws only when checking is on, the key is present and its value differs. For example,
        // "_t": 2000 against _T 1000 throws, while a missing "_t" passes; a non-numeric tag reads
        // as 0 through optInt and also throws.
        if (!this.noCheck
                && object.has("_t") && object.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }
        // String and nested fields are assigned only when the key holds a non-null value;
        // otherwise they keep their current value.
        if (object.has("email") && !object.isNull("email")) {
            this.email = object.optString("email", null);
        }
        if (object.has("extra") && !object.isNull("extra")) {
            this.extra = new Extra(object.optJSONObject("extra"));
        }
        // isNull is true for both a missing key and JSON null, so these Booleans and hints are
        // reset to null in either case. A present value of the wrong type reads as false or 0.
        this.hasImage = object.isNull("hasImage") ? null : object.optBoolean("hasImage");
        this.hints = object.isNull("hints") ? null : object.optInt("hints");
        // optInt gives 0 when the key is missing or not numeric, so id is never null after init.
        this.id = object.optInt("id");
        if (object.has("image") && !object.isNull("image")) {
            this.image = new Image(object.optJSONObject("image"));
        }
        this.isAdmin = object.isNull("isAdmin") ? null : object.optBoolean("isAdmin");
        this.isEmailValidated = object.isNull("isEmailValidated") ? null : object.optBoolean("isEmailValidated");
        this.isTempUser = object.isNull("isTempUser") ? null : object.optBoolean("isTempUser");
        if (object.has("language") && !object.isNull("language")) {
            this.language = object.optString("language", null);
        }
        if (object.has("name") && !object.isNull("name")) {
            this.name = object.optString("name", null);
        }
        // Same as id: a missing date becomes 0, not null.
        this.registrationDate = object.optInt("registrationDate");
        if (object.has("stats") && !object.isNull("stats")) {
            this.stats = new Stats(object.optJSONObject("stats"));
        }
        if (object.has("surname") && !object.isNull("surname")) {
            this.surname = object.optString("surname", null);
        }
    }

    // Returns null for a null object, for one without "_t", or for one tagged other than 1000. An
    // untagged object is refused here even though the constructors accept it.
    public static User cast(JSONObject object) throws Exception {
        if (object != null && object.has("_t")) {
            if (object.optInt("_t") != 1000) {
                return null;
            }
            // The tag already equals 1000 here, so the type check in init passes.
            return new User(object);
        }
        return null;
    }

    // Starts from the base class's JSON and adds "_t" and every field. org.json's put removes the
    // key when given null, so null fields are left out of the output instead of being written as
    // JSON null.
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();
        object.put("_t", this._T);

        object.put("email", email);
        // Nested values are written through their own toJSON. The null branch puts null, which
        // only drops the key.
        if (extra == null) {
            object.put("extra", extra);
        } else {
            object.put("extra", extra.toJSON());
        }
        object.put("hasImage", hasImage);
        object.put("hints", hints);
        object.put("id", id);
        if (image == null) {
            object.put("image", image);
        } else {
            object.put("image", image.toJSON());
        }
        object.put("isAdmin", isAdmin);
        object.put("isEmailValidated", isEmailValidated);
        object.put("isTempUser", isTempUser);
        object.put("language", language);
        object.put("name", name);
        object.put("registrationDate", registrationDate);
        if (stats == null) {
            object.put("stats", stats);
        } else {
            object.put("stats", stats.toJSON());
        }
        object.put("surname", surname);

        return object;
    }
}
