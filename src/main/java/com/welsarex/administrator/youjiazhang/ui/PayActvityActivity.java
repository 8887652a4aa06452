/*
 * Full-screen payment chooser for one order. It reads the order id, title and price from the
 * launching intent. On a WeChat or Alipay tap, it posts the id, the pay type and any chosen
 * coupons to the pay endpoint. The reply is parsed as PayBean or WXPayBean according to the type:
 * code 1 hands it to MyALipayUtils or WXPayUtils, and any other code shows the server message.
 * Coupons come back from MyCpaubeenActivity under request code 2 and are kept in cobean until the
 * next pay tap.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.MyCpauBean;
import com.welsarex.administrator.youjiazhang.modle.PayBean;
import com.welsarex.administrator.youjiazhang.modle.WXPayBean;
import com.welsarex.administrator.youjiazhang.unit.MyALipayUtils;
import com.welsarex.administrator.youjiazhang.unit.WXPayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayActvityActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.wex_pay)
    TextView wexPay;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.cancle_btn)
    TextView cancleBtn;
    @BindView(R.id.cobean_use)
    TextView cobeanUse;
    private String id;
    private String title;
    private String price;
    private PayBean payBean;
    private int code;
    private WXPayBean wxPayBean;
    private IWXAPI api;
    private String stadus;
    private MyCpauBean cobean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_actvity);
        ButterKnife.bind(this);
        // The window is forced to match the screen in both directions, overriding whatever size
        // the activity's theme would give it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initData();
        setListener();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        price = intent.getStringExtra("price");
        stadus = intent.getStringExtra("stadus");
        System.out.println("///id///" + id + "//title//" + title + "//price//" + price);
    }

    private void setListener() {
        cancleBtn.setOnClickListener(this);
        wexPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        cobeanUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayActvityActivity.this, MyCpaubeenActivity.class);
                // The coupon screen is started with b=true; request code 2 is the only code
                // onActivityResult reads.
                intent.putExtra("b", true);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wex_pay:
                getSine("wxpay");
                break;
            case R.id.ali_pay:
                getSine("alipay");
                break;
            // Cancel returns RESULT_OK with keys=yes rather than a cancelled result; the component
            // set in this result intent does not route it, it only carries the extra.
            case R.id.cancle_btn:

                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("keys", "yes");
                setResult(RESULT_OK, intent);
                finish();


                break;
        }
    }

    /**
     * 支付宝充值
     */
    private void pay(String id) {

        // code is the field set from the latest Alipay reply in getSine, so the order is built
        // only when that reply succeeded. The trade id passed in is the reply's glid, while money
        // and title come from the launch intent.
        if (code == 1) {
            System.out.println("///as//" + payBean.getAppid() + "/////:" + payBean.getAdmin() + "/////:" + payBean.getNotify_url() + "////:" + title);
            MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
            builder.setAppid(payBean.getAppid())
                    .setRsa2(payBean.getKeysy())
                    .setMoney(price)
                    .setTitle(title)
                    .setOrderTradeId(id)
                    .setNotifyUrl(payBean.getNotify_url())
                    .build().toALiPay(this);
        }
    }


    /**
     * 把订单信息传递给后台的接口，获取支付参数
     */
    private void getSine(final String types) {
        // Collects the ids of coupons marked as checked in cobean; with no coupon screen result,
        // or none checked, s stays null and no coupon parameter is sent.
        List<String> strings = new ArrayList<>();
        String s = null;
        if (cobean != null) {
            List<MyCpauBean.DataBean> data = cobean.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    strings.add(String.valueOf(data.get(i).getId()));
                }
            }

            if (strings.size() > 0) {
                // For example, checked coupons with ids 3 and 7 give "3,7".
                s = convertToCommaSeparatedList(strings);
            }
        }

        RequestParams params = new RequestParams("https://backend.example/api/pay");
        params.addBodyParameter("id", id);
        params.addBodyParameter("types", types);

        // isEmpty treats both null and "" as empty, so the parameter is added only when at least
        // one coupon id was collected.
        if (!TextUtils.isEmpty(s)) {
            params.addBodyParameter("coupon", s);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The types value captured at tap time picks the reply model; any value other than
                // alipay is parsed as a WeChat reply.
                if ("alipay".equals(types)) {
                    payBean = gson.fromJson(s, PayBean.class);
                    code = payBean.getCode();
                    if (code == 1) {
                        pay(payBean.getGlid());
                    } else {
                        Toast.makeText(PayActvityActivity.this, payBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    wxPayBean = gson.fromJson(s, WXPayBean.class);

                    if (wxPayBean.getCode() == 1) {
                        payWx(wxPayBean);
                    } else {
                        Toast.makeText(PayActvityActivity.this, wxPayBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // Network errors end here with no toast and no retry, so the user stays on this screen
            // with nothing shown.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    private void payWx(WXPayBean payBean) {
        System.out.println("///asdasd" + wxPayBean.toString());
        if (payBean.getCode() == 1) {
            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
            // The package value is the fixed Sign=WXPay string; the app id and mch_key from the
            // reply are passed on to toWXPayAndSign together with the prepay id.
            builder.setAppId(payBean.getAppidwx())
                    .setPartnerId(payBean.getMch_id())
                    .setPrepayId(payBean.getDataWx().getPrepay_id())
                    .setPackageValue("Sign=WXPay")
                    .build().toWXPayAndSign(PayActvityActivity.this, payBean.getAppidwx(), payBean.getMch_key());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return replaces cobean, so backing out of the coupon screen keeps the
        // earlier choice, if there was one.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 2:
                    // The whole coupon list comes back serialized; getSine later keeps only the
                    // entries whose checked flag is set.
                    cobean = (MyCpauBean) data.getSerializableExtra("cobean");
                    break;
            }
        }
    }

    /**
     * 将集合拼接为逗号分隔的字符串
     */
    private String convertToCommaSeparatedList(Collection<String> items) {
        // Each item is appended with a trailing comma and the last comma is then dropped: [a, b]
        // builds "a,b," and returns "a,b", and an empty collection returns "".
        StringBuilder output = new StringBuilder();
        for (String item : items) {
            output.append(item + ",");
        }
        // 去掉末尾多余的逗号
        if (output.length() != 0) {
            output.deleteCharAt(output.length() - 1);
        }
        return output.toString();
    }
}
