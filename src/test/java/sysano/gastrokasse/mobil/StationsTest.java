/*
 * Signs in on a station's floor plan, zooms the table tiles in and out, saves a zoom as the
 * default, and checks that another station opens with its own tables at that zoom.
 */
package sysano.gastrokasse.mobil;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StationsTest extends AppTest {
    int width(String table) {
        // A table's label sits two levels below the tile whose layout width follows the zoom.
        return ((View) host.find(table).getParent().getParent()).getLayoutParams().width;
    }

    boolean shown(String text) {
        java.util.List<View> all = new java.util.ArrayList<>();
        // Collects every view below the root, so a nested label also counts as shown.
        Host.collect(host.root(), all);
        return all.stream().anyMatch(v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text));
    }

    @Test
    public void stationsShowTheirTablesAndTheZoomIsSavedAsDefault() {
        signIn("1");
        assertTrue(host.screen(), shown("1") && shown("4"));
        int w = width("1");
        host.click("+");
        int zoomed = width("1");
        assertTrue(zoomed > w);
        host.click("-");
        host.click("-");
        assertTrue(width("1") < w);
        host.click("+");
        host.click("+");
        // After returning to the zoomed size, a long click on + asks whether to save it as the
        // default. Ja stores TableSize 8 under STATIONVIEW.
        host.longClick("+");
        host.click("Ja");
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Name = 'TableSize' AND Parent = 'STATIONVIEW' AND Wert = '8'"));
        host.click("Terrasse");
        assertTrue(host.screen(), shown("21") && shown("22") && !shown("1"));
        assertEquals(2, globals._m_ordersinfo.StationID);
        // Terrasse opens at the saved width, and the two + clicks after it leave that width
        // unchanged.
        assertEquals(zoomed, width("21"));
        host.click("+");
        host.click("+");
        assertEquals(zoomed, width("21"));
    }
}
