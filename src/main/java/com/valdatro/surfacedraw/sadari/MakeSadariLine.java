/*
 * Builds a random ladder game on a SurfaceHolder and animates it on its own thread. The
 * constructor places one vertical axis per player. It then adds random horizontal rungs, stored
 * both as drawable items and as per-axis lookup tables (yAxisList, axisMap), and wraps each line
 * and player in DrawEffect and DrawPlayer objects. Each pass of run advances every animation one
 * step and redraws the frame. Touching a character starts its descent, which follows rungs left or
 * right down to the bottom. The player who finishes on the random goalIdx axis triggers a result
 * toast and a tappable image that sends a rendered copy of the board to the engine's screenshot.
 */
package com.valdatro.surfacedraw.sadari;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class MakeSadariLine implements Runnable{
    private Thread thread;
    private Context mContext;

    private SurfaceHolder surfaceHolder;
    private int canvasW;
    private int canvasH;
    private Paint backPaint;
    private RectF backRect;

    boolean onGame;
    boolean onPause;

    private Bitmap scaled;

    //drawEffect = (startX, startY, moveLineXsize, moveLineYsize, <boolean VLine(true) or HLine(false)>)
    private int mCommonGap = 300;
    /**
     * Half-width used to centre character bitmaps and labels on an axis. The touch box spans 30 px
     * left to 60 px right of the axis, and 60 px down from the character's top.
     */
    private int mCharacterAxisGap = 30;
    /**
     * Distance below maxFrame at which players finish and the goal bitmap is drawn.
     */
    private int mMaxYAxisGap = 180;

    /**
     * Bottom y of the ladder area: screen height minus four paddings minus mCommonGap, e.g. 1920 -
     * 4*40 - 300 = 1460. It is read from the shared engine when this object is created, so the
     * engine's sizes must already be set.
     */
    private int maxFrame = MainActivity.gameEngine._Height - MainActivity.gameEngine.paddingGap * 4 - mCommonGap;

    int[][] LineMap = null;
    int[] dxAxis = null; //x축 시작 지점 index 값

    int[] speed = {3,5,7,9}; //이동속도

    /**
     * Pixels added per frame to line lengths and player positions; speed[2] gives 7.
     */
    int movSpeed = speed[2];
    Bitmap _goal = null;
    Bitmap _character = null;

    private int[] characterIconID = {R.drawable.icon_human_blue
            ,R.drawable.icon_human_deepblue
            ,R.drawable.icon_human_deepyellow
            ,R.drawable.icon_human_green
            ,R.drawable.icon_human_pupple
            ,R.drawable.icon_human_red
            ,R.drawable.icon_human_weakgreen
            ,R.drawable.icon_human_yellow
    };
    private DrawEffect[] drawEffect = null;
    private DrawPlayer[] drawPlayer = null;

    private ArrayList<Integer>[] yAxisList = null; //x축 선 y축 높이 값 리스트.
    private HashMap<Integer, Integer>[] axisMap = null; //y축 높이에 따른 연결된 x축을 찾기 위해

    int dx = 0;
    int dy = 0;
    int minY = 150;
    /**
     * Field initializers run in declaration order, so maxFrame is already computed here. Rung
     * heights are drawn from [minY, maxY).
     */
    int maxY = maxFrame;

    /**
     * Axis index whose bottom holds the goal; the player who ends on it wins.
     */
    int goalIdx = 0;

    /**
     * Rung items store endX as the width between two axes rather than an absolute x, and
     * DrawEffect treats it as a length.
     */
    ArrayList<CoordinateItem> horizontalItemList = new ArrayList<>();
    ArrayList<CoordinateItem> verticalItemList = new ArrayList<>();

    String[] player = null;

    public MakeSadariLine(SurfaceHolder sh, Context mContext) {

        this.surfaceHolder = sh;
        this.surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        this.mContext = mContext;

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setARGB(255, 255, 255, 255);
        backRect = new RectF(0,0,0,0);

        horizontalItemList.clear();
        verticalItemList.clear();

        // Requires Constants.playList to hold at least playerNumber entries.
        player = new String[Constants.playerNumber];
        for(int i=0; i<Constants.playerNumber; i++) {
            player[i] = Constants.playList.get(i).getmName();
        }


        Bitmap _src = BitmapFactory.decodeResource(mContext.getResources(), Constants.appBackgroundResource);

        MainActivity.gameEngine.gViewWidth = MainActivity.gameEngine._Width - MainActivity.gameEngine.paddingGap;
        MainActivity.gameEngine.gViewHeight = MainActivity.gameEngine._Height - MainActivity.gameEngine.paddingGap ;


        // The background is scaled once to the full engine size and drawn first on every frame.
        scaled = Bitmap.createScaledBitmap(_src, MainActivity.gameEngine._Width, MainActivity.gameEngine._Height, true);

        dxAxis = new int[Constants.playerNumber];
        axisMap = new HashMap[Constants.playerNumber];
        yAxisList = new ArrayList[Constants.playerNumber];

        //캔버스에 x축 시작 지점과 끝나는 지점
        for(int i=0; i<Constants.playerNumber; i++) {
            // Axes are evenly spaced, so axis i sits at dxStartX + i*dxGap.
            dxAxis[i] = MainActivity.gameEngine.dxStartX + MainActivity.gameEngine.dxGap * i;
            axisMap[i] = new HashMap<Integer, Integer>();
            yAxisList[i] = new ArrayList<Integer>();
        }

        LineMap = new int[dxAxis[Constants.playerNumber-1]][maxFrame];
        for(int i=0; i<dxAxis[Constants.playerNumber-1]; i++) {
            for(int j=0; j<maxFrame; j++) {
                LineMap[i][j] = 0;
            }
        }


        //종착점 인덱스 번호
        Random rd = new Random();
        // Chosen once per game, in [0, playerNumber).
        goalIdx = rd.nextInt(Constants.playerNumber);
        this._goal = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ddong);

        // Order matters: initEffectSet sizes its arrays from both item lists, so both must be
        // filled first.
        makeHorizonLine();
        makeVerticalLine();
        initEffectSet();

    }



    /**
     * Adds one item per axis, running from minY to maxY at that axis's x.
     */
    public void makeVerticalLine() {
        for(int xList=0; xList < dxAxis.length; xList++) {
            int startX = dxAxis[xList];
            int startY = minY;
            int endX = dxAxis[xList];
            int endY = maxY ;

            CoordinateItem item = new CoordinateItem();

            item.setStartX(startX);
            item.setStartY(startY);
            item.setEndX(endX);
            item.setEndY(endY);

            this.verticalItemList.add(item);
        }
    }

    private boolean checkisMinGap(int yAxis) {
        boolean hasYminGap = false;
        for(int i=0; i<horizontalItemList.size(); i++) {
            int temp = horizontalItemList.get(i).getStartY();
            if(Math.abs(temp - yAxis) < 30) {
                hasYminGap = true;
            }
        }
        return hasYminGap;
    }


    /**
     * Places rungs between adjacent axes. Each rung's y goes into both axes' yAxisList and
     * axisMap, so a player on either side can find it and the axis it leads to.
     */
    public void makeHorizonLine() {

        Random rd = new Random();
        // Total rung target in [0, 10n). The first loop already adds n rungs, so the second adds
        // max(0, rdLineCount - n), e.g. n=4 and 25 gives 21 extra.
        int rdLineCount = rd.nextInt(dxAxis.length * 10);
        // 최소한 모든 참여자는 한번씩 무조건 라인을 탄다. 그리고 추가 라인을 그려준다.
        for(int xCoordinate = 0; xCoordinate < dxAxis.length; xCoordinate++) {

            //y값이 너무 가까울 경우 다시 계산
            int rdNum = rd.nextInt(maxY - minY) + minY;
            // Whenever the y lies within 30 px (mCommonGap/10) of any existing rung, it is redrawn
            // and the scan restarts (i = -1 becomes 0). Because every rung is checked, no axis
            // gets two rungs with the same y key.
            for(int i=0; i<horizontalItemList.size(); i++) {
                int temp = horizontalItemList.get(i).getStartY();
                if(Math.abs(temp - rdNum) < mCommonGap / 10) {
                    rdNum = rd.nextInt(maxY - minY) + minY;
                    i = -1;
                }
            }

            CoordinateItem item = new CoordinateItem();
            item.setStartY(rdNum);

            // Axis 0 has no left neighbour, so its rung joins axes 0 and 1; any other index joins
            // itself to the axis on its left. At least two axes are therefore needed.
            if(xCoordinate == 0) {
                item.setStartX(dxAxis[xCoordinate]);
                item.setEndX(dxAxis[xCoordinate+1] - dxAxis[xCoordinate]);

                axisMap[xCoordinate].put(rdNum, xCoordinate + 1);
                axisMap[xCoordinate+1].put(rdNum, xCoordinate);

                yAxisList[xCoordinate].add(rdNum);
                yAxisList[xCoordinate + 1].add(rdNum);
            } else {
                item.setStartX(dxAxis[xCoordinate -1]);
                item.setEndX(dxAxis[xCoordinate] - dxAxis[xCoordinate-1]);

                axisMap[xCoordinate].put(rdNum, xCoordinate-1);
                axisMap[xCoordinate - 1].put(rdNum, xCoordinate);

                yAxisList[xCoordinate].add(rdNum);
                yAxisList[xCoordinate -1].add(rdNum);
            }

            item.setEndY(rdNum);
            this.horizontalItemList.add(item);

        }

        // Adds the extra rungs at random axes.
        for(int hList = 0; hList < rdLineCount - dxAxis.length; hList ++) {
            int xCoordinate = rd.nextInt(dxAxis.length);


            //y값이 너무 가까울 경우 다시 계산
            int rdNum = rd.nextInt(maxY - minY) + minY;
            // Same retry as above but with a 10 px minimum. Since all rungs are checked, axisMap
            // keys still cannot collide on an axis.
            for(int i=0; i<horizontalItemList.size(); i++) {
                int temp = horizontalItemList.get(i).getStartY();
                if(Math.abs(temp - rdNum) < 10) {
                    rdNum = rd.nextInt(maxY - minY) + minY;
                    i = -1;
                }
            }


            CoordinateItem item = new CoordinateItem();
            item.setStartY(rdNum);

            if(xCoordinate == 0) {
                item.setStartX(dxAxis[xCoordinate]);
                item.setEndX(dxAxis[xCoordinate+1] - dxAxis[xCoordinate]);

                axisMap[xCoordinate].put(rdNum, xCoordinate + 1);
                axisMap[xCoordinate+1].put(rdNum, xCoordinate);

                yAxisList[xCoordinate].add(rdNum);
                yAxisList[xCoordinate + 1].add(rdNum);
            } else {
                item.setStartX(dxAxis[xCoordinate -1]);
                item.setEndX(dxAxis[xCoordinate] - dxAxis[xCoordinate-1]);

                axisMap[xCoordinate].put(rdNum, xCoordinate-1);
                axisMap[xCoordinate - 1].put(rdNum, xCoordinate);

                yAxisList[xCoordinate].add(rdNum);
                yAxisList[xCoordinate -1].add(rdNum);
            }

            item.setEndY(rdNum);
            this.horizontalItemList.add(item);
        }

        //sort y axis list by asc
        for(int i=0; i<yAxisList.length; i++) {
            // DrawPlayer.countFrame takes the first y below the player from each list, so
            // ascending order is required.
            Collections.sort(yAxisList[i]);
        }
    }

    public void initEffectSet() {
        drawEffect = new DrawEffect[horizontalItemList.size() + verticalItemList.size()];
        drawPlayer = new DrawPlayer[dxAxis.length];

        for(int chidx = 0; chidx < drawPlayer.length; chidx ++) {
            // Every player starts on its own axis at y 50, above minY.
            drawPlayer[chidx] = new DrawPlayer(dxAxis[chidx], 50 , player[chidx], chidx);
            drawPlayer[chidx].isAlive = true;
        }

        int idx = 0;
        // Vertical lines fill the first slots and rungs the rest, so rungs are drawn over axes.
        for(int j = 0; j< verticalItemList.size(); j++) {
            drawEffect[idx] = new DrawEffect(verticalItemList.get(j).getStartX(), verticalItemList.get(j).getStartY(), verticalItemList.get(j).getEndX(), verticalItemList.get(j).getEndY(), true);
            drawEffect[idx].isAlive = true;
            idx ++;
        }

        for(int i = 0; i< horizontalItemList.size(); i++ ) {
            drawEffect[idx] = new DrawEffect(horizontalItemList.get(i).getStartX(), horizontalItemList.get(i).getStartY(), horizontalItemList.get(i).getEndX(), horizontalItemList.get(i).getEndY(), false);
            drawEffect[idx].isAlive = true;
            idx ++;
        }

    }

    /**
     * Advances one animation step. Alive lines grow until full; players move only after a touch
     * has started them.
     */
    private void countEffectFrame() {
        for(int i=0; i< horizontalItemList.size() + verticalItemList.size(); i++) {
            if(drawEffect[i].isAlive)
                drawEffect[i].countFrame();
        }

        for(int cidx = 0; cidx < drawPlayer.length; cidx ++) {
            if(drawPlayer[cidx].isStarted)
                drawPlayer[cidx].countFrame();
        }
    }



    /**
     * Locks surfaceHolder, the same lock the render loop holds while drawing, so backRect cannot
     * change mid-frame.
     */
    public void setSurfaceSize(int width, int height) {
        synchronized (this.surfaceHolder) {
            this.canvasW = width;
            this.canvasH = height;
            this.backRect.set(0, 0, this.canvasW, this.canvasH);
        }
    }

    public void start() {
        this.onGame = true;
        thread = new Thread(this);
        thread.start();
    }
    /**
     * Clears onGame and wakes a paused loop so run can exit.
     */
    public void stop() {
        this.onGame = false;
        resume();
    }


    /**
     * notifyAll wakes the render thread waiting in run.
     */
    public synchronized void resume() {
        this.onPause = false;
        notifyAll();
    }
    public synchronized void pause() {
        this.onPause = true;
        notifyAll();
    }


    @Override
    public void run() {
        while (onGame) {
            Canvas c = null;
            try {
                countEffectFrame();
                // lockCanvas may return null when no surface is ready. Then doDraw fails, the
                // exception is dropped and, since c is null, the pause wait is skipped too.
                c = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    doDraw(c);
                }
            } catch (Exception e) {
                // a failed frame is skipped and the loop goes on
            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                    // Pause is checked only after a frame is posted, so the last frame stays on
                    // screen while the thread waits.
                    if(this.onGame) {
                        if (this.onPause) {
                            try {
                                synchronized (this) {
                                    while (this.onPause) this.wait();
                                }
                            } catch (Exception e1) {}
                        }
                    }
                }
            }
        }
    }


    private void doDraw(Canvas c) {
        c.drawBitmap(scaled, 0, 0, null);
        // Alpha-50 white panel over the padded view area, plus another over the whole canvas.
        backPaint.setARGB(50,255,255,255);
        Rect rcDest = new Rect();
        rcDest.set(MainActivity.gameEngine.paddingGap, MainActivity.gameEngine.paddingGap, MainActivity.gameEngine.gViewWidth, MainActivity.gameEngine.gViewHeight);

        c.drawRect(rcDest, backPaint);
        c.drawRect(backRect, backPaint);

        // Lines are drawn first, then players on top.
        for(int i=0; i < horizontalItemList.size() + verticalItemList.size(); i++) {

            drawEffect[i].doDraw(c);

        }

        for(int i=0; i < dxAxis.length; i ++) {
            drawPlayer[i].doDraw(c);
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        for(int playidx = 0; playidx < drawPlayer.length; playidx ++) {

            // The hit box moves with the character, since startY changes during descent. goStart
            // only sets a flag, so repeat taps do nothing more.
            if((x >= drawPlayer[playidx].startX - mCharacterAxisGap) && (x < drawPlayer[playidx].startX + mCharacterAxisGap * 2)
                    && (y >= drawPlayer[playidx].startY && (y < drawPlayer[playidx].startY + mCharacterAxisGap * 2))) {
                drawPlayer[playidx].goStart();
            }

            // The image bounds stay at 0 until doDraw has drawn the winner's result, so this test
            // cannot pass before then.
            if(drawPlayer[playidx].isShowResult
                    && (drawPlayer[playidx].effectIdx == goalIdx)
                    && (x > drawPlayer[playidx].kakaoStX)
                    && (x < drawPlayer[playidx].kakaoEdX)
                    && (y > drawPlayer[playidx].kakaoStY)
                    && (y < drawPlayer[playidx].kakaoEdY)) {
                try {
                    MainActivity.gameEngine.screenshot(drawBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns onGame, so events count as handled only while the loop runs.
        return onGame;
    }

    /**
     * Renders the current board into an offscreen bitmap of gView size by reusing doDraw, for the
     * screenshot.
     */
    private Bitmap drawBitmap(){

        Bitmap iconBitmap =Bitmap .createBitmap(MainActivity.gameEngine.gViewWidth, MainActivity.gameEngine.gViewHeight, Bitmap .Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(iconBitmap);
        doDraw(bitmapCanvas);

        return iconBitmap;

    }

    class DrawEffect {
        boolean isAlive = false;
        private int startX = 0;
        private int startY = 0;
        private int endX = 0;
        private int endY = 0;
        /**
         * Length drawn so far, grown by movSpeed each frame.
         */
        private int currentFrame = 1;
        private boolean isVLine = false;
        private Paint mPaint = new Paint();

        public DrawEffect(int stx, int sty, int edx, int edy, boolean isvline){
            mPaint.setAntiAlias(true);
            startX = stx;
            startY = sty;
            endX = edx;
            endY = edy;
            isVLine = isvline;
        }

        /**
         * Vertical lines grow until currentFrame reaches endY, rungs until it reaches endX, the
         * axis gap. The last step can overshoot, e.g. a gap of 200 starting from 1 with step 7
         * stops at 204.
         */
        void countFrame() {
            if(isVLine) {
                if(currentFrame < endY) {
                    currentFrame += movSpeed;
                }
            } else {
                if(currentFrame < endX) {
                    currentFrame += movSpeed;
                }
            }
        }

        private void doDraw(Canvas c){
            if(isAlive) {
                mPaint.setColor(Color.BLACK);
                mPaint.setStrokeWidth(5.0f);
                if(isVLine) {
                    c.drawLine(startX, startY, endX, startY + currentFrame,mPaint);
                } else {
                    c.drawLine(startX, startY, startX + currentFrame, endY, mPaint);
                }
            }
        }
    }

    class DrawPlayer {
        boolean isAlive = false;
        boolean isStarted = false;
        /**
         * Axis x where the player began; anchors the name label and the green trail.
         */
        private int startX = 0;
        /**
         * Current y of the character, advanced by movSpeed.
         */
        private int startY = 0;
        /**
         * Axis the player is on now, starting at its own index.
         */
        private int effectIdx = 0;
        /**
         * y of the next rung, or maxFrame + mMaxYAxisGap when none remain. currenthorizonYkey
         * keeps the same y as the axisMap key.
         */
        private int nextTargetY = 0;
        private int currenthorizonYkey = 0;
        private int toX = 0;
        /**
         * Current x of the character, moved while crossing a rung.
         */
        private int characterMoveX = 0;
        boolean isMoveToX = false;
        boolean isRight = false;
        int nextXaxis = 0;
        boolean hasNextH = false;

        String userName = "";
        boolean isShowResult = false;
        int myIdx = 0;

        /**
         * Bounds of the result image, written in doDraw and tested in onTouchEvent.
         */
        int kakaoStX = 0;
        int kakaoStY = 0;
        int kakaoEdX = 0;
        int kakaoEdY = 0;

        private Paint mPaint = new Paint();

        public DrawPlayer(int stx, int sty,String uName,int idx) {
            mPaint.setAntiAlias(true);
            startX = stx;
            startY = sty;
            characterMoveX = stx;
            userName = uName;
            effectIdx = idx;
            myIdx = idx;
        }

        public void goStart() {
            isStarted = true;
        }

        public boolean isStarted() {
            return this.isStarted;
        }


        void countFrame() {

            if(isStarted) {

                // At the finish line the result is marked. The toast is posted to the UI thread
                // only on the first such frame, because isShowResult is set right after.
                if(startY  >= maxFrame + mMaxYAxisGap) {
                    if(!isShowResult && (effectIdx == goalIdx)) {
                        MainActivity.gameEngine.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.gameEngine.showResultToast(userName);
                            }
                        });

                    }
                    isShowResult = true;

                } else {

                    hasNextH = false;

                    // While crossing a rung, the current target is kept; otherwise the next rung
                    // is searched for.
                    if(isMoveToX && (nextTargetY != 0 || (nextTargetY == maxFrame + mMaxYAxisGap))) {

                    }else {
                        // Finds the first rung strictly below startY on this axis. Since startY
                        // stops at or just past a rung, the rung just taken is skipped.
                        for (int i = 0; i < yAxisList[effectIdx].size(); i++) {
                            if(yAxisList[effectIdx].get(i) > startY) {
                                nextTargetY = yAxisList[effectIdx].get(i);
                                currenthorizonYkey = nextTargetY;
                                isMoveToX = true;

                                hasNextH = true;
                                break;
                            }
                        }

                        if(!hasNextH) {
                            nextTargetY = maxFrame + mMaxYAxisGap;
                            currenthorizonYkey = nextTargetY;
                        }
                    }

                    // Descends until startY reaches the target, e.g. from 50 with step 7 a rung at
                    // 300 stops it at 302.
                    if (nextTargetY  > startY) {
                        startY += movSpeed;
                    } else if(startY < maxFrame + mMaxYAxisGap){

                        if(axisMap[effectIdx].get(currenthorizonYkey) > effectIdx ) {
                            toX = dxAxis[axisMap[effectIdx].get(currenthorizonYkey)];
                            isRight = true;
                        } else {
                            toX = dxAxis[axisMap[effectIdx].get(currenthorizonYkey)];
                            isRight = false;
                        }

                        if (isRight) {
                            if(toX > characterMoveX) {
                                characterMoveX += movSpeed;
                            } else {
                                // Switches to the new axis once its x is reached. Clearing
                                // isMoveToX makes the next frame search that axis's rungs.
                                if(effectIdx != dxAxis.length - 1)
                                    effectIdx ++;
                                isMoveToX = false; // 목적지 도착 다음 Y 축 연산위해.
                            }

                        } else {
                            if(toX < characterMoveX) {
                                characterMoveX -= movSpeed;
                            } else {
                                if(effectIdx != 0)
                                    effectIdx --;
                                isMoveToX = false; // 목적지 도착 다음 Y 축 연산위해.
                            }
                        }
                    }
                }
            }
        }


        private void doDraw(Canvas c){
            if(isAlive) {
                _character = BitmapFactory.decodeResource(mContext.getResources(), characterIconID[myIdx]);

                mPaint.setColor(Color.BLACK);
                mPaint.setTextSize(30);
                // Eight or more players keep 2 characters plus "..". Five to seven keep 4, e.g.
                // "Minseok" becomes "Mins..". Only this label is shortened; the winner text and the
                // toast show the whole userName.
                String label = userName;
                if(dxAxis.length >= 8) {
                    if(userName.length() > 2) {
                        label = userName.substring(0, 2) + "..";
                    }
                } else if(dxAxis.length >= 5) {
                    if(userName.length() > 4) {
                        label = userName.substring(0, 4) + "..";
                    }
                }
                // The name label sits at fixed y 140.
                c.drawText(label, startX - mCharacterAxisGap, 140, mPaint);

                // Every alive player draws the goal bitmap at the bottom of the goal axis.
                c.drawBitmap(_goal, dxAxis[goalIdx] - mCharacterAxisGap, maxFrame + mMaxYAxisGap, null);

                if(isStarted) {
                    mPaint.setColor(Color.GREEN);
                    mPaint.setStrokeWidth(5.0f);
                    // The trail is one straight segment from the starting axis at minY to the
                    // current position.
                    c.drawLine(startX, minY, characterMoveX, startY, mPaint);
                    c.drawBitmap(_character, characterMoveX - mCharacterAxisGap, startY - mCharacterAxisGap, mPaint);
                } else {
                    // Before starting, the bitmap's top is at startY; once started, it is centred
                    // on the trail end.
                    c.drawBitmap(_character, characterMoveX - mCharacterAxisGap, startY, mPaint);
                }

                if(isShowResult && (effectIdx == goalIdx)) {
                    // Roughly centres the text by shifting half the text size per character.
                    c.drawText(userName + " 당첨!", MainActivity.gameEngine.gViewWidth / 2 - userName.length() * (mPaint.getTextSize() /2), MainActivity.gameEngine.gViewHeight / 2, mPaint);
                    if(_kakao == null) {
                        _kakao = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.kakao);
                    }
                    c.drawBitmap(_kakao, MainActivity.gameEngine.gViewWidth / 2 - (_kakao.getWidth() / 2 + 10), startY + _character.getHeight(), mPaint);

                    // Saves the image bounds for the tap test in onTouchEvent.
                    kakaoStX = MainActivity.gameEngine.gViewWidth / 2 - (_kakao.getWidth() / 2 + 10);
                    kakaoStY = startY + _character.getHeight();

                    kakaoEdX = kakaoStX + _kakao.getWidth();
                    kakaoEdY = kakaoStY + _kakao.getHeight();
                }

            }
        }
    }

    /**
     * Decoded on the first winning frame and shared by all players.
     */
    Bitmap _kakao = null;

}
