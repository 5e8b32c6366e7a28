/*
 * Enters a wrong PIN and an empty PIN, then the PIN of waiter 2, and checks the refusal message,
 * the station screen, and the rights loaded for that waiter.
 */
package sysano.gastrokasse.mobil;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {
    @Test
    public void wrongAndEmptyPinsAreRefusedAndAWaitersPinGivesHisRights() {
        configure();
        sync();
        // Both inputs keep the main screen and show the same message.
        for (String pin : new String[] {"4711", ""}) {
            host.type("txtpin", pin);
            host.click("cmdlogin");
            assertEquals(main.class, host.current().getClass());
            assertEquals("Die PIN ist nicht bekannt.", ((TextView) host.find("lblinfo")).getText().toString());
        }
        host.type("txtpin", "2222");
        host.click("cmdlogin");
        // Gives the app time to open the station screen and load the waiter's rights before they
        // are read.
        host.run(1000);
        assertEquals(stationmain.class, host.current().getClass());
        assertEquals(2, globals._m_ordersinfo.PersonalID);
        assertFalse(globals._g_personalrights.OtherTables);
        assertFalse(globals._g_personalrights.Billing);
        assertTrue(globals._g_personalrights.Storno);
        assertTrue(globals._g_personalrights.Sale);
    }
}
