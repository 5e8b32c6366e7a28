// Replacement of the B4A runtime (written from the app's callers): a list of one-line or two-line-and-bitmap items.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Item> items = new ArrayList<>();
    private SingleLineLayout single;
    private TwoLinesAndBitmapLayout two;

    private static class Item {
        CharSequence text1, text2;
        Bitmap bitmap;
        Object value;
        boolean twoLines;
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position).value;
        }

        public long getItemId(int position) {
            return position;
        }

        // This stub ignores convertView and builds a new row view on every call, unlike B4A's
        // ListView, whose adapter reuses the recycled row.
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(items.get(position), parent.getWidth());
        }
    };

    @Override
    protected ListView make(Context context) {
        return new ListView(context);
    }

    /** Besides the view events: ItemClick(Position, Value), ItemLongClick(Position, Value). */
    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setAdapter(adapter);
        if (ba.subExists(this.eventName + "_itemclick"))
            getObject().setOnItemClickListener((p, v, position, id) -> raise("_itemclick", position, items.get(position).value));
        if (ba.subExists(this.eventName + "_itemlongclick"))
            getObject().setOnItemLongClickListener((p, v, position, id) -> {
                raise("_itemlongclick", position, items.get(position).value);
                return true;
            });
    }

    private View row(Item item, int width) {
        BALayout row = new BALayout(getObject().getContext());
        if (item.twoLines) {
            TwoLinesAndBitmapLayout t = getTwoLinesAndBitmap();
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.itemHeight));
            int second = t.SecondLabel.getHeight();
            place(row, t.ImageView, new ImageView(row.getContext()), width, t.itemHeight).setBackground(
                    item.bitmap == null ? null : new BitmapDrawable(row.getResources(), item.bitmap));
            text(row, t.Label, item.text1, width, t.itemHeight - second, 0);
            if (second > 0) text(row, t.SecondLabel, item.text2, width, second, t.itemHeight - second);
        } else {
            SingleLineLayout s = getSingleLineLayout();
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s.itemHeight));
            text(row, s.Label, item.text1, width, s.itemHeight, 0);
        }
        return row;
    }

    private static <V extends View> V place(BALayout row, ViewWrapper<?> template, V v, int width, int height) {
        row.addView(v, new BALayout.LayoutParams(template.getLeft(), template.getTop(),
                template.getWidth() > 0 ? template.getWidth() : width - template.getLeft(), template.getHeight() > 0 ? template.getHeight() : height));
        return v;
    }

    private static void text(BALayout row, LabelWrapper template, CharSequence text, int width, int height, int top) {
        TextView from = template.getObject();
        TextView v = new TextView(row.getContext());
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, from.getTextSize());
        v.setTextColor(from.getTextColors());
        v.setGravity(from.getGravity());
        v.setTypeface(from.getTypeface());
        v.setText(text);
        row.addView(v, new BALayout.LayoutParams(template.getLeft(), top, width - template.getLeft(), height));
    }

    private static LabelWrapper label(Context c, float size, int left) {
        LabelWrapper l = new LabelWrapper();
        l.setObject(new TextView(c));
        l.getObject().setLayoutParams(new BALayout.LayoutParams(left, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        l.setTextSize(size);
        l.setGravity(Gravity.CENTER_VERTICAL);
        return l;
    }

    private static int dip(Context c, int d) {
        return Math.round(d * c.getResources().getDisplayMetrics().density);
    }

    /** The look of the one-line items: Label, ItemHeight. */
    public static class SingleLineLayout {
        public LabelWrapper Label;
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    /** The look of the two-line items: Label, SecondLabel, ImageView, ItemHeight. */
    public static class TwoLinesAndBitmapLayout {
        public LabelWrapper Label, SecondLabel;
        public ImageViewWrapper ImageView;
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    public SingleLineLayout getSingleLineLayout() {
        if (single == null) {
            Context c = getObject().getContext();
            single = new SingleLineLayout();
            single.Label = label(c, 18, dip(c, 5));
            single.itemHeight = dip(c, 50);
        }
        return single;
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        if (two == null) {
            Context c = getObject().getContext();
            two = new TwoLinesAndBitmapLayout();
            two.itemHeight = dip(c, 60);
            two.Label = label(c, 18, dip(c, 65));
            two.SecondLabel = label(c, 14, dip(c, 65));
            two.SecondLabel.setHeight(dip(c, 25));
            two.ImageView = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), new ImageView(c));
            two.ImageView.getObject().setLayoutParams(new BALayout.LayoutParams(dip(c, 5), dip(c, 5), dip(c, 50), dip(c, 50)));
        }
        return two;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        Item i = new Item();
        i.text1 = text;
        i.value = value;
        add(i);
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        Item i = new Item();
        i.text1 = text1;
        i.text2 = text2;
        i.bitmap = bitmap;
        i.value = text1;
        i.twoLines = true;
        add(i);
    }

    private void add(Item i) {
        items.add(i);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return items.get(index).value;
    }

    public int getSize() {
        return items.size();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }
}
