// Stand-in for Sceneform's Node (Sceneform is not served here): a scene-graph node holding its
// parent, renderable and local rotation; nothing is drawn. Nodes sit at their parent's origin, so a
// node's world position is that of the nearest AnchorNode above it (or the origin).
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Renderable renderable;
    private Quaternion localRotation = new Quaternion();

    public Node() {
    }

    /** null detaches the node. */
    public void setParent(NodeParent newParent) {
        if (newParent == parent) {
            return;
        }
        if (parent != null) {
            parent.detach(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.attach(this);
        }
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation.x, localRotation.y, localRotation.z, localRotation.w);
    }

    /** Public so that an ObjectAnimator can drive the "localRotation" property. */
    public void setLocalRotation(Quaternion rotation) {
        localRotation = new Quaternion(rotation.x, rotation.y, rotation.z, rotation.w);
    }

    public Vector3 getWorldPosition() {
        return parent instanceof Node ? ((Node) parent).getWorldPosition() : new Vector3(0f, 0f, 0f);
    }
}
