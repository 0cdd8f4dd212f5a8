// Stand-in for Sceneform's ArSceneView (Sceneform is not served here): an empty view with a Scene
// and a plane renderer switch. No ARCore session is started (that needs a device and a renderer),
// so getSession() and getArFrame() are null.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.View;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends View {
    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public Session getSession() {
        return null;
    }

    public Frame getArFrame() {
        return null;
    }
}
