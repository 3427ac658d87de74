// Replacement for the LRecyclerView library: a line of a given height, inset and colour under each item but the last.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        this.height = height;
        this.padding = padding;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                canvas.drawRect(parent.getPaddingLeft() + padding, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - padding, child.getBottom() + height, paint);
            }
        }
    }

    /** Sizes are in dp. */
    public static class Builder {
        private final Context context;
        private float height;
        private float padding;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(float dp) {
            height = dp;
            return this;
        }

        public Builder setPadding(float dp) {
            padding = dp;
            return this;
        }

        public Builder setColorResource(int resId) {
            color = context.getResources().getColor(resId);
            return this;
        }

        public DividerDecoration build() {
            float density = context.getResources().getDisplayMetrics().density;
            return new DividerDecoration(Math.max(1, Math.round(height * density)), Math.round(padding * density), color);
        }
    }
}
