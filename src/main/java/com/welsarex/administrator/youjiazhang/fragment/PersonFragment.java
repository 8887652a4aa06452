/*
 * Profile screen: shows the stored user details and opens a different screen for each of its 14
 * menu entries. onCreateView binds the layout's views through ButterKnife and makes the fragment
 * the click listener of those entries. onResume refills the header from the "login" preferences
 * each time the fragment becomes visible, so values saved by other screens show on return. onClick
 * maps the tapped view's id to the activity it starts, and onDestroyView releases the bound views.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.ui.AbsuluteClassActivity;
import com.welsarex.administrator.youjiazhang.ui.ActionClassActivity;
import com.welsarex.administrator.youjiazhang.ui.ChangeClassActivity;
import com.welsarex.administrator.youjiazhang.ui.JiaoChengActivity;
import com.welsarex.administrator.youjiazhang.ui.LoginActivity;
import com.welsarex.administrator.youjiazhang.ui.MyCpaubeenActivity;
import com.welsarex.administrator.youjiazhang.ui.MyMessageActivity;
import com.welsarex.administrator.youjiazhang.ui.MyOrderActivity;
import com.welsarex.administrator.youjiazhang.ui.MySaveActivity;
import com.welsarex.administrator.youjiazhang.ui.MyWellcomCodeActivity;
import com.welsarex.administrator.youjiazhang.ui.PersonMessageActivity;
import com.welsarex.administrator.youjiazhang.ui.SchoolSelectActivity;
import com.welsarex.administrator.youjiazhang.ui.SelectClassActivity;
import com.welsarex.administrator.youjiazhang.ui.SettingActivity;
import com.welsarex.administrator.youjiazhang.ui.StudyFeedbackActivity;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the binding made in onCreateView; its unbind in onDestroyView nulls the view fields,
     * so nothing may touch them after that.
     */
    Unbinder unbinder;
    @BindView(R.id.person_head)
    CircleImageView personHead;
    @BindView(R.id.top_person)
    LinearLayout topPerson;
    @BindView(R.id.person_select_class)
    TextView personSelectClass;
    @BindView(R.id.school_search_ll)
    TextView schoolSearchLl;

    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.studentId)
    TextView studentId;
    @BindView(R.id.setting_btn)
    TextView settingBtn;
    @BindView(R.id.look_person_message)
    TextView lookPersonMessage;
    @BindView(R.id.jiaocheng_btn)
    TextView jiaochengBtn;
    @BindView(R.id.abserlut_class)
    TextView abserlutClass;
    @BindView(R.id.my_shoucang)
    TextView myShoucang;
    @BindView(R.id.my_order)
    TextView myOrder;
    @BindView(R.id.my_caup)
    TextView myCaup;
    @BindView(R.id.my_message)
    TextView myMessage;
    @BindView(R.id.huodong_tv)
    TextView huodongTv;
    @BindView(R.id.study_feedback_tv)
    TextView studyFeedbackTv;
    @BindView(R.id.change_class_tv)
    TextView changeClassTv;
    @BindView(R.id.my_share)
    TextView myShare;
    /**
     * Rebuilt on every onResume rather than once, always over the same "login" store.
     */
    private SharePreferenceUtil preferenceUtil;
    /**
     * Only checked for emptiness here; the profile fields come from preferences, not from a
     * request keyed by this id.
     */
    private String userId;
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_my,null);
        unbinder = ButterKnife.bind(this, view);
        // Listeners are set before the view is returned, so every entry responds from first
        // display; the text is filled later, in onResume.
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume rather than onCreateView re-reads the stored details after each
        // return from another activity.
        getPersonData();
    }
    private void getPersonData() {
        preferenceUtil = new SharePreferenceUtil(getContext(),"login");
        userId = preferenceUtil.getUserId();
        // An empty or missing id opens the login screen, but the method does not return, so the
        // remaining fields are still filled from whatever the preferences hold.
        if(TextUtils.isEmpty(userId)){
            startActivity(new Intent(getContext(),LoginActivity.class));
        }
        String avatarUrl = preferenceUtil.getHeadIcon();
        // Picasso loads the image asynchronously and sets it into personHead when it arrives; with
        // no stored URL the layout's image stays.
        if(!TextUtils.isEmpty(avatarUrl)){
            Picasso.with(getContext()).load(avatarUrl).into(personHead);
        }
        String gradeS = preferenceUtil.getGrade();
        // Each field is set only when its stored value is non-empty, so an empty value keeps the
        // text already in the view rather than blanking it.
        if(!TextUtils.isEmpty(gradeS)){
            grade.setText(gradeS);
        }
        String nicknameS = preferenceUtil.getNick();
        if(!TextUtils.isEmpty(nicknameS)){
            nickName.setText(nicknameS);
        }
        String usernameS = preferenceUtil.getName();
        if(!TextUtils.isEmpty(usernameS)){
            userName.setText(usernameS);
        }
        String studentIdS = preferenceUtil.getStudyId();
        if(!TextUtils.isEmpty(studentIdS)){
            studentId.setText(studentIdS);
        }
        String regionS = preferenceUtil.getAddress();
        if(!TextUtils.isEmpty(regionS)){
            address.setText(regionS);
        }
    }

    /**
     * Registers 14 entries; personHead and topPerson are bound but get no listener here.
     */
    private void setListener() {
        personSelectClass.setOnClickListener(this);
        schoolSearchLl.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        lookPersonMessage.setOnClickListener(this);
        jiaochengBtn.setOnClickListener(this);
        abserlutClass.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        myShoucang.setOnClickListener(this);
        myMessage.setOnClickListener(this);
        myCaup.setOnClickListener(this);
        huodongTv.setOnClickListener(this);
        studyFeedbackTv.setOnClickListener(this);
        changeClassTv.setOnClickListener(this);
        myShare.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; a later onResume comes only after onCreateView has
        // bound them again.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each of the 14 ids registered in setListener has a case that starts one activity with a
        // plain intent and no extras; an id without a case does nothing.
        switch (v.getId()){
            //设置
            case R.id.setting_btn:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            //查看资料
            case R.id.look_person_message:
                startActivity(new Intent(getContext(), PersonMessageActivity.class));
                break;
            //教程
            case R.id.jiaocheng_btn:
                startActivity(new Intent(getContext(), JiaoChengActivity.class));
                break;
            //个人报名
            case R.id.person_select_class:
                startActivity(new Intent(getContext(), SelectClassActivity.class));
                break;
            //搜索
            case R.id.school_search_ll:
                startActivity(new Intent(getContext(), SchoolSelectActivity.class));
                break;
            case R.id.abserlut_class:
                startActivity(new Intent(getContext(), AbsuluteClassActivity.class));
                break;
            case R.id.my_caup:
                startActivity(new Intent(getContext(), MyCpaubeenActivity.class));
                break;
            //我得消息
            case R.id.my_message:
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;
            //我的收藏
            case R.id.my_shoucang:
                startActivity(new Intent(getContext(), MySaveActivity.class));
                break;
            //我得分享
            case R.id.my_share:
                startActivity(new Intent(getContext(), MyWellcomCodeActivity.class));
                break;
            //我的订单
            case R.id.my_order:
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            //活动
            case R.id.huodong_tv:
                startActivity(new Intent(getContext(), ActionClassActivity.class));
                break;
            //反馈
            case R.id.study_feedback_tv:
                startActivity(new Intent(getContext(), StudyFeedbackActivity.class));
                break;
            //换班
            case R.id.change_class_tv:
                startActivity(new Intent(getContext(), ChangeClassActivity.class));
                break;
        }
    }
}
