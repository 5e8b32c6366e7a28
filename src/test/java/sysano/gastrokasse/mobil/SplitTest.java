package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplitTest extends TotalsScreen {
    @Test
    public void splittingASelectedLineGivesOneLinePerPieceOnServerAndClient() {
        openTotals("1", "3*101", "201");
        host.click("Pils");
        host.click("Split");
        until(5000, () -> server.lines.size() == 4);
        for (tillserver.TillServer.Line l : server.lines) assertEquals(1, l.qty);
        until(5000, () -> count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1' AND PLU = '101' AND Anzahl = 1 AND SOrderID > 0") == 3);
        assertEquals(4, count("SELECT COUNT(*) FROM bestellung WHERE StationID = 1 AND Tisch = '1'"));
        assertEquals(totalorders.class, host.current().getClass());
    }
}
