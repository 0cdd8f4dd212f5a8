/*
 * Describes an API call that sends a destination url and reads an AuthorizedUrl from the reply;
 * toJSON builds the request body and _re parses the reply into re.
 */
package com.privevan.api.privevan;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.AuthorizedUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get authorized link
 */
public class GetAuthorizedUrl extends ApiMethod<AuthorizedUrl> {

	/**
	 * Destination url
	 */
	public String url;

	public GetAuthorizedUrl() {
		this._T = 1120;
		this._CL = "Privevan__GetAuthorizedUrl";
	}

	@Override
	public void setOnSuccessListener(OnSuccessListener<AuthorizedUrl> successListener) {
		this.successListener = successListener;
	}

	@Override
	public void _re(JSONObject jsonObject) throws Exception {
		re = new AuthorizedUrl(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		// A null url is not sent, since putting null removes the key in org.json.
		json.put("url", url);

		return json;
	}
}
