// Stand-in for Sceneform's ArFragment (Sceneform is not served here): an androidx Fragment whose view
// is an empty ArSceneView; nothing is drawn and no ARCore session is started (that needs a device
// and a renderer), so getSessionConfiguration is only called by subclasses. getArSceneView() is
// null until the view is created and after it is destroyed.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

public class ArFragment extends Fragment {
    private final TransformationSystem transformationSystem = new TransformationSystem();
    private final PlaneDiscoveryController planeDiscoveryController = new PlaneDiscoveryController();
    private ArSceneView arSceneView;

    public ArFragment() {
    }

    /** The configuration a new session gets: ARCore's default one. */
    protected Config getSessionConfiguration(Session session) {
        return new Config(session);
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        return arSceneView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        arSceneView = null;
    }
}
