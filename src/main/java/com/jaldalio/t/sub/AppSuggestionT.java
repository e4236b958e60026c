/*
 * Collects an app suggestion: onCreate caps the text at MAX_LENGTH and keeps a live count, and
 * uploads come back through setImageResponse into pictures. PictureAdapter shows that list in a
 * horizontal row. Submit sends the text with the picture names joined by commas as task 1, and
 * taskDone shows the server's message and closes the page on success.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.http.HttpResult;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BasePhotoT;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Suggestions about the app: a text of up to 500 characters and up to 3 pictures (picked and
 * uploaded by BasePhotoT; tapping a picture removes it), sent to the server.
 */
public class AppSuggestionT extends BasePhotoT {
    private static final int MAX_LENGTH = 500;
    private static final int MAX_PICTURES = 3;

    EditText contentEt;
    TextView editorCount;
    TextView editMaxcount;
    RecyclerView recyclerView;

    private final List<String> pictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_app_suggestion));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_suggestion);
        initNaviHeadView();
        // LengthFilter cuts typed or pasted text at 500 characters, so the counter never passes
        // 500.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editorCount.setText("0");
        // Shows "/500" beside the live count.
        editMaxcount.setText(String.format("/%s", MAX_LENGTH));
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is updated after every change, including a paste that was cut short.
                editorCount.setText(String.valueOf(s.length()));
            }
        });
        pictureAdapter = new PictureAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(pictureAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_pic_layout:
                // At 3 pictures the picker does not open; removing a picture frees a place again.
                if (pictures.size() >= MAX_PICTURES) {
                    toast(String.format(id2String(R.string.account_suggestion_max_pictures), MAX_PICTURES));
                    break;
                }
                pickPhoto(R.id.root_view);
                break;
            case R.id.btn_submit:
                // Text of only spaces counts as empty and is not sent.
                if (StringUtils.isBlank(etTxt(contentEt))) {
                    toast(id2String(R.string.account_suggestion_empty));
                    break;
                }
                hideKb();
                doTask(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void setImageResponse(String response) {
        super.setImageResponse(response);
        // A blank upload reply adds nothing to the list.
        if (StringUtils.isNotBlank(response)) {
            pictures.add(response);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (1 == taskId) {
            // Example: pictures "a" and "b" are sent as "a,b"; no pictures are sent as "".
            return HttpService.submitAppSuggestion(etTxt(contentEt), StringUtils.join(pictures, ","));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (1 == taskId) {
            // A null reply shows a generic error and keeps the page open.
            if (result == null) {
                toast(DEFAULT_HTTP_ERROR);
                return;
            }
            toast(result.returnMsg);
            if (result.isSuccess()) {
                finish();
            }
        }
        // Task 1 is also handed to the base class once handled here.
        super.taskDone(taskId, result);
    }

    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView img = new ImageView(AppSuggestionT.this);
            // Each picture is a square of the same size, with a right margin between pictures.
            int size = getDimen(R.dimen.account_suggestion_picture_size);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = getDimen(R.dimen.account_code_box_margin);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(img) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Glide.with(AppSuggestionT.this).load(getImageUrl(pictures.get(position), null)).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the current place, and the full redraw keeps the
                    // places right after a removal.
                    pictures.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
