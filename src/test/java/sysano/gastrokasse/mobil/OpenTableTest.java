/*
 * Books a drink on table 3 as waiter 1, waits for it to reach the server, and then checks two
 * things: who may open the table, and what opening it loads into bestellung. The final steps check
 * that a failed load leaves no rows for the next load. The steps share the app's database and the
 * server's lines, so each step depends on the ones before it.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpenTableTest extends AppTest {
    /**
     * Returns to the PIN screen, logs in with the given PIN, and runs the host for 1000 before the
     * caller goes on.
     */
    void signInAgain(String pin) {
        host.back();
        host.type("txtpin", pin);
        host.click("cmdlogin");
        host.run(1000);
    }

    @Test
    public void aTableOpensWithItsServerOrdersOnlyForAWaiterWithTheRight() throws Exception {
        signIn("1");
        host.click("3");
        host.click("PLU");
        for (String k : new String[] {"1", "0", "2"}) host.click("Button" + k);
        host.click("Übernehmen");
        host.back();
        host.back();
        // The first server line's id is the SOrderID that the later load must write back.
        until(8000, () -> !server.lines.isEmpty());
        signInAgain("2222");
        // count gives the first column of the first row, so this waits until table 3 is held by
        // PersonalID 1, the waiter who booked.
        until(3000, () -> count("SELECT PersonalID FROM stationsdetails WHERE StationID = 1 AND TischName = '3'") == 1);
        host.click("3");
        // Waiter 2222 does not hold the table, so the click leaves the app on the station plan.
        assertEquals(stationmain.class, host.current().getClass());
        signInAgain("1");
        // a sent side dish of another table of the station stays when table 3 is loaded
        exec("INSERT INTO bestellungbeilagen (PLU, Anzahl, Name, StationID, Tisch, IsSending, SOrderID) VALUES ('501', 1, 'Pommes frites', 1, '4', 4, 77)");
        host.click("3");
        assertEquals(ordersmain.class, host.current().getClass());
        long id = server.lines.get(0).id;
        // After the load, PLU 102 of table 3 has IsSending 4 and the server line's id as its
        // SOrderID.
        until(3000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '3' AND PLU = '102' AND IsSending = 4 AND SOrderID = ?", "" + id) == 1);
        // Exactly one row for table 3, so the booked line is not there twice after loading.
        assertEquals(1, count("SELECT COUNT(*) FROM bestellung WHERE Tisch = '3'"));
        assertTrue(host.screen(), host.screen().contains("1 x Apfelschorle 0,4"));
        assertEquals(1, count("SELECT COUNT(*) FROM bestellungbeilagen WHERE Tisch = '4' AND SOrderID = 77"));
        // a load that fails halfway leaves none of its lines to the next load
        String head = globals._clientid + "{#}1{#}3";
        // A main line with SOrderID 88 and a B-prefixed side-dish line for parent 88, whose
        // quantity field is x*1.
        globals.loadOrderInClientDB(loadserverorders.processBA, head + "\n102{#}Apfelschorle 0,4{#}1{#}2,90{#}3{#}1{#}88{#}{#}0{#}0{#}0{#}{#}1{#}Getränke{#}1"
                + "\nB501{#}Pommes frites{#}x*1{#}0,00{#}3{#}1{#}89{#}88{#}0{#}{#}1");
        globals.loadOrderInClientDB(loadserverorders.processBA, head);
        assertEquals(0, count("SELECT COUNT(*) FROM bestellung WHERE SOrderID = 88"));
    }
}
