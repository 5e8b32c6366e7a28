/*
 * Books PLU 201 at table 2, opens the line's details, goes to the order menu and asks for the next
 * course. The till server must then receive one extra request made of the client id, 1, 1 and 2
 * joined by pipes.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NextCourseTest extends AppTest {
    @Test
    public void nextCourseFromTheOrderMenuIsRequestedForTheTable() {
        signIn("1");
        host.click("2");
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("PLU");
        for (char k : "201".toCharArray()) host.click("Button" + k);
        host.click("Übernehmen");
        host.back();
        host.click("Tomatensuppe");
        until(3000, () -> host.current() instanceof ordersdetails);
        host.click("Menü");
        until(3000, () -> host.current() instanceof ordersmain);
        host.click("Nächster Gang");
        until(3000, () -> !server.extras.isEmpty());
        assertEquals(globals._clientid + "|1|1|2", server.extras.get(0));
    }
}
