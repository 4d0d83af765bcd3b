package com.syrarix.engine.gameobject.particles;

/**
 * Stores the same info as a ParticleValue except that the value of it is
 * represented as a set of values that change over time. For example a gradient
 * color property might have represent key colors in the gradient at different
 * intervals. So for a gradient that should start with red, then go green and
 * then blue the property represents each of the 3 colors and the relative
 * timings for each.
 */
public class GradientColorParticleValue {
    public ParticleValue[] colors;

    public ParticleValue[] timeline;

    private float[]        temp = new float[4];

    public GradientColorParticleValue() {

    }

    /**
     * Reads a count line, then that many color values, then a count line, then that many times.
     * Returns the index of the line after the last time. colors holds r, g, b for each timeline
     * point.
     */
    public int load(String[] data, int index) {
        int colorCount = (int) new ParticleValue().load(data[index++]);
        colors = new ParticleValue[colorCount];

        for (int i = 0; i < colorCount; i++) {
            colors[i] = new ParticleValue();
            colors[i].load(data[index++]);
        }

        int timelineCount = (int) new ParticleValue().load(data[index++]);
        timeline = new ParticleValue[timelineCount];

        for (int i = 0; i < timelineCount; i++) {
            timeline[i] = new ParticleValue();
            timeline[i].load(data[index++]);
        }

        return index;
    }

    /**
     * Getting color as float array
     * 
     * @param percent position on the timeline
     * @return the interpolated rgb color
     */
    public float[] getColor(float percent) {
        // i ends as the last point at or before percent and in as the next one. The timeline must
        // have at least one point. Example: with times 0, 0.5, 1, a percent of 0.25 gives factor
        // 0.5 between the first two colors.
        int i = 0;
        int in = -1;
        int n = timeline.length;

        for (int i0 = 1; i0 < n; i0++) {
            float t = timeline[i0].getValue();
            if (t > percent) {
                in = i0;
                break;
            }

            i = i0;
        }

        float startTime = timeline[i].getValue();

        i *= 3;

        float r1 = colors[i].getValue();
        float g1 = colors[i + 1].getValue();
        float b1 = colors[i + 2].getValue();

        // Past the last point, the last color is held.
        if (in == -1) {
            temp[0] = r1;
            temp[1] = g1;
            temp[2] = b1;
            // temp is reused, so a caller must copy the values before the next call.
            return temp;
        }

        float factor = (percent - startTime)
            / (timeline[in].getValue() - startTime);
        in *= 3;

        temp[0] = r1 + (colors[in].getValue() - r1) * factor;
        temp[1] = g1 + (colors[in + 1].getValue() - g1) * factor;
        temp[2] = b1 + (colors[in + 2].getValue() - b1) * factor;
        return temp;
    }
}
