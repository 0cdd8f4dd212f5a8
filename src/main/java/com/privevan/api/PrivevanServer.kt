package com.privevan.api

import android.net.Uri

private const val PARAM_API_KEY = "apiKey"

private const val PARAM_EVENT_ID = "eventId"

/**
 * System property that, when set (e.g. "http://127.0.0.1:8080/"), replaces the server's base address, so that a
 * run or test talks to a local stand-in; unset, the addresses below stand.
 */
const val SERVER_OVERRIDE_PROPERTY = "privevan.server"

/**
 * @constructor Checks and sets the current server to the one provided. If input server is not valid, sets the server to 'www'.
 *
 * @param serverName - The server to set as the current server.
 */
class PrivevanServer(serverName: String) {

    /**
     * Array order is the rotation order used by switchServer.
     */
    private val SERVERS = arrayOf("www", "dev", "dev3")

    /**
     * An unknown name gives index -1, coerced to 0, i.e. "www".
     */
    private var serverNumber = SERVERS.indexOfFirst { it == serverName }.coerceAtLeast(0)

    /**
     * Generate the full URL for API requests.
     *
     * @param apiKey - The unique API key of the user.
     * @param eventId - The ID of the user's event.
     *
     * @return Returns the full API URL.
     */
    fun getApiUrl(apiKey: String?, eventId: Int?): String {
        val url = "${getServerUrl()}api/rpc.php"
        return Uri.parse(url)
            .buildUpon().apply {
                apiKey?.let {
                    appendQueryParameter(PARAM_API_KEY, it)
                }
                eventId?.let {
                    appendQueryParameter(PARAM_EVENT_ID, it.toString())
                }
            }
            .build()
            .toString()
    }

    /**
     * Generate the full URL of the current server.
     *
     * @return Returns the full current server URL.
     */
    fun getServerUrl(): String {
        System.getProperty(SERVER_OVERRIDE_PROPERTY)?.let { return it }
        // Only "www" uses the first domain; every other name becomes a subdomain of the staging
        // domain.
        return when (SERVERS[serverNumber]) {
            "www" -> "https://www.quizplatform.example/"
            else -> "https://${SERVERS[serverNumber]}.quizplatform-staging.example/"
        }
    }

    /**
     * Generate the base hostname of the current server.
     *
     * @return Returns the base hostname of the current server.
     */
    fun getServerHost(): String {
        System.getProperty(SERVER_OVERRIDE_PROPERTY)?.let { return Uri.parse(it).authority!! }
        return when (SERVERS[serverNumber]) {
            "www" -> "www.quizplatform.example"
            else -> "${SERVERS[serverNumber]}.quizplatform-staging.example"
        }
    }

    /**
     * Switch to the next available server.
     *
     * @return Returns the name of the new current server.
     */
    fun switchServer(): String {
        // Wraps around: www, dev, dev3, then www again.
        serverNumber++
        if (serverNumber == SERVERS.size) {
            serverNumber = 0
        }
        return getCurrentServer()
    }

    /**
     * @return Returns the currently active server.
     * For example: "www", "dev", "dev3"
     */
    fun getCurrentServer(): String {
        return SERVERS[serverNumber]
    }
}
