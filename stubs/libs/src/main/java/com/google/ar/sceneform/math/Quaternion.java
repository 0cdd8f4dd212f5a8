// Stand-in for Sceneform's Quaternion (Sceneform is not served here): a rotation, with the
// axis-angle factory and the spherical interpolation that QuaternionEvaluator uses.
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    /** The identity rotation. */
    public Quaternion() {
        this(0f, 0f, 0f, 1f);
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** Rotation by degrees around axis (normalised here; a zero axis gives the identity). */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        double length = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        if (length == 0) {
            return new Quaternion();
        }
        double half = Math.toRadians(degrees) / 2;
        double s = Math.sin(half) / length;
        return new Quaternion((float) (axis.x * s), (float) (axis.y * s), (float) (axis.z * s), (float) Math.cos(half));
    }

    /** Spherical linear interpolation from start (t = 0) to end (t = 1), along the shorter arc. */
    public static Quaternion slerp(Quaternion start, Quaternion end, float t) {
        double dot = start.x * end.x + start.y * end.y + start.z * end.z + start.w * end.w;
        double sign = 1;
        if (dot < 0) {
            dot = -dot;
            sign = -1;
        }
        double a;
        double b;
        if (dot > 0.9995) {
            a = 1 - t;
            b = t;
        } else {
            double theta = Math.acos(dot);
            double sinTheta = Math.sin(theta);
            a = Math.sin((1 - t) * theta) / sinTheta;
            b = Math.sin(t * theta) / sinTheta;
        }
        b *= sign;
        double qx = a * start.x + b * end.x;
        double qy = a * start.y + b * end.y;
        double qz = a * start.z + b * end.z;
        double qw = a * start.w + b * end.w;
        double norm = Math.sqrt(qx * qx + qy * qy + qz * qz + qw * qw);
        return new Quaternion((float) (qx / norm), (float) (qy / norm), (float) (qz / norm), (float) (qw / norm));
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
