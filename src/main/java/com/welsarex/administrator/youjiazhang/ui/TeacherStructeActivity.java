/*
 * Displays a teacher profile from intent extras: name, photo URL, introduction text and subject.
 * Each extra is applied only when non-empty, so a missing one leaves the layout's default content
 * in place. Picasso loads the photo asynchronously into the circular image, and the back icon
 * closes the screen.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherStructeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.structe_back)
    ImageView structeBack;
    @BindView(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.struct_tv)
    TextView structTv;
    @BindView(R.id.person_head)
    CircleImageView personHead;
    @BindView(R.id.activity_teacher_structe)
    RelativeLayout activityTeacherStructe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_structe);
        ButterKnife.bind(this);
        initData();
        setLitener();
    }

    /**
     * Callers must pass strings under the keys teacherName, teacherPic, t_content and b_subject.
     * getStringExtra returns null for an absent key, and isEmpty treats null as empty.
     */
    private void initData() {
       Intent intent = getIntent();
        String teacherName = intent.getStringExtra("teacherName");
        String teacherPic = intent.getStringExtra("teacherPic");
        String t_content = intent.getStringExtra("t_content");
        String b_subject = intent.getStringExtra("b_subject");
        // Only a non-empty URL is handed to Picasso; otherwise the head image keeps its layout
        // default.
        if (!TextUtils.isEmpty(teacherPic)){
            Picasso.with(this).load(teacherPic).into(personHead);
        }
        if (!TextUtils.isEmpty(teacherName)){
            teacherNameTv.setText(teacherName);
        }
        if (!TextUtils.isEmpty(t_content)){
            // t_content goes to structTv and b_subject goes to subjectTv.
            structTv.setText(t_content);
        }if (!TextUtils.isEmpty(b_subject)){
            subjectTv.setText(b_subject);
        }


    }

    private void setLitener() {
        structeBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.structe_back:
                finish();
                break;
        }
    }
}
