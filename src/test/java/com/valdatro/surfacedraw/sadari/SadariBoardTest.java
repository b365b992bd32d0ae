/*
 * Drives the app from the setup screen into the board, then checks layout, play, sharing and
 * threading on the board's SadariPlayView. openBoard sets the view and holder fields that touch,
 * playAll and the @After hook rely on. Reflection helpers reach MakeSadariLine's private state and
 * its private drawBitmap. playAll and winner build on those helpers: tap every lane, poll until
 * each player shows a result, then pick the player on goalIdx. Every test must call openBoard
 * first, or stopGameThread dereferences a null holder.
 */
package com.valdatro.surfacedraw.sadari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The board as the setup screen's start button opens it. Robolectric's surface holder calls no
 * callback by itself and gives no canvas, so each test does the host's part: it calls the holder's
 * callbacks, renders a frame through the board's own drawing where one is needed, and stops the
 * game thread at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SadariBoardTest {
    private SadariPlayView view;
    private FakeSurfaceHolder holder;

    /**
     * The launched setup screen starts with two players, so the loop clicks add players minus 2
     * times: for 5 it clicks at i = 2, 3 and 4, giving five players; values under 2 click nothing.
     */
    private MainActivity openBoard(int players) throws Exception {
        SelectMemberInfo setup = SelectMemberInfoTest.launch();
        for (int i = 2; i < players; i++) {
            setup.addicon.performClick();
        }
        setup.startbt.performClick();
        // Building the board from the intent the start button fired gives it whatever the setup
        // screen put into that intent.
        MainActivity board = Robolectric.buildActivity(MainActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        view = (SadariPlayView) ((FrameLayout) board.findViewById(R.id.frameLayout)).getChildAt(0);
        holder = shadowOf(view).getFakeSurfaceHolder();
        // surfaceCreated comes before surfaceChanged for each callback, sized to the board's
        // _Width and _Height, the order a host surface would use.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, board._Width, board._Height);
        }
        return board;
    }

    @After
    public void stopGameThread() {
        // Runs after every test, including failing ones, so a game thread started in one test does
        // not keep running into the next.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Renders one frame through the board's own drawing, as the game loop does on a device. */
    private static void drawFrame(MakeSadariLine line) throws Exception {
        // No parameter types are given, so only a no-argument drawBitmap matches.
        Method drawBitmap = MakeSadariLine.class.getDeclaredMethod("drawBitmap");
        drawBitmap.setAccessible(true);
        drawBitmap.invoke(line);
    }

    interface Check {
        boolean done() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        // The check runs before each deadline test, so a condition already true passes at once;
        // otherwise it is polled every 10 ms until true, or until 20 s pass, when the assertion
        // fails with "timed out".
        long end = SystemClock.uptimeMillis() + 20_000;
        while (!check.done()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private void touch(int x, int y) {
        // Only a down event is sent, at down and event time 0 with no meta state; no matching up
        // follows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Taps every player's marker and waits until each has reached the bottom. */
    private MakeSadariLine.DrawPlayer[] playAll() throws Exception {
        MakeSadariLine line = view.makeSadariLine;
        MakeSadariLine.DrawPlayer[] players = (MakeSadariLine.DrawPlayer[]) field(line, "drawPlayer");
        // One tap per lane, at that lane's x from dxAxis and a fixed y of 51.
        for (int lane : line.dxAxis) {
            touch(lane, 51);
        }
        waitFor(() -> {
            for (MakeSadariLine.DrawPlayer player : players) {
                if (!player.isShowResult) return false;
            }
            return true;
        });
        // Runs whatever was posted to the main thread by the time the last result appeared, such
        // as the winner dialog a later test reads, before the players are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return players;
    }

    private MakeSadariLine.DrawPlayer winner(MakeSadariLine.DrawPlayer[] players) throws Exception {
        for (MakeSadariLine.DrawPlayer player : players) {
            // The first player whose effectIdx equals goalIdx wins; if none does, the test fails
            // with this AssertionError.
            if ((int) field(player, "effectIdx") == view.makeSadariLine.goalIdx) return player;
        }
        throw new AssertionError("no player on the goal column");
    }

    @Test
    public void boardOpensFullScreenWithALinePerPlayerAndRungsBetweenNeighbours() throws Exception {
        MainActivity board = openBoard(3);
        MakeSadariLine line = view.makeSadariLine;

        assertTrue((board.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((LinearLayout) board.findViewById(R.id.admoblayout)).getChildAt(0) instanceof AdView);
        assertEquals(3, line.verticalItemList.size());
        for (int i = 0; i < 3; i++) {
            // Lane i is expected at dxStartX + dxGap * i, e.g. lane 2 at dxStartX + 2 * dxGap.
            assertEquals(board.dxStartX + board.dxGap * i, line.verticalItemList.get(i).getStartX());
        }
        // With three lanes there are only two gaps, so every rung must start on lane 0 or 1 and
        // its endX must be one full gap.
        for (CoordinateItem rung : line.horizontalItemList) {
            assertTrue(rung.getStartX() == line.dxAxis[0] || rung.getStartX() == line.dxAxis[1]);
            assertEquals(board.dxGap, rung.getEndX());
        }
        assertTrue(line.goalIdx >= 0 && line.goalIdx < 3);
        Object firstLine = ((Object[]) field(line, "drawEffect"))[0];
        // A first drawEffect whose currentFrame climbs past 1 shows the game thread is already
        // animating without any touch.
        waitFor(() -> (int) field(firstLine, "currentFrame") > 1);
    }

    @Test
    public void playersWalkToColumnsOfTheirOwnAndTheWinnerIsNamedWhole() throws Exception {
        openBoard(5);
        // A frame with five players draws each name over its line shortened to "플레이.."
        drawFrame(view.makeSadariLine);
        MakeSadariLine.DrawPlayer[] players = playAll();

        // Collecting effectIdx into a set means five distinct values prove no two players ended on
        // the same column.
        Set<Object> columns = new HashSet<>();
        for (MakeSadariLine.DrawPlayer player : players) {
            columns.add(field(player, "effectIdx"));
        }
        assertEquals(5, columns.size());
        // The winner's myIdx indexes the shared player list, so this is the full name the dialog
        // must contain.
        String name = Constants.playList.get(winner(players).myIdx).getmName();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(name + " 님 당첨!"));
    }

    @Test
    public void winnersShareIconSavesAScreenshotAndSendsItToKakao() throws Exception {
        MainActivity board = openBoard(2);
        MakeSadariLine.DrawPlayer winner = winner(playAll());
        // A frame is drawn after the results and before the tap; the tap lands at the centre of
        // the winner's kakao box, e.g. x from 100 to 140 gives 120.
        drawFrame(view.makeSadariLine);
        touch((winner.kakaoStX + winner.kakaoEdX) / 2, (winner.kakaoStY + winner.kakaoEdY) / 2);

        // The screenshot is looked for at the root of external storage, and its width must equal
        // gViewWidth.
        File shot = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        Bitmap saved = BitmapFactory.decodeFile(shot.getPath());
        assertEquals(board.gViewWidth, saved.getWidth());
        Intent sent = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals("com.kakao.talk", sent.getPackage());
        assertEquals(Uri.fromFile(shot), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void resumeRightAfterThePauseCheckStillWakesTheGameThread() throws Exception {
        openBoard(2);
        // This holder returns a canvas over an 8 by 8 bitmap, so the new MakeSadariLine's loop
        // gets a real canvas to draw on.
        SurfaceHolder drawing = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            }
        };
        MakeSadariLine line = new MakeSadariLine(drawing, view.getContext());
        Thread game;
        // Holding the line's monitor while calling pause and start keeps the new thread from
        // taking that lock until resume is called.
        synchronized (line) {
            line.pause();
            line.start();
            game = (Thread) field(line, "thread");
            // Past the unlocked pause check, the game thread blocks on the lock that resume takes.
            waitFor(() -> game.getState() == Thread.State.BLOCKED);
            line.resume();
        }
        // The 300 ms real sleep gives the thread time to take the lock and go on; ending in
        // WAITING would mean the resume was missed.
        Thread.sleep(300);
        assertTrue("game thread still waits", game.getState() != Thread.State.WAITING);
        // join waits at most 20 s and does not assert that the thread has ended.
        line.stop();
        game.join(20_000);
    }

    @Test
    public void backFinishesTheBoard() throws Exception {
        MainActivity board = openBoard(2);
        // Both a down and an up of the back key are sent, as a real key press would be.
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(board.isFinishing());
    }

    @Test
    public void rungsKeepTheirGapsOnEveryBoard() throws Exception {
        openBoard(8);
        // Each pass builds a fresh MakeSadariLine on the same eight-player view and checks every
        // pair of its rungs.
        for (int board = 0; board < 40; board++) {
            List<CoordinateItem> rungs = new MakeSadariLine(view.getHolder(), view.getContext()).horizontalItemList;
            for (int j = 1; j < rungs.size(); j++) {
                for (int i = 0; i < j; i++) {
                    // The first eight rungs, one a column, keep 30 px apart; the extra ones 10 px.
                    int gap = Math.abs(rungs.get(i).getStartY() - rungs.get(j).getStartY());
                    // The threshold depends on the later rung j: with j below 8 it is 30 px, so
                    // rungs 2 and 5 must be 30 apart, while rungs 3 and 9 need only 10.
                    assertTrue(gap + " px between rungs " + i + " and " + j, gap >= (j < 8 ? 30 : 10));
                }
            }
        }
    }
}
