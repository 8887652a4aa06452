/*
 * Collects a parent's registration form, fetches the grade and region choices from the server,
 * requests an SMS code and posts the registration. onCreate binds the views, reads the launch
 * extras into third, types and unique, and points the five clickable views at onClick, which sends
 * each tap to finish, getYZM, initPlaceOrGateData or register. initPlaceOrGateData hands the
 * server's list to initPicker, and the picked item fills the grade or address text that register
 * later reads and validates. When the registration reply has code 1, the entered phone number goes
 * back to the caller through setResult before the screen closes.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.PlaceOrGate;
import com.welsarex.administrator.youjiazhang.unit.CountDownTimerUtils;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.YZPhone;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends AppCompatActivity  implements View.OnClickListener{

    @BindView(R.id.regiter_back)
    ImageView regiterBack;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.gradeItem)
    LinearLayout gradeItem;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.addressItem)
    LinearLayout addressItem;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.next)
    Button next;

    /**
     * Built in initData on the get_code view with a 60000 ms total and 1000 ms ticks, and started
     * only by getYZM after the number passes the mobile check.
     */
    private CountDownTimerUtils countDownTimer;
    private CustomProgressDialog dialog;
    /**
     * Read from the launch intent with a default of 5; only the value 0 makes initData read types
     * and unique and makes register send them.
     */
    private int third;
    private int types;
    private String unique;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // A translucent status bar combined with setFitsSystemWindows(false) on the layout root
        // lets the content draw under the status bar instead of being padded below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
        // Must run before initData and setLister, because both use bound views; getCode would
        // still be null for the timer otherwise.
        ButterKnife.bind(this);
        // Created once here and shown only by register; its callbacks dismiss it.
        dialog = CustomProgressDialog.createDialog(this);
        initData();
        setLister();

    }

    private void initData() {
        Intent intent = getIntent();
        // Any launch without the "third" extra gets 5, so types and unique stay unread and are
        // never posted.
        third = intent.getIntExtra("third", 5);
        if(third==0){
            types = intent.getIntExtra("types",4);
            unique = intent.getStringExtra("unique");
        }
        // Created here rather than in the field declaration because getCode is only set after
        // ButterKnife.bind.
        countDownTimer = new CountDownTimerUtils(getCode, 60000, 1000);
    }

    /**
     * 设置年级或者区域的选择器
     *
     * @param type 1 为年级，2 为区域
     */
    private void initPlaceOrGateData(final int type) {
        RequestParams requestParams = new RequestParams("http://api.school-app.example/user/getInfor");
        requestParams.addBodyParameter("type", String.valueOf(type));
        // The reply is parsed as PlaceOrGate, and only a code string of "1" opens the picker; any
        // other code shows a generic error toast. Errors and cancellations are ignored, so a
        // failed request shows nothing to the user.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PlaceOrGate placeOrGate = gson.fromJson(result,PlaceOrGate.class);
                // Putting the literal first keeps a null code on the error branch instead of
                // throwing.
                if(("1").equals(placeOrGate.getCode())){
                    List<String> data = placeOrGate.getData();
                    // type is passed through so the picker knows whether to fill grade (1) or
                    // address (2).
                    initPicker(data,type);
                }else{
                    Toast.makeText(RegisterActivity.this,"其它错误！",Toast.LENGTH_SHORT).show();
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

    private void setLister() {
        regiterBack.setOnClickListener(this);
        getCode.setOnClickListener(this);
        gradeItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regiter_back:
                finish();
                break;
            case R.id.get_code:
                getYZM();
                break;
            case R.id.gradeItem:
                //设置年级
                initPlaceOrGateData(1);
                break;
            case R.id.addressItem:
                //设置区域
                initPlaceOrGateData(2);
                break;
            case R.id.next:
                //注册
                register();
                break;
        }
    }

    /**
     * 注册接口
     */
    private void register() {
        // The values are captured as finals so the callback can send phoneS back to the caller.
        final String phoneS = phone.getText().toString();
        final String codeS = code.getText().toString();
        final String stuS = name.getText().toString();
        final String gradeS = grade.getText().toString();
        final String addS = address.getText().toString();
        final String pwdS = pwd.getText().toString();
        // The checks run in order and the first failure shows its toast and stops. The phone is
        // checked only for a length of 11, and the password only for a minimum length of 6.
        if (phoneS.length() != 11) {
            Toast.makeText(this, "请输入11位的电话号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(codeS)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(stuS)) {
            Toast.makeText(this, "请输入学生姓名！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(gradeS)) {
            Toast.makeText(this, "请选择年级！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(addS)) {
            Toast.makeText(this, "请选择地区！", Toast.LENGTH_SHORT).show();
        }  else if (pwdS.length() < 6) {
            Toast.makeText(this, "请设置6~18位登录密码！", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request is sent and dismissed from onSuccess, onError and
            // onFinished.
            dialog.show();
            RequestParams params = new RequestParams("https://api.school-app.example/user/regist");
            params.addBodyParameter("username", stuS);
            params.addBodyParameter("password", pwdS);
            params.addBodyParameter("mobile", phoneS);
            params.addBodyParameter("code", codeS);
            params.addBodyParameter("region", addS);
            params.addBodyParameter("grade", gradeS);
            // The third-party fields are added only when the screen was launched with third equal
            // to 0.
            if(third == 0){
                params.addBodyParameter("unique", unique);
                params.addBodyParameter("types", String.valueOf(types));
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    // The server's message is shown for every parsed reply, whether it succeeded
                    // or not.
                    Toast.makeText(RegisterActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Only code 1 counts as success: the entered phone is returned under the extra
                    // "phone" with RESULT_OK and the activity finishes.
                    if (dianJiBean.getCode() == 1) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("phone", phoneS);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                    // Runs after finish() on success too, so the dialog is closed in both cases.
                    dialog.dismiss();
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
                    // Also covers the cancelled path, whose handler does nothing itself.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getYZM() {
        // An empty field and a number failing YZPhone.isMobileNO on the trimmed text get different
        // toasts. The countdown starts before the request is sent, so the button counts down even
        // if the request fails.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else if (YZPhone.isMobileNO(phone.getText().toString().trim())) {
            countDownTimer.start();
            RequestParams params = new RequestParams("https://api.school-app.example/user/getCode");
            params.addBodyParameter("mobile", phone.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result,DianJiBean.class);
                    // Only the server's message is shown; errors and cancellations stay silent.
                    Toast.makeText(RegisterActivity.this,dianJiBean.getMsg(),Toast.LENGTH_SHORT).show();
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
        } else {
            Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a non-looping single wheel from list and shows it; picking an item writes it into
     * grade when type is 1 or into address when type is 2.
     */
    public void initPicker(List<String> list, final int type) {
        // 设置数据源
        SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // Starts the wheel on the second entry (index 1), not the first.
        picker.setSelectedIndex(1);

        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // The colours are ARGB ints, so the leading FF makes them fully opaque.
        picker.setSelectedTextColor(0xFF279BAA);//前两位表透明度
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Empty items are ignored, and a type other than 1 or 2 changes nothing.
                if (!TextUtils.isEmpty(item)) {
                    if (type == 1) {
                        grade.setText(item);
                    } else if (type == 2) {
                        address.setText(item);
                    }
                }
            }
        });

        picker.show();
    }
}
