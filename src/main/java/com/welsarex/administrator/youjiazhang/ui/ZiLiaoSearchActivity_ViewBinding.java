/*
 * Wires each view field of ZiLiaoSearchActivity to its view. The one-argument constructor uses the
 * activity window's decor view as the root, and the two-argument constructor looks up each id
 * under that root. findRequiredViewAsType throws if a view is missing or has the wrong type, so a
 * layout without one of these ids fails at bind time. unbind nulls every field and clears the
 * target.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class ZiLiaoSearchActivity_ViewBinding implements Unbinder {
  private ZiLiaoSearchActivity target;

  @UiThread
  public ZiLiaoSearchActivity_ViewBinding(ZiLiaoSearchActivity target) {
    // Binding the activity itself searches its whole window, so any view in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiLiaoSearchActivity_ViewBinding(ZiLiaoSearchActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when an id is missing or its view has
    // the wrong type.
    target.searchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'searchBack'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searcBtn = Utils.findRequiredViewAsType(source, R.id.searc_btn, "field 'searcBtn'", LinearLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.search_top, "field 'searchTop'", LinearLayout.class);
    target.deleateBtn = Utils.findRequiredViewAsType(source, R.id.deleate_btn, "field 'deleateBtn'", ImageView.class);
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", ListView.class);
    target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.search_recordsLl, "field 'searchRecordsLl'", LinearLayout.class);
    target.searchRlv = Utils.findRequiredViewAsType(source, R.id.search_rlv, "field 'searchRlv'", RefreshListView.class);
    target.searchSrl = Utils.findRequiredViewAsType(source, R.id.search_srl, "field 'searchSrl'", SwipeRefreshLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiLiaoSearchActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are all null, so code that touches them must run
    // before this.
    target.searchBack = null;
    target.searchEt = null;
    target.searcBtn = null;
    target.searchBtn = null;
    target.searchTop = null;
    target.deleateBtn = null;
    target.searchHistoryList = null;
    target.searchRecordsLl = null;
    target.searchRlv = null;
    target.searchSrl = null;
    target.searchLl = null;
  }
}
