/*
 * These are helper routines for order entry. They look up articles by PLU in the globally loaded
 * dish list, decide whether a placed order needs a side-dish or options screen, and write an order
 * row into the local database. checkBeilagenZwang and checkOptionen read flags from a corders
 * object and, when needed, queue the GetBeilagen or GetOptionen sub of the ordersbeilagen or
 * ordersoptionen module, so that screen runs only after the current code returns. _saveorder
 * inserts into bestellung or bestellungbeilagen under a fresh GUID and reads the new row id back.
 * Every routine reaches other modules through the shared mostCurrent instance, and logName
 * prefixes their error messages.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class globalorderssubs {
    /**
     * This is the single shared instance behind all the static routines. Its module fields such as
     * _globals, _ksdb and _ordersbeilagen are dereferenced directly, so they must hold live
     * modules before any routine here is called.
     */
    private static globalorderssubs mostCurrent = new globalorderssubs();
    /**
     * This stays empty until _process_globals assigns it. It is prefixed to every error message
     * logged here, for example logName + ".SaveSQLOrder".
     */
    public static String logName = "";
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public clientstatus _clientstatus = null;
    public sendorders _sendorders = null;
    public stationmain _stationmain = null;
    public ordersmain _ordersmain = null;
    public konfigconnection _konfigconnection = null;
    public globals _globals = null;
    public konfigclientid _konfigclientid = null;
    public konfigorderview _konfigorderview = null;
    public konfigotherviews _konfigotherviews = null;
    public konfigprotokoll _konfigprotokoll = null;
    public konfigsignal _konfigsignal = null;
    public konfigstationview _konfigstationview = null;
    public konfigtransferout _konfigtransferout = null;
    public ksbuttoncontrol _ksbuttoncontrol = null;
    public ksdb _ksdb = null;
    public ksdbupdates _ksdbupdates = null;
    public ksimagebuttoncontrol _ksimagebuttoncontrol = null;
    public kskonfiguration _kskonfiguration = null;
    public kundendetails _kundendetails = null;
    public kundenlistview _kundenlistview = null;
    public loadfiles _loadfiles = null;
    public loadglobaldata _loadglobaldata = null;
    public loadkundenstatus _loadkundenstatus = null;
    public loadserverorders _loadserverorders = null;
    public loadtablestatus _loadtablestatus = null;
    public ordersbeilagen _ordersbeilagen = null;
    public orderscard _orderscard = null;
    public orderschangeposition _orderschangeposition = null;
    public ordersdetails _ordersdetails = null;
    public ordersextras _ordersextras = null;
    public ordersfreearticle _ordersfreearticle = null;
    public ordersguest _ordersguest = null;
    public ordersoptionen _ordersoptionen = null;
    public ordersplu _ordersplu = null;
    public ordersrabatt _ordersrabatt = null;
    public orderssequence _orderssequence = null;
    public orderssetguest _orderssetguest = null;
    public ordersshortcut _ordersshortcut = null;
    public ordersshortcutsliding _ordersshortcutsliding = null;
    public ordersstornoreason _ordersstornoreason = null;
    public pvclientinfo _pvclientinfo = null;
    public pvhelp _pvhelp = null;
    public pvinfo _pvinfo = null;
    public pvsupport _pvsupport = null;
    public pvupdateapk _pvupdateapk = null;
    public pvwlaninfo _pvwlaninfo = null;
    public scale _scale = null;
    public sendbill _sendbill = null;
    public sendextras _sendextras = null;
    public sendfiles _sendfiles = null;
    public sendguestchanges _sendguestchanges = null;
    public sendorderchanges _sendorderchanges = null;
    public sendsplit _sendsplit = null;
    public sendstornos _sendstornos = null;
    public stationcontrol _stationcontrol = null;
    public synchrondata _synchrondata = null;
    public synchronisation _synchronisation = null;
    public totalorders _totalorders = null;
    public totalpayment _totalpayment = null;
    public totalsum _totalsum = null;

    /**
     * A code module has no instance object to hand to CallSubDelayed, so this always throws. The
     * ordersbeilagen and ordersoptionen modules used below do return one.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * A mandatory side dish takes priority over a free one. With the mandatory flag set, the
     * article's side-dish list is looked up by PLU and stored on the order, and the screen opens
     * only if that list is non-empty. Otherwise the free flag alone opens the screen without a
     * lookup. Example: with the mandatory flag set and the article's list "", the order's Beilage
     * becomes "" and nothing is queued. The routine always returns "".
     */
    public static String checkBeilagenZwang(BA _ba, corders _bestellung, String _bestellnummer) throws Exception {
        // This logs the PLU, both flags and the currently assigned side dishes before any decision
        // is made, so the log shows the order's incoming state.
        Common.LogImpl("",
                "" + _bestellung._getplu() + "    BeilagenZwang erkannt "
                + BA.ObjectToString(_bestellung._getbeilagenzwang()) + "    zugeordnete ?? "
                + _bestellung._getbeilage() + "   Free-Aufruf "
                + BA.ObjectToString(_bestellung._getfreiebeilage()), 0);
        if (_bestellung._getbeilagenzwang()) {
            _bestellung._setbeilage(searchArticleBeilage(_ba, _bestellung._getplu()));
            if (_bestellung._getbeilage().length() > 0) {
                // The delayed call is queued on the process-level BA when the caller's BA has one,
                // otherwise on the BA itself.
                BA _ctx = _ba.processBA != null ? _ba.processBA : _ba;
                ordersbeilagen _kbeilagen = mostCurrent._ordersbeilagen;
                // CallSubDelayed3 passes the order and its number as the two arguments, and
                // GetBeilagen runs later. Changes it makes to the order are not visible to the
                // caller when this routine returns.
                Common.CallSubDelayed3(_ctx, _kbeilagen.getObject(), "GetBeilagen", _bestellung, _bestellnummer);
            }
        } else if (_bestellung._getfreiebeilage()) {
            BA _ctx = _ba.processBA != null ? _ba.processBA : _ba;
            ordersbeilagen _kbeilagen = mostCurrent._ordersbeilagen;
            Common.CallSubDelayed3(_ctx, _kbeilagen.getObject(), "GetBeilagen", _bestellung, _bestellnummer);
        }
        return "";
    }

    /**
     * The options screen is queued only when the order carries a non-empty options string. An
     * empty string leaves both the options flag and the screen untouched, and the routine returns
     * "" in both cases.
     */
    public static String checkOptionen(BA _ba, corders _bestellung, String _bestellnummer) throws Exception {
        if (_bestellung._getoptionen().length() > 0) {
            // After this check the flag is true whenever options exist. A flag that is already
            // true is simply left as it is.
            if (!_bestellung._getoptionsflag()) {
                _bestellung._setoptionsflag(true);
            }
            Common.LogImpl("",
                    "" + _bestellung._getplu() + "    Optionen gefunden "
                    + _bestellung._getoptionen() + "    Freie Beilagen anzeigen ? "
                    + BA.ObjectToString(_bestellung._getfreiebeilage()), 0);
            BA _ctx = _ba.processBA != null ? _ba.processBA : _ba;
            ordersoptionen _koptionen = mostCurrent._ordersoptionen;
            Common.CallSubDelayed3(_ctx, _koptionen.getObject(), "GetOptionen", _bestellung, _bestellnummer);
        }
        return "";
    }

    /**
     * This must run before any error is logged here; otherwise the log prefix stays empty.
     */
    public static String _process_globals() throws Exception {
        logName = main.decodeString(new byte[] {}, 879448);
        return "";
    }

    /**
     * The _kundennummer parameter only selects the table: "B" writes a side-dish row, and any
     * other value writes a main order row. The stored customer number always comes from the order
     * itself. The method returns the new row id, or 0 when the read-back gives no value or any
     * step throws, so callers can treat 0 as failure. The GUID is generated first so that the
     * insert and the read-back query match the same row.
     */
    public static int _saveorder(BA _ba, corders _bestellung, String _kundennummer) throws Exception {
        String _guid = BA.ObjectToString(mostCurrent._globals.createUuid(_ba));
        try {
            int _id = 0;
            // a guest number of 0 is stored as guest 1
            if (_bestellung._getgast() == 0) {
                _bestellung._setguest(1);
            }
            if (_bestellung != null) {
                String _tablename;
                String _sql_cmd;
                // "B" (a side dish) stores the entry in bestellungbeilagen, "" (a main order) in bestellung
                if (_kundennummer.equals("B")) {
                    _tablename = "bestellungbeilagen";
                    // A side-dish row links to its parent order through BeilageZurOrderID and
                    // MengeOrderID and has no price or tax columns. Druck starts at 0.
                    _sql_cmd = "INSERT INTO bestellungbeilagen (PLU, Anzahl, Name, StationID, StationName, Tisch, BeilageZurOrderID, MengeOrderID, Gast, GUID, Druck, KundenNummer) VALUES ('"
                            + sqlQuote(_bestellung._getplu()) + "', "
                            + BA.NumberToString(_bestellung._getquantity()) + ", '"
                            + sqlQuote(_bestellung._getname()) + "', "
                            + BA.NumberToString(_bestellung._getstationid())
                            + ", '" + sqlQuote(_bestellung._getstationname())
                            + "', '" + sqlQuote(_bestellung._gettisch()) + "', "
                            + BA.NumberToString(_bestellung._getbeilagezurorderid())
                            + ", "
                            + BA.NumberToString(_bestellung._getmengeorderid())
                            + ", "
                            + BA.NumberToString(_bestellung._getgast())
                            + ", '" + _guid + "', 0, '"
                            + sqlQuote(_bestellung._getkundennummer()) + "');";
                } else {
                    _tablename = "bestellung";
                    // A main row also stores the price, tax rate, printer, options, side-dish list
                    // and course (Gang), plus the staff id taken from the global order info. Druck
                    // starts at 0.
                    _sql_cmd = "INSERT INTO bestellung (PLU, Anzahl, Name, StationID, StationName, Tisch, Preis, Steuersatz, Drucker, ArtikelOptionen, Beilage, Druck, Gast, GUID, Gang, PersonalID, KundenNummer) VALUES ('"
                            + sqlQuote(_bestellung._getplu()) + "', " + BA.NumberToString(_bestellung._getquantity())
                            + ", '" + sqlQuote(_bestellung._getname()) + "', "
                            + BA.NumberToString(_bestellung._getstationid()) + ", '"
                            + sqlQuote(_bestellung._getstationname()) + "', '" + sqlQuote(_bestellung._gettisch()) + "', "
                            + BA.NumberToString(_bestellung._getpreis()) + ", "
                            + BA.NumberToString(_bestellung._getsteuersatz()) + ", "
                            + BA.NumberToString(_bestellung._getdrucker()) + ", '"
                            + sqlQuote(_bestellung._getoptionen()) + "', '" + sqlQuote(_bestellung._getbeilage())
                            + "', 0, " + BA.NumberToString(_bestellung._getgast()) + ", '" + _guid + "', '"
                            + sqlQuote(_bestellung._getgang())
                            + "', " + BA.NumberToString(mostCurrent._globals._m_ordersinfo.PersonalID) + ", '"
                            + sqlQuote(_bestellung._getkundennummer()) + "');";
                }
                mostCurrent._ksdb._execnonquery(_ba, _sql_cmd);
                // The filter includes the GUID written above. The number is turned into text and
                // parsed back through Double, so a value returned as 57 or 57.0 yields the id 57.
                String _buffer = BA.NumberToString(mostCurrent._ksdb._querysinglenumber(_ba,
                        "SELECT last_insert_rowid() FROM " + _tablename + " WHERE PLU = '"
                        + sqlQuote(_bestellung._getplu()) + "' AND StationID = "
                        + BA.NumberToString(_bestellung._getstationid())
                        + " AND Tisch = '" + sqlQuote(_bestellung._gettisch())
                        + "' AND GUID = '" + _guid + "';"));
                if (_buffer != null) {
                    _id = (int) Double.parseDouble(_buffer);
                } else {
                    // In this branch _id remains 0, and that 0 is what the method returns.
                    mostCurrent._globals._logerror(_ba,
                            "" + logName
                            + ".SaveSQLOrder : Bestellung(en) konnte(n) nicht gespeichert werden.", Common.True);
                }
            }
            return _id;
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent._globals._logerror(_ba, logName + ".SaveSQLOrder " + Common.LastException(_ba).getMessage(), Common.True);
            return 0;
        }
    }

    /**
     * This is a linear scan of _allgerichte that returns the first article whose PLU is exactly
     * equal (String.equals, so case-sensitive). It returns Null when nothing matches or the scan
     * throws, and the error is logged under "SearchArticle", so callers must handle a null result.
     */
    public static carticle _getarticle(BA _ba, String _plu) throws Exception {
        carticle _suchergebnis = (carticle) Common.Null;
        try {
            final BA.IterableList _group = mostCurrent._globals._allgerichte;
            final int _groupLen = _group.getSize();
            for (int _index = 0; _index < _groupLen; _index++) {
                carticle _sc = (carticle) _group.Get(_index);
                if (_sc._getplu().equals(_plu)) {
                    _suchergebnis = _sc;
                    break;
                }
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent._globals._logerror(_ba, logName + ".SearchArticle : " + Common.LastException(_ba).getMessage(), Common.True);
        }
        return _suchergebnis;
    }

    /**
     * This scans the same list but returns the matching article's side-dish string. It returns ""
     * for no match, for a match with an empty list, and after an error, so callers cannot tell
     * these cases apart. checkBeilagenZwang treats all three as "open no screen".
     */
    public static String searchArticleBeilage(BA _ba, String _plu) throws Exception {
        try {
            String _beilagen = "";
            final BA.IterableList _group = mostCurrent._globals._allgerichte;
            final int _groupLen = _group.getSize();
            for (int _index = 0; _index < _groupLen; _index++) {
                carticle _sc = (carticle) _group.Get(_index);
                if (_sc._getplu().equals(_plu)) {
                    _beilagen = _sc._getbeilagen();
                    break;
                }
            }
            return _beilagen;
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent._globals._logerror(_ba, logName + ".SearchArticleBeilage : " + Common.LastException(_ba).getMessage(), Common.True);
            return "";
        }
    }

    // Doubles single quotes so that a value can be placed inside an SQL string literal.
    private static String sqlQuote(Object value) {
        // String.valueOf turns a null value into the text "null". Each single quote is doubled, so
        // Chef's becomes Chef''s inside the quoted SQL literal.
        return String.valueOf(value).replace("'", "''");
    }
}
