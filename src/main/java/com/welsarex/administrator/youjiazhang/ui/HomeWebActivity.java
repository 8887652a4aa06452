/*
 * Shows one web page passed in by the launching screen and lets the user mark it as a favourite,
 * share it or open its comments. onCreate binds the views, reads the stored user id and sets up
 * the WebView, then reads the intent extras and loads the page. Each tap on the favourite icon
 * changes three things together: the icon, the house_state flag and an addHouse or remHouse
 * request. Leaving by the back icon or the back key sends a local MEDICAL_BROADCAST before the
 * activity finishes, and the course list reloads when it receives it.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeWebActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.home_detals_back)
    ImageView homeDetalsBack;
    @BindView(R.id.home_detals_soucang)
    ImageView homeDetalsSoucang;
    @BindView(R.id.home_detals_share)
    ImageView homeDetalsShare;
    @BindView(R.id.home_detals_wb)
    WebView homeDetalsWb;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.comment_rl)
    RelativeLayout commentRl;
    /**
     * Web address of the page; it is both loaded into the WebView and used as the shared link.
     */
    private String item_id;
    /**
     * Id of the item; favourite requests send it as course or information, and it is passed on to
     * the comment screen.
     */
    private String mid;
    private String title;
    /**
     * Item kind from the launcher: "6" sends mid as course and "1" sends it as information; any
     * other value sends only uid.
     */
    private String types;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in onCreate from the "login" preferences. Empty means not logged in, so a
     * favourite tap opens the login screen instead of posting. A login done there is not picked up
     * until this activity is created again.
     */
    private String userId;
    /**
     * The value 1 goes with the shoucan2 icon and a remHouse request on the next tap; 2 goes with
     * shoucan1 and addHouse. The default 0 keeps the layout's icon, and the first tap then goes to
     * addHouse.
     */
    private int house_state;
    private CustomProgressDialog dialog;
    /**
     * Request code for the storage permission; onRequestPermissionsResult resumes sharing only for
     * this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_EXTORAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        // Must run before init and the rest, because the annotated view fields stay null until
        // they are bound.
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // Shown before initData, which dismisses it once a valid URL starts loading; the success
        // callbacks of the favourite requests also dismiss it.
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        init();
        initData();
        setListenner();
    }

    private void init() {
        homeDetalsWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        homeDetalsWb.getSettings().setJavaScriptEnabled(true);
        homeDetalsWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as 0 to 100. At 100 the bar is hidden, and any lower value
                // shows it again, so a new navigation brings it back.
                if (newProgress==100){
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                }else{
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
                }
            }
        });
    }


    private void setListenner() {
        homeDetalsBack.setOnClickListener(this);
        commentRl.setOnClickListener(this);
        homeDetalsSoucang.setOnClickListener(this);
        homeDetalsShare.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        item_id = intent.getStringExtra("item_id");
        mid = intent.getStringExtra("mid");
        types = intent.getStringExtra("types");
        // Defaults to 0 when the extra is missing, and 0 matches neither branch below.
        house_state = intent.getIntExtra("house_state", 0);
        title = intent.getStringExtra("title");
        System.out.println("///house_state///" + house_state);

        if (house_state == 1) {
            homeDetalsSoucang.setImageResource(R.drawable.shoucan2);
        } else if (house_state == 2) {
            homeDetalsSoucang.setImageResource(R.drawable.shoucan1);
        }
        // Only http or https addresses are loaded. With an empty or other value the page stays
        // blank and the dialog is not dismissed here.
        if (!TextUtils.isEmpty(item_id) && URLUtil.isNetworkUrl(item_id)) {
            WebSettings webSettings = homeDetalsWb.getSettings();
            // File access is turned off, including access from file URLs, before the remote page
            // loads.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptEnabled(true);// 设置WebView属性,能够执行Javascript脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置是否允许通过Javascript脚本打开新的windows
            homeDetalsWb.loadUrl(item_id);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_detals_back:
                // The course list listens for this local action and reloads after 200 ms, so a
                // changed favourite shows there.
                Intent intent = new Intent("android.intent.action.MEDICAL_BROADCAST");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
            case R.id.home_detals_soucang:
                // The flag and the icon flip before the request is sent. They are not reverted
                // when the user is sent to log in or when the request fails.
                if (house_state == 1) {
                    house_state = 2;
                    postquxiaoShoucan();
                    homeDetalsSoucang.setImageResource(R.drawable.shoucan1);
                } else {
                    house_state = 1;
                    postShoucan();
                    homeDetalsSoucang.setImageResource(R.drawable.shoucan2);
                }
                break;
            case R.id.home_detals_share:
                // Below Android 6.0 permissions are granted at install, so sharing starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {   //判断权限     checkCallPhonePermission == -1表示未授权   ==0 已授权
                        // Sharing waits for the user's answer, which arrives in
                        // onRequestPermissionsResult; a denial ends there with nothing shown.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTORAG);
                        return;
                    } else {
                        share();
                    }

                } else {
                    share();
                }
                break;
            case R.id.comment_rl:
                Intent intent1 = new Intent(this, CommentActivity.class);
                intent1.putExtra("mid", mid);
                intent1.putExtra("types", types);
                startActivity(intent1);
                break;
        }
    }

    private void share() {
        UMImage image = new UMImage(HomeWebActivity.this, R.drawable.logo);
        // The page URL is shared as a web link, with the title used as both title and description
        // and the app logo as the thumbnail.
        UMWeb web = new UMWeb(item_id);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(title);//描述
        // Opens the share panel limited to the four listed platforms; the callback only reports
        // the outcome in a toast.
        new ShareAction(HomeWebActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(HomeWebActivity.this, "成功了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(HomeWebActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(HomeWebActivity.this, "取消了", Toast.LENGTH_LONG).show();
                    }
                }).open();
    }

    //收藏
    private void postShoucan() {
        // Without a user id the login screen opens and no request is sent.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(HomeWebActivity.this, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams("http://backend.example/user/addHouse");
            params.addBodyParameter("uid", userId);
            // For any types value other than "6" or "1", the request carries only uid.
            if ("6".equals(types)) {  //教程
                params.addBodyParameter("course", mid);

            } else if ("1".equals(types)) {  //文章
                params.addBodyParameter("information", mid);
            }

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The reply must be JSON matching DianJiBean; its msg is shown whatever the
                    // outcome.
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    Toast.makeText(HomeWebActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if ("1".equals(dianJiBean.getCurrent_page())) {

                    }
                    // Dismisses the dialog from onCreate if it is still up; errors and cancels
                    // leave it as it is.
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    //取消收藏
    private void postquxiaoShoucan() {
        // Mirrors postShoucan but posts to remHouse; the same login check and body fields apply.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(HomeWebActivity.this, LoginActivity.class));
        } else {
            RequestParams params = new RequestParams("http://backend.example/user/remHouse");
            params.addBodyParameter("uid", userId);
            if ("6".equals(types)) {  //教程
                params.addBodyParameter("course", mid);

            } else if ("1".equals(types)) {  //文章
                params.addBodyParameter("information", mid);
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    Toast.makeText(HomeWebActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if ("1".equals(dianJiBean.getCurrent_page())) {

                    }
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back icon, and returning true keeps the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("android.intent.action.MEDICAL_BROADCAST");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from platform apps opened during sharing on to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_EXTORAG) {
            // An empty result array, which comes when the request is interrupted, counts as not
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share();
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
