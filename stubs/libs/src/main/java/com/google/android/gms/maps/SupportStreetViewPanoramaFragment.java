// Stand-in for play-services-maps' SupportStreetViewPanoramaFragment (Street View needs Play
// services, absent here): an androidx Fragment with an empty view; its panorama is ready at once,
// so getStreetViewPanoramaAsync calls back before returning.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private static final String ARG_PANORAMA_ID = "com.google.android.gms.maps.panoramaId";

    private StreetViewPanorama panorama;

    public SupportStreetViewPanoramaFragment() {
    }

    public static SupportStreetViewPanoramaFragment newInstance(StreetViewPanoramaOptions options) {
        SupportStreetViewPanoramaFragment fragment = new SupportStreetViewPanoramaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PANORAMA_ID, options.getPanoramaId());
        fragment.setArguments(args);
        return fragment;
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (panorama == null) {
            Bundle args = getArguments();
            panorama = new StreetViewPanorama(args != null ? args.getString(ARG_PANORAMA_ID) : null);
        }
        callback.onStreetViewPanoramaReady(panorama);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
