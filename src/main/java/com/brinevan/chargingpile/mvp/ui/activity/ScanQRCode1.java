/*
 * Scans a charging pile code with the camera. A CameraPreview fills the scan_preview frame. It is
 * started with onPicture as its callback in onResume and stopped in onPause, so scanning runs only
 * while the screen is in front. Each picture is decoded as a QR code with ZXing. The first
 * non-empty text ends the screen, and undecodable pictures are ignored.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.app.util.StringUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.stub.camera.CameraPreview;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码: reads the pile code from the QR code the camera sees, stores it as "qr_code_number" and
 * closes; the screen that opened it (Main1, ChargeVipLockActivity) takes it up in onStart.
 */
public class ScanQRCode1 extends Base1 {

    private CameraPreview cameraPreview;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String title = getIntent().getStringExtra("QRCodeTitle");
        // ManualInput1 comes back here without a title.
        setTitle(StringUtil.isEmpty(title) ? "扫一扫" : title);
        cameraPreview = new CameraPreview(this);
        FrameLayout previewLayout = findViewById(R.id.scan_preview);
        previewLayout.addView(cameraPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, paired with stop in onPause.
        cameraPreview.start(this::onPicture);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.stop();
    }

    /**
     * A picture without a readable QR code is ignored; the camera goes on looking.
     */
    private void onPicture(Bitmap picture) {
        String code = decode(picture);
        // Null (nothing decoded) and empty text both count as no result, so the screen stays open.
        if (!StringUtil.isEmpty(code)) {
            // Trimmed so surrounding whitespace in the code is not stored.
            PreferencesUtils.putString(CTX, "qr_code_number", code.trim());
            CTX.finish();
        }
    }

    private String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // One ARGB int per pixel, read row by row with the bitmap width as stride. A 640x480
        // picture gives 307200 entries.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the colours into grey levels, and HybridBinarizer turns those
        // into the black and white that QRCodeReader needs.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Byte-mode content is read as UTF-8, and TRY_HARDER trades speed for a more thorough
        // search.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 手动输入桩号
     */
    public void manualInputListener(View view) {
        super.onClick(view);
        skip(ManualInput1.class, true);
    }
}
