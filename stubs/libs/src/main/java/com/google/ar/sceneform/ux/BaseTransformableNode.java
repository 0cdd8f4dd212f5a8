// Stand-in for Sceneform's BaseTransformableNode (Sceneform is not served here): a node that its
// TransformationSystem can select.
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

public abstract class BaseTransformableNode extends Node {
    private final TransformationSystem transformationSystem;

    BaseTransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }

    /** Makes this the selected node; true once it is. */
    public boolean select() {
        return transformationSystem.selectNode(this);
    }
}
