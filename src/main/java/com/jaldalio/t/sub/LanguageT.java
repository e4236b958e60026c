/*
 * Shows the language list without a confirm button; a tap on a different language stores and
 * applies it, and every tap closes the screen. The announcement waits for onDestroy, so it goes
 * out only after this screen is gone.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.t.BaseT;

/**
 * Picks the app language. A change is stored in SP_APP_LANGUAGE and, once this screen is gone and
 * the opener is in front again, announced as ReceiverHandler message 10, on which the settings
 * close and the home page reloads.
 */
public class LanguageT extends BaseT {
    /**
     * Index order matches the list rows: 0 English, 1 French. LanguageNewT uses the same array.
     */
    static final String[] CODES = {Constants.APP_LANGUAGE_EN, Constants.APP_LANGUAGE_FR};

    /**
     * Stays null unless a tap really changed the language; onDestroy sends nothing when it is
     * null.
     */
    private String changedTo;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_list);
        initNaviHeadView();
        // Hidden because a tap on a row applies the choice directly.
        hideViewId(R.id.language_confirm_btn, true);
        ListView listView = findViewById(R.id.language_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{id2String(R.string.account_language_en), id2String(R.string.account_language_fr)}));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(isEn() ? 0 : 1, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares the tapped row with the current language: with English current, a tap
                // on row 0 gives true == true and nothing is stored; a tap on row 1 stores the
                // French code.
                if ((position == 0) != isEn()) {
                    changedTo = CODES[position];
                    setSp("SP_APP_LANGUAGE", changedTo);
                    initLanguage2();
                }
                // Every tap closes the screen, whether or not the language changed.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changedTo != null) {
            ReceiverHandler.handleMessage(Constants.RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH, changedTo);
        }
    }
}
