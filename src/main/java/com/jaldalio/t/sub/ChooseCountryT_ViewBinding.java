/*
 * Looks up four views of ChooseCountryT by id (a ListView, a FrameLayout, a TextView and an
 * EditText) and stores them in its fields. unbind() nulls them again and throws on a second call.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ChooseCountryT_ViewBinding implements Unbinder {
  private ChooseCountryT target;

  public ChooseCountryT_ViewBinding(ChooseCountryT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No listener captures target here, which is why the parameter is not final. A missing or
   * mistyped view throws IllegalStateException, and the fields assigned before it stay set.
   */
  public ChooseCountryT_ViewBinding(ChooseCountryT target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", FrameLayout.class);
    target.chooseCountryTxt = Utils.findRequiredViewAsType(source, R.id.choose_country_txt, "field 'chooseCountryTxt'", TextView.class);
    target.searchCountryEt = Utils.findRequiredViewAsType(source, R.id.search_country_et, "field 'searchCountryEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseCountryT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.noDatasLayout = null;
    target.chooseCountryTxt = null;
    target.searchCountryEt = null;
  }
}
