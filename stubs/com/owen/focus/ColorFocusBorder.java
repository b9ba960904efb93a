package com.owen.focus;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * Stand-in for TvFocusBorder's ColorFocusBorder (see FocusBorder): a coloured stroke with a glow
 * (shadow) of its own width, added over the activity's content.
 */
public class ColorFocusBorder extends AbsFocusBorder {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float borderWidth;

    public ColorFocusBorder(Context context, int borderColor, float borderWidth, int shadowColor, float shadowWidth) {
        super(context);
        this.borderWidth = borderWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setShadowLayer(shadowWidth, 0, 0, shadowColor);
        // Shadow layers on shapes need software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void drawBorder(Canvas canvas, RectF rect, float radius) {
        rect.inset(-borderWidth / 2, -borderWidth / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public static class Builder extends AbsFocusBorder.Builder {
        public int borderColorRes, shadowColorRes, borderUnit, shadowUnit;
        public float borderWidth, shadowWidth;

        public Builder borderColorRes(int res) {
            borderColorRes = res;
            return this;
        }

        public Builder borderWidth(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public Builder shadowColorRes(int res) {
            shadowColorRes = res;
            return this;
        }

        public Builder shadowWidth(int unit, float width) {
            shadowUnit = unit;
            shadowWidth = width;
            return this;
        }

        @Override
        public FocusBorder build(Activity activity) {
            Resources res = activity.getResources();
            ColorFocusBorder border = new ColorFocusBorder(activity, res.getColor(borderColorRes),
                    TypedValue.applyDimension(borderUnit, borderWidth, res.getDisplayMetrics()),
                    res.getColor(shadowColorRes), TypedValue.applyDimension(shadowUnit, shadowWidth, res.getDisplayMetrics()));
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return border;
        }
    }
}
