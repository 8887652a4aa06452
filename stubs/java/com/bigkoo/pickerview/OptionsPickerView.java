// Stand-in for the unserved com.bigkoo pickerview library: this tree makes an options picker but
// never fills or shows it, so it is never showing and dismissing it does nothing.
package com.bigkoo.pickerview;

import android.content.Context;

public class OptionsPickerView {

    public OptionsPickerView(Context context) {
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
