// Stand-in for Sceneform's Renderable (Sceneform is not served here): what a Node shows.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    Renderable() {
    }
}
