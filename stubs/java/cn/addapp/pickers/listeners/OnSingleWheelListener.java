// Stand-in for the unserved cn.addapp pickers library: told each item marked in a SinglePicker
// before it is confirmed.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
