/*
 * Runs configure and sync against the stub server. Checks the row counts of the master data tables
 * in the client database and the sizes of the in-memory lists in globals.
 */
package sysano.gastrokasse.mobil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SyncTest extends AppTest {
    @Test
    public void syncFillsTheMasterDataTablesAndTheMemoryLists() throws Exception {
        configure();
        sync();
        assertEquals(main.class, host.current().getClass());
        assertEquals(3, count("SELECT COUNT(*) FROM personal"));
        // This is waiter 2, whom other tests sign in with PIN 2222.
        assertEquals(1, count("SELECT COUNT(*) FROM personal WHERE ID = 2 AND PIN = '2222' AND RK = 0 AND RTZ = 0 AND RR = 1"));
        assertEquals(11, count("SELECT COUNT(*) FROM gerichte"));
        assertEquals(1, count("SELECT COUNT(*) FROM gerichte WHERE PLU = '301' AND Name = 'Schnitzel Wiener Art' AND BeilagenZwang = 1"));
        assertEquals(2, count("SELECT COUNT(*) FROM stationen"));
        assertEquals(6, count("SELECT COUNT(*) FROM stationsdetails"));
        assertEquals(2, count("SELECT COUNT(*) FROM kunden"));
        assertEquals(3, count("SELECT COUNT(*) FROM textbutton"));
        assertEquals(4, count("SELECT COUNT(*) FROM speisefolge"));
        assertEquals(3, count("SELECT COUNT(*) FROM stornogrund"));
        assertEquals(2, count("SELECT COUNT(*) FROM shortcutgroup"));
        assertEquals(7, count("SELECT COUNT(*) FROM shortcut"));
        assertEquals(1, count("SELECT COUNT(*) FROM konfiguration WHERE Name = 'TotalView' AND Wert = 'RIGHT'"));
        assertEquals(3, globals._allbeilagen.getSize());
        assertEquals(1, globals._beilagengroups.getSize());
        assertEquals(8, globals._allgerichte.getSize());
        assertEquals(4, globals._allgaenge.getSize());
        assertEquals(3, globals._stornoreasons.getSize());
        assertEquals(2, globals._kundenlist.getSize());
        // Once sync has filled the lists, an article can be looked up by its PLU through
        // globalorderssubs.
        assertEquals("Schnitzel Wiener Art", globalorderssubs._getarticle(main.processBA, "301")._getname());
    }
}
