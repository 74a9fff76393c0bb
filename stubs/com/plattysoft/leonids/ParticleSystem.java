/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry here
 * serves. Written from this project's callers only. The builder settings are accepted and
 * ignored; oneShot and emit show one copy of the particle drawable at the emitter (an ImageView
 * in the activity's content frame), fade it out over the time to live, then remove it. Nothing
 * repeats, so emit() stops by itself too.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ScaleModifier;

public class ParticleSystem {

    private final Activity activity;
    private final int drawableResId;
    private final long timeToLive;

    /**
     * maxParticles is dropped; in Leonids it sizes the pool of live particles, but here each call
     * shows a single one.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        return this;
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        showAt(emitter);
    }

    public void emit(View emitter, int particlesPerSecond) {
        showAt(emitter);
    }

    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        showAt(emitterX, emitterY);
    }

    /**
     * emittingTime is ignored too; Leonids emits for that many milliseconds and then stops, while
     * this shows one particle once.
     */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        showAt(emitterX, emitterY);
    }

    // The centre of the emitter view's layout box, in the content frame's coordinates (taken
    // from its parent, so a scaled-down emitter still gives its own centre).
    private void showAt(View emitter) {
        int[] parentLocation = new int[2];
        int[] contentLocation = new int[2];
        ((View) emitter.getParent()).getLocationInWindow(parentLocation);
        activity.findViewById(android.R.id.content).getLocationInWindow(contentLocation);
        showAt(parentLocation[0] - contentLocation[0] + emitter.getLeft() + emitter.getWidth() / 2,
                parentLocation[1] - contentLocation[1] + emitter.getTop() + emitter.getHeight() / 2);
    }

    // One particle centred on (x, y) of the content frame, faded out over the time to live.
    private void showAt(int x, int y) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableResId);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x - particle.getDrawable().getIntrinsicWidth() / 2;
        lp.topMargin = y - particle.getDrawable().getIntrinsicHeight() / 2;
        content.addView(particle, lp);
        particle.animate().alpha(0f).setDuration(timeToLive).withEndAction(new Runnable() {
            @Override
            public void run() {
                content.removeView(particle);
            }
        });
    }
}
