/*
 * Base for JSON-backed response objects, identified by a numeric type code _T and a class name
 * _CL.
 */
package com.privevan.api;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiStruct implements Serializable {
	public int _T;
	public String _CL;
	
	public JSONObject toJSON () throws JSONException {
		return new JSONObject();
	}
	
	/**
	 * Two structs are equal when both _T and _CL match; Question and Questions override this with
	 * their own fields.
	 */
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (! (o instanceof ApiStruct)) return false;
		ApiStruct apiStruct = (ApiStruct) o;
		return _T == apiStruct._T &&
			Objects.equals(_CL, apiStruct._CL);
	}
	
	@Override
	public int hashCode () {
		return Objects.hash(_T, _CL);
	}
}
