/*
 * Shows and edits the signed-in user's profile: initData fills the views from the "login"
 * SharePreferenceUtil store and builds a reusable date picker and full-screen dialog, and
 * setListener routes row clicks to onClick. Gender, birthday, grade and avatar changes go through
 * postService, which posts one field under the stored userId to the user edit endpoint. The avatar
 * is first uploaded by setImgByStr, and the path the server returns is then sent as avatarUrl.
 * Grades come from a server list shown in initPicker, while nickname, phone and school are edited
 * in other activities whose results come back through onActivityResult. initData must run before
 * setListener, because setListener attaches a listener to pvTime.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wyp.avatarstudio.AvatarStudio;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.PlaceOrGate;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * 个人信息设置页面
 * */
public class PersonMessageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; each ID here must exist in
     * activity_person_message or binding fails.
     */
    @BindView(R.id.back_person)
    ImageView backPerson;
    @BindView(R.id.person_head)
    CircleImageView personHead;
    @BindView(R.id.avatarItem)
    LinearLayout avatarItem;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.nickNameItem)
    LinearLayout nickNameItem;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.genderItem)
    LinearLayout genderItem;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.modifyPhone)
    LinearLayout modifyPhone;
    @BindView(R.id.studentID)
    TextView studentID;
    @BindView(R.id.grade)
    TextView grade_tv;
    @BindView(R.id.birthday)
    TextView birthday_tv;
    @BindView(R.id.birthdayItem)
    LinearLayout birthdayItem;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.schoolItem)
    LinearLayout schoolItem;
    @BindView(R.id.gradll)
    LinearLayout gradll;
    /**
     * Only UPDATE_NAME, UPDATEPHONE and SCHOOL are matched in onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1; // 拍照
    private static final int REQUEST_CODE_ALBUM = 2; // 相册
    private static final int REQUEST_CODE_CROUP_PHOTO = 0;//截图
    /**
     * Built in initData; the shown code only checks and dismisses it in onKeyDown.
     */
    OptionsPickerView pvOptions;
    TimePickerView pvTime;
    private Uri uri;
    private File file;
    /**
     * One full-screen dialog built in initData and reused by showDialogSex, which replaces its
     * content view on each call.
     */
    private Dialog dialog;
    private static final int UPDATE_NAME = 3;
    private static final int UPDATEPHONE = 5;
    private static final int SCHOOL = 6;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in initData and sent as "uid" with every postService request.
     */
    private String userId;
    private CustomProgressDialog customProgressDialog;

    /**
     * Views must be bound and preferenceUtil created before initData, since initData reads
     * preferences and writes into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        ButterKnife.bind(this);
        preferenceUtil = new SharePreferenceUtil(this, "login");
        initData();
        setListener();
    }

    private void initData() {
        customProgressDialog = CustomProgressDialog.createDialog(this);
        dialog=new Dialog(this,R.style.Dialog_Fullscreen);
        String grade = preferenceUtil.getGrade();
        String username = preferenceUtil.getName();
        String birthday = preferenceUtil.getBirthday();
        // An empty stored birthday leaves the layout's own text in place.
        if(!TextUtils.isEmpty(birthday)){
            birthday_tv.setText(birthday);
        }
        String sex = preferenceUtil.getSex();
        String studentId = preferenceUtil.getStudyId();
        String region = preferenceUtil.getAddress();
        String nickname = preferenceUtil.getNick();
        String schoolS = preferenceUtil.getSchool();
        userId = preferenceUtil.getUserId();
        String headIcon = preferenceUtil.getHeadIcon();
        // With no stored icon URL the layout's default image stays.
        if(!TextUtils.isEmpty(headIcon)){
            Picasso.with(this).load(headIcon).into(personHead);
        }
        school.setText(schoolS);
        nickName.setText(nickname);
        name.setText(username);
        grade_tv.setText(grade);
        gender.setText(sex);
        city.setText(region);
        studentID.setText(studentId);
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Years run from 100 years before the current year up to the current year, so a current
        // year N gives the range N-100 to N.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // Opens on today's date.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvOptions = new OptionsPickerView(this);
    }

    private void setListener() {
        backPerson.setOnClickListener(this);
        avatarItem.setOnClickListener(this);
        genderItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        modifyPhone.setOnClickListener(this);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The pattern gives a four-digit year and zero-padded month and day, joined by
                // hyphens.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateText = formatter.format(date);
                birthday_tv.setText(dateText);
                // The label changes at once; preferences are updated only after the server
                // confirms (type 1 in postService).
                postService(1,dateText);

            }
        });
        birthdayItem.setOnClickListener(this);
        schoolItem.setOnClickListener(this);
        gradll.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // A back press while either picker is open closes both and is consumed, so the activity
        // stays open; otherwise normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvOptions.isShowing() || pvTime.isShowing()) {
                pvOptions.dismiss();
                pvTime.dismiss();
                return result;
            } else if (pvTime.isShowing()) {
                pvTime.dismiss();
                return result;
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_person:
                finish();
                break;
            case R.id.avatarItem:
                // Opens a camera/album chooser with a square crop; the callback gets the local
                // path of the result.
                new AvatarStudio.Builder(this)
                        .needCrop(true)
                        .setTextColor(R.color.blue_b)//设置文字颜色
                        .dimEnabled(true) //是否有模糊背景
                        .setAspect(1, 1) //截取区域的高宽比例 可不设置
                        .setOutput(50, 50) //生成图片的宽高  可不设置
                        .setText("打开相机", "从相册中选取", "取消")
                        .show(new AvatarStudio.CallBack() {
                            @Override
                            public void callback(String uri) {
                                // Shows the new image right away from the local file, before the
                                // upload finishes.
                                Picasso.with(PersonMessageActivity.this).load(new File(uri)).into(personHead);
                                // Uploads the file; the server path is then stored and sent as the
                                // avatar URL.
                                setImgByStr(uri);
                            }
                        });

                break;
            case R.id.nickNameItem:
                // Each child activity is started with the request code onActivityResult uses to
                // pick which view to update.
                startActivityForResult(new Intent(this, UpdateNameActivity.class), UPDATE_NAME);
                break;
            case R.id.genderItem:
                showDialogSex();
                break;
            case R.id.modifyPhone:
                startActivityForResult(new Intent(this, UpdatePhoneActivity.class), UPDATEPHONE);
                break;
            case R.id.gradll:
                // Type 1 asks the server for the grade list; the picker opens only once that reply
                // arrives.
                initPlaceOrGateData(1);
                break;
            case R.id.birthdayItem:
                pvTime.show();
                break;
            case R.id.schoolItem:
                startActivityForResult(new Intent(this, SchoolUpdateActivity.class), SCHOOL);
                break;
        }
    }

    /**
     * Kept as fields so btnlistener can read the tapped option's text; reassigned on each
     * showDialogSex call.
     */
    private TextView man_tv;
    private TextView woman_tv;

    /**
     * Builds the gender sheet from set_sex_dialog and shows it on the shared dialog, wiring both
     * options and the close button to btnlistener.
     */
    public void showDialogSex() {
        View view = LayoutInflater.from(this).inflate(R.layout.set_sex_dialog, null);
        man_tv = view.findViewById(R.id.man_tv);
        man_tv.setOnClickListener(btnlistener);
        woman_tv = view.findViewById(R.id.woman_tv);
        woman_tv.setOnClickListener(btnlistener);
        view.findViewById(R.id.close_dailog_sex).setOnClickListener(btnlistener);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity this offsets the sheet upward from the screen's bottom edge.
        lp.y=20;
        dialogWindow.setAttributes(lp);
        // Back presses and outside taps do nothing, so the dialog closes only through btnlistener.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Holds the last nickname returned by UpdateNameActivity.
     */
    private String result;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Extras are read only on RESULT_OK, so a cancelled child leaves the views unchanged; the
        // values only update labels and are not saved to preferences here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATE_NAME:
                    result = data.getExtras().getString("nicheng");
                    nickName.setText(result);
                    break;
                case UPDATEPHONE:
                    String newphone = data.getExtras().getString("phone");
                    phone.setText(newphone);
                    break;
                case SCHOOL:
                    String schoolS = data.getExtras().getString("school");
                    school.setText(schoolS);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 得到年级
    * */
    private void initPlaceOrGateData(int type) {
        // Posts the list type and, when the reply's code is the string "1", hands its string list
        // to initPicker; any other code shows an error toast.
        RequestParams params = new RequestParams("http://api.example/user/getInfor");
        params.addBodyParameter("type", String.valueOf(type));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PlaceOrGate placeOrGate = gson.fromJson(result, PlaceOrGate.class);
                if ("1".equals(placeOrGate.getCode())) {
                    List<String> data = placeOrGate.getData();
                    initPicker(data);
                } else {
                    Toast.makeText(PersonMessageActivity.this, "其它错误！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uploads the chosen image and, on success, saves the returned path and passes it to
     * postService as the avatar URL.
     */
    private void setImgByStr(String imagePath) {

        // Dismissed in onError, in onFinished, and after a successfully parsed reply.
        customProgressDialog.show();
        File file = new File(imagePath);
        //2、准备上传路径
        RequestParams params = new RequestParams("http://api.example/user/imgSaveApp");
        //3、准备要上传的特殊数据
        params.addBodyParameter("file",file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////file111"+result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Code 1 means the upload worked; the reply then carries the stored image
                    // "path".
                    if(jsonObject.getInt("code")==1) {
                        String path  = jsonObject.getString("path");
                        // The local head icon is updated before the profile edit call is sent or
                        // answered.
                        preferenceUtil.setHeadIcon(path);
                        postService(2,path);


                    }
                    customProgressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                customProgressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                customProgressDialog.dismiss();
            }
        });
    }

    /*
* 用户设置
*
* */
    private void postService(int type,String value) {
        // Sends exactly one field based on type: 0 sex, 1 birthday, 2 avatarUrl, any other value
        // grade; postService(3, item) therefore falls to the last branch.
        RequestParams params = new RequestParams("http://api.example/user/edit");
        params.addBodyParameter("uid", userId);
        if (type==0){
            params.addBodyParameter("sex",value);
        }else if (type==1){
            params.addBodyParameter("birthday",value);
        }else if (type==2){
            params.addBodyParameter("avatarUrl",value);
        }else {
            params.addBodyParameter("grade",value);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    // Only sex and birthday are saved here on success; the avatar path and grade
                    // are saved by their callers before the request.
                    if(dianJiBean.getCode()==1){
                        if(type==0){
                            preferenceUtil.setSex(value);
                        }else if(type==1){
                            preferenceUtil.setBirthday(value);
                        }
                    }
                // The server's message is shown whether or not the code is 1.
                Toast.makeText(PersonMessageActivity.this,dianJiBean.getMsg(),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*
         * 性别设置监听器
        *
        * */
    private View.OnClickListener btnlistener = new View.OnClickListener() {

        // The tapped label's text is what is shown and sent as the sex value; every path that
        // picks or closes also dismisses the shared dialog.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_dailog: {
                    dialog.dismiss();
                    break;
                }
                case R.id.man_tv:
                    gender.setText(man_tv.getText().toString());
                    postService(0,man_tv.getText().toString());
                    dialog.dismiss();
                    break;
                case R.id.woman_tv:
                    gender.setText(woman_tv.getText().toString());
                    postService(0,woman_tv.getText().toString());
                    dialog.dismiss();
                    break;

                case R.id.close_dailog_sex: {
                    dialog.dismiss();
                    break;
                }
            }
        }
    };
    /*
   * 年级选择器
  * */
    public void initPicker(final List<String> strings) {
        // Single-column wheel over the server's grade list; picking an item updates the label,
        // preferences and server.
        final SinglePicker<String> picker = new SinglePicker<>(this, strings);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // Index 1 selects the second entry when the picker opens.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//灰蓝色
        picker.setUnSelectedTextColor(0xff999999);//深灰色
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Empty items are ignored, so nothing is shown, saved or sent for them.
                if(!TextUtils.isEmpty(item)){
                    grade_tv.setText(item);
                    // Saved locally before the server replies, since postService does not store
                    // grade on success.
                    preferenceUtil.setGrade(item);
                    postService(3,item);
                }
            }
        });
        picker.show();
    }

}
