// Stand-in for Sceneform's AnimationData (Sceneform is not served here): a named animation of a
// model and its length.
package com.google.ar.sceneform.rendering;

public class AnimationData {
    private final String name;
    private final long durationMs;

    AnimationData(String name, long durationMs) {
        this.name = name;
        this.durationMs = durationMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public String toString() {
        return "AnimationData{" + name + ", " + durationMs + " ms}";
    }
}
