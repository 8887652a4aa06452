/*
 * Checking a RadioButton in the tab bar hides every fragment made so far and then shows the chosen
 * one, creating and adding it on first use, all in one transaction. The chosen tab is found by its
 * position among the RadioGroup's children. That position indexes the six-slot tabs array and is
 * also what createTab maps to a fragment, so the bar's child order must match both. onCreate
 * checks the news tab, which builds that fragment at once.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.fragment.AnswerFragment;
import com.welsarex.administrator.youjiazhang.fragment.BaoBanFragment;
import com.welsarex.administrator.youjiazhang.fragment.PersonFragment;
import com.welsarex.administrator.youjiazhang.fragment.SchoolFragment;
import com.welsarex.administrator.youjiazhang.fragment.VadioFragment;
import com.welsarex.administrator.youjiazhang.fragment.ZiXunFragment;

/**
 * The main screen: the tab bar switches the tab fragments, each made when first shown.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_tabs)
    RadioGroup mainTabs;
    /**
     * Slot i holds the fragment of the tab at position i once it is made; null means it has not
     * been added yet.
     */
    private Fragment[] tabs = new Fragment[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mainTabs.setOnCheckedChangeListener(this);
        mainTabs.check(R.id.tab_zixun);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position, not id, picks the tab; for example, the third child gives index 2, a
        // SchoolFragment. The bar must have at most six children, because the index goes straight
        // into tabs.
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment, including the chosen one, before showing it leaves
        // exactly one visible.
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // createTab gives null for any index above 5, and then nothing is added for that tab.
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
    }

    /**
     * The fragment of a tab, in the tab bar's order.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new ZiXunFragment();
            case 1:
                return new VadioFragment();
            case 2:
                return new SchoolFragment();
            case 3:
                return new BaoBanFragment();
            case 4:
                return new AnswerFragment();
            case 5:
                return new PersonFragment();
            default:
                return null;
        }
    }
}
