/*
 * Callback that receives the parsed result of an API call, typed by T.
 */
package com.privevan.api;

public interface OnSuccessListener <T> {
	
	void onSuccess (T response);
	
}
