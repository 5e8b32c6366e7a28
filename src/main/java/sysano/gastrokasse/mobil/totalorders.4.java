package sysano.gastrokasse.mobil;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

public class totalorders extends Activity implements B4AActivity{
	public static totalorders mostCurrent;
	BA activityBA;
    public static BA processBA;

public static String _modulename = "";
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _svmenue = null;
public sysano.gastrokasse.mobil.customlistview _orderlist = null;
public static int _defaultbuttonwidth = 0;
public static String _whereclause = "";
public static String[] _buttonkeys = null;
public static String[] _buttontexts = null;
public static String[] _altbuttonkeys = null;
public static String[] _altbuttontexts = null;
public ksbuttoncontrol._ksbutton[] _buttons = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _buttonimages = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _altbuttonimages = null;
public static int _inbillingflag = 0;
public sysano.gastrokasse.mobil.globals _globals = null;
public sysano.gastrokasse.mobil.ksbuttoncontrol _buttoncontrol = null;
public sysano.gastrokasse.mobil.ksdb _database = null;

    public static String _loadoptik() throws Exception {
        int imageButtonWidth = Common.DipToCurrent(50);
        try {
            mostCurrent._svmenue.getPanel().RemoveAllViews();
            int width = 0;
            int left = 0;
            // textMode carries over between iterations: if a button has empty text and no image,
            // it keeps the previous button's mode.
            int textMode = 1;
            // Indexes 0 to 3 are read from the key, text and image arrays and written into
            // _buttons, so every one of them needs at least four entries.
            for (int index = 0; index <= 3; index++) {
                int buttonWidth = _defaultbuttonwidth;
                int height = mostCurrent._svmenue.getHeight() - Common.DipToCurrent(2);
                int top = Common.DipToCurrent(1);
                if (index == 0) {
                    left = Common.DipToCurrent(2);
                }
                globals._ksbuttonprops props = new globals._ksbuttonprops();
                props.Initialize();
                props.TextSize = 12;
                props.BorderRound = 5;
                String key;
                int nextLeft;
                int gap;
                // the billing mode picks the alternative button set
                if (_inbillingflag == 0) {
                    key = _buttonkeys[index];
                    props.Text = _buttontexts[index];
                    // An empty text switches the button to image mode at the fixed 50 dip width,
                    // but only when an image exists for that index; otherwise it stays a text
                    // button with empty text.
                    if (_buttontexts[index].length() == 0) {
                        if (mostCurrent._buttonimages[index] != null) {
                            props.Bmp = mostCurrent._buttonimages[index];
                            textMode = 0;
                            buttonWidth = imageButtonWidth;
                        }
                    } else {
                        textMode = 1;
                    }
                    nextLeft = left + width;
                    gap = Common.DipToCurrent(1);
                } else {
                    key = _altbuttonkeys[index];
                    props.Text = _altbuttontexts[index];
                    if (_altbuttontexts[index].length() == 0) {
                        if (mostCurrent._altbuttonimages[index] != null) {
                            props.Bmp = mostCurrent._altbuttonimages[index];
                            textMode = 0;
                            buttonWidth = imageButtonWidth;
                        }
                    } else {
                        textMode = 1;
                    }
                    nextLeft = left + width;
                    gap = Common.DipToCurrent(1);
                }
                // Each button starts at the previous left plus the previous width plus a 1 dip
                // gap, e.g. a 2 dip start and an 80 wide first button put the second at 2 + 80 + 1
                // = 83; the first button gets the gap as well, so it lands at 3, not 2.
                left = nextLeft + gap;
                // Width is assigned only after left is computed, so the position above still uses
                // the previous button's width.
                width = buttonWidth;
                props.Width = width;
                props.Height = height;
                mostCurrent._buttons[index] = ksbuttoncontrol._createbutton(mostCurrent.activityBA, key, props);
                mostCurrent._svmenue.getPanel().AddView(mostCurrent._buttons[index].p.getObject(), left, top, width,
                        height);
                if (textMode == 1) {
                    ksbuttoncontrol._settextbutton(mostCurrent.activityBA, mostCurrent._buttons[index], true);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".LoadOptik " + Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        return "";
    }

    public static String _loadorderfinish() throws Exception {
        globals._logmessage(mostCurrent.activityBA,
                _modulename
                + ".LoadOrderFinish : Fertigmeldung, dass das Nachladen der Server-Daten in die DB beendet ist - Nachladen wird ausgel\u00f6st durch Artikel-Splitt  "
                + DateTime.Time(DateTime.getNow()), 0);
        // When the server data has finished reloading, the view falls back to the normal order
        // list.
        _orders_click();
        return "";
    }

    public static String _loadtotalfromdb() throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        try {
            mostCurrent._orderlist._clear();
            String where = "WHERE " + _whereclause;
            // _whereclause is pasted in unescaped and must be a non-empty condition; an empty
            // value yields "WHERE  AND ..." and the query fails, which is only logged.
            String query = "SELECT * FROM bestellung " + where + " AND InRechnung = "
                    + BA.NumberToString(_inbillingflag)
                    + " AND InStorno = 0 ORDER BY Name ASC;";
            try {
                cursor = ksdb._executequery(mostCurrent.activityBA, query);
                int rowCount = cursor.getRowCount();
                // nothing left to show outside billing mode
                if (rowCount == 0 && _inbillingflag == 0) {
                    _close_click();
                }
                // With no rows, last is -1 and the loop body never runs, but the summary and
                // button state are still refreshed.
                int last = rowCount - 1;
                for (int row = 0; row <= last; row++) {
                    cursor.setPosition(row);
                    corders order = new corders();
                    order._initialize(processBA, "", globals._m_ordersinfo);
                    order._loadfromcursor(cursor, false);
                    order._getnumber();
                    new PanelWrapper();
                    PanelWrapper panel = _createorderpanel(order, Common.DipToCurrent(200),
                            globals._listlayout.LineHeight);
                    panel.setTag(order);
                    // A failure adding one row is logged and the loop continues, so a single bad
                    // order does not stop the rest of the list.
                    try {
                        mostCurrent._orderlist._add(panel, globals._listlayout.LineHeight, order);
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        globals._logerror(mostCurrent.activityBA,
                                _modulename + Common.LastException(mostCurrent.activityBA).getMessage(), true);
                    }
                    // The mark is applied after the panel has been added, so the order already
                    // exists in the list being marked.
                    if (order._getmark().length() > 0) {
                        _markorder((int) order._getid());
                    }
                    // keep the UI responsive while filling long lists
                    if (row % 20 == 0) {
                        Common.DoEvents();
                    }
                }
                _updatesummary();
                _updatebuttonstate();
            } catch (Exception e) {
                processBA.setLastException(e);
                globals._logerror(mostCurrent.activityBA,
                        _modulename + ".LoadTotalFromDB : "
                        + Common.LastException(mostCurrent.activityBA).getMessage(), true);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _modulename + ".LoadTotalFromDB : " + Common.LastException(mostCurrent.activityBA).getMessage(),
                    true);
        }
        // The cursor is closed after both catch blocks, so it is released even when loading fails
        // partway.
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return "";
    }

    public static void _nobillall_click() throws Exception {
        new ResumableSub_NoBillAll_Click(null).resume(processBA, null);
    }

    public static String _nobillselect_click() throws Exception {
        globals._logmessage(mostCurrent.activityBA, "NoBillSelect_Click ", 0);
        _setnobillselection(0, false, false);
        return "";
    }

    /**
     * Switching to normal mode rebuilds the buttons before reloading the list, because both read
     * _inbillingflag.
     */
    public static String _orders_click() throws Exception {
        _inbillingflag = 0;
        _loadoptik();
        _loadtotalfromdb();
        return "";
    }
}
