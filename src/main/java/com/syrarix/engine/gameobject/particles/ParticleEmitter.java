package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;

/**
 * One emitter of a particle effect made with the particle editor. It holds only
 * what was read from the file, as all copies of an effect share their emitters;
 * what changes while an effect runs is in its ParticleEmitterVariables. Times
 * are in milliseconds, sizes and speeds in pixels with y pointing up, angles in
 * degrees counter-clockwise.
 */
public class ParticleEmitter {
    // the sections of an emitter, in the order they are written
    private static final String[] SECTIONS = { "- Delay -", "- Duration -", "- Count -",
        "- Emission -", "- Life -", "- Life Offset -", "- X Offset -", "- Y Offset -",
        "- Spawn Shape -", "- Spawn Width -", "- Spawn Height -", "- Scale -", "- Velocity -",
        "- Angle -", "- Rotation -", "- Wind -", "- Gravity -", "- Tint -", "- Transparency -",
        "- Options -", "- Image Path -" };

    /**
     * Each constant must equal its section's position in SECTIONS. Positions 8, 17 and 19 have no
     * constant because shape, tint and options are read by key.
     */
    private static final int DELAY = 0, DURATION = 1, COUNT = 2, EMISSION = 3, LIFE = 4,
        LIFE_OFFSET = 5, X_OFFSET = 6, Y_OFFSET = 7, SPAWN_WIDTH = 9, SPAWN_HEIGHT = 10, SCALE = 11,
        VELOCITY = 12, ANGLE = 13, ROTATION = 14, WIND = 15, GRAVITY = 16, TRANSPARENCY = 18,
        IMAGE_PATH = 20;

    // the values that change over the emitter's duration
    private static final int[] OVER_DURATION = { EMISSION, LIFE, LIFE_OFFSET, SPAWN_WIDTH,
        SPAWN_HEIGHT };

    private static final int POINT = 0, LINE = 1, SQUARE = 2, ELLIPSE = 3;

    // lowMin, lowMax, highMin, highMax of each section (min, max of the count)
    private float[][] range = new float[SECTIONS.length][4];

    private boolean[] relative = new boolean[SECTIONS.length];

    // scaling and its timeline of each section, null for a section that is off
    private float[][] scaling = new float[SECTIONS.length][];

    private float[][] timeline = new float[SECTIONS.length][];

    private GradientColorParticleValue tint = new GradientColorParticleValue();

    private int shape = POINT;

    private boolean edges;

    // the part of the ellipse particles spawn on (top, bottom or both sides)
    private float sideStart, sideRange = 360;

    private boolean continuous, aligned, additive;

    private String imageName;

    private Image2D image;

    /**
     * Reads the emitter whose name stands on line i
     * 
     * @return the index of the emitter's "- Image Path -" line
     */
    public int read(String[] lines, int i) {
        ParticleValue number = new ParticleValue();
        int section = DELAY;

        // The loop has no end condition and stops only at "- Image Path -", so every emitter block
        // must contain that line. Lines before the first header count as the Delay section.
        for (i++;; i++) {
            String line = StaticHolder.stringFunctions.removeWhitespaces(lines[i]);
            int s = 0;
            while (s < SECTIONS.length && !SECTIONS[s].equals(line)) {
                s++;
            }
            if (s == IMAGE_PATH) {
                return i;
            }
            if (s < SECTIONS.length) {
                section = s;
                continue;
            }

            String key = StaticHolder.stringFunctions.removeWhitespaces(
                StaticHolder.stringFunctions.split(line, ":")[0]);
            float value = number.load(line);

            if ("lowMin".equals(key) || "min".equals(key)) {
                range[section][0] = value;
            } else if ("lowMax".equals(key) || "max".equals(key)) {
                range[section][1] = value;
            } else if ("highMin".equals(key)) {
                range[section][2] = value;
            } else if ("highMax".equals(key)) {
                range[section][3] = value;
            } else if ("relative".equals(key)) {
                relative[section] = value == 1;
            } else if ("scalingCount".equals(key)) {
                // readList returns the index of the last number it read, so the loop's i++ lands
                // on the line after the list.
                i = readList(scaling, section, lines, i);
            } else if ("timelineCount".equals(key)) {
                i = readList(timeline, section, lines, i);
            } else if ("colorsCount".equals(key)) {
                // tint.load returns the line after its last value, hence the - 1 before the loop's
                // i++.
                i = tint.load(lines, i) - 1;
            } else if ("shape".equals(key)) {
                shape = StaticHolder.stringFunctions.contains(line, "ellipse") ? ELLIPSE
                    : StaticHolder.stringFunctions.contains(line, "square") ? SQUARE
                    : StaticHolder.stringFunctions.contains(line, "line") ? LINE : POINT;
            } else if ("edges".equals(key)) {
                edges = value == 1;
            } else if ("side".equals(key)) {
                // "top" gives 0 to 180 degrees, "bottom" 180 to 360, and "both" 0 to 360.
                sideStart = StaticHolder.stringFunctions.contains(line, "bottom") ? 180 : 0;
                sideRange = StaticHolder.stringFunctions.contains(line, "both") ? 360 : 180;
            } else if ("continuous".equals(key)) {
                continuous = value == 1;
            } else if ("aligned".equals(key)) {
                aligned = value == 1;
            } else if ("additive".equals(key)) {
                additive = value == 1;
            }
        }
    }

    // reads a count line at i and the numbers after it, returns the last one's index
    private int readList(float[][] lists, int section, String[] lines, int i) {
        ParticleValue number = new ParticleValue();
        float[] list = lists[section] = new float[(int) number.load(lines[i])];
        for (int k = 0; k < list.length; k++) {
            list[k] = number.load(lines[++i]);
        }
        return i;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImage(Image2D image) {
        this.image = image;
    }

    public void init(ParticleEmitterVariables v) {
        // Particles are allocated once for the maximum count. Update and spawn allocate nothing
        // and never exceed that count.
        int max = (int) range[COUNT][1];
        v.particles = new Particle[max];
        v.active = new boolean[max];
        for (int k = 0; k < max; k++) {
            v.particles[k] = new Particle();
        }
        v.startValue = new float[SECTIONS.length];
        v.valueDiff = new float[SECTIONS.length];
    }

    /**
     * Starts emitting again, the living particles go on
     */
    public void start(ParticleEmitterVariables v) {
        // Setting the timer to the duration makes restart's subtraction bring it back to 0.
        v.durationTimer = v.duration;
        restart(v);
    }

    /**
     * Removes all particles and starts emitting
     */
    public void reset(ParticleEmitterVariables v) {
        for (int k = 0; k < v.active.length; k++) {
            v.active[k] = false;
        }
        v.activeCount = 0;
        v.emissionDelta = 0;
        v.accumulator = 0;
        start(v);
    }

    // a new delay and duration, keeping the time run over the last duration
    private void restart(ParticleEmitterVariables v) {
        v.delay = random(range[DELAY][0], range[DELAY][1]);
        v.delayTimer = 0;
        // Keeps the time run over the last duration. A duration of 1000 with a timer of 1016
        // leaves 16 toward the next one. This must run before duration is replaced.
        v.durationTimer -= v.duration;
        v.duration = random(range[DURATION][0], range[DURATION][1]);
        for (int k = 0; k < OVER_DURATION.length; k++) {
            int s = OVER_DURATION[k];
            v.startValue[s] = random(range[s][0], range[s][1]);
            v.valueDiff[s] = diff(s, v.startValue[s]);
        }
    }

    /**
     * @return true while the emitter has particles or will emit some
     */
    public boolean update(float delta, ParticleEmitterVariables v) {
        // Works in whole milliseconds and carries the fraction. At 1/60 s, 16 ms are used and 0.67
        // is carried, so every third frame gets 17.
        v.accumulator += delta * 1000;
        int ms = (int) v.accumulator;
        v.accumulator -= ms;

        // During the delay nothing is emitted, but living particles still move below.
        if (v.delayTimer < v.delay) {
            v.delayTimer += ms;
        } else if (v.durationTimer < v.duration) {
            v.durationTimer += ms;
            float percent = v.durationTimer / v.duration;

            // the emission is in particles per second, at least min of them live
            v.emissionDelta += value(v, EMISSION, percent) * ms / 1000;
            // Fractional particles carry over. At 60 per second and 16 ms, 0.96 is owed, so one
            // particle spawns on the next frame.
            int count = (int) v.emissionDelta;
            v.emissionDelta -= count;
            int min = (int) range[COUNT][0];
            // Tops up to the minimum count at once. The loop below still stops when no slot is
            // free.
            if (count < min - v.activeCount) {
                count = min - v.activeCount;
            }
            for (int k = 0; k < v.active.length && count > 0; k++) {
                if (!v.active[k]) {
                    spawn(v, v.particles[k], percent);
                    v.active[k] = true;
                    v.activeCount++;
                    count--;
                }
            }

            // A continuous emitter starts a new duration instead of stopping, so update never
            // returns false for it.
            if (continuous && v.durationTimer >= v.duration) {
                restart(v);
            }
        }

        float seconds = ms / 1000f;
        for (int k = 0; k < v.active.length; k++) {
            if (v.active[k]) {
                Particle p = v.particles[k];
                p.currentLife -= ms;
                // A particle whose life offset is at least its life is removed on its first pass
                // here.
                if (p.currentLife <= 0) {
                    v.active[k] = false;
                    v.activeCount--;
                    continue;
                }
                // percent is 0 for a fresh particle and nears 1 as it dies.
                float percent = 1 - p.currentLife / (float) p.life;

                // the editor's scale is the particle's size in pixels
                p.setScale((p.scale + p.scaleDiff * scale(SCALE, percent)) / image.getWidth());

                float angle = p.angle + p.angleDiff * scale(ANGLE, percent);
                // cos and sin are recomputed only if the angle changes over the particle's life.
                // Otherwise the values set in spawn stay.
                if (p.angleDiff != 0) {
                    p.angleCos = StaticHolder.math.cos(angle);
                    p.angleSin = StaticHolder.math.sin(angle);
                }
                float rotation = p.rotation + p.rotationDiff * scale(ROTATION, percent);
                if (aligned) {
                    // Aligned particles turn with their direction of travel.
                    rotation += angle;
                }
                // counter-clockwise on the screen, whose y points down
                p.setRotation(-rotation);

                float velocity = p.velocity + p.velocityDiff * scale(VELOCITY, percent);
                // Velocity, wind and gravity are per second, hence the multiplication by seconds.
                p.translate(
                    (velocity * p.angleCos + p.wind + p.windDiff * scale(WIND, percent)) * seconds,
                    (velocity * p.angleSin + p.gravity + p.gravityDiff * scale(GRAVITY, percent))
                        * seconds);

                float[] color = tint.getColor(percent);
                p.setColor(color[0], color[1], color[2],
                    p.transparency + p.transparencyDiff * scale(TRANSPARENCY, percent));
            }
        }

        // This also stays true while delayed or within the duration, even with no particles.
        return continuous || v.activeCount > 0 || v.delayTimer < v.delay
            || v.durationTimer < v.duration;
    }

    // starts a particle at percent of the emitter's duration
    private void spawn(ParticleEmitterVariables v, Particle p, float percent) {
        p.life = (int) value(v, LIFE, percent);
        // The life offset counts as life already spent, so the particle starts part way through
        // its timeline.
        p.currentLife = p.life - (int) value(v, LIFE_OFFSET, percent);

        p.scale = random(range[SCALE][0], range[SCALE][1]);
        p.scaleDiff = diff(SCALE, p.scale);
        p.velocity = random(range[VELOCITY][0], range[VELOCITY][1]);
        p.velocityDiff = diff(VELOCITY, p.velocity);
        p.angle = random(range[ANGLE][0], range[ANGLE][1]);
        p.angleDiff = diff(ANGLE, p.angle);
        p.angleCos = StaticHolder.math.cos(p.angle);
        p.angleSin = StaticHolder.math.sin(p.angle);
        p.rotation = random(range[ROTATION][0], range[ROTATION][1]);
        p.rotationDiff = diff(ROTATION, p.rotation);
        p.wind = random(range[WIND][0], range[WIND][1]);
        p.windDiff = diff(WIND, p.wind);
        p.gravity = random(range[GRAVITY][0], range[GRAVITY][1]);
        p.gravityDiff = diff(GRAVITY, p.gravity);
        p.transparency = random(range[TRANSPARENCY][0], range[TRANSPARENCY][1]);
        p.transparencyDiff = diff(TRANSPARENCY, p.transparency);
        p.additive = additive;

        // a place in the spawn area plus the offset: a square or an ellipse is
        // centred on the effect, a line runs from it to (width, height)
        float w = value(v, SPAWN_WIDTH, percent);
        float h = value(v, SPAWN_HEIGHT, percent);
        float x = random(range[X_OFFSET][0], range[X_OFFSET][1]);
        float y = random(range[Y_OFFSET][0], range[Y_OFFSET][1]);
        if (shape == SQUARE) {
            x += random(-w / 2, w / 2);
            y += random(-h / 2, h / 2);
        } else if (shape == LINE) {
            float t = random(0, 1);
            x += w * t;
            y += h * t;
        } else if (shape == ELLIPSE) {
            float a = random(sideStart, sideStart + sideRange);
            // The square root spreads points evenly over the area instead of bunching them at the
            // centre. The 0.5 is there because w and h are the full width and height. With edges,
            // points lie only on the rim.
            float r = edges ? 0.5f : 0.5f * StaticHolder.math.squareRootOf(random(0, 1));
            x += w * r * StaticHolder.math.cos(a);
            y += h * r * StaticHolder.math.sin(a);
        }
        // y is negated because the file's y points up and the screen's y points down.
        p.setBounds(x, -y, x, -y);
    }

    public void draw(ParticleEmitterVariables v, float x, float y, float z) {
        for (int k = 0; k < v.active.length; k++) {
            if (v.active[k]) {
                v.particles[k].draw(image, x, y, z);
            }
        }
    }

    private float random(float min, float max) {
        // Uniform between min and max. Equal bounds give exactly that value.
        return min + (max - min) * (float) StaticHolder.math.random();
    }

    // how far a value moves from its start over its timeline
    private float diff(int s, float start) {
        // With relative set, the high value is added to the start. Otherwise it is the end value.
        // Example: start 10 and high 30 give a diff of 20.
        float high = random(range[s][2], range[s][3]);
        return relative[s] ? high : high - start;
    }

    // a value chosen for this duration, at percent of the duration
    private float value(ParticleEmitterVariables v, int s, float percent) {
        return v.startValue[s] + v.valueDiff[s] * scale(s, percent);
    }

    // the scaling of section s at percent (0 to 1) of its timeline
    private float scale(int s, float percent) {
        // A section without a timeline never changes, so its value stays at the start.
        float[] t = timeline[s];
        if (t == null) {
            return 0;
        }
        float[] v = scaling[s];
        int k = 0;
        // Finds the last key time at or below percent. Past the last key, its scaling is held.
        // Example: timeline 0, 1 with scaling 1, 0 at percent 0.25 gives 0.75.
        while (k < t.length - 1 && t[k + 1] <= percent) {
            k++;
        }
        if (k == t.length - 1) {
            return v[k];
        }
        return v[k] + (v[k + 1] - v[k]) * (percent - t[k]) / (t[k + 1] - t[k]);
    }
}
