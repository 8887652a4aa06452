// Stand-in for the unserved cn.addapp pickers library: told the item confirmed in a SinglePicker.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
