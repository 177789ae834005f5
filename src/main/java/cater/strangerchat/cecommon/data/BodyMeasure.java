/*
 * Read access to body type, to height as an int and as text, and to weight.
 */
package cater.strangerchat.cecommon.data;

public interface BodyMeasure {
    String getBodyType();

    int getHeight();

    String getHeightFt();

    int getWeight();
}
