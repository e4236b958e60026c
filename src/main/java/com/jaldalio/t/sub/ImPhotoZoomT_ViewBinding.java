/*
 * Binds the PhotoView under imageview into the target's mImageView field and clears it again in
 * unbind; no listeners are attached.
 */
package com.jaldalio.t.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

import uk.co.senab.photoview.PhotoView;

public class ImPhotoZoomT_ViewBinding implements Unbinder {
  private ImPhotoZoomT target;

  public ImPhotoZoomT_ViewBinding(ImPhotoZoomT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws IllegalStateException if imageview is missing or is not a PhotoView.
   */
  public ImPhotoZoomT_ViewBinding(ImPhotoZoomT target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ImPhotoZoomT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
