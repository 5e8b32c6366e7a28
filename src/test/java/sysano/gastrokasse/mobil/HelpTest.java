/*
 * Opens the help screen from the start screen and checks that it shows the PIN hint, the phone
 * line and the e-mail line. The back key must then return to the start screen.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest extends AppTest {
    @Test
    public void helpShowsTheContactData() {
        host.click("Hilfe");
        assertEquals(pvhelp.class, host.current().getClass());
        String text = host.screen();
        assertTrue(text, text.contains("PIN = 1"));
        assertTrue(text, text.contains("Telefon: 0000 000000"));
        assertTrue(text, text.contains("E-Mail:  info@beispielfirma.example") && seen("E-Mail"));
        host.back();
        assertEquals(main.class, host.current().getClass());
    }
}
