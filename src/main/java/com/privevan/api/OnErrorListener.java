/*
 * Callback that receives an error as a plain message string.
 */
package com.privevan.api;

public interface OnErrorListener {
	
	void onError (String error);
	
}
