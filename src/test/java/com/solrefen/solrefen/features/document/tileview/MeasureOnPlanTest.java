package com.solrefen.solrefen.features.document.tileview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.testing.DocsScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** The editor's measure tool on a point's plan: calibrated on a line, a distance and an area come out in its unit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MeasureOnPlanTest {
    static {
        TestServer.get();
        // A spinner tells its listener of a selection only when it changes, as on a device (the
        // displayer re-selects its unit on each value).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void aDistanceComesOutInTheCalibratedUnit() throws Exception {
        Activity viewer = calibratedPlan();
        View tiles = ((RealTimeTileViewGroup) viewer.findViewById(R.id.tileViewGroup)).getTileView();
        float x = tiles.getWidth() / 4f, y = tiles.getHeight() / 3f;

        // A distance half as long.
        measureOption(viewer, 1);
        drag(tiles, x, y + 100, x + 100, y + 100);
        View displayer = viewer.findViewById(R.id.measure_first_displayer);
        TextView value = displayer.findViewById(R.id.valueText);
        assertTrue(Screens.waitUntil(() -> "2".contentEquals(value.getText()), 15000));
        assertEquals("m", ((Spinner) displayer.findViewById(R.id.unitSpinner)).getSelectedItem());
    }

    @Test
    public void anAreaComesOutInTheCalibratedUnit() throws Exception {
        Activity viewer = calibratedPlan();
        View tiles = ((RealTimeTileViewGroup) viewer.findViewById(R.id.tileViewGroup)).getTileView();
        float x = tiles.getWidth() / 4f, y = tiles.getHeight() / 3f;

        // A 100 px square outline, each side starting where the last one ended: 2 m by 2 m.
        measureOption(viewer, 2);
        float top = y + 100;
        drag(tiles, x, top, x + 100, top);
        drag(tiles, x + 100, top, x + 100, top + 100);
        drag(tiles, x + 100, top + 100, x, top + 100);
        // A side from the open end to a corner that already joins two sides is refused, and
        // leaves nothing to redo.
        drag(tiles, x, top + 100, x + 100, top);
        assertFalse(((DocumentActivity) viewer).getActionToolbar().getMenu().findItem(R.id.menu_document_viewer_redo).isEnabled());
        drag(tiles, x, top + 100, x, top);
        // The area shows under the perimeter.
        View displayer = viewer.findViewById(R.id.measure_second_displayer);
        TextView value = displayer.findViewById(R.id.valueText);
        assertTrue(Screens.waitUntil(() -> "4".contentEquals(value.getText()), 15000));
        assertEquals("m²", ((Spinner) displayer.findViewById(R.id.unitSpinner)).getSelectedItem());
    }

    @Test
    public void aSecondDistanceIsMeasuredAfterCancel() throws Exception {
        Activity viewer = calibratedPlan();
        View tiles = ((RealTimeTileViewGroup) viewer.findViewById(R.id.tileViewGroup)).getTileView();
        float x = tiles.getWidth() / 4f, y = tiles.getHeight() / 3f;
        measureOption(viewer, 1);
        drag(tiles, x, y + 100, x + 100, y + 100);
        Screens.tap(viewer.findViewById(R.id.button_measure_cancel));
        Screens.waitFor(100);

        // A finger on the measure button brings its menu back: a distance of 150 px is 3 m.
        Screens.touch(viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_measure));
        measureOption(viewer, 1);
        drag(tiles, x, y + 150, x + 150, y + 150);
        TextView value = viewer.findViewById(R.id.measure_first_displayer).findViewById(R.id.valueText);
        assertTrue(Screens.waitUntil(() -> "3".contentEquals(value.getText()), 15000));
    }

    @Test
    public void anAreaInSquareFeetComesOutInSquareMetres() throws Exception {
        // Calibrated in inches: the 100 px square is 200 in by 200 in, 40,000 in² or 277.78 ft².
        Activity viewer = calibratedPlan("400", "in");
        View tiles = ((RealTimeTileViewGroup) viewer.findViewById(R.id.tileViewGroup)).getTileView();
        float x = tiles.getWidth() / 4f, top = tiles.getHeight() / 3f + 100;
        measureOption(viewer, 2);
        drawSquare(tiles, x, top);
        View displayer = viewer.findViewById(R.id.measure_second_displayer);
        TextView value = displayer.findViewById(R.id.valueText);
        Spinner units = displayer.findViewById(R.id.unitSpinner);
        assertTrue(Screens.waitUntil(() -> "40,000".contentEquals(value.getText()), 15000));

        units.setSelection(8);
        assertTrue(Screens.waitUntil(() -> "277.78".contentEquals(value.getText()), 15000));
        units.setSelection(3);
        assertTrue(Screens.waitUntil(() -> "25.81".contentEquals(value.getText()), 15000));
        assertEquals("m²", units.getSelectedItem());
    }

    /** A 100 px square outline from (x, top), each side starting where the last one ended. */
    private static void drawSquare(View tiles, float x, float top) {
        drag(tiles, x, top, x + 100, top);
        drag(tiles, x + 100, top, x + 100, top + 100);
        drag(tiles, x + 100, top + 100, x, top + 100);
        drag(tiles, x, top + 100, x, top);
    }

    private static Activity calibratedPlan() throws Exception {
        return calibratedPlan("4", "m");
    }

    /** The point's plan in the editor's measure tool, calibrated on a 200 px line given as the length in the unit. */
    private static Activity calibratedPlan(String length, String unit) throws Exception {
        SyncSession.openSyncedProject(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, "a0516273-8495-4fa6-90b7-c1283e49f001");
        DocsScreens.seedDocuments(DocsScreens.PROJECT);
        Activity viewer = Screens.open(DrawOnPlanTest.pointsPlan());
        RealTimeTileViewGroup group = viewer.findViewById(R.id.tileViewGroup);
        assertTrue(Screens.waitUntil(() -> !group.getTileView().getTileCanvasViewGroup().getRenderedTiles().isEmpty(), 15000));
        View tiles = group.getTileView();
        float x = tiles.getWidth() / 4f, y = tiles.getHeight() / 3f;

        // Calibration: a 200 px line given as the length in the unit.
        Screens.touch(viewer.findViewById(R.id.bottom_bar_document_edit_mode_widget_measure));
        measureOption(viewer, 0);
        drag(tiles, x, y, x + 200, y);
        Spinner inputUnits = viewer.findViewById(R.id.measure_input_unit);
        inputUnits.setSelection(((ArrayAdapter<CharSequence>) inputUnits.getAdapter()).getPosition(unit));
        ((EditText) viewer.findViewById(R.id.measure_input_value)).setText(length);
        Screens.tap(viewer.findViewById(R.id.button_measure_submit));
        Screens.waitFor(100);
        return viewer;
    }

    private static void measureOption(Activity viewer, int index) {
        Screens.waitFor(100);
        RecyclerView options = viewer.findViewById(R.id.rv_measure_menu);
        Screens.tap(options.getChildAt(index));
        Screens.waitFor(100);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x1, y1, 0));
        Screens.waitFor(100);
    }
}
