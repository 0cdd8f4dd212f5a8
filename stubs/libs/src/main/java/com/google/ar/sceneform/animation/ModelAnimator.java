// Stand-in for Sceneform's ModelAnimator (Sceneform is not served here): runs for the animation's
// length; there is no skinned model to move, so its frames change nothing.
package com.google.ar.sceneform.animation;

import android.animation.ValueAnimator;

import com.google.ar.sceneform.rendering.AnimationData;
import com.google.ar.sceneform.rendering.ModelRenderable;

public class ModelAnimator extends ValueAnimator {
    private final ModelRenderable renderable;

    public ModelAnimator(AnimationData animationData, ModelRenderable renderable) {
        this.renderable = renderable;
        setFloatValues(0f, 1f);
        setDuration(animationData.getDurationMs());
    }

    @Override
    public String toString() {
        return "ModelAnimator{" + renderable + ", " + getDuration() + " ms}";
    }
}
