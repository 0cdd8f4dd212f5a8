/*
 * Builds one rating request: callers set comment and status, toJSON adds them and _T under "_t" to
 * the parent's JSON, and _re turns the reply into a struct Status, the type the success listener
 * receives.
 */
package com.privevan.api.users;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

// --------------------------------------------------------------------------------------------
// "Add application rating" API method
// --------------------------------------------------------------------------------------------

public class AddAppRating
	extends ApiMethod<com.privevan.api.privevan.struct.Status>
{
	// --- constants ------------------------------------------------------------------------------

	public static final int STATUS_NOT_RATED = 0;

	public static final int STATUS_LIKED = 1;

	public static final int STATUS_DIDNT_LIKE = 2;

	public static final int STATUS_SKIPPED = 3;

	/**
	 * Being named Status, this source-only annotation shadows the struct Status type, which is why
	 * that type is written fully qualified throughout this class.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Status { }

	// --- constructor ----------------------------------------------------------------------------

	public AddAppRating()
	{
		_T = 1283;
	
		_CL = "Users__AddAppRating";
	}
	
	@Override
	public void setOnSuccessListener(OnSuccessListener<com.privevan.api.privevan.struct.Status> l) { successListener = l; }
	
	@Override
	public void _re(JSONObject r) throws Exception
	{
		re = new com.privevan.api.privevan.struct.Status(r);
	}

	@Override
	public JSONObject toJSON() throws JSONException
	{
		JSONObject j = super.toJSON();

		j.put("_t", _T);
		// Through put's Object overload, a null comment or status removes its key instead of
		// sending a JSON null.
		j.put("comment", comment);
		j.put("status", status);

		return j;
	}

	// --- class variables ------------------------------------------------------------------------

	public String comment;

	public Integer status;
}
