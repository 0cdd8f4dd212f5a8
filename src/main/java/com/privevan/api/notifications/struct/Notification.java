/*
 * Holds one notification read from JSON under type number 1049 and writes it back with the same
 * keys. The SECTION_ strings and TYPE_ numbers name values that the section and type fields can be
 * compared against. The two annotations exist only in source. Constructors set the type number and
 * call init, which checks "_t" unless noCheck is set. cast returns null for objects that lack "_t"
 * or carry another number.
 */
package com.privevan.api.notifications.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends ApiStruct {
    // Sections
    public static final String SECTION_BRAINTEASER = "brainteaser";
    public static final String SECTION_CHAT = "chat";
    public static final String SECTION_CRAZYWOLF = "crazywolf";
    public static final String SECTION_EVENT = "event";
    public static final String SECTION_HOME = "home";
    public static final String SECTION_LIVESTREAM = "livestream";
    public static final String SECTION_RESULTS = "results";
    public static final String SECTION_SPEEDING = "speeding";
    public static final String SECTION_TRACKING = "tracking";
    public static final String SECTION_TREASURE = "treasure";
    // Types
    public static final int TYPE_INFORMATION = 1;
    public static final int TYPE_ALERT = 2;
    public static final int TYPE_RESULTS = 3;
    public static final int TYPE_CRAZYWOLF = 4;
    public static final int TYPE_BRAINTEASER = 5;
    public String icon;
    public Integer id;
    public Boolean isNew;
    public String prefix;
    public String section;
    public String suffix;
    public String text;
    public Integer ts;
    public Integer type;
    public Integer typeId;
    public String url;

    public Notification() {
        this._T = 1049;
        this._CL = "Notifications__Notification";
    }

    public Notification(JSONObject jsonObject) throws Exception {

        this._T = 1049;
        this._CL = "Notifications__Notification";

        init(jsonObject);
    }

    public Notification(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1049;
        this._CL = "Notifications__Notification";
        this.noCheck = noCheck;

        init(json);
    }

    /**
     * Initialized before the constructor body runs, so the flag passed to the two-argument
     * constructor is not overwritten.
     */
    public boolean noCheck = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notification)) return false;
        // All eleven data fields take part, matching hashCode, so two parses of the same JSON
        // compare equal.
        Notification that = (Notification) o;
        return Objects.equals(icon, that.icon) &&
                Objects.equals(id, that.id) &&
                Objects.equals(isNew, that.isNew) &&
                Objects.equals(prefix, that.prefix) &&
                Objects.equals(section, that.section) &&
                Objects.equals(suffix, that.suffix) &&
                Objects.equals(text, that.text) &&
                Objects.equals(ts, that.ts) &&
                Objects.equals(type, that.type) &&
                Objects.equals(typeId, that.typeId) &&
                Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, id, isNew, prefix, section, suffix, text, ts, type, typeId, url);
    }

    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!this.noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        // String fields are assigned only when the key holds a non-null value, so a second call to
        // init keeps earlier strings for keys that are absent.
        if (jsonObject.has("icon") && !jsonObject.isNull("icon"))
            icon = jsonObject.optString("icon", null);
        // Numeric fields use optInt, so a missing id, ts, type or typeId becomes 0 rather than
        // null, while isNew is null when absent: {"id": 5} yields id 5, ts 0, type 0, isNew null,
        // text null.
        id = jsonObject.optInt("id");
        isNew = jsonObject.isNull("isNew") ? null : jsonObject.optBoolean("isNew");
        if (jsonObject.has("prefix") && !jsonObject.isNull("prefix"))
            prefix = jsonObject.optString("prefix", null);
        if (jsonObject.has("section") && !jsonObject.isNull("section"))
            section = jsonObject.optString("section", null);
        if (jsonObject.has("suffix") && !jsonObject.isNull("suffix"))
            suffix = jsonObject.optString("suffix", null);
        if (jsonObject.has("text") && !jsonObject.isNull("text"))
            text = jsonObject.optString("text", null);
        ts = jsonObject.optInt("ts");
        type = jsonObject.optInt("type");
        typeId = jsonObject.optInt("typeId");
        if (jsonObject.has("url") && !jsonObject.isNull("url"))
            url = jsonObject.optString("url", null);
    }

    /**
     * @return null if class is different
     */
    static public Notification cast(JSONObject jsonObject) throws Exception {
        Notification result = null;
        // An object without "_t" is refused here, although init alone would accept it.
        if (jsonObject == null || !jsonObject.has("_t")) return result;
        if (jsonObject.optInt("_t") == 1049)
            result = new Notification(jsonObject);
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);

        // Each null field is dropped from the output, since org.json removes a key when the value
        // put is null.
        json.put("icon", icon);
        json.put("id", id);
        json.put("isNew", isNew);
        json.put("prefix", prefix);
        json.put("section", section);
        json.put("suffix", suffix);
        json.put("text", text);
        json.put("ts", ts);
        json.put("type", type);
        json.put("typeId", typeId);
        json.put("url", url);
        return json;
    }

    /**
     * Both annotations have no members and use SOURCE retention, so they are discarded at compile
     * time and have no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Section {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_IMPORTANT = 6;
    public static final int TYPE_SPEEDING = 7;
    public static final int TYPE_EVENT = 8;
    public static final int TYPE_HOME = 9;
}
