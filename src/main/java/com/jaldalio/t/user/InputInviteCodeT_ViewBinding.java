/*
 * Binds InputInviteCodeT's root ScrollView, its SecurityCodeView and the get_invite_txt TextView.
 * Clicks on get_invite_txt and skip_txt go through debounced listeners to target.onClick.
 * get_invite_txt is both a field and a listener host, while skip_txt is held only so unbind can
 * detach it.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.SecurityCodeView;

public class InputInviteCodeT_ViewBinding implements Unbinder {
  private InputInviteCodeT target;

  private View view2131296734;

  private View view2131296810;

  public InputInviteCodeT_ViewBinding(InputInviteCodeT target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputInviteCodeT_ViewBinding(final InputInviteCodeT target, View source) {
    this.target = target;

    // The root ScrollView is bound under root_view, and it fails like every other required lookup
    // if that id is absent.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mScrollView'", ScrollView.class);
    target.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.invite_code_view, "field 'mSecurityCodeView'", SecurityCodeView.class);
    view2131296734 = Utils.findRequiredView(source, R.id.get_invite_txt, "field 'getInviteTxt' and method 'onClick'");
    target.getInviteTxt = Utils.castView(view2131296734, R.id.get_invite_txt, "field 'getInviteTxt'", TextView.class);
    view2131296734.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Skip has no field on the target, only a click route.
    view2131296810 = Utils.findRequiredView(source, R.id.skip_txt, "method 'onClick'");
    view2131296810.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputInviteCodeT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mSecurityCodeView = null;
    target.getInviteTxt = null;

    // Each listener captures the final target and would otherwise keep it alive through the views.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
