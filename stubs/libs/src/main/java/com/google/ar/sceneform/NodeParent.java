// Stand-in for Sceneform's NodeParent (Sceneform is not served here): what nodes hang from (a Scene
// or another Node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    NodeParent() {
    }

    /** Makes this the child's parent (moving it from any other). */
    public final void addChild(Node child) {
        child.setParent(this);
    }

    void attach(Node child) {
        children.add(child);
    }

    void detach(Node child) {
        children.remove(child);
    }
}
