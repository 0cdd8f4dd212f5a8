/*
 * Wraps a list of OmnivaLocation objects: init creates one per element of the "locations" array
 * and toJSON writes each back through its own toJSON. The outer "_t" guard, cast filter and list
 * handling match GetHintsPackagesRe, and each element is checked against its own type code by the
 * OmnivaLocation constructor.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOmnivaLocationsRe extends ApiStruct{
	/**
	 * Initialized empty and only appended to by init, so it keeps the order of the JSON array.
	 */
	public List<OmnivaLocation> locations = new ArrayList<OmnivaLocation>(); //json:array[OmnivaLocation]
	
	public boolean noCheck = false;
	
	public GetOmnivaLocationsRe(){
		this._T = 1148;
		this._CL = "Services__GetOmnivaLocationsRe";
	}
	
	
	public GetOmnivaLocationsRe(JSONObject data) throws Exception{
		this._T = 1148;
		this._CL = "Services__GetOmnivaLocationsRe";
		this.init(data);
	}

	public GetOmnivaLocationsRe(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1148;
		this._CL = "Services__GetOmnivaLocationsRe";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof GetOmnivaLocationsRe)) return false;
		GetOmnivaLocationsRe data = (GetOmnivaLocationsRe) o;
		return Objects.equals(
			this.locations, data.locations
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.locations
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//locations:[OmnivaLocation] optional
		if((data.has("locations")) && (!data.isNull("locations"))){
			JSONArray arr = data.optJSONArray("locations");
			for(int i = 0;i < arr.length();i++){
				// A non-object element becomes a location with all fields null, and an element
				// whose "_t" differs makes the constructor throw.
				this.locations.add(new OmnivaLocation(arr.optJSONObject(i)));
			}
		}
	}
	
	static public GetOmnivaLocationsRe cast(JSONObject data) throws Exception{
		GetOmnivaLocationsRe obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1148){
				return null;
			}
			obj = new GetOmnivaLocationsRe(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		
		obj.put("_t",this._T);
		
		//locations:[OmnivaLocation] optional
		JSONArray locationsArr = new JSONArray();
		for(OmnivaLocation val : this.locations){
			locationsArr.put(val.toJSON());
		}
		// An empty list is still emitted as an empty array.
		obj.put("locations",locationsArr);
		return obj;
	}

}
