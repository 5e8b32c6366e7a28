package sysano.gastrokasse.mobil;

import android.app.Activity;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class totalorders extends Activity implements B4AActivity {
    public static String _logtag = "";
    public static int _iconsize;
    public static int _textheight;
    public static int _textwidth;
    public static int _priceleft;
    public static totalorders mostCurrent;
    public static BA processBA;
    BA activityBA;
    public customlistview _listview = null;
    public globals _globals = null;

    public static PanelWrapper _createlistitem(corders _order, int _pos, int _top) throws Exception {
        try {
            // Item dimensions are computed once, on the first call
            if (_iconsize == 0 || _textheight == 0 || _textwidth == 0) {
                _iconsize = globals._otheroptik.LineHeight - Common.DipToCurrent(2);
                _textheight = globals._otheroptik.LineHeight - Common.DipToCurrent(4);
                // The list width is read only on the first call, so later item layouts keep that
                // width even if the list is resized.
                _textwidth = mostCurrent._listview._asview().getWidth() - Common.DipToCurrent(90);
                _priceleft = mostCurrent._listview._asview().getWidth() - Common.DipToCurrent(80);
            }
            PanelWrapper _pnltemp = new PanelWrapper();
            _pnltemp.Initialize(mostCurrent.activityBA, "");
            _pnltemp.setColor(globals._coloraccent);

            ImageViewWrapper _image = new ImageViewWrapper();
            _image.Initialize(mostCurrent.activityBA, "Bild");

            LabelWrapper _label1 = new LabelWrapper();
            _label1.Initialize(mostCurrent.activityBA, "");
            _label1.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            _label1.setTextSize(globals._otheroptik.FontSizeLists);
            _label1.setTextColor(Colors.White);

            String _an = BA.NumberToString(_order._getanzahl()) + " * " + _order._getproduktname();
            if (_order._getproduktbeschreibung() != null) {
                if (_order._getproduktbeschreibung().length() > 0) {
                    _an = _an + "/" + _order._getproduktbeschreibung();
                }
                // The icon is set only when the master-data id is non-empty and the description is
                // empty. Since this sits inside the null check, a null description never gets an
                // icon.
                if (_order._getid_stammdaten().length() != 0 && _order._getproduktbeschreibung().length() == 0) {
                    _image.SetBackgroundImageNew(globals._bitmapslot5.getObject());
                }
            }
            // Coursing parts get a "+ je " prefix, marking the count as applying per item.
            if (_order._getiscoursingpart()) {
                _label1.setTextSize(globals._otheroptik.FontSizeLists);
                _an = "+ je " + _an;
            }
            _label1.setText(BA.ObjectToCharSequence(_an));
            // The tag carries the count so later handlers can read it without parsing the text.
            _label1.setTag(_order._getanzahl());

            LabelWrapper _label2 = new LabelWrapper();
            _label2.Initialize(mostCurrent.activityBA, "");
            _label2.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            _label2.setText(BA.ObjectToCharSequence(_order._getbadgevalue()));
            _label2.setTextColor(globals._colorprimary);
            // The badge text is two points smaller than the other list text.
            _label2.setTextSize(globals._otheroptik.FontSizeLists - 2);

            LabelWrapper _label3 = new LabelWrapper();
            _label3.Initialize(mostCurrent.activityBA, "");
            _label3.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
            // Line total is unit price × count × multiplier, e.g. 2.50 × 3 × 1 = 7.50, shown as
            // "7.50": at least one integer digit, exactly two decimals, no grouping.
            double _total = _order._getstueckpreis() * _order._getanzahl() * _order._getmultiplier();
            _label3.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_total, 1, 2, 2, false)));
            _label3.setTextSize(globals._otheroptik.FontSizeLists);
            _label3.setTextColor(Colors.LightGray);

            _pnltemp.AddView(_image.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(2), Common.DipToCurrent(25), _iconsize);
            _pnltemp.AddView(_label1.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(2), _textwidth, _textheight);
            // The price column starts 80 dip from the list's right edge and is 60 dip wide. The
            // badge fills the last 20 dip, ending flush with the list width.
            _pnltemp.AddView(_label3.getObject(), _priceleft, Common.DipToCurrent(2), Common.DipToCurrent(60), _textheight);
            _pnltemp.AddView(_label2.getObject(), _priceleft + Common.DipToCurrent(60), Common.DipToCurrent(2), Common.DipToCurrent(20), _textheight);
            return _pnltemp;
        } catch (Exception e) {
            // The exception is stored first, so LastException below returns it for the log
            // message.
            processBA.setLastException(e);
            globals._logerror(mostCurrent.activityBA,
                    _logtag + ".CreateListItem " + Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        // On failure, callers get a wrapper around null rather than a panel and must check for it.
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null);
    }
}
