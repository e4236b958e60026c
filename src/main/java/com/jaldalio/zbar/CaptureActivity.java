/*
 * Reads codes from camera preview frames and acts on the first text that decodes. The frame source
 * is opened with this activity as its callback on every resume and closed on every pause. Each
 * frame is posted to the main thread, decoded there with one shared reader, and the trimmed text
 * is sorted by its URI scheme. The app's two own schemes go to the deep link opener and http or
 * https goes to the web page, and both then finish the screen. Any other text is shown in an alert
 * and the screen stays open.
 */
package com.jaldalio.zbar;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.zbar.camera.CameraFrameSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Scans a QR code or bar code from the camera's preview frames and opens what it says the way the
 * app opens links: its own deep links in the app, web links in the web page, anything else shown
 * as text.
 */
public class CaptureActivity extends BaseT implements CameraFrameSource.PreviewCallback {

    /**
     * One reader serves every frame; decode always resets it in its finally block, so nothing from
     * one frame carries into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables posted to the main looper, so no lock is needed.
     * After the first successful decode, frames that are still queued return without being read.
     */
    private boolean scanned;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.scan_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        // Runs after setContentView so that the title view it fills is already in the inflated
        // layout.
        initNaviHeadView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraFrameSource.open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraFrameSource.close();
    }

    /** Frames may come on the camera's thread; they are read on the main one. A frame without a code is passed over. */
    @Override
    public void onPreviewFrame(final CameraFrameSource.Frame frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isFinishing stops frames that were queued before finish() from opening a second
                // target.
                if (scanned || isFinishing()) {
                    return;
                }
                String text = decode(frame);
                if (text != null) {
                    scanned = true;
                    openScanned(text.trim());
                }
            }
        });
    }

    private String decode(CameraFrameSource.Frame frame) {
        try {
            // The frame's ARGB pixels are turned into luminance and then binarized with its width
            // and height; the pixel array must hold width times height values.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.width, frame.height, frame.argb)));
            return reader.decode(bitmap).getText();
        } catch (ReaderException e) {
            // ReaderException covers the not found, checksum and format cases, so a frame with no
            // readable code gives null. Any other exception still propagates.
            return null;
        } finally {
            reader.reset();
        }
    }

    private void openScanned(String text) {
        Uri uri = Uri.parse(text);
        // Uri.parse returns a value even for plain words, and the scheme is null when the text has
        // no "scheme:" part, so such text falls to the alert. Lowercasing lets "HTTPS:" match as
        // "https".
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if ("jaldalio".equals(scheme) || "kikuuapp".equals(scheme)) {
            openTargetwithDeeplink2(uri);
            finish();
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            Map<String, Object> params = new HashMap<>();
            // The web page gets the trimmed text as it was scanned, not the lowercased scheme.
            params.put("url", text);
            params.put("title", "");
            params.put("orderFrom", "Scan");
            openWebView(params);
            finish();
        } else {
            // Plain text is only shown.
            showCommonAlertWithTitle(id2String(R.string.scan_result_title), text);
        }
    }
}
