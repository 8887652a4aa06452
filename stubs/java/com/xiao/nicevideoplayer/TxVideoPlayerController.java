// Stand-in for the unserved NiceVideoPlayer library: the layer over a NiceVideoPlayer with the
// cover image, the title, the length and a play button; a tap plays or pauses.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final ImageView play;
    private final TextView title;
    private final TextView length;
    private NiceVideoPlayer player;

    /** The screen passes the video's id and model; playing needs neither. */
    public TxVideoPlayerController(Context context, String id, String model) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    play.setVisibility(VISIBLE);
                } else {
                    player.start();
                    cover.setVisibility(GONE);
                    play.setVisibility(GONE);
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The video's length in milliseconds, shown as minutes:seconds. */
    public void setLenght(long millis) {
        long seconds = millis / 1000;
        length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public ImageView imageView() {
        return cover;
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Back to the cover and the play button, as before playing. */
    void reset() {
        cover.setVisibility(VISIBLE);
        play.setVisibility(VISIBLE);
    }
}
