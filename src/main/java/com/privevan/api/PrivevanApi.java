/*
 * Keeps one process-wide client. init builds a Volley request queue over OkHttp, plus a server
 * selector for the endpoint, and stores the app version and language. The static accessors read
 * and write that single instance. call builds each request's URL from the current key and event id
 * and then queues the request.
 */
package com.privevan.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import okhttp3.OkHttpClient;

public class PrivevanApi {
	
	static Boolean isVirtual;
	
	public static final String WS_URL = "https://www.game-service.example/wss/game";
	public static PrivevanServer server;
	
	private static PrivevanApi INSTANCE;
	private final RequestQueue requestQueue;
	private String apiKey;
	private String language;
	private String appVersion;
	private Integer eventId;
	
	private PrivevanApi (RequestQueue requestQueue, String endpoint) {
		server = new PrivevanServer(endpoint);
		this.requestQueue = requestQueue;
	}
	
	/**
	 * Any previous queue is stopped before it is replaced, so its dispatchers halt before the new
	 * instance takes over. An empty language falls back to en.
	 */
	public static void init (Context context, OkHttpClient okHttpClient, String appVersion, String language, String endpoint, Boolean isVirtual) {
		PrivevanApi.isVirtual = isVirtual;
		if (INSTANCE != null) {
			INSTANCE.requestQueue.stop();
		}
		// INSTANCE must be assigned before the setters below run, because they write through the
		// static field.
		INSTANCE = new PrivevanApi(Volley.newRequestQueue(context, new OkHttpStack(okHttpClient)), endpoint);
		INSTANCE.setAppVersion(appVersion);
		if (language.isEmpty()) {
			PrivevanApi.setLanguage("en");
		}
		else {
			PrivevanApi.setLanguage(language);
		}
	}
	
	public static String switchServer () { return server.switchServer(); }
	
	public static String getCurrentServer () { return server.getCurrentServer(); }
	
	public static void dispose () {
		INSTANCE.requestQueue.stop();
		INSTANCE = null;
	}
	
	public static Integer getEventId () {
		return INSTANCE.eventId;
		};
	public static void setApiKey(String API_KEY){
		INSTANCE.apiKey = API_KEY;
	}
	public static PrivevanApi getInstance () {
		return INSTANCE;
	}
	/**
	 * A null, zero or negative id counts as absent; for example, setEventId(0) makes this return
	 * false.
	 */
	public static boolean hasEventId () {
		return INSTANCE.eventId != null && INSTANCE.eventId > 0;
	}
	
	public static void setEventId (Integer eventId) {
		INSTANCE.eventId = eventId;
	}
	
	/**
	 * The URL is built when the request is queued, so a key or event id changed after init applies
	 * to every later call. Unlike the other static accessors, this method checks for a missing
	 * instance first.
	 */
	public static void call (ApiRequest apiRequest) {
		if (INSTANCE == null) {
			throw new IllegalStateException("PrivevanApi was not initialized");
		}
		
		apiRequest.setUrl(server.getApiUrl(INSTANCE.apiKey, INSTANCE.eventId));
		INSTANCE.requestQueue.add(apiRequest);
	}
	
	static String getAppVersion () {
		return INSTANCE.appVersion;
	}
	
	private void setAppVersion (String appVersion) {
		INSTANCE.appVersion = appVersion;
	}
	
	public static String getLanguage () {
		return INSTANCE.language;
	}
	
	public static void setLanguage (String language) {
		INSTANCE.language = language;
	}
	
	public final static class QueryParams {
		public static final String ID = "id";
		public static final String EVENT_ID = "eventId";
		public static final String API_KEY = "apiKey";
		
		private QueryParams () {
		}
	}
}
