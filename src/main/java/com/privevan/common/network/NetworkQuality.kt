/*
 * Reads telephony and connectivity state on demand through system services: carrier name, country
 * code, a coarse 2G to 5G class, Wi-Fi status and the signal of the registered cell. Each function
 * fetches the service anew, and the object keeps no state. getSignalStrength finds the level and
 * dBm of the first registered cell, and getSignalStrengthText turns that level into a label while
 * returning the dBm beside it.
 */
package com.privevan.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.TelephonyManager

import java.util.Locale

object NetworkQuality {
    /**
     * Level reported for a registered cell of a type not handled below; it lies outside the 0 to 4
     * range of CellSignalStrength levels, so it cannot clash with them.
     */
    private const val SIGNAL_STRENGTH_UNSUPPORTED = -1
    /**
     * dBm used whenever no real reading exists.
     */
    private const val SIGNAL_STRENGTH_UNSUPPORTED_DBM = Integer.MIN_VALUE

    fun getCarrierName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkOperatorName
    }

    fun getCurrentCountryCode(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeIso = telephonyManager.networkCountryIso
        // A null or empty ISO code becomes null; otherwise English-locale upper-casing avoids
        // locale-specific case rules, e.g. "us" becomes "US".
        return if (countryCodeIso.isNullOrEmpty()) null else countryCodeIso.uppercase(Locale.ENGLISH)
    }

    fun getNetworkClass(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any type not listed here maps to "Unknown".
        return when (telephonyManager.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "Unknown"
        }
    }

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Only the active network counts, so Wi-Fi is reported false while another network is the
        // active one.
        return networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Signal Strength in dBm
     */
    fun getSignalStrengthText(context: Context): Pair<Int, String> {
        val (level, strength) = getSignalStrength(context)
        val strengthDescription: String = when (level) {
            SIGNAL_STRENGTH_UNSUPPORTED -> "UNSUPPORTED"
            CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN -> "NONE_OR_UNKNOWN"
            CellSignalStrength.SIGNAL_STRENGTH_POOR -> "POOR"
            CellSignalStrength.SIGNAL_STRENGTH_MODERATE -> "MODERATE"
            CellSignalStrength.SIGNAL_STRENGTH_GOOD -> "GOOD"
            CellSignalStrength.SIGNAL_STRENGTH_GREAT -> "GREAT"
            else -> "UNKNOWN"
        }
        // The pair order is flipped relative to getSignalStrength: dBm first, then the label.
        return Pair(strength, strengthDescription)
    }

    /**
     * allCellInfo needs location permission and throws SecurityException without it; this function
     * lets the exception propagate.
     */
    @Throws(SecurityException::class)
    fun getSignalStrength(context: Context): Pair<Int, Int> {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        @Suppress("DEPRECATION")
        val cellInfoList = telephonyManager.allCellInfo
        // Returns on the first registered cell in list order and skips unregistered cells; a null
        // list or no registered cell gives level NONE_OR_UNKNOWN with the no-reading dBm.
        cellInfoList?.forEach { cellInfo ->
            if (cellInfo.isRegistered) {
                return when (cellInfo) {
                    is CellInfoWcdma -> Pair(cellInfo.cellSignalStrength.level, cellInfo.cellSignalStrength.dbm)
                    is CellInfoGsm -> Pair(cellInfo.cellSignalStrength.level, cellInfo.cellSignalStrength.dbm)
                    is CellInfoLte -> Pair(cellInfo.cellSignalStrength.level, cellInfo.cellSignalStrength.dbm)
                    is CellInfoCdma -> Pair(cellInfo.cellSignalStrength.level, cellInfo.cellSignalStrength.dbm)
                    else -> Pair(SIGNAL_STRENGTH_UNSUPPORTED, SIGNAL_STRENGTH_UNSUPPORTED_DBM)
                }
            }
        }
        return Pair(CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN, SIGNAL_STRENGTH_UNSUPPORTED_DBM)
    }
}
