/*
 * Resolves thirteen views of a SearchResultT screen into its fields and clears them again on
 * unbind(). Unlike the other bindings here, it attaches no click listeners, so it keeps no view
 * references and unbind() only nulls fields. The scroll-to-top and style-switch images are bound
 * as plain fields, and no click handling for them is set here.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class SearchResultT_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). Null marks the bindings as released.
   */
  private SearchResultT target;

  public SearchResultT_ViewBinding(SearchResultT target) {
    // Searches the window's decor view, so the content layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target need not be final here because no listener captures it. Every lookup is required: a
   * missing id or a view of another class throws IllegalStateException carrying the quoted field
   * description.
   */
  public SearchResultT_ViewBinding(SearchResultT target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.scrollTopImg = Utils.findRequiredViewAsType(source, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    target.switchStyleImg = Utils.findRequiredViewAsType(source, R.id.switch_style_img, "field 'switchStyleImg'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_result, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRecyclerView'", RecyclerView.class);
    target.sortTxt = Utils.findRequiredViewAsType(source, R.id.sort_txt, "field 'sortTxt'", TextView.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filterTxt'", TextView.class);
    target.cartAmountTxt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_amount_txt, "field 'cartAmountTxt'", TextView.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'searchTxt'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // The drawer's navigation pane is typed as LinearLayout, so the nav_view id must resolve to a
    // LinearLayout or a subclass.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", LinearLayout.class);
    target.searchResultTopBgImg = Utils.findRequiredViewAsType(source, R.id.search_result_top_bg, "field 'searchResultTopBgImg'", ImageView.class);
    target.outFilterRv = Utils.findRequiredViewAsType(source, R.id.rv_out_filter, "field 'outFilterRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResultT target = this.target;
    // A second unbind() finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.scrollTopImg = null;
    target.switchStyleImg = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.sortTxt = null;
    target.filterTxt = null;
    target.cartAmountTxt = null;
    target.searchTxt = null;
    target.drawer = null;
    target.navigationView = null;
    target.searchResultTopBgImg = null;
    target.outFilterRv = null;
  }
}
