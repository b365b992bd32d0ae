package com.valdatro.surfacedraw.sadari;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SadariPlayView extends SurfaceView implements SurfaceHolder.Callback {
    MakeSadariLine MakaeLine;

    public SadariPlayView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        // Registered before the surface exists so that surfaceCreated starts MakaeLine and
        // surfaceDestroyed stops it.
        holder.addCallback(this);
        MakaeLine = new MakeSadariLine(holder, context);

        // A SurfaceView does not call onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    protected void onDraw(Canvas canvas) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MakaeLine.setSurfaceSize(width, height);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void surfaceCreated(SurfaceHolder holder) {
        MakaeLine.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        MakaeLine.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to MakaeLine first; the result returned is still the superclass's.
        MakaeLine.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
