/*
 * Runs a product search by photo: the user takes or picks one image, chooses a category, and the
 * image is uploaded, searched and its results opened in a web page. The work is split into
 * numbered tasks that doTask runs and taskDone handles. Task 2 fetches the remaining search quota
 * on every resume and enables the picker buttons from it. Task 3 fetches categories when none are
 * cached, task 0 uploads the image bytes, and task 1 searches with the uploaded image's address. A
 * successful task 0 chains straight into task 1, and a successful task 1 opens WebViewActivity
 * with request code 100, whose return with result 200 resets the screen to the guide image.
 */
package com.jaldalio.t.m0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.dialog.DialogSearchingAlert;
import com.jaldalio.t.dialog.DialogSelectCategory;
import com.jaldalio.t.sub.WebViewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchT extends BaseT implements DialogSelectCategory.CategorySelectListener,
        ScreenAutoTracker {

    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.take_photos_btn)
    ImageView takePhotosBtn;
    @BindView(R.id.select_photos_btn)
    ImageView selectPhotosBtn;
    /**
     * 最多选择一张照片
     */
    private final int MAX_IMAGE_COUNT = 1;
    /**
     * Category chosen in the dialog; it is read when the upload finishes to supply the categoryId
     * for the search.
     */
    private JSONObject category;
    /**
     * Result of the last pick, passed back to the picker as its preselection; only its first entry
     * is shown and uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Progress dialog shown from selectCategory until the search result arrives or a task fails.
     */
    private DialogSearchingAlert mDialogSearchingAlert;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, gl("Image Search", "Recherche d'image"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_search);
        initNaviHeadView();
        searchImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        searchImg.setImageResource(gl(R.drawable.search_img_guide_en,
                R.drawable.search_img_guide_fr));
        // The buttons start from the quota stored on an earlier visit, and onResume refreshes that
        // value from the server.
        initBtnStates();
    }

    private void initBtnStates() {
        String count = "SP_SHOT_IMAGE_COUNT";
        int shotCount = getSp(count, 0);
        // A count of 0 or less, including the default used before any quota has been stored, dims
        // both picker buttons to alpha 100 out of 255 and makes them unclickable.
        if (shotCount > 0) {
            takePhotosBtn.setAlpha(255);
            takePhotosBtn.setClickable(true);
            selectPhotosBtn.setAlpha(255);
            selectPhotosBtn.setClickable(true);
        } else {
            takePhotosBtn.setAlpha(100);
            takePhotosBtn.setClickable(false);
            selectPhotosBtn.setAlpha(100);
            selectPhotosBtn.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quota is requested each time the screen comes back to the front, so the button
        // states follow the server after a search.
        executeWeb(2, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 is the result page opened in taskDone; a result of 200 from it restores the
        // guide image and the take/select bar.
        if (requestCode == 100 && resultCode == 200) {
            searchImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            searchImg.setImageResource(gl(R.drawable.search_img_guide_en,
                    R.drawable.search_img_guide_fr));
            hideViewId(R.id.cancel_commit_layout, true);
            showViewById(R.id.shot_album_layout);
        }
        // Both picker launches use PictureConfig.CHOOSE_REQUEST. Only the first item is shown, since
        // at most one can be picked.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(intent);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，已取压缩路径为准
            if (selectList != null && selectList.size() > 0) {
                // The take/select bar is swapped for the cancel/confirm bar before the preview is
                // shown.
                hideViewId(R.id.shot_album_layout, true);
                showViewById(R.id.cancel_commit_layout);
                showImg(selectList.get(0));
            }
        }
    }

    private void showImg(LocalMedia media) {
        String path;
        // A compressed image wins, then a cut one, then the original. For example, isCut and
        // isCompressed both true give the compress path, and isCut true alone gives the cut path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }

        // FIT_CENTER shows the whole picked image, unlike the CENTER_CROP used for the guide.
        searchImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this)
                .load(path)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.searchImg);
    }

    @Override
    @OnClick({R.id.cancel_btn, R.id.confirm_btn, R.id.take_photos_btn, R.id.select_photos_btn})
    public void onClick(View v) {
        // The base handler runs first for every click, before the button-specific cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.take_photos_btn:
                // The camera and gallery pickers use the same options and the same request code,
                // so onActivityResult treats their results alike.
                PictureSelector.create(ImageSearchT.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_IMAGE_COUNT)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(3)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击
                        .enableCrop(true)// 是否裁剪
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .showCropFrame(true)// 是否显示裁剪矩形
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .glideOverride(200, 200)// glide 加载宽高
                        .isGif(true)// 是否显示gif图片
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.select_photos_btn:
                PictureSelector.create(ImageSearchT.this)
                        .openGallery(PictureMimeType.ofImage())// 显示类型
                        .maxSelectNum(MAX_IMAGE_COUNT)// 选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(3)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击
                        .enableCrop(true)// 是否裁剪
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .showCropFrame(true)// 是否显示裁剪矩形
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .glideOverride(200, 200)// glide 加载宽高
                        .isGif(true)// 是否显示gif图片
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.cancel_btn:
                showViewById(R.id.shot_album_layout);
                hideViewId(R.id.cancel_commit_layout, true);
                searchImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                searchImg.setImageResource(gl(R.drawable.search_img_guide_en,
                        R.drawable.search_img_guide_fr));
                break;
            case R.id.confirm_btn:
                // With a non-blank category cache the dialog opens at once; otherwise task 3
                // fetches the list and taskDone opens the dialog when the list arrives.
                if (StringUtils.isNotBlank(getSp("newCategory", ""))) {
                    String cachedCategories = getSp("newCategory", "");
                    JSONArray categories = AppUtil.toJsonArray(cachedCategories);
                    JSONArray searchableCategories = new JSONArray();
                    for (int i = 0; categories != null && i < categories.length(); i++) {
                        JSONObject item = categories.optJSONObject(i);
                        // One fixed categoryId is left out of the list offered for image search.
                        // The same filter is repeated in taskDone for task 3, so the two copies
                        // must stay identical.
                        if (-15868138793L != item.optLong("categoryId")) {
                            searchableCategories.put(categories.optJSONObject(i));
                        }
                    }
                    DialogSelectCategory mDialogSelectCategory = new DialogSelectCategory(this, this,
                            searchableCategories);
                    if (isValidContext(this)) {
                        mDialogSelectCategory.show();
                    }
                } else {
                    executeWeb(3, null);
                }
                break;
            default:
                break;
        }
        // Every click, including ids not matched above, is reported to analytics after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from the category dialog. The upload reads the file at the same path showImg
     * displayed.
     */
    @Override
    public void selectCategory(JSONObject category) {
        // Stored before the upload starts so taskDone can read its categoryId once task 0
        // succeeds.
        this.category = category;
        mDialogSearchingAlert = new DialogSearchingAlert(this);
        if (isValidContext(this)) {
            mDialogSearchingAlert.show();
        }
        if (selectList != null && selectList.size() > 0) {
            LocalMedia media = selectList.get(0);
            String path = media.isCompressed() ? media.getCompressPath()
                    : media.isCut() ? media.getCutPath() : media.getPath();
            // The whole file is read into memory and passed as the task's only parameter.
            byte[] bytes = FileUtil.file2byte(path);
            executeWeb(0, null, bytes);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        // Parameters per task: 0 takes the image bytes, 1 takes the image address and then the
        // categoryId, and 2 and 3 take none; any other id goes to the base class.
        if (taskId == 0) {
            return HttpService.uploadImg((byte[]) params[0]);
        }
        if (1 == taskId) {
            return HttpService.photoSearchProduct((String) params[0], (String) params[1]);
        }
        if (2 == taskId) {
            return HttpService.getPhotoSearchRemainder();
        }
        if (3 == taskId) {
            return HttpService.getAppCategory();
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // A null result counts as a network failure for any task: the progress dialog is closed,
        // the default error is shown, and super.taskDone is skipped.
        if (result == null) {
            if (mDialogSearchingAlert != null && mDialogSearchingAlert.isShowing()) {
                mDialogSearchingAlert.dismiss();
            }
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (result.isSuccess()) {
            if (taskId == 0) {
                ALog.e("图片的地址是------>" + (String) result.payload);
                // Chains the search using the address returned by the upload; with no category
                // chosen, an empty categoryId is sent.
                executeWeb(1, null, (String) result.payload,
                        !AppUtil.isNull(category) ? category.optString("categoryId") : "");
            } else if (1 == taskId) {
                if (mDialogSearchingAlert != null && mDialogSearchingAlert.isShowing()) {
                    mDialogSearchingAlert.dismiss();
                }
                JSONObject jsonObject = AppUtil.toJsonObject((String) result.payload);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("title", jsonObject.optString("title"));
                params.put("url", jsonObject.optString("url"));
                params.put("orderFrom", "Search_Picture");
                params.put("firstGoSearchImgs", true);
                // The result page gets the title and url from the search response plus a source
                // tag. Request code 100 matches the check in onActivityResult that resets the
                // screen on return.
                open(WebViewActivity.class, 100, params);
            } else if (2 == taskId) {
                JSONObject object = AppUtil.toJsonObject((String) result.payload);
                addTextViewByIdAndStr(R.id.shot_count_txt, object.optString("photoSearchBeforeTip"));
                addTextViewByIdAndStr(R.id.photo_search_tip_txt, object.optString("photoSearchTip"));
                // The quota is stored before initBtnStates runs, so the buttons reflect it now and
                // on the next visit.
                setSp("SP_SHOT_IMAGE_COUNT", object.optInt("photoSearchRemainder"));
                initBtnStates();
            } else if (3 == taskId) {
                // The fetched list is cached so later confirms skip the request, then it goes
                // through the same filter and dialog as the confirm path.
                setSp("newCategory", (String) result.payload);
                if (StringUtils.isNotBlank(getSp("newCategory", ""))) {
                    String cachedCategories = getSp("newCategory", "");
                    JSONArray categories = AppUtil.toJsonArray(cachedCategories);
                    JSONArray searchableCategories = new JSONArray();
                    for (int i = 0; categories != null && i < categories.length(); i++) {
                        JSONObject item = categories.optJSONObject(i);
                        if (-15868138793L != item.optLong("categoryId")) {
                            searchableCategories.put(categories.optJSONObject(i));
                        }
                    }
                    DialogSelectCategory mDialogSelectCategory = new DialogSelectCategory(this, this,
                            searchableCategories);
                    if (isValidContext(this)) {
                        mDialogSelectCategory.show();
                    }
                }
            }
        } else {
            // On a server-side failure of any task, the dialog is closed and the server's message
            // is shown.
            if (mDialogSearchingAlert != null) {
                mDialogSearchingAlert.dismiss();
            }
            toast(result.returnMsg);
        }
        // The base class also receives every non-null result, whether it succeeded or failed.
        super.taskDone(taskId, result);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        // Fixed screen name attached to this screen's analytics events.
        object.put("$screen_name", "ImageSearch");
        return object;
    }

    @Override
    public String getScreenUrl() {
        return "";
    }
}
