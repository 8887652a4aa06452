// Stand-in for the unserved cn.addapp pickers library: a dialog listing the items, one of them
// marked (the selected index at first); a tap marks an item (OnSingleWheelListener), OK confirms
// the marked one (OnItemPickListener), cancel closes without a pick.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private int textSize = 18;
    private int selectedTextColor = 0xFF000000;
    private int unSelectedTextColor = 0xFF999999;
    private OnSingleWheelListener onSingleWheelListener;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    // A list has no wheel, loop, lines, shadow or weights: these look settings change nothing here.
    public void setCanLoop(boolean canLoop) {
    }

    public void setLineVisible(boolean visible) {
    }

    public void setShadowVisible(boolean visible) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setWeightWidth(float weight) {
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        this.unSelectedTextColor = color;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        this.onSingleWheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        final ArrayAdapter<T> adapter = new ArrayAdapter<T>(activity,
                android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setTextColor(position == selectedIndex ? selectedTextColor : unSelectedTextColor);
                return tv;
            }
        };
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        adapter.notifyDataSetChanged();
                        if (onSingleWheelListener != null) {
                            onSingleWheelListener.onWheeled(which, String.valueOf(items.get(which)));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
