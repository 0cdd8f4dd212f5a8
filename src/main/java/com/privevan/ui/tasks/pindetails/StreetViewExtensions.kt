/*
 * Opens a street view for a task pin in the streetview_fragment container, choosing between a
 * native panorama and a web fragment. When panorama JSON is given, it is parsed into a
 * StreetViewPanorama struct. That struct's id configures a SupportStreetViewPanoramaFragment,
 * which is placed in the container and then handed a camera animation once its panorama is ready.
 * Without JSON, a web fragment loads the given link, or a map URL built from the pin's coordinates
 * when the link is null or empty. Nothing is opened while the container already holds a fragment.
 */
package com.privevan.ui.tasks.pindetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.privevan.R
import com.privevan.api.privevan.struct.StreetViewPanorama
import com.privevan.map.data.TaskPin
import com.privevan.ui.webview.StreetViewFragment

import org.json.JSONObject

import timber.log.Timber

import com.google.android.gms.maps.StreetViewPanorama as GooglePanorama

object StreetViewExtensions {

    fun showStreetView(fragmentManager: FragmentManager, pin: TaskPin,
                       streetViewJsonString: String?, link :  String?) {

        if (findStreetViewFragment(fragmentManager) != null) {
            return
        }

        if (streetViewJsonString != null) {
            // The JSON is parsed here only for the panorama id; animateToStartLocation parses the
            // same string again for the camera values.
            val streetViewPanorama = StreetViewPanorama(JSONObject(streetViewJsonString!!))

            val supportStreetViewPanoramaFragment =
                    SupportStreetViewPanoramaFragment.newInstance(
                            StreetViewPanoramaOptions().panoramaId(streetViewPanorama.panoramaId))

            openFragment(fragmentManager, supportStreetViewPanoramaFragment)

            animateToStartLocation(	supportStreetViewPanoramaFragment, streetViewJsonString)
        }

        else {
            // Null and empty links are handled alike: the fallback URL ends with the pin's
            // latitude and longitude, each converted to Double and joined by a comma.
            if (link == null || link.isEmpty()) {
                openStreetViewWebFragment(
                        fragmentManager,
                        "https://google.com/maps/@?api=1&map_action=pano&viewpoint=" +
                                "${pin.latitude.toDouble()}," +
                                "${pin.longitude.toDouble()}")
            } else {
                openStreetViewWebFragment(fragmentManager, link)
            }
        }
    }

    fun animateToStartLocation(fragment: SupportStreetViewPanoramaFragment, streetViewJsonString: String) {
        val streetViewPanorama = StreetViewPanorama(JSONObject(streetViewJsonString))

        val timeMs = 500L
        val bearing = (streetViewPanorama.zoom / 3)
        val panoCam = StreetViewPanoramaCamera(
                bearing,
                streetViewPanorama.pitch,
                streetViewPanorama.heading)

        // The camera is applied after this method has returned, once the panorama has loaded; the
        // panorama id is then set again on the live panorama.
        fragment.getStreetViewPanoramaAsync(object : OnStreetViewPanoramaReadyCallback {
            override fun onStreetViewPanoramaReady(panorama: GooglePanorama) {
                panorama.animateTo(panoCam, timeMs)
                panorama.setPosition(streetViewPanorama.panoramaId)
            }
        })
    }

    private fun findStreetViewFragment(fragmentManager: FragmentManager) : Fragment? {
        return fragmentManager.findFragmentById(R.id.streetview_fragment)
    }

    private fun openStreetViewWebFragment(fragmentManager: FragmentManager, string: String) {
        openFragment(fragmentManager, StreetViewFragment.newInstance(string))
    }

    /**
     * Adds into an empty container or replaces its current fragment; commit() only schedules the
     * transaction, so it does not run before this method returns.
     */
    private fun openFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragmentManager.findFragmentById(R.id.streetview_fragment) == null) {
            Timber.e("ROBIN_fff " + fragment)
            fragmentManager.beginTransaction().add(R.id.streetview_fragment, fragment).commit()
        }
        else
            fragmentManager.beginTransaction().replace(R.id.streetview_fragment, fragment).commit()
    }
}
