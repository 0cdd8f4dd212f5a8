/*
 * Reads a single token string from a JSON object and writes it back, tagged with a type code that
 * init compares with the incoming "_t" and that cast uses to accept or reject the object.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BraintreeClientToken extends ApiStruct{
	public String token;
	
	/**
	 * When true, init skips the "_t" comparison; equals and hashCode ignore this flag.
	 */
	public boolean noCheck = false;
	
	public BraintreeClientToken(){
		this._T = 1201;
		this._CL = "Services__BraintreeClientToken";
	}
	
	
	public BraintreeClientToken(JSONObject data) throws Exception{
		this._T = 1201;
		this._CL = "Services__BraintreeClientToken";
		this.init(data);
	}

	public BraintreeClientToken(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1201;
		this._CL = "Services__BraintreeClientToken";
		// Set before init so the flag already holds when the type check runs.
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof BraintreeClientToken)) return false;
		BraintreeClientToken data = (BraintreeClientToken) o;
		return Objects.equals(
			this.token, data.token
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.token
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//token:String optional
		if((data.has("token")) && (!data.isNull("token"))){
			this.token  = data.optString("token", null);
		}
	}
	
	static public BraintreeClientToken cast(JSONObject data) throws Exception{
		BraintreeClientToken obj = null;
		// Null input or input without "_t" yields null, as does a different "_t"; a non-numeric
		// "_t" reads as 0 and is rejected too.
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1201){
				return null;
			}
			obj = new BraintreeClientToken(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		obj.put("_t",this._T);
		// A null token makes put drop the key instead of writing a JSON null.
		obj.put("token",this.token);
		return obj;
	}

}
