// Stand-in for Sceneform's PlaneDiscoveryController (Sceneform is not served here): shows or hides
// the "move your phone" instruction view, if one is set.
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {
    private View instructionView;
    private boolean shown;

    PlaneDiscoveryController() {
    }

    public void setInstructionView(View view) {
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
        instructionView = view;
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void hide() {
        shown = false;
        if (instructionView != null) {
            instructionView.setVisibility(View.GONE);
        }
    }
}
