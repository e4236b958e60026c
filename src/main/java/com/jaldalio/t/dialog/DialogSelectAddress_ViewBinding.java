/*
 * Connects a DialogSelectAddress to its layout. It stores the address list, three address texts
 * and a progress bar in the dialog's fields. It attaches listeners to the three address texts, the
 * close control and the blank area. All five listeners forward to the dialog's single onClick with
 * the clicked view. The five clickable views are kept so that unbind can detach them, after it
 * clears the fields. unbind may run only once.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class DialogSelectAddress_ViewBinding implements Unbinder {
  private DialogSelectAddress target;

  /**
   * Holds the first address text, so unbind can remove its listener.
   */
  private View view2131690203;

  /**
   * Holds the second address text for the same reason.
   */
  private View view2131690204;

  /**
   * Holds the third address text for the same reason.
   */
  private View view2131690205;

  /**
   * Holds the close control, which has a listener but no field in the dialog.
   */
  private View view2131690006;

  /**
   * Holds the blank area, which has a listener but no field in the dialog.
   */
  private View view2131690194;

  public DialogSelectAddress_ViewBinding(DialogSelectAddress target) {
    // Searches the window's decor view, which must already hold the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  public DialogSelectAddress_ViewBinding(final DialogSelectAddress target, View source) {
    this.target = target;

    // mAddressListView must be a CustomListView, or binding throws.
    target.mAddressListView = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'mAddressListView'", CustomListView.class);
    View view;
    // The first address text is both a field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.first_address_txt, "field 'firstAddressTxt' and method 'onClick'");
    target.firstAddressTxt = Utils.castView(view, R.id.first_address_txt, "field 'firstAddressTxt'", TextView.class);
    view2131690203 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread, so a fast double tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second address text is wired the same way as the first.
    view = Utils.findRequiredView(source, R.id.second_address_txt, "field 'secondAddressTxt' and method 'onClick'");
    target.secondAddressTxt = Utils.castView(view, R.id.second_address_txt, "field 'secondAddressTxt'", TextView.class);
    view2131690204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third address text completes the three selectable texts, all sent to the same onClick.
    view = Utils.findRequiredView(source, R.id.third_address_txt, "field 'thirdAddressTxt' and method 'onClick'");
    target.thirdAddressTxt = Utils.castView(view, R.id.third_address_txt, "field 'thirdAddressTxt'", TextView.class);
    view2131690205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mProgressBar is bound from progress_round_img and must be a ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_round_img, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    view2131690006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // blank_view has only a click handler, so touches on that area also reach onClick.
    view = Utils.findRequiredView(source, R.id.blank_view, "method 'onClick'");
    view2131690194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogSelectAddress target = this.target;
    // A second unbind throws rather than repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressListView = null;
    target.firstAddressTxt = null;
    target.secondAddressTxt = null;
    target.thirdAddressTxt = null;
    target.mProgressBar = null;

    // All five stored views are detached and released, so none keeps the target through its
    // listener.
    view2131690203.setOnClickListener(null);
    view2131690203 = null;
    view2131690204.setOnClickListener(null);
    view2131690204 = null;
    view2131690205.setOnClickListener(null);
    view2131690205 = null;
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
    view2131690194.setOnClickListener(null);
    view2131690194 = null;
  }
}
