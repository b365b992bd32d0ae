/*
 * Checks the setup screen reached through the app's launch intent: the player count, the list of
 * names, renaming through a dialog, and the start button. launch is shared with SadariBoardTest,
 * which builds its board from the screen it returns. rowNames has the list view build its rows
 * before reading each row's name, so it must run before any test clicks a row. The rename test
 * checks both the list and Constants.playList, which is static and so keeps its contents across
 * tests run in the same process.
 */
package com.valdatro.surfacedraw.sadari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectMemberInfoTest {

    /** Opens the app as the launcher does, with the package manager's launch intent. */
    static SelectMemberInfo launch() throws Exception {
        // The launcher class is looked up from the launch intent's component, so the test follows
        // the manifest rather than naming the activity; the cast throws ClassCastException if the
        // launcher is not SelectMemberInfo.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (SelectMemberInfo) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static List<String> rowNames(SelectMemberInfo setup) {
        // populateItems lays the rows out as child views; getChildCount and getChildAt only see
        // rows that exist as children.
        shadowOf(setup.playerList).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < setup.playerList.getChildCount(); i++) {
            names.add(((TextView) setup.playerList.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void launcherOpensTheSetupScreenWithTwoPlayers() throws Exception {
        SelectMemberInfo setup = launch();

        assertEquals("2", setup.playercounttxt.getText().toString());
        assertEquals(Arrays.asList("플레이어 1", "플레이어 2"), rowNames(setup));
    }

    @Test
    public void addStopsAtEightPlayers() throws Exception {
        SelectMemberInfo setup = launch();
        // Seven presses from two players would reach nine, so a count of 8 shows the add button
        // stops at eight.
        for (int press = 0; press < 7; press++) {
            setup.addicon.performClick();
        }

        assertEquals("8", setup.playercounttxt.getText().toString());
        assertEquals(8, rowNames(setup).size());
        assertEquals("플레이어 8", rowNames(setup).get(7));
    }

    @Test
    public void removeStopsAtTwoPlayers() throws Exception {
        SelectMemberInfo setup = launch();
        // Two becomes three, then two; the second remove would go to one, so two names remaining
        // shows the lower limit.
        setup.addicon.performClick();
        setup.subicon.performClick();
        setup.subicon.performClick();

        assertEquals("2", setup.playercounttxt.getText().toString());
        assertEquals(Arrays.asList("플레이어 1", "플레이어 2"), rowNames(setup));
    }

    @Test
    public void tappingARowRenamesOnOkAndKeepsTheNameOnCancel() throws Exception {
        SelectMemberInfo setup = launch();
        // Called only to create the rows, so that getChildAt(1) returns a row to click.
        rowNames(setup);
        setup.playerList.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name);
        assertEquals("플레이어 2", name.getText().toString());
        name.setText("민수");
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("민수", rowNames(setup).get(1));
        assertEquals("민수", Constants.playList.get(1).getmName());

        // Tapping the same row again must open a new dialog; text typed there is dropped when
        // cancel is pressed.
        setup.playerList.getChildAt(1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("철수");
        dialog.findViewById(R.id.cancel).performClick();

        assertEquals("민수", rowNames(setup).get(1));
        assertEquals("민수", Constants.playList.get(1).getmName());
    }

    @Test
    public void startButtonStartsTheBoard() throws Exception {
        SelectMemberInfo setup = launch();
        setup.startbt.performClick();

        Intent started = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
