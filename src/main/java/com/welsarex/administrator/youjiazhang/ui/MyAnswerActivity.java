/*
 * Switches between a questions fragment and an answers fragment under a two-button tab bar. The
 * inactive one is hidden rather than removed, so each keeps its views and state. Both fragments
 * are made lazily into a two-slot array. The questions tab is checked in onCreate, so that
 * fragment is built first.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.fragment.MyAnswerFragment;
import com.welsarex.administrator.youjiazhang.fragment.MyQuestionFragment;

/**
 * My questions and my answers: two tabs, each fragment made when first shown and kept while the other shows.
 */
public class MyAnswerActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.my_answer_back)
    ImageView myAnswerBack;
    @BindView(R.id.my_answer_tabs)
    RadioGroup myAnswerTabs;
    private Fragment[] tabs = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        ButterKnife.bind(this);
        myAnswerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myAnswerTabs.setOnCheckedChangeListener(this);
        myAnswerTabs.check(R.id.my_question_tab);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the question tab counts as the answers tab, index 1. 1 - index then
        // names the other slot; for example, index 0 hides slot 1.
        int index = checkedId == R.id.my_question_tab ? 0 : 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other slot is still null if that tab has never been shown, so there is nothing to
        // hide.
        if (tabs[1 - index] != null) {
            transaction.hide(tabs[1 - index]);
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? new MyQuestionFragment() : new MyAnswerFragment();
            transaction.add(R.id.my_answer_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
    }
}
