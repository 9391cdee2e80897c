package com.valletro.dagan.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 上传图片的压缩工具
 */
public class UploadPhotoUtil {

    private static final int AVATAR_SIZE = 200;
    private static final int WB_IMAGE_SIZE = 1280;

    private static UploadPhotoUtil instance;

    public static synchronized UploadPhotoUtil getInstance() {
        if (instance == null)
            instance = new UploadPhotoUtil();
        return instance;
    }

    private UploadPhotoUtil() {
    }

    /** 头像：缩小到不超过 200x200，PNG 字节；drawable 为空时返回空数组 */
    public byte[] getUploadBitmapZoomByte(Drawable drawable) {
        if (drawable == null)
            return new byte[0];
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : AVATAR_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : AVATAR_SIZE;
        float scale = Math.min(1f, Math.min((float) AVATAR_SIZE / width, (float) AVATAR_SIZE / height));
        width = Math.max(1, Math.round(width * scale));
        height = Math.max(1, Math.round(height * scale));

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return compress(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /** 动态图片：长边缩小到约 1280 像素，JPEG 字节；文件不可读时返回空数组 */
    public byte[] compressWbImage(String path) {
        if (path == null || !new File(path).canRead())
            return new byte[0];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return new byte[0];
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > WB_IMAGE_SIZE)
            sampleSize *= 2;

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return new byte[0];
        return compress(bitmap, Bitmap.CompressFormat.JPEG, 80);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
