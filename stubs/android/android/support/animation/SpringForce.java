/*
 * Stand-in for the support library's dynamic-animation (android.support.animation), written for this
 * project from its callers: the spring that a SpringAnimation follows (unit mass, a stiffness and a
 * damping ratio, resting at the final position).
 */
package android.support.animation;

public final class SpringForce {

    /** The default stiffness (medium). */
    static final float STIFFNESS_MEDIUM = 1500f;

    /**
     * Stiffness always stays 1500 in this stub; the library also offers setStiffness.
     */
    private float mStiffness = STIFFNESS_MEDIUM;
    private float mDampingRatio = 0.5f;
    private float mFinalPosition;

    SpringForce(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    /** 0 &lt; ratio &lt; 1 oscillates (the smaller, the longer), 1 and above settles without overshoot. */
    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        mDampingRatio = dampingRatio;
        return this;
    }

    float getStiffness() {
        return mStiffness;
    }

    float getDampingRatio() {
        return mDampingRatio;
    }

    float getFinalPosition() {
        return mFinalPosition;
    }

    /**
     * The displacement from the final position and the velocity, {@code t} seconds after starting
     * at displacement {@code x0} with velocity {@code v0}; written into out[0], out[1].
     */
    void state(double x0, double v0, double t, double[] out) {
        double omega = Math.sqrt(mStiffness);
        double zeta = mDampingRatio;
        double x;
        double v;
        if (zeta < 1) {
            double wd = omega * Math.sqrt(1 - zeta * zeta);
            double a = x0;
            double b = (zeta * omega * x0 + v0) / wd;
            double decay = Math.exp(-zeta * omega * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = decay * (a * cos + b * sin);
            v = decay * ((b * wd - zeta * omega * a) * cos - (a * wd + zeta * omega * b) * sin);
        } else if (zeta == 1) {
            double b = v0 + omega * x0;
            double decay = Math.exp(-omega * t);
            x = decay * (x0 + b * t);
            v = decay * (b - omega * (x0 + b * t));
        } else {
            double s = omega * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * omega + s;
            double r2 = -zeta * omega - s;
            double c2 = (v0 - r1 * x0) / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        }
        out[0] = x;
        out[1] = v;
    }
}
