package com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势锁：手指依次经过的点按 0-8 编号，抬起时把编号串交给监听
 */
public class GestureLockView extends View {

    public interface OnGestureFinishListener {
        void onGestureFinish(String points);
    }

    private final List<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureFinishListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            selected.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int point = pointAt(event.getX(), event.getY());
            if (point >= 0 && !selected.contains(point)) {
                selected.add(point);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            StringBuilder points = new StringBuilder();
            for (Integer p : selected) {
                points.append(p);
            }
            selected.clear();
            if (listener != null && points.length() > 0) {
                listener.onGestureFinish(points.toString());
            }
        }
        invalidate();
        return true;
    }

    /**
     * 落在某点的圆内时返回该点编号，否则返回-1
     */
    private int pointAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return -1;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3;
        return dx * dx + dy * dy <= radius * radius ? row * 3 + column : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 3;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.brandColor));
        for (int i = 0; i < 9; i++) {
            paint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius, paint);
        }
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
                    (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
        }
    }
}
