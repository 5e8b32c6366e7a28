package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignInTest extends AppTest {
    @Test
    public void pinOfASyncedWaiterOpensTheStations() {
        signIn("1");
        assertEquals(stationmain.class, host.current().getClass());
        assertEquals(1, globals._m_ordersinfo.PersonalID);
    }
}
