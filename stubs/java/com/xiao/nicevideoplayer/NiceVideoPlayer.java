// Stand-in for the unserved NiceVideoPlayer library: a view that plays a video URL (with request
// headers) through Android's VideoView/MediaPlayer, under a TxVideoPlayerController.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    /** Android's own MediaPlayer, the only player here. */
    public static final int TYPE_NATIVE = 222;

    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean isStarted;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The type is ignored in this stub, which always plays through Android's VideoView; the
     * library's setPlayerType chooses between IjkPlayer and the native MediaPlayer.
     */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts playing from the beginning the first time, resumes after a pause. */
    void start() {
        if (url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (!isStarted) {
            videoView.setVideoURI(Uri.parse(url), headers);
            isStarted = true;
        }
        videoView.start();
    }

    void pause() {
        videoView.pause();
    }

    boolean isPlaying() {
        return videoView.isPlaying();
    }

    void release() {
        videoView.stopPlayback();
        isStarted = false;
        if (controller != null) {
            controller.reset();
        }
    }
}
