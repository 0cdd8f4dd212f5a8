// Stand-in for Sceneform's FrameTime (Sceneform is not served here): the timing of a scene frame,
// as passed to Scene.OnUpdateListener. The stand-in renders no frames.
package com.google.ar.sceneform;

public class FrameTime {
    private final long startNanos;
    private final long deltaNanos;

    FrameTime(long startNanos, long deltaNanos) {
        this.startNanos = startNanos;
        this.deltaNanos = deltaNanos;
    }

    @Override
    public String toString() {
        return "FrameTime{start=" + startNanos + "ns, delta=" + deltaNanos + "ns}";
    }
}
