/*
 * Connects CategoryFragment to its inflated layout. The constructor looks up nine views under the
 * given root and writes them into the fragment's fields. It then gives the search area and the
 * right-hand navigation area each a click listener that forwards to the fragment's onClick. unbind
 * reverses all of this once, so the fragment sees these fields as null afterwards.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CategoryFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment holds no field for either
   * click target.
   */
  private View view7f0904ce;

  private View view7f0904cf;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'titleTxt'", TextView.class);
    target.hotKeysFlipper = Utils.findRequiredViewAsType(source, R.id.hot_keys_flipper, "field 'hotKeysFlipper'", ViewFlipper.class);
    target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.shop_category_listview, "field 'mCategoryListView'", ListView.class);
    target.subCategoryListView = Utils.findRequiredViewAsType(source, R.id.shop_sub_category_listview, "field 'subCategoryListView'", ListView.class);
    target.homeTopBgImg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBgImg'", ImageView.class);
    target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.horizontalLineView = Utils.findRequiredView(source, R.id.horizontal_line_view, "field 'horizontalLineView'");
    target.naviLeftLayout = Utils.findRequiredView(source, R.id.navi_left_layout, "field 'naviLeftLayout'");
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent under source, so a layout lacking either click target fails binding here.
    view = Utils.findRequiredView(source, R.id.navi_top_search_layout, "method 'onClick'");
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_right_main_layout, "method 'onClick'");
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.hotKeysFlipper = null;
    target.mCategoryListView = null;
    target.subCategoryListView = null;
    target.homeTopBgImg = null;
    target.msgUnreadCountTxt = null;
    target.statusView = null;
    target.horizontalLineView = null;
    target.naviLeftLayout = null;

    // The views held here are the only route to these listeners; detaching them drops each
    // listener's captured reference to the fragment.
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
  }
}
