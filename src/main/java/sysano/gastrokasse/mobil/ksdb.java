/*
 * Wraps one shared SQLite connection behind static helpers that run single statements, run a list
 * of statements in one transaction, return query cursors, read one numeric value and count the
 * rows changed by the latest statement. Each helper checks whether the connection is open and
 * calls _initdatabase first if it is not. _initdatabase opens or creates the database file and,
 * when the 'bestellung' table is missing, builds the tables from a schema script in the assets.
 * _process_globals must create the SQL object before any helper runs. Database failures inside the
 * helpers are caught, sent to the globals error logger and replaced by a fallback result.
 */
package sysano.gastrokasse.mobil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class ksdb {

/**
 * Single instance that lets the static methods reach __c and _globals.
 */
private static ksdb mostCurrent = new ksdb();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public clientstatus _clientstatus = null;
public sendorders _sendorders = null;
public stationmain _stationmain = null;
public ordersmain _ordersmain = null;
public konfigconnection _konfigconnection = null;
public globals _globals = null;
public globalorderssubs _globalorderssubs = null;
public konfigclientid _konfigclientid = null;
public konfigorderview _konfigorderview = null;
public konfigotherviews _konfigotherviews = null;
public konfigprotokoll _konfigprotokoll = null;
public konfigsignal _konfigsignal = null;
public konfigstationview _konfigstationview = null;
public konfigtransferout _konfigtransferout = null;
public ksbuttoncontrol _ksbuttoncontrol = null;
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
 * Always throws, so no object of this module can be handed out; callers use its static methods
 * instead.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * The one connection that every helper shares. It stays null until _process_globals runs, and each
 * helper dereferences it, so that call must come first.
 */
public static SQL database = null;

/**
 * Only creates an unopened wrapper; the file is opened later by _initdatabase on first use.
 */
public static String  _process_globals() throws Exception{
database = new SQL();
return "";
}
// Runs all statements of the list in one transaction; failing statements are logged and skipped.
public static String  _execnonquerybatch(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _sqllist) throws Exception{
anywheresoftware.b4a.objects.collections.List _templist = null;
String _statement = "";
_templist = new anywheresoftware.b4a.objects.collections.List();
_statement = "";
try {
if (_templist.IsInitialized()==mostCurrent.__c.False) { 
_templist.Initialize();};
if (database.IsInitialized()==mostCurrent.__c.False) { 
_initdatabase(_ba);};
// All statements in the list run inside this one transaction, so the ones that succeed are
// committed together after the loop.
database.BeginTransaction();
_statement = "";
// Takes statements from the front of the caller's own list. Each one is removed before it runs, so
// a failing statement is dropped as well and the loop always moves on. Example: with ["A","B","C"]
// and B failing, A and C are committed, B is logged with its text, and the list ends up empty.
while (_sqllist.getSize()>0) {
_statement = BA.ObjectToString(_sqllist.Get((int) (0)));
try {
_sqllist.RemoveAt((int) (0));
database.ExecNonQuery(_statement);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("535455007","ksDB.SQLListWithOutReturn (1) : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_statement,0);
mostCurrent._globals._logerror(_ba,"ksDB.SQLListWithOutReturn (1) : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_statement,anywheresoftware.b4a.keywords.Common.True);
 };
 }
database.TransactionSuccessful();
database.EndTransaction();
// On this path the loop has already emptied the list, so the caller always gets it back empty.
_sqllist.Clear();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Reached when starting or committing the transaction fails. _statement then holds the last
// statement taken from the list, or stays empty if none was taken.
anywheresoftware.b4a.keywords.Common.LogImpl("535455019","ksDB.SQLListWithOutReturn (2) : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_statement,0);
_statement = "ksDB.SQLListWithOutReturn (2) : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_statement;
mostCurrent._globals._logerror(_ba,_statement,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs one statement outside any explicit transaction. A failure is logged with the statement text
 * and not rethrown, so the return value is the same whether the statement worked or failed.
 */
public static String  _execnonquery(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
try {
if (database.IsInitialized()==mostCurrent.__c.False) { 
_initdatabase(_ba);};
database.ExecNonQuery(_sql);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_sql = "ksDB.SQLWithOutReturn : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_sql;
mostCurrent._globals._logerror(_ba,_sql,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
// Returns a wrapper around a null cursor if the query fails.
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _querysql(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _csr = null;
_csr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Starting with a null cursor means a failed query returns this same wrapper, still empty.
_csr.setObject((android.database.Cursor)(anywheresoftware.b4a.keywords.Common.Null));
try {
if (database.IsInitialized()==mostCurrent.__c.False) { 
_initdatabase(_ba);};
// The caller owns the returned cursor and has to close it.
_csr.setObject((android.database.Cursor)(database.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_sql = "ksDB.SQLWithReturn : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_sql;
mostCurrent._globals._logerror(_ba,_sql,anywheresoftware.b4a.keywords.Common.True);
 };
return _csr;
}
// Returns -1 if the query fails.
public static int  _countchanges(anywheresoftware.b4a.BA _ba,String _tablename,boolean _woher) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _csr = null;
String _message = "";
int _cnt = 0;
_csr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_csr.setObject((android.database.Cursor)(anywheresoftware.b4a.keywords.Common.Null));
_message = "";
_cnt = 0;
try {
if (database.IsInitialized()==mostCurrent.__c.False) { 
_initdatabase(_ba);};
// Changes() reports rows changed by the most recent statement on this connection and ignores the
// table. It is selected without a table, so exactly one row is returned.
_csr.setObject((android.database.Cursor)(database.ExecQuery("SELECT Changes() AS Anz;")));
_cnt = (int) (0);
// Reads the single row's Anz column. The count stays 0 if the cursor is empty.
if (_csr.getRowCount()>0) { 
_csr.setPosition((int) (0));
_cnt = _csr.GetInt("Anz");
 };
_csr.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// -1 marks a failed query, kept apart from a real result of 0 changed rows.
_cnt = (int) (-1);
_message = "ksDB.CountChanges: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage();
mostCurrent._globals._logerror(_ba,_message,anywheresoftware.b4a.keywords.Common.True);
 };
if (_csr.IsInitialized()) { 
_csr.Close();};
return _cnt;
}
// Returns 0 if the query fails.
public static int  _querysinglenumber(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
int _number = 0;
_number = 0;
try {
if (database.IsInitialized()==mostCurrent.__c.False) { 
_initdatabase(_ba);};
// The result is parsed as a double and cut down to an int toward zero, so "12.7" gives 12 and
// "-3.9" gives -3. A null or non-numeric result makes parseDouble throw, and the catch turns it
// into 0, which looks the same as a real zero.
_number = (int)(Double.parseDouble(database.ExecQuerySingleResult(_sql)));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_number = (int) (0);
_sql = "ksDB.SQLWithSingleNumReturn : "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\n"+"Fehlerhafte Anweisung "+_sql;
mostCurrent._globals._logerror(_ba,_sql,anywheresoftware.b4a.keywords.Common.True);
 };
return _number;
}
public static String  _initdatabase(anywheresoftware.b4a.BA _ba) throws Exception{
// The third argument true creates the file if it does not exist. The directory and file name come
// from globals fields, which must already be set when this runs.
database.Initialize(mostCurrent._globals._logdirpath,mostCurrent._globals._serverkeya,anywheresoftware.b4a.keywords.Common.True);
// A new database gets its tables from the schema script in the assets.
if (database.ExecQuerySingleResult("SELECT COUNT(*) FROM sqlite_master WHERE name = 'bestellung'").equals("0")) { 
// With the \A delimiter the Scanner returns the whole asset as one token. That text is then split
// at every semicolon into separate statements, which run in file order.
for (String _statement : new java.util.Scanner(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"schema.sql").getObject(),"UTF-8").useDelimiter("\\A").next().split(";")) { 
// Skips the empty or whitespace-only pieces, such as the text after the final semicolon.
if (_statement.trim().length()>0) { 
database.ExecNonQuery(_statement);};
 }
 };
return "";
}
}
