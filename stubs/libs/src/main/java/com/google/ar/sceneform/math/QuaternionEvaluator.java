// Stand-in for Sceneform's QuaternionEvaluator (Sceneform is not served here): lets an animator
// interpolate rotations (by Quaternion.slerp).
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {
    public QuaternionEvaluator() {
    }

    @Override
    public Quaternion evaluate(float fraction, Quaternion startValue, Quaternion endValue) {
        return Quaternion.slerp(startValue, endValue, fraction);
    }
}
