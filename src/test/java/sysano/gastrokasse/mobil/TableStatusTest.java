/*
 * Checks that the station plan takes table status and waiter from the server. Another device books
 * on table 2 before sign-in; the plan then shows table 2 as held by waiter 3 with an
 * rgb(255,200,0) border, and stationsdetails stores the same. After that device cancels its line,
 * a long click on table 2 refreshes it to free. control() finds a table control by name in
 * stationmain's list, or throws AssertionError; border() reads a pixel of it under Robolectric's
 * NATIVE graphics mode.
 */
package sysano.gastrokasse.mobil;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableStatusTest extends AppTest {
    kstischcontrol control(String name) {
        for (Object t : stationmain.mostCurrent._tischlist.getObject())
            if (((kstischcontrol) t)._properties.Name.equals(name)) return (kstischcontrol) t;
        throw new AssertionError("no table " + name);
    }

    globals._kstischprops table(String name) {
        return control(name)._properties;
    }

    /** The colour of the table's border as drawn on the floor plan. */
    int border(String name) {
        return ((android.graphics.drawable.BitmapDrawable) control(name)._tischpanel.getObject().getChildAt(0).getBackground()).getBitmap().getPixel(1, 1);
    }

    /** A request of another device (waiter 3) to the till server. */
    String otherDevice(String request) throws Exception {
        // Sends one request on a new connection and returns only what the first read brings, at
        // most 1000 bytes.
        try (Socket s = new Socket("127.0.0.1", 13000)) {
            s.getOutputStream().write((request + "\\R").getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = s.getInputStream();
            byte[] b = new byte[1000];
            return new String(b, 0, in.read(b), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void theServerSetsStatusAndWaiterOfTheTablesAndALongClickRefreshesOne() throws Exception {
        // Order from device DEV2, traced through the TillServer class's 600 parsing: station 1,
        // table 2, guest 1, PLU 101, quantity 1, waiter 3.
        otherDevice("600DEV2{#}\n1{#}2{#}1{#}101{#}1{#}Pils 0,5{#}DEV2{#}3{#}{#}0{#}0{#}0{#}{#}{#}{#}1{#}{#}0{#}{#}{#}0{#}{#}");
        signIn("1");
        until(3000, () -> table("2").BedienerID == 3);
        assertEquals(2, table("2").TischStatus);
        assertEquals(android.graphics.Color.rgb(255, 200, 0), border("2"));
        assertEquals(0, table("1").TischStatus);
        assertEquals(1, count("SELECT COUNT(*) FROM stationsdetails WHERE StationID = 1 AND TischName = '2' AND TischStatus = 2 AND PersonalID = 3"));
        // the third message of one data chunk is taken too
        loadtablestatus._astreamload_newdata("101\\R101\\R7793|2\n\\R".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(2, count("SELECT TischStatus FROM stationsdetails WHERE StationID = 1 AND TischName = '3'"));
        // Cancels the first server line of table 2 with reason Fehlbuchung; in TillServer, this
        // drops the table's owner once no open line is left.
        otherDevice("597DEV2{#}3{#}1{#}2{#}" + server.lines.get(0).id + "_/_Fehlbuchung{#}");
        host.longClick("2");
        until(3000, () -> count("SELECT TischStatus FROM stationsdetails WHERE StationID = 1 AND TischName = '2'") == 0);
        host.click("+");
        assertEquals(0, table("2").TischStatus);
    }
}
