// Stand-in for Sceneform's TransformationSystem (Sceneform is not served here): keeps which
// transformable node is selected and marks it through its SelectionVisualizer.
package com.google.ar.sceneform.ux;

public class TransformationSystem {
    private final SelectionVisualizer selectionVisualizer = new SelectionVisualizer();
    private BaseTransformableNode selectedNode;

    TransformationSystem() {
    }

    public SelectionVisualizer getSelectionVisualizer() {
        return selectionVisualizer;
    }

    boolean selectNode(BaseTransformableNode node) {
        if (selectedNode != node) {
            if (selectedNode != null) {
                selectionVisualizer.removeSelectionVisual(selectedNode);
            }
            selectedNode = node;
            if (node != null) {
                selectionVisualizer.applySelectionVisual(node);
            }
        }
        return true;
    }
}
