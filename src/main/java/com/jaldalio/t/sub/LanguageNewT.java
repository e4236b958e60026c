/*
 * After registration, lets the user confirm or change the app language from a single-choice list,
 * then stores it, applies it, drops the cached home data and opens the main screen.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

/**
 * The last step after registering: confirm or change the app language (preselected from the
 * country), then the main screen.
 */
public class LanguageNewT extends BaseT {

    private ListView listView;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_language));
        // The back arrow is hidden, so confirming is the only way on from this screen.
        hideViewId(R.id.navi_left_layout, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_list);
        initNaviHeadView();
        listView = findViewById(R.id.language_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{id2String(R.string.account_language_en), id2String(R.string.account_language_fr)}));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is English and row 1 French, in the same order as LanguageT.CODES, which the
        // confirm step indexes with the checked row.
        listView.setItemChecked(isEn() ? 0 : 1, true);
        findViewById(R.id.language_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.language_confirm_btn) {
            // A row is always checked, since onCreate presets one and single-choice mode keeps
            // one, so the position is a valid index into CODES.
            setSp("SP_APP_LANGUAGE", LanguageT.CODES[listView.getCheckedItemPosition()]);
            initLanguage2();
            // Dropping the cached home data keeps the main screen from showing content built in
            // the old language.
            App.gHomeData = null;
            goMain();
        }
    }
}
