/*
 * Fills the view fields of an InviteFriendT screen from its layout and sends taps on the copy text
 * to the screen's onClick, then undoes both on unbind. The constructor looks up each view by id
 * and fails if any view is absent or of the wrong type. unbind nulls the fields and detaches the
 * listener. Binding must come before unbind, and unbind may run only once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class InviteFriendT_ViewBinding implements Unbinder {
  private InviteFriendT target;

  /**
   * Kept apart from target.copyTxt so that unbind can still reach the clicked view after the
   * target's fields have been nulled.
   */
  private View copyTxtView;

  public InviteFriendT_ViewBinding(InviteFriendT target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendT_ViewBinding(final InviteFriendT target, View source) {
    this.target = target;

    View view;
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    target.noDatasTxt = Utils.findRequiredViewAsType(source, R.id.no_data_hint_txt, "field 'noDatasTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_invite_friend, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_invite_friend, "field 'mRecycleView'", RecyclerView.class);
    target.inviteCodeTxt = Utils.findRequiredViewAsType(source, R.id.invite_code_txt, "field 'inviteCodeTxt'", TextView.class);
    // One lookup serves both the field and the listener; the description string appears in the
    // exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.copy_txt, "field 'copyTxt' and method 'onClick'");
    target.copyTxt = Utils.castView(view, R.id.copy_txt, "field 'copyTxt'", TextView.class);
    copyTxtView = view;
    // The debouncing listener ignores further clicks until a runnable posted on the first click
    // enables them again. That gate is shared by every such listener, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    target.inviteCountTxt = Utils.findRequiredViewAsType(source, R.id.invite_count_txt, "field 'inviteCountTxt'", TextView.class);
    target.inviteMsgTxt = Utils.findRequiredViewAsType(source, R.id.invite_msg_txt, "field 'inviteMsgTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.noDatasTxt = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.inviteCodeTxt = null;
    target.copyTxt = null;
    target.contentTxt = null;
    target.inviteCountTxt = null;
    target.inviteMsgTxt = null;

    // Removing the listener drops the anonymous class, which holds the target, from the view.
    copyTxtView.setOnClickListener(null);
    copyTxtView = null;
  }
}
