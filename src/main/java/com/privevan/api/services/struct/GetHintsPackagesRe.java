/*
 * Wraps a list of HintPackage objects: init builds one per element of the "packages" array, and
 * toJSON rebuilds the array from each package's own toJSON. The outer "_t" guard applies here, and
 * each element is checked against its own code inside the HintPackage constructor.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHintsPackagesRe extends ApiStruct{
	/**
	 * Non-null from construction; init appends to it, so repeated init calls accumulate packages.
	 */
	public List<HintPackage> packages = new ArrayList<HintPackage>(); //json:array[HintPackage]
	
	public boolean noCheck = false;
	
	public GetHintsPackagesRe(){
		this._T = 1249;
		this._CL = "Services__GetHintsPackagesRe";
	}
	
	
	public GetHintsPackagesRe(JSONObject data) throws Exception{
		this._T = 1249;
		this._CL = "Services__GetHintsPackagesRe";
		this.init(data);
	}

	public GetHintsPackagesRe(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1249;
		this._CL = "Services__GetHintsPackagesRe";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof GetHintsPackagesRe)) return false;
		GetHintsPackagesRe data = (GetHintsPackagesRe) o;
		return Objects.equals(
			this.packages, data.packages
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.packages
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//packages:[HintPackage] optional
		if((data.has("packages")) && (!data.isNull("packages"))){
			JSONArray arr = data.optJSONArray("packages");
			for(int i = 0;i < arr.length();i++){
				// A non-object element makes optJSONObject return null, which the HintPackage
				// constructor turns into a package with null fields; a nested "_t" mismatch throws
				// and aborts the whole init.
				this.packages.add(new HintPackage(arr.optJSONObject(i)));
			}
		}
	}
	
	static public GetHintsPackagesRe cast(JSONObject data) throws Exception{
		GetHintsPackagesRe obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1249){
				return null;
			}
			obj = new GetHintsPackagesRe(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		
		obj.put("_t",this._T);
		
		//packages:[HintPackage] optional
		JSONArray packagesArr = new JSONArray();
		for(HintPackage val : this.packages){
			packagesArr.put(val.toJSON());
		}
		obj.put("packages",packagesArr);
		return obj;
	}

}
