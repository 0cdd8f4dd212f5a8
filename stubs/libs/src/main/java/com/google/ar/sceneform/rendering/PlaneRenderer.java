// Stand-in for Sceneform's PlaneRenderer (Sceneform is not served here): the switch for drawing
// detected planes (nothing is drawn either way).
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean visible = true;

    public PlaneRenderer() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
