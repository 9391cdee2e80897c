/*
 * QR scanner screen. The camera opens in onResume and closes in onPause. The preview surface may
 * arrive before or after the camera, so hasSurface and the null check on camera let whichever
 * comes second attach the display. Each preview frame is decoded. A goods code closes the camera
 * and opens the goods detail screen; any other text is shown once as a toast.
 */
package com.valletro.dagan.module.main.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.ToastUtils;

import java.io.IOException;

/**
 * 扫一扫：识别二维码。商品二维码（"GOODS-" 加商品 gid，如 GOODS-0001）打开商品详情，其他内容以提示显示
 */
public class ActivityZxing extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 商品二维码前缀 */
    private static final String GOODS_PREFIX = "GOODS-";

    private SurfaceHolder holder;
    /**
     * Set and cleared by the surface callbacks. It tells openCamera whether the surface already
     * exists.
     */
    private boolean hasSurface;
    private Camera camera;
    /**
     * One reader is reused for every frame; decode resets it after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * The last non-goods text that was toasted. Repeated frames of the same code do not toast
     * again.
     */
    private String lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_activity);
        ((TextView) findViewById(R.id.textHeadTitle)).setText("扫一扫");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder = ((SurfaceView) findViewById(R.id.zxing_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    /** 打开相机并开始预览；预览画面在取景 Surface 就绪后接上 */
    private void openCamera() {
        // Camera.open returns null when there is no back-facing camera and throws when the camera
        // cannot be opened. Both cases show a toast and finish the screen.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtils.show(this, "无法打开相机", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // This rotates only the on-screen preview for portrait. The frame bytes given to
        // onPreviewFrame keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated attaches the display later.
        if (hasSurface) {
            setPreviewDisplay();
        }
        camera.startPreview();
    }

    private void setPreviewDisplay() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            LogUtils.e("ActivityZxing", e.getMessage());
        }
    }

    /**
     * The callback is cleared before stop and release, so no frame is delivered to a released
     * camera. The null check makes a second call a no-op, which matters because onPreviewFrame
     * closes the camera and onPause then closes it again.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size is read from the camera's current parameters on every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            return;
        }
        int gid = goodsId(text);
        // Only a positive gid counts as a goods code. "GOODS-0001" gives 1. "GOODS-0" and
        // "GOODS-x" give 0 and fall through to the text toast.
        if (gid > 0) {
            closeCamera();
            UIHelper.showGood(this, gid);
            finish();
        } else if (!text.equals(lastText)) {
            lastText = text;
            ToastUtils.show(this, text, Toast.LENGTH_LONG);
        }
    }

    /** 解码一帧 NV21 预览图，没有二维码时返回 null */
    private String decode(byte[] data, int width, int height) {
        // The luminance plane of an NV21 frame is the first width*height bytes. A 640x480 frame
        // needs at least 307200 bytes, and shorter buffers are skipped.
        if (data == null || data.length < width * height) {
            return null;
        }
        // Uses the whole frame as the crop area, unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after a success as well as a failure, so the next frame starts with a clean
            // reader.
            reader.reset();
        }
    }

    /** 商品二维码中的 gid，不是商品二维码时返回 0 */
    private static int goodsId(String text) {
        if (!text.startsWith(GOODS_PREFIX)) {
            return 0;
        }
        try {
            // Parses everything after the prefix. Leading zeros are accepted; a sign or other
            // characters make the result 0 or negative, so the code is not treated as goods.
            return Integer.parseInt(text.substring(GOODS_PREFIX.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
