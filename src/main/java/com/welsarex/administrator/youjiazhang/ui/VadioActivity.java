/*
 * Plays a single video and shows its details, chosen by the "id" and "model" intent extras.
 * onCreate shows a progress dialog and posts id and model to the detail endpoint. A reply with
 * current_page 1 fills the text views, stores url, title and pic in fields, and passes them to
 * init to set up the player. share() later reads those fields, and on API 23 and up it first asks
 * for permission to read storage. The favourite icon toggles house_state and posts an add or
 * remove request. Leaving by the back icon or the back key sends a local broadcast before the
 * screen finishes.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.VadioDetalBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VadioActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.vadio_back)
    ImageView vadioBack;
    /**
     * Defaults 5 and 4 apply when the extras are missing. Both values go as strings to the detail
     * endpoint and to the player controller, and id also keys favourites and comments.
     */
    private int id;
    private int model;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pic_tv)
    TextView picTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    private CustomProgressDialog dialog;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    /**
     * Set only by the detail reply. share() reads url and title, so they describe the loaded video
     * only after that reply has arrived.
     */
    private String url;
    /**
     * Favourite state: 1 shows shoucan2 and 2 shows shoucan1. Any other value, 0 by default, keeps
     * the layout's image, and a tap then takes the else branch, posts addHouse and moves the state
     * to 1.
     */
    private int house_state;
    @BindView(R.id.share)
    ImageView share;
    private String title;
    private String pic;
    @BindView(R.id.comment_rl)
    RelativeLayout commentRl;
    @BindView(R.id.vadio_set)
    LinearLayout vadioSet;
    @BindView(R.id.top)
    RelativeLayout top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vadio);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // Shown at once; the detail request's callbacks dismiss it.
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        intentData();
        setLister();
    }

    private void setLister() {
        vadioBack.setOnClickListener(this);
        commentRl.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Does nothing for an empty or null url, which leaves the player unconfigured. Otherwise it
     * sets native playback and the source url, then attaches a controller built from id and model
     * as strings, with the title, the fixed length 98000 and a cover image loaded from pic.
     */
    private void init(String url, String title, String pic) {

        System.out.println("result/////" + title + "model:" + url);
        if (!TextUtils.isEmpty(url)) {
            niceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            niceVideoPlayer.setUp(url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(this,
                    String.valueOf(id), String.valueOf(model));
            controller.setTitle(title);
            controller.setLenght(98000);
            Picasso.with(this)
                    .load(pic)
                    .into(controller.imageView());
            niceVideoPlayer.setController(controller);
        }


    }

    private void intentData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 5);
        model = intent.getIntExtra("model", 4);
        house_state = intent.getIntExtra("house_state", 0);
        // Only 1 and 2 change the icon here; onClick applies the same mapping when it toggles.
        if (house_state == 1) {
            shoucang.setImageResource(R.drawable.shoucan2);
        } else if (house_state == 2) {
            shoucang.setImageResource(R.drawable.shoucan1);
        }

//      id: 视频id
//      model: 对应模型
        RequestParams params = new RequestParams("http://app-server.example/api/getOne");
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("model", String.valueOf(model));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result/////" + result);

                Gson gson = new Gson();
                VadioDetalBean vadioDetalBean = gson.fromJson(result, VadioDetalBean.class);
                // Details are used only when current_page is 1. Otherwise the views stay empty,
                // init is not called, and only the dialog is closed.
                if (vadioDetalBean.getCurrent_page() == 1) {
                    VadioDetalBean.DataBean data = vadioDetalBean.getData();
                    url = data.getUrl();
                    title = data.getTitle();
                    pic = data.getPic();
                    String pid = data.getPid();
                    int read_num = data.getRead_num();
                    int create_time = data.getCreate_time();
                    titleTv.setText(title);
                    picTv.setText(pid);
                    // create_time is an int, so it is turned into a string before
                    // DateUtils.getStrTime.
                    String strTime = DateUtils.getStrTime(String.valueOf(create_time));
                    timeTv.setText(strTime);
                    // Concatenating with an empty string selects setText(CharSequence).
                    // setText(int) would treat read_num as a resource id, so a count of 42 would
                    // be looked up as resource 42 instead of shown.
                    numTv.setText("" + read_num);
                    contentTv.setText(data.getContent());
                    init(url, title, pic);
                }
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
                // onFinished runs after any outcome, so the dialog also closes when the request is
                // cancelled, whose handler is empty.
                dialog.dismiss();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the player manager reports that it handled back, the key is consumed and nothing else
        // happens. Otherwise the same broadcast as the back icon's is sent, reaching only
        // receivers registered with LocalBroadcastManager in this process, and the screen
        // finishes.
        if (keyCode == event.KEYCODE_BACK) {
            if (NiceVideoPlayerManager.instance().onBackPressd()) return true;
            Intent broadcast = new Intent("android.intent.action.MEDICAL_BROADCAST");
            LocalBroadcastManager.getInstance(VadioActivity.this).sendBroadcast(broadcast);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is released when the screen stops; onDestroy later also calls suspend on the
        // manager.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The same player check as in onKeyDown, applied to back events that reach this method.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vadio_back:
                Intent broadcast = new Intent("android.intent.action.MEDICAL_BROADCAST");
                LocalBroadcastManager.getInstance(VadioActivity.this).sendBroadcast(broadcast);
                finish();
                break;
            case R.id.shoucang:
                // State and icon flip at once, before the server answers. The reply only triggers
                // a toast and never changes the icon or house_state.
                if (house_state == 1) {
                    house_state = 2;
                    postquxiaoShoucan();
                    shoucang.setImageResource(R.drawable.shoucan1);
                } else {
                    house_state = 1;
                    postShoucan();
                    shoucang.setImageResource(R.drawable.shoucan2);
                }
                break;
            case R.id.share:
                // Runtime permission applies from API 23; below that share runs directly. When the
                // permission is missing, sharing waits for onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_EXTORAG);
                    } else {
                        share();
                    }
                } else {
                    share();
                }
                break;
            case R.id.comment_rl:
                Intent intent = new Intent(this, CommentActivity.class);
                // id is passed as a string under "mid", and "types" is fixed at "2".
                intent.putExtra("mid", "" + id);
                intent.putExtra("types", "2");
                startActivity(intent);
                break;
        }
    }

    private void share() {
        // The thumbnail is the app's logo resource, not the loaded cover pic. title serves as both
        // the title and the description of the shared video.
        UMImage image = new UMImage(VadioActivity.this, R.drawable.logo);
        UMVideo video = new UMVideo(url);

        video.setTitle(title);
        video.setThumb(image);
        video.setDescription(title);

        // Opens the share panel with the four targets in setDisplayList. The callback toasts on
        // result, on error with the throwable's message, and on cancel, and ignores start.
        new ShareAction(VadioActivity.this)
                .withMedia(video)
                .setDisplayList(SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        Toast.makeText(VadioActivity.this, "成功了", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(VadioActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(VadioActivity.this, "取消了", Toast.LENGTH_LONG).show();

                    }
                })
                .open();
    }

    /**
     * Posts uid and the video id to add a favourite; the reply's msg is toasted and errors are
     * silent. onClick calls it after the state and icon have already changed.
     */
    private void postShoucan() {
//      video:收藏内容id
//      uid:收藏用户的id
        RequestParams params = new RequestParams("http://app-server.example/user/addHouse");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("video", String.valueOf(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(VadioActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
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
     * Counterpart of postShoucan with the same two parameters, sent to the remove endpoint.
     */
    private void postquxiaoShoucan() {
//      video:收藏内容id
//      uid:收藏用户的id

        RequestParams params = new RequestParams("http://app-server.example/user/remHouse");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("video", String.valueOf(id));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(VadioActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share callbacks can complete after
        // another app returns.
        UMShareAPI.get(VadioActivity.this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Request code shared by the requestPermissions call in onClick and the switch in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_EXTORAG = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_EXTORAG: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Sharing starts only when the first result is a grant; a denial or an empty
                    // result does nothing.
                    share();

                }
                break;
            }
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
