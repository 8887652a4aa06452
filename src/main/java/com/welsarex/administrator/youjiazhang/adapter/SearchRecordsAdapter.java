package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The search history list: one text row per keyword. It keeps the caller's list, which the
 * caller refills before notifyDataSetChanged.
 */
public class SearchRecordsAdapter extends ArrayAdapter<String> {
    public SearchRecordsAdapter(Context context, List<String> records) {
        super(context, android.R.layout.simple_list_item_1, records);
    }
}
