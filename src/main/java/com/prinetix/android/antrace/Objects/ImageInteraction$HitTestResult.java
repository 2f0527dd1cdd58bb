/*
 * Eleven hit-test outcomes: four sides, four corners, Inside, Outside and None.
 */
package com.prinetix.android.antrace.Objects;

public enum ImageInteraction$HitTestResult {
    Top,Bottom,Left,Right,
    TopLeft, TopRight, BottomLeft, BottomRight,
    Inside, Outside, None
}
