/*
 * Gives the search screen its views: the header with the query box and search button, the history
 * section, and the refreshable result list inside its swipe container. Each field is found once
 * when the binding is created, and unbind() nulls every one of them again.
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

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Delegates with the decor view, which holds the layout only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'searchBack'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.search_recordsLl, "field 'searchRecordsLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", ListView.class);
    target.deleateBtn = Utils.findRequiredViewAsType(source, R.id.deleate_btn, "field 'deleateBtn'", ImageView.class);
    target.searchSrl = Utils.findRequiredViewAsType(source, R.id.search_srl, "field 'searchSrl'", SwipeRefreshLayout.class);
    // searchRlv is looked up as the app's own RefreshListView, so the layout must use that class
    // at this id; a plain ListView there makes the binding throw.
    target.searchRlv = Utils.findRequiredViewAsType(source, R.id.search_rlv, "field 'searchRlv'", RefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind() fails here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the screen object from holding on to the views after unbinding.
    target.searchBack = null;
    target.searchEt = null;
    target.searchBtn = null;
    target.searchRecordsLl = null;
    target.searchLl = null;
    target.searchHistoryList = null;
    target.deleateBtn = null;
    target.searchSrl = null;
    target.searchRlv = null;
  }
}
