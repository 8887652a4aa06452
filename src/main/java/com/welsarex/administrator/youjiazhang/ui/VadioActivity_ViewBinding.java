/*
 * Wires the video screen's fields to its layout. These are the player view from the
 * NiceVideoPlayer library, the header, the text views for the item's details, the favourite and
 * share icons, the comment area and a container. Construction fills all of them and unbind()
 * empties them; after that the binding cannot be reused.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class VadioActivity_ViewBinding implements Unbinder {
  private VadioActivity target;

  @UiThread
  public VadioActivity_ViewBinding(VadioActivity target) {
    // Valid only once the activity's content view is in place, because the lookups start from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VadioActivity_ViewBinding(VadioActivity target, View source) {
    this.target = target;

    // The layout must hold a NiceVideoPlayer at this id; any other class there fails the type
    // check and throws.
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    target.vadioBack = Utils.findRequiredViewAsType(source, R.id.vadio_back, "field 'vadioBack'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.picTv = Utils.findRequiredViewAsType(source, R.id.pic_tv, "field 'picTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'commentRl'", RelativeLayout.class);
    target.vadioSet = Utils.findRequiredViewAsType(source, R.id.vadio_set, "field 'vadioSet'", LinearLayout.class);
    // top is bound last here and also cleared last in unbind(). When a view is added or removed,
    // the two lists of fields must be changed together.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VadioActivity target = this.target;
    // Throws on a repeat call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.vadioBack = null;
    target.titleTv = null;
    target.picTv = null;
    target.timeTv = null;
    target.numTv = null;
    target.contentTv = null;
    target.shoucang = null;
    target.share = null;
    target.commentRl = null;
    target.vadioSet = null;
    target.top = null;
  }
}
