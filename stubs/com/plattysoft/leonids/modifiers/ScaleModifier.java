/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry here
 * serves. Written from this project's callers only: it keeps the values it is given, and the
 * stand-in ParticleSystem does not scale its particle.
 */
package com.plattysoft.leonids.modifiers;

public class ScaleModifier {

    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
