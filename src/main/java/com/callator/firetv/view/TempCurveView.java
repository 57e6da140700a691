/*
 * Draws an hourly temperature line with a colour gradient and, in the large layout, temperature
 * labels. setTemperatures waits for layout, turns each temperature into a point scaled between the
 * given min and max inside the margins, sets a gradient shader and invalidates. onDraw then
 * strokes a path through the stored points. The points list and the paints are shared between the
 * layout callback and drawing.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.callator.firetv.R;
import com.callator.firetv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the custom view that contains the temperature curve in the graph screen
 */

public class TempCurveView extends View {

    private final int textOffsetX;
    private final int textOffsetY;

    private Paint textPaint;
    private Paint curvePaint;

    private Path curvePath;

    private boolean largeLayout;

    private List<TemperaturePoint> points;

    /**
     * A temperature of Integer.MIN_VALUE marks a missing reading, and such points are skipped when
     * drawing.
     */
    private class TemperaturePoint {
        int temperature;
        float x;
        float y;

        public TemperaturePoint(int temperature, float x, float y) {
            this.temperature = temperature;
            this.x = x;
            this.y = y;
        }

        public boolean hasValue() {
            return temperature != Integer.MIN_VALUE;
        }
    }

    public TempCurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.graph_temp_curve_stroke_width);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.graph_temp_curve_corner_radius);
        textOffsetX = getResources().getDimensionPixelSize(R.dimen.graph_temp_curve_text_offset_x);
        textOffsetY = getResources().getDimensionPixelSize(R.dimen.graph_temp_curve_text_offset_y);

        // text paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.basic_text));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.graph_temp_curve_text_size));

        // curve paint
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(strokeWidth);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setPathEffect(new CornerPathEffect(cornerRadius));

        points = new ArrayList<>();

        curvePath = new Path();
    }

    private LinearGradient createGradient(float topPadding, float bottomPadding, int maxTemp, int minTemp) {
        // rate is in pixels per degree and is negative, because the top padding lies above the
        // bottom one. The gradient runs from where 110 would sit to where -40 would sit on the
        // same scale. For example, with top 20, bottom 220, max 80 and min 40, rate is -5 and the
        // gradient spans y -130 to 620. A given temperature therefore gets the same colour
        // whatever the min and max are.
        float rate = (topPadding - bottomPadding) / (maxTemp - minTemp);

        return new LinearGradient(0, topPadding + rate * (110 - maxTemp),
                0, bottomPadding - rate * (minTemp + 40),
                getResources().getIntArray(R.array.graph_curve_gradient_color), null,
                Shader.TileMode.CLAMP);

    }

    public void setTemperatures(final List<Integer> temperatures, final int min, final int max,
                                final boolean largeLayout) {
        this.largeLayout = largeLayout;

        // margins
        final int marginLeftRight = getResources().getDimensionPixelSize(
                largeLayout ? R.dimen.graph_grid_align_view_margin_left_right :
                        R.dimen.graph_small_temp_curve_margin_left_right);
        final int marginTop = getResources().getDimensionPixelSize(
                largeLayout ? R.dimen.graph_large_temp_curve_margin_top :
                        R.dimen.graph_small_temp_curve_margin_top);
        final int marginBottom = getResources().getDimensionPixelSize(
                largeLayout ? R.dimen.graph_large_temp_curve_margin_bottom :
                        R.dimen.graph_small_temp_curve_margin_bottom);

        getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener at once means it runs only once for each
                    // setTemperatures call.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Math.max in the rate below keeps a max equal to min from dividing by zero;
                    // all points then sit on the bottom margin.
                    int width = getMeasuredWidth();
                    int height = getMeasuredHeight();

                    // caculate the rate via real height / temperature difference
                    float rate = (float) (height - marginTop - marginBottom) / Math.max(max - min, 1);

                    points.clear();

                    for (int i=0; i<temperatures.size(); i++) {
                        int endTemp = temperatures.get(i);

                        // This is integer arithmetic. With width 1000, a margin of 50 and 25
                        // points, point 1 lands at 900 * 1 / 24 = 37, plus 50, which is 87. The
                        // first point sits on the left margin and the last on the right.
                        float x = (width - marginLeftRight * 2) * i / (temperatures.size() - 1) +
                                marginLeftRight;
                        // min maps to the bottom margin and max to the top margin, and values
                        // outside that range land outside the margins.
                        float y = height - marginBottom - (endTemp - min) * rate;

                        points.add(new TemperaturePoint(endTemp, x, y));
                    }

                    // set gradient shader
                    LinearGradient shader = createGradient(marginTop, height - marginBottom, max, min);
                    // The shader is set on the paint here, so onDraw needs no size information.
                    curvePaint.setShader(shader);

                    invalidate();
                }
            });

        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // reset
        curvePath.reset();

        boolean firstData= true;

        // The path is rebuilt from the points on every draw. The first valid point starts the path
        // and each later one extends it.
        for (int i=0; i<points.size(); i++) {
            TemperaturePoint point = points.get(i);

            // Missing points are skipped, so the line runs straight across a gap from the previous
            // valid point to the next one.
            if (point.hasValue()) {
                if (firstData) {
                    curvePath.moveTo(point.x, point.y);
                    firstData = false;
                } else {
                    curvePath.lineTo(point.x, point.y);
                }

                if (i == points.size() - 1) {
                    curvePath.lineTo(point.x, point.y);
                }

                if (largeLayout) {
                    // Labels go on every fourth point, the same indices GraphLayout uses for its
                    // grid cells, drawn up and to the left of the point.
                    if (i % 4 == 0) {
                        canvas.drawText(getContext().getString(R.string.temp, Utils.formatTemperature(point.temperature)),
                                point.x - textOffsetX, point.y - textOffsetY, textPaint);
                    }
                }
            }
        }

        canvas.drawPath(curvePath, curvePaint);
    }
}
