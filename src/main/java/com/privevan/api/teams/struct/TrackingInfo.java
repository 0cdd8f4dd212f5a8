package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.users.struct.User;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking info
 * 
 * @see User
 * @see TrackingLocation
 */
public class TrackingInfo extends ApiStruct {

    /**
     * Last location
     */
    public com.privevan.api.teams.struct.TrackingLocation lastLocation;

    /**
     * User
     */
    public com.privevan.api.users.struct.User user;

    /**
     * Is currently tracking
     */
    public Boolean isTracking;

    /**
     * Skips the "_t" type check in init
     */
    public boolean noCheck = false;

    /**
     * Empty constructor
     */
    public TrackingInfo() {
        // _T is compared with "_t" in init and written by toJSON. It must equal the literal 1010
        // used in cast.
        _T = 1010;
        _CL = "Teams__TrackingInfo";
    }

    /**
     * Constructor (type is checked)
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public TrackingInfo(final JSONObject source) throws Exception {
        _T = 1010;
        _CL = "Teams__TrackingInfo";
        this.init(source);
    }

    /**
     * Constructor (type check can be skipped)
     * 
     * @param source Source JSONObject to be parsed
     * @param omitTypeCheck skip the type check
     * @throws Exception thrown on an error
     */
    public TrackingInfo(final JSONObject source, final boolean omitTypeCheck) throws Exception {
        _T = 1010;
        _CL = "Teams__TrackingInfo";
        // Set before init, which reads it to decide whether a differing "_t" throws.
        this.noCheck = omitTypeCheck;
        this.init(source);
    }

    /**
     * noCheck is not compared, so objects parsed with and without the type check are equal when
     * their data matches.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof TrackingInfo)) return false;
        final TrackingInfo trackingInfo = (TrackingInfo) object;
        return Objects.equals(this.lastLocation, trackingInfo.lastLocation)
            && Objects.equals(this.user, trackingInfo.user)
            && Objects.equals(this.isTracking, trackingInfo.isTracking);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            this.isTracking,
            this.lastLocation,
            this.user
        );
    }

    /**
     * Loads structure from passed JSONObject
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public void init(final JSONObject source) throws Exception {
        if (source == null) return;
        // Data without "_t" is accepted. Only a present, different tag throws.
        if (!this.noCheck && source.has("_t") && source.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        if (source.has("lastLocation") && !source.isNull("lastLocation"))
            this.lastLocation = new com.privevan.api.teams.struct.TrackingLocation(source.optJSONObject("lastLocation"));
        if (source.has("user") && !source.isNull("user"))
            this.user = new com.privevan.api.users.struct.User(source.optJSONObject("user"));
        // A missing key and JSON null both give null. A value that is not a boolean gives false.
        this.isTracking = source.isNull("isTracking") ? null : source.optBoolean("isTracking");
    }

    /**
     * Casts existing, compatible JSONObject into new TrackingInfo.
     * 
     * @param source source JSONObject
     * @return new class instance, or null if the type does not match
     * @throws Exception thrown on an error
     */
    public static TrackingInfo cast(final JSONObject source) throws Exception {
        TrackingInfo struct = null;
        // Returns null for null input and for input without "_t".
        if (source != null && source.has("_t")) {
            if (source.optInt("_t") != 1010) return null;
            struct = new TrackingInfo(source);
        }
        return struct;
    }

    /**
     * Creates a JSONObject from current TrackingInfo.
     * 
     * @return JSONObject
     * @throws JSONException Exception on malformed data
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject struct = super.toJSON();
        struct.put("_t", _T);
        // put with null removes the key, so an absent nested object is left out of the output and
        // reads back as null.
        if (this.lastLocation == null)
            struct.put("lastLocation", this.lastLocation);
        else struct.put("lastLocation", this.lastLocation.toJSON());
        if (this.user == null)
            struct.put("user", this.user);
        else struct.put("user", this.user.toJSON());
        struct.put("isTracking", this.isTracking);
        return struct;
    }
}
