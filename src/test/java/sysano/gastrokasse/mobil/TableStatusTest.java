package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TableStatusTest extends AppTest {
    globals._kstischprops table(String name) {
        for (Object t : stationmain.mostCurrent._tischlist.getObject())
            if (((kstischcontrol) t)._properties.Name.equals(name)) return ((kstischcontrol) t)._properties;
        throw new AssertionError("no table " + name);
    }

    @Test
    public void theServerSetsStatusAndWaiterOfTheTables() {
        signIn("1");
        host.click("2");
        host.click("PLU");
        for (String k : new String[] {"1", "0", "1"}) host.click(k);
        host.click("Übernehmen");
        host.back();
        host.back();
        until(8000, () -> !server.lines.isEmpty());
        assertEquals(0, count("SELECT TischStatus FROM stationsdetails WHERE StationID = 1 AND TischName = '2'"));
        host.longClick("2");
        until(3000, () -> count("SELECT TischStatus FROM stationsdetails WHERE StationID = 1 AND TischName = '2'") == 2);
        assertEquals(0, count("SELECT PersonalID FROM stationsdetails WHERE StationID = 1 AND TischName = '2'"));
        host.click("Restaurant");
        until(3000, () -> table("2").BedienerID == 1);
        assertEquals(2, table("2").TischStatus);
        assertEquals(0, table("1").TischStatus);
        assertEquals(1, count("SELECT PersonalID FROM stationsdetails WHERE StationID = 1 AND TischName = '2' AND TischStatus = 2"));
    }
}
