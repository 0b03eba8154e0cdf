/*
 * Full-screen test view whose mode is the "exc" extra. In mode 0 each touch event adds a green
 * circle where the finger is, on black. In mode 1 each finger lift moves to the next solid colour
 * and closes the screen after the last. The marks path and the step counter belong to the
 * activity, and the inner view redraws from them on every invalidate.
 */
package com.torsavan.miappa;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

//TOUCH AND DISPLAY TEST: "exc" 0 marks where the finger goes, 1 shows solid colours in turn
public class cek extends Activity {
    final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
    int step = 0;
    final Path marks = new Path();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final boolean display = getIntent().getIntExtra("exc", 0) == 1;
        final Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        setContentView(new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(display ? colors[step] : Color.BLACK);
                canvas.drawPath(marks, paint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (!display) {
                    // Every touch event, moves included, adds a circle of radius 20, so dragging
                    // leaves a trail, and marks are never cleared.
                    marks.addCircle(event.getX(), event.getY(), 20, Path.Direction.CW);
                } else if (event.getAction() == MotionEvent.ACTION_UP && ++step == colors.length) {
                    finish();
                    return true;
                }
                invalidate();
                return true;
            }
        });
    }
}
