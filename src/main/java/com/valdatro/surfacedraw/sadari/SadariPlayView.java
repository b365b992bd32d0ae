package com.valdatro.surfacedraw.sadari;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SadariPlayView extends SurfaceView implements SurfaceHolder.Callback {
    MakeSadariLine makeSadariLine;

    public SadariPlayView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        // Registered before the surface exists so that surfaceCreated starts makeSadariLine and
        // surfaceDestroyed stops it.
        holder.addCallback(this);
        makeSadariLine = new MakeSadariLine(holder, context);

        // A SurfaceView does not call onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    protected void onDraw(Canvas canvas) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        makeSadariLine.setSurfaceSize(width, height);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void surfaceCreated(SurfaceHolder holder) {
        makeSadariLine.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        makeSadariLine.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to makeSadariLine first; the result returned is still the superclass's.
        makeSadariLine.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
