// Stand-in for Sceneform's SelectionVisualizer (Sceneform is not served here): which node shows the
// selection mark (nothing is drawn).
package com.google.ar.sceneform.ux;

public class SelectionVisualizer {
    private BaseTransformableNode marked;

    SelectionVisualizer() {
    }

    void applySelectionVisual(BaseTransformableNode node) {
        marked = node;
    }

    public void removeSelectionVisual(BaseTransformableNode node) {
        if (marked == node) {
            marked = null;
        }
    }
}
