/*
 * Names the fields a request should return: the names go into _fields, and all() copies every name
 * held in structFields into it.
 */
package com.privevan.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ApiSelect implements Serializable {
	protected Set <String> structFields;
	public String _CL;
	public int _T;

	public final Set <String> _fields = new HashSet <>();
	
	public ApiSelect () {
		structFields = new HashSet <>();
	}
	
	/** add all fields to select */
	public ApiSelect all () {
		return all(true);
	}
	
	public ApiSelect all (boolean isRecursive) {
		_fields.addAll(structFields);
		
		return this;
	}
	
}
