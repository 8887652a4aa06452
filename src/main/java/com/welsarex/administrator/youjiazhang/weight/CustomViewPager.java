package com.welsarex.administrator.youjiazhang.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The category screens' right-hand pager; a plain ViewPager under the name their layouts use.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
