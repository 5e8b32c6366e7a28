package sysano.gastrokasse.mobil;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class totalorders extends Activity implements B4AActivity {
    public static String _activityname = "";
    public static int _viewleft;
    public static int _viewtop;
    public static int _viewwidth;
    public static int _viewheight;
    public static int _ordercount;
    // Extra condition inserted into the side dish query
    public static String _orderfilter = "";
    public static String[] _itemnotes;
    public static String[] _itemamounts;
    public static String[] _itemids;
    public static String[] _itemnames;
    public static String[] _itemprices;
    public static boolean _allselected;
    public static int _selectedindex;
    public static double _totalsum;
    public static totalorders mostCurrent;
    public PanelWrapper _pnhg = null;
    public statuscontrol _status_totalorders = null;
    public HorizontalScrollViewWrapper _svmenue = null;
    public customlistview _orderlist = null;
    // Image shown for entries that are not selected
    public CanvasWrapper.BitmapWrapper _uncheckedbitmap = null;

    public static String _globals() throws Exception {
        totalorders mostCurrent = totalorders.mostCurrent;
        _activityname = "TotalOrders";
        mostCurrent._pnhg = new PanelWrapper();
        totalorders.mostCurrent._status_totalorders = new statuscontrol();
        totalorders.mostCurrent._svmenue = new HorizontalScrollViewWrapper();
        totalorders.mostCurrent._orderlist = new customlistview();
        // Creates the four menu button objects up front so each slot is non-null before use.
        int length = (totalorders.mostCurrent._menubuttons = new ksbuttoncontrol._ksbutton[4]).length;
        for (int i = 0; i < length; i++) {
            totalorders.mostCurrent._menubuttons[i] = new ksbuttoncontrol._ksbutton();
        }
        totalorders.mostCurrent._uncheckedbitmap = new CanvasWrapper.BitmapWrapper();
        totalorders.mostCurrent._currentorder = new corders();
        _totalsum = 0.0;
        _selectedindex = 0;
        // Zero-length arrays; Arrays.fill has nothing to fill, so each array stays empty until it
        // is replaced.
        Arrays.fill(_itemids = new String[0],
                "");
        Arrays.fill(_itemamounts = new String[0],
                "");
        int length1 = (totalorders.mostCurrent._buttonbitmaps = new CanvasWrapper.BitmapWrapper[0]).length;
        for (int i = 0; i < length1; i++) {
            totalorders.mostCurrent._buttonbitmaps[i] = new CanvasWrapper.BitmapWrapper();
        }
        Arrays.fill(_itemprices = new String[0],
                "");
        Arrays.fill(_itemnames = new String[0],
                "");
        int length2 = (totalorders.mostCurrent._iconbitmaps = new CanvasWrapper.BitmapWrapper[0]).length;
        for (int i = 0; i < length2; i++) {
            totalorders.mostCurrent._iconbitmaps[i] = new CanvasWrapper.BitmapWrapper();
        }
        _ordercount = 0;
        totalorders mostCurrent1 = totalorders.mostCurrent;
        _orderfilter = "";
        mostCurrent1._lblnodata = new LabelWrapper();
        Arrays.fill(_itemnotes = new String[0],
                "");
        _viewleft = 0;
        _viewtop = 0;
        _viewwidth = 0;
        _viewheight = 0;
        totalorders.mostCurrent._strfunctions = new stringfunctions();
        _allselected = false;
        return "";
    }

    // Sets the selection state of the list entry at the given index explicitly
    public static String _itemdefinedselection(int index,
            boolean selected) throws Exception {
        try {
            new PanelWrapper();
            PanelWrapper panel = totalorders.mostCurrent._orderlist._getpanel(index);
            new corders();
            corders order = (corders) panel.getTag();
            new ImageViewWrapper();
            // Assumes child view 0 of every order panel is the check image; any other layout
            // breaks the cast and is only logged by the catch below.
            ImageViewWrapper checkImage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) panel.GetView(0).getObject());
            if (selected) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals._checkedbitmap.getObject());
                checkImage.setTag(true);
            } else {
                checkImage.SetBackgroundImageNew(totalorders.mostCurrent._uncheckedbitmap.getObject());
                checkImage.setTag(false);
            }
            // The order's flag is read back from the image tag just set, so the order and the
            // checkbox image always agree after this call.
            order._setselected(BA.ObjectToBoolean(checkImage.getTag()));
            panel.setTag(order);
            // The total is recomputed after every change, so a single toggle keeps _totalsum
            // current.
            _updatetotal();
        } catch (Exception e) {
            processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _activityname + ".ItemDefinedSelection "
                    + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
        }
        return "";
    }

    // Toggles the selection state of the list entry at the given index
    public static String _itemselection(int index)
            throws Exception {
        try {
            new PanelWrapper();
            PanelWrapper panel = totalorders.mostCurrent._orderlist._getpanel(index);
            new corders();
            corders order = (corders) panel.getTag();
            new ImageViewWrapper();
            ImageViewWrapper checkImage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) panel.GetView(0).getObject());
            // A null tag means the image has not been toggled yet and is treated as unselected, so
            // the first tap selects it.
            if (checkImage.getTag() == null) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals._checkedbitmap.getObject());
                checkImage.setTag(true);
            } else if (checkImage.getTag().equals(true)) {
                checkImage.SetBackgroundImageNew(totalorders.mostCurrent._uncheckedbitmap.getObject());
                checkImage.setTag(false);
            } else if (checkImage.getTag().equals(false)) {
                globals globals1 = totalorders.mostCurrent._globals;
                checkImage.SetBackgroundImageNew(globals._checkedbitmap.getObject());
                checkImage.setTag(true);
            }
            order._setselected(BA.ObjectToBoolean(checkImage.getTag()));
            panel.setTag(order);
            _updatetotal();
        } catch (Exception e) {
            processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _activityname + ".ItemSelection " + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(),
                    true);
        }
        return "";
    }

    // Adds the side dishes belonging to the given order to the list
    public static String _loadbeilagenfromdb(int orderId)
            throws Exception {
        corders order = new corders();
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        try {
            // _orderfilter is pasted in unquoted ahead of " AND ...", so it must be a complete SQL
            // condition; when it is empty the statement reads "WHERE  AND ..." and the query
            // throws, which lands in the outer catch and adds nothing.
            ksdb ksdb1 = totalorders.mostCurrent._ksdb;
            cursor = ksdb._executequery(totalorders.mostCurrent.activityBA,
                    "SELECT * FROM BestellungBeilagen WHERE "
                    + _orderfilter
                    + " AND BeilageZurOrderID = " + BA.NumberToString(orderId) + ";");
            // An empty result gives lastRow = -1, so the loop body never runs and no panels are
            // added.
            int lastRow = cursor.getRowCount() - 1;
            for (int row = 0; row <= lastRow; row++) {
                cursor.setPosition(row);
                BA processBA = totalorders.processBA;
                globals globals1 = totalorders.mostCurrent._globals;
                // The same corders instance is re-initialized for every row, yet each panel keeps
                // it as its tag and it is also passed to the list, so every added entry refers to
                // one object holding the last row read.
                order._initialize(processBA, "", globals._m_ordersinfo);
                order._readfromcursor(cursor, true);
                new PanelWrapper();
                PanelWrapper panel = _createorderpanel(order,
                        Common.DipToCurrent(200), Common.DipToCurrent(40));
                panel.setTag(order);
                // A failure while adding one panel is logged here and the loop moves on to the
                // next row instead of abandoning the rest.
                try {
                    totalorders.mostCurrent._orderlist._add(panel,
                            Common.DipToCurrent(40), order);
                } catch (Exception e) {
                    totalorders.processBA.setLastException(e);
                    globals globals2 = totalorders.mostCurrent._globals;
                    globals._logerror(totalorders.mostCurrent.activityBA,
                            _activityname + ".LoadBeilagenFromDB: "
                            + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
                }
                // Keep the UI responsive while loading many rows
                if (row % 20 == 0) {
                    Common.DoEvents();
                }
            }
        } catch (Exception e) {
            totalorders.processBA.setLastException(e);
            totalorders mostCurrent = totalorders.mostCurrent;
            globals globals1 = mostCurrent._globals;
            globals._logerror(mostCurrent.activityBA,
                    _activityname + ".LoadBeilagenFromDB: "
                    + Common.LastException(totalorders.mostCurrent.activityBA).getMessage(), true);
        }
        // Runs after both success and the outer catch, so the cursor is closed whenever the query
        // returned one, even if reading a row failed.
        if (cursor.IsInitialized()) {
            cursor.Close();
        }
        return "";
    }
}
