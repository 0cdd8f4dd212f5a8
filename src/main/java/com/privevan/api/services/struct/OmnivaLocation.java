/*
 * Describes one location (address, city, country, numeric id and name) and converts it to and from
 * JSON. Every field is optional: init assigns only keys that are present and non-null, so absent
 * keys leave the field at its previous value, and toJSON omits null fields.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OmnivaLocation extends ApiStruct{
	public String address;
	public String city;
	public String country;
	public Integer id;
	public String name;
	
	public boolean noCheck = false;
	
	public OmnivaLocation(){
		this._T = 1147;
		this._CL = "Services__OmnivaLocation";
	}
	
	
	public OmnivaLocation(JSONObject data) throws Exception{
		this._T = 1147;
		this._CL = "Services__OmnivaLocation";
		this.init(data);
	}

	public OmnivaLocation(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1147;
		this._CL = "Services__OmnivaLocation";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof OmnivaLocation)) return false;
		OmnivaLocation data = (OmnivaLocation) o;
		return Objects.equals(
			this.address, data.address
		) && Objects.equals(
			this.city, data.city
		) && Objects.equals(
			this.country, data.country
		) && Objects.equals(
			this.id, data.id
		) && Objects.equals(
			this.name, data.name
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.address,
			this.city,
			this.country,
			this.id,
			this.name
		);
	}

	/**
	 * Fields are only overwritten, never cleared, so calling init again with a sparser object
	 * keeps earlier values.
	 */
	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//address:String optional
		if((data.has("address")) && (!data.isNull("address"))){
			// A number or boolean under this key is stored in its string form by optString.
			this.address  = data.optString("address", null);
		}
		
		//city:String optional
		if((data.has("city")) && (!data.isNull("city"))){
			this.city  = data.optString("city", null);
		}
		
		//country:String optional
		if((data.has("country")) && (!data.isNull("country"))){
			this.country  = data.optString("country", null);
		}
		
		//id:int optional
		if((data.has("id")) && (!data.isNull("id"))){
			// Guarded by has and isNull so a missing id stays null rather than taking optInt's
			// default 0; a non-numeric id still becomes 0.
			this.id  = data.optInt("id");
		}
		
		//name:String optional
		if((data.has("name")) && (!data.isNull("name"))){
			this.name  = data.optString("name", null);
		}
	}
	
	/**
	 * Returns null unless data carries a "_t" equal to this class's code; the constructor then
	 * runs the same check again.
	 */
	static public OmnivaLocation cast(JSONObject data) throws Exception{
		OmnivaLocation obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1147){
				return null;
			}
			obj = new OmnivaLocation(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		obj.put("_t",this._T);
		// Null fields are removed by put, so keys that were absent on input stay absent on output.
		obj.put("address",this.address);
		obj.put("city",this.city);
		obj.put("country",this.country);
		obj.put("id",this.id);
		obj.put("name",this.name);
		return obj;
	}

}
