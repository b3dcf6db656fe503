// Stand-in for the rocker (joystick) view of the com.kongqw.rockerlibrary library, which no
// registry here serves: a round pad whose drag is reported as a Direction to its listener
// (onStart on touch, direction each time the drag turns to another direction, onFinish on release).
package com.kongqw.rockerlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's RockerView, this one reads no custom XML attributes for the pad or knob
 * look and has no angle listener. It always paints a light grey pad and a dark grey knob a third
 * of the pad's radius.
 */
public class RockerView extends View {

    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL, DIRECTION_2_VERTICAL, DIRECTION_4_ROTATE_0, DIRECTION_4_ROTATE_45, DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DirectionMode mode = DirectionMode.DIRECTION_8;
    private OnShakeListener listener;
    private Direction last = Direction.DIRECTION_CENTER;
    private float knobX = -1, knobY = -1;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        this.mode = directionMode;
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = Direction.DIRECTION_CENTER;
                if (listener != null) listener.onStart();
                // fall through: the touch point itself may already point somewhere
            case MotionEvent.ACTION_MOVE:
                knobX = event.getX();
                knobY = event.getY();
                Direction d = directionOf(event.getX() - cx, event.getY() - cy, Math.min(cx, cy) / 4f);
                if (d != last) {
                    last = d;
                    if (listener != null) listener.direction(d);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = -1;
                last = Direction.DIRECTION_CENTER;
                if (listener != null) listener.onFinish();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** dx, dy from the centre (screen y grows downwards); inside deadZone is the centre. */
    private Direction directionOf(float dx, float dy, float deadZone) {
        if (Math.hypot(dx, dy) <= deadZone) return Direction.DIRECTION_CENTER;
        double angle = (Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360; // 0 right, 90 up
        switch (mode) {
            case DIRECTION_2_HORIZONTAL:
                return angle > 90 && angle <= 270 ? Direction.DIRECTION_LEFT : Direction.DIRECTION_RIGHT;
            case DIRECTION_2_VERTICAL:
                return angle < 180 ? Direction.DIRECTION_UP : Direction.DIRECTION_DOWN;
            case DIRECTION_4_ROTATE_0:
                // four quadrants: the diagonals
                if (angle < 90) return Direction.DIRECTION_UP_RIGHT;
                if (angle < 180) return Direction.DIRECTION_UP_LEFT;
                if (angle < 270) return Direction.DIRECTION_DOWN_LEFT;
                return Direction.DIRECTION_DOWN_RIGHT;
            case DIRECTION_4_ROTATE_45:
                // the quadrants turned by 45 degrees: up, left, down, right
                if (angle >= 45 && angle < 135) return Direction.DIRECTION_UP;
                if (angle >= 135 && angle < 225) return Direction.DIRECTION_LEFT;
                if (angle >= 225 && angle < 315) return Direction.DIRECTION_DOWN;
                return Direction.DIRECTION_RIGHT;
            default:
                Direction[] eight = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                        Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                        Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
                return eight[(int) (((angle + 22.5) % 360) / 45)];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.DKGRAY);
        // The knob is drawn at the raw touch point, so a drag past the rim draws it outside the
        // pad; the library instead keeps its knob on the pad's edge.
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobY < 0 ? cy : knobY, r / 3f, paint);
    }
}
