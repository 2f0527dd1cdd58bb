package animation;

import android.graphics.Color;

import l0.m_2;

public final class Cam16Color {

    public float hue;
    public float chroma;
    public float lightness;
    /**
     * Derived from J as 1.7J/(1+0.007J); J = 50 gives 85/1.35, about 62.96.
     */
    public float brightness;
    /**
     * In the converters, aStar and bStar are the compressed colourfulness M* projected at angle
     * hue.
     */
    public float aStar;
    public float bStar;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Alpha is not read; only the red, green and blue bytes contribute.
     */
    public static Cam16Color fromArgb(int argb) {
        m_2 conditions = m_2.k;
        // Each 0-255 channel goes through l0.a_2.f before the matrix steps.
        float red = l0.a_2.f(Color.red(argb));
        float green = l0.a_2.f(Color.green(argb));
        float blue = l0.a_2.f(Color.blue(argb));
        float[][] rgbToXyz = l0.a_2.d;
        float[] xRow = rgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = rgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = rgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        float[][] xyzToCone = l0.a_2.a;
        float[] rRow = xyzToCone[0];
        float rCone = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCone[1];
        float gCone = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCone[2];
        float bCone = x * bRow[0] + y * bRow[1] + z * bRow[2];
        // Per-channel factors from the conditions scale the cone responses before compression.
        float[] discount = conditions.g;
        float rDiscounted = discount[0] * rCone;
        float gDiscounted = discount[1] * gCone;
        float bDiscounted = discount[2] * bCone;
        float luminanceFactor = conditions.h;
        // abs keeps pow defined for negative responses, and signum restores the sign below. The
        // compression 400F/(F+27.13) therefore stays symmetric: F = 0 gives 0, and a large F
        // approaches 400.
        float rFactor = (float) Math.pow(Math.abs(rDiscounted) * luminanceFactor / 100.0, 0.42);
        float gFactor = (float) Math.pow(Math.abs(gDiscounted) * luminanceFactor / 100.0, 0.42);
        float bFactor = (float) Math.pow(Math.abs(bDiscounted) * luminanceFactor / 100.0, 0.42);
        float rAdapted = Math.signum(rDiscounted) * 400.0F * rFactor / (rFactor + 27.13F);
        float gAdapted = Math.signum(gDiscounted) * 400.0F * gFactor / (gFactor + 27.13F);
        float bAdapted = Math.signum(bDiscounted) * 400.0F * bFactor / (bFactor + 27.13F);
        double bAdaptedDouble = bAdapted;
        // Opponent axes are built as redGreen = (11r - 12g + b)/11 and yellowBlue = (r + g -
        // 2b)/9.
        float redGreen = (float) (gAdapted * -12.0 + rAdapted * 11.0 + bAdaptedDouble) / 11.0F;
        float yellowBlue = (float) (rAdapted + gAdapted - bAdaptedDouble * 2.0) / 9.0F;
        float gAdapted20 = gAdapted * 20.0F;
        float u = (21.0F * bAdapted + (rAdapted * 20.0F + gAdapted20)) / 20.0F;
        // The achromatic response weights r, g and b as 40:20:1 over 20. u weights them 20:20:21
        // over 20 and later divides the chroma term.
        float achromaticResponse = (rAdapted * 40.0F + gAdapted20 + bAdapted) / 20.0F;
        // atan2 returns -180..180 degrees. Negative values are wrapped, so -90 becomes 270 and hue
        // ends in [0, 360).
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = achromaticResponse * conditions.b;
        float aw = conditions.a;
        float exponentC = conditions.d;
        // J = 100 (ac/aw)^(j*d), using the condition fields; ac equal to aw gives J = 100.
        float j = (float) Math.pow(ac / aw, conditions.j * exponentC) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlusFour = aw + 4.0F;
        // Hues below 20.14 are shifted up by 360 before the cosine term, so 10 is evaluated as
        // 370. t scales the opponent magnitude by this term and divides by u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.e * conditions.c * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        // alpha = (1.64 - 0.29^f)^0.73 * t^0.9, and chroma is alpha scaled by sqrt(J/100).
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.f), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = conditions.i * chroma;
        Math.sqrt(alpha * exponentC / awPlusFour);
        // M* = ln(1 + 0.0228 M)/0.0228. M = 0 gives 0, so a grey yields aStar = bStar = 0.
        float mStar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    public static Cam16Color fromJch(float j, float chroma, float hue) {
        m_2 conditions = m_2.k;
        float exponentC = conditions.d;
        double lightnessFraction = j / 100.0;
        Math.sqrt(lightnessFraction);
        float awPlusFour = conditions.a + 4.0F;
        float colorfulness = conditions.i * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessFraction) * conditions.d / awPlusFour);
        float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    // Moves the point in position by the fractional offsets, scaled and rotated by this instance's values, in place.
    public void applyTransform(float fractionX, float fractionY, int width, int height, float[] position) {
        float x = position[0];
        float y = position[1];
        // Fractions from 0 to 1 map to offsets from -1 to 1 around the centre; 0.75 gives 0.5.
        float offsetX = (fractionX - 0.5F) * 2.0F;
        float offsetY = (fractionY - 0.5F) * 2.0F;
        float shiftedX = x + lightness;
        float shiftedY = y + brightness;
        // Here hue and chroma act as x and y scales, and lightness and brightness as shifts.
        float scaledX = hue * offsetX + shiftedX;
        float scaledY = chroma * offsetY + shiftedY;
        // bStar is read as a rotation angle in degrees. aStar is also converted to radians and
        // multiplies the rotated width and height offsets.
        float bStarRadians = (float) Math.toRadians(bStar);
        float aStarRadians = (float) Math.toRadians(aStar);
        double angle = bStarRadians;
        double rotatedWidth = Math.sin(angle) * (-width * offsetX);
        double heightOffset = height * offsetY;
        float newX = (float) (rotatedWidth - Math.cos(angle) * heightOffset) * aStarRadians + scaledX;
        float newY = aStarRadians * (float) (Math.cos(angle) * (width * offsetX) - Math.sin(angle) * heightOffset) + scaledY;
        position[0] = newX;
        position[1] = newY;
    }

    /**
     * Inverts the forward steps for the given conditions. fromArgb always uses m_2.k, so passing
     * that object gives the matching inverse.
     */
    public int toArgb(m_2 viewingConditions) {
        float chromaValue = this.chroma;
        float lightnessValue = this.lightness;
        float alpha;
        // A chroma or J of zero forces alpha to 0, avoiding a division by sqrt(0) when J is 0.
        if (chromaValue != 0.0 && lightnessValue != 0.0) {
            alpha = chromaValue / (float) Math.sqrt(lightnessValue / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Undoes alpha = (1.64 - 0.29^f)^0.73 * t^0.9 by raising the quotient to 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.f), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100 (ac/aw)^(j*d) to recover the achromatic response.
        float lightnessRoot = (float) Math.pow(lightnessValue / 100.0, 1.0 / viewingConditions.d / viewingConditions.j);
        float ac = viewingConditions.a * lightnessRoot;
        float p1 = eHue * 3846.1538F * viewingConditions.e * viewingConditions.c;
        float p2 = ac / viewingConditions.b;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma is the opponent magnitude; multiplied by the hue's cosine and sine, it gives the
        // redGreen and yellowBlue pair.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float redGreen = hueCos * gamma;
        float yellowBlue = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        // Linear combinations over 1403 turn p2 and the opponent pair back into adapted responses.
        float rAdapted = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gAdapted = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bAdapted = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // This inverts 400F/(F+27.13), and max(0, ...) clamps the base at zero. The exponent 2.38
        // is 1/0.42, undoing the forward power.
        float rBase = (float) Math.max(0.0, Math.abs(rAdapted) * 27.13 / (400.0 - Math.abs(rAdapted)));
        float rSign = Math.signum(rAdapted);
        float scale = 100.0F / viewingConditions.h;
        float rCone = rSign * scale * (float) Math.pow(rBase, 2.380952380952381);
        float gBase = (float) Math.max(0.0, Math.abs(gAdapted) * 27.13 / (400.0 - Math.abs(gAdapted)));
        float gCone = Math.signum(gAdapted) * scale * (float) Math.pow(gBase, 2.380952380952381);
        float bBase = (float) Math.max(0.0, Math.abs(bAdapted) * 27.13 / (400.0 - Math.abs(bAdapted)));
        float bCone = Math.signum(bAdapted) * scale * (float) Math.pow(bBase, 2.380952380952381);
        // Dividing by the same per-channel factors reverses the forward discount step.
        float[] discount = viewingConditions.g;
        float rValue = rCone / discount[0];
        float gValue = gCone / discount[1];
        float bValue = bCone / discount[2];
        float[][] coneToXyz = l0.a_2.b;
        float[] xRow = coneToXyz[0];
        float x = xRow[0] * rValue + xRow[1] * gValue + xRow[2] * bValue;
        float[] yRow = coneToXyz[1];
        float y = yRow[0] * rValue + yRow[1] * gValue + yRow[2] * bValue;
        float[] zRow = coneToXyz[2];
        // The three values from the l0.a_2.b rows go to m0.c_2.a, whose return is the packed
        // colour.
        return m0.c_2.a(x, y, rValue * zRow[0] + gValue * zRow[1] + bValue * zRow[2]);
    }

    /**
     * Leaves every field at 0.
     */
    public Cam16Color() {
    }
}
