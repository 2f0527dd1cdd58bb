/*
 * Reads a gradient from a flat list of JSON numbers. The list holds position, red, green and blue
 * for each color stop, followed by optional pairs of position and opacity. Color stops get full
 * alpha at first. If opacity pairs are present, each color's alpha is then replaced by the opacity
 * interpolated at that color's position. The class also produces a SplitIterator for a Splitter.
 */
package com.cyveria.invoice.activity;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.common.base.Splitter;

import geometry.PointUtils;
import gradient.GradientColor;
import java.io.IOException;
import parser.ValueParser;
import text.SplitIterator;
import text.SplitStrategy;

import java.util.ArrayList;
import java.util.Iterator;

public final class GradientColorParser implements SplitStrategy, ValueParser {
    /**
     * Number of color stops to read. A value of -1 means the count is worked out from the data on
     * the first parse, and the result is stored here.
     */
    public int colorCount;

    public GradientColorParser(int i) {
        colorCount = i;
    }

    // Reads position/r/g/b quadruples, optionally followed by position/opacity pairs
    @Override
    public Object parse(JsonReader jsonReader, float scale) throws IOException {
        double opacity;
        ArrayList list = new ArrayList();
        int i = 1;
        // Accepts either a JSON array of numbers or bare numbers at the reader's current position.
        boolean isArray = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            list.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        if (isArray) {
            jsonReader.endArray();
        }
        if (colorCount == -1) {
            // Four numbers per color stop. For example, 14 numbers give 14 / 4 = 3 stops, and the
            // 2 numbers left over form one opacity pair.
            colorCount = list.size() / 4;
        }
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int red = 0;
        int green = 0;
        // Components range from 0 to 1 and are scaled to 0–255. red and green carry over from
        // earlier steps until the blue step builds the color. For example, 0, 1, 0.5, 0 gives
        // position 0 and the color (255, 127, 0).
        for (int index = 0; index < colorCount * 4; index++) {
            int colorIndex = index / 4;
            double component = ((Float) list.get(index)).floatValue();
            int channel = index % 4;
            if (channel == 0) {
                positions[colorIndex] = (float) component;
            } else if (channel == 1) {
                red = (int) (component * 255.0d);
            } else if (channel == 2) {
                green = (int) (255.0d * component);
            } else if (channel == 3) {
                colors[colorIndex] = Color.argb(255, red, green, (int) (component * 255.0d));
            }
        }
        GradientColor gradientColor = new GradientColor(colors, positions);
        // With no numbers after the color stops, every color keeps alpha 255.
        if (list.size() <= colorCount * 4) {
            return gradientColor;
        }
        // The numbers after the color stops are read as pairs of position and opacity. For
        // example, 16 numbers with 3 stops give (16 − 12) / 2 = 2 pairs.
        int size = (list.size() - (colorCount * 4)) / 2;
        double[] opacityPositions = new double[size];
        double[] opacities = new double[size];
        int opacityIndex = 0;
        for (int index = colorCount * 4; index < list.size(); index++) {
            // colorCount * 4 is even, so an even absolute index is a pair's position and the next
            // odd index is its opacity.
            if (index % 2 == 0) {
                opacityPositions[opacityIndex] = ((Float) list.get(index)).floatValue();
            } else {
                opacities[opacityIndex] = ((Float) list.get(index)).floatValue();
                opacityIndex++;
            }
        }
        int colorIndex = 0;
        while (colorIndex < gradientColor.colors.length) {
            int color = gradientColor.colors[colorIndex];
            double position = gradientColor.positions[colorIndex];
            int stop = 1;
            // Interpolate the opacity between the surrounding opacity stops
            while (true) {
                // If no opacity stop from index 1 onward lies at or beyond the color's position,
                // the last opacity is used.
                if (stop >= size) {
                    opacity = opacities[size - i] * 255.0d;
                    break;
                } else if (opacityPositions[stop] >= position) {
                    int previous = stop - 1;
                    PointF point = PointUtils.point;
                    // Linear interpolation between the two surrounding stops. For example, stops
                    // (0, 0.2) and (1, 1.0) at position 0.5 give 0.2 + 0.8 × 0.5 = 0.6, which
                    // becomes alpha 153.
                    opacity = ((opacities[stop] - opacities[previous]) * ((position - opacityPositions[previous]) / (opacityPositions[stop] - opacityPositions[previous])) + opacities[previous]) * 255.0d;
                    break;
                } else {
                    stop += i;
                }
            }
            // Keeps the red, green and blue values and replaces only the alpha.
            gradientColor.colors[colorIndex] = Color.argb((int) opacity, Color.red(color), Color.green(color), Color.blue(color));
            colorIndex += i;
        }
        return gradientColor;
    }

    @Override
    public Iterator iterator(Splitter splitter, CharSequence charSequence) {
        // Hands this object to SplitIterator as its strategy, together with the splitter and the
        // input text.
        return new SplitIterator(this, splitter, charSequence, 3);
    }

    /**
     * Leaves colorCount at 0 rather than -1, so parse does not work out the count from the data.
     */
    public GradientColorParser() {}
}
