/*
 * Finds eight views of a SearchT screen and stores them in its fields, then wires four further
 * click-only views to the target's onClick. Those four have no field on the target, so this class
 * keeps its own references. unbind() nulls the fields, then uses those references to detach the
 * listeners. The binding can be released only once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.TouchListView;
import com.jaldalio.t.view.TouchScrollView;

public class SearchT_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value makes any later unbind() throw.
   */
  private SearchT target;

  /**
   * The four View fields exist only so unbind() can reach the click-only views again.
   */
  private View clearImgView;

  private View recentViewedClearImgView;

  private View naviLeftImgLayoutView;

  private View naviSearchLayoutView;

  public SearchT_ViewBinding(SearchT target) {
    // Uses the window's decor view as root, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required. The list view and hot layout must be the project's touch-aware
   * subclasses, or the cast throws IllegalStateException.
   */
  public SearchT_ViewBinding(final SearchT target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchEt'", AppCompatEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", TouchListView.class);
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.tag_cloud_view, "field 'tagCloudView'", FrameLayout.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hotLayout'", TouchScrollView.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'searchHistoryLayout'", FrameLayout.class);
    target.searchTopBgImg = Utils.findRequiredViewAsType(source, R.id.search_top_bg, "field 'searchTopBgImg'", ImageView.class);
    target.cancelTxt = Utils.findRequiredViewAsType(source, R.id.cancel_txt, "field 'cancelTxt'", TextView.class);
    target.recentViewedRv = Utils.findRequiredViewAsType(source, R.id.recent_viewed_rv, "field 'recentViewedRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onClick'");
    clearImgView = view;
    // Debounced across all such listeners: a second click before the next main-thread pass is
    // dropped. For example, tapping clear and then recent-viewed clear in quick succession runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four handlers call the same onClick, which must branch on the clicked view p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_viewed_clear_img, "method 'onClick'");
    recentViewedClearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_left_img_layout, "method 'onClick'");
    naviLeftImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_search_layout, "method 'onClick'");
    naviSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling this.target first makes the binding single-use.
    SearchT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mListView = null;
    target.tagCloudView = null;
    target.hotLayout = null;
    target.searchHistoryLayout = null;
    target.searchTopBgImg = null;
    target.cancelTxt = null;
    target.recentViewedRv = null;

    // Each listener captures target, so removing them keeps these views from holding the cleared
    // target.
    clearImgView.setOnClickListener(null);
    clearImgView = null;
    recentViewedClearImgView.setOnClickListener(null);
    recentViewedClearImgView = null;
    naviLeftImgLayoutView.setOnClickListener(null);
    naviLeftImgLayoutView = null;
    naviSearchLayoutView.setOnClickListener(null);
    naviSearchLayoutView = null;
  }
}
