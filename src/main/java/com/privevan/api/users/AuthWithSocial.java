/*
 * Builds a sign-in request that uses a third-party provider's token instead of a password. The
 * caller sets service and token, and toJSON sends both alongside _T on top of the base object. The
 * reply is parsed into the same AuthRe as email sign-in.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.users.struct.AuthRe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthWithSocial extends ApiMethod<AuthRe> {
    public AuthWithSocial() {
        _T = 1057;
        _CL = "Users__AuthWithSocial";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<AuthRe> onSuccessListener) {
        successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject response) throws Exception {
        re = new AuthRe(response);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // service goes out exactly as given and is not checked against the constants below. For
        // example, service = SERVICE_GOOGLE sends "service":"google".
        json.put("service", service);
        json.put("token", token);
        return json;
    }

    /**
     * SOURCE retention means the compiler drops this annotation, so it appears neither in the
     * class file nor in the request.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Service {}

    /**
     * These are the string values for service, one per provider.
     */
    public static final String SERVICE_APPLE = "apple";
    public static final String SERVICE_FACEBOOK = "facebook";
    public static final String SERVICE_GOOGLE = "google";
    public static final String SERVICE_DRAUGIEM = "draugiem";

    public String service;
    /**
     * Either field left null is omitted from the JSON instead of being sent as null.
     */
    public String token;
}
