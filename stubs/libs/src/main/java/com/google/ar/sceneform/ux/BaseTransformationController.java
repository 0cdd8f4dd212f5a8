// Stand-in for Sceneform's BaseTransformationController (Sceneform is not served here): the on/off
// switch of one gesture (move, scale or rotate) of a TransformableNode. No gestures reach the
// stand-in, so the switch is only kept.
package com.google.ar.sceneform.ux;

public class BaseTransformationController {
    private boolean enabled = true;

    BaseTransformationController() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
