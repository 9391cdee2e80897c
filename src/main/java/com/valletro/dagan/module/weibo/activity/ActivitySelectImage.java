/*
 * Compose screen for a post with text and pictures. Each picked gallery image is turned into a
 * local file path and checked by decoding a thumbnail into RootWbThum. Only then is the path added
 * to files and handed to AddPicture. Sending fills the static EntityConstants.Sender with the text
 * and a copy of the paths and starts presenter.upImage while a modal dialog shows. The presenter
 * reports back through wbAddSuccess or onFailure.
 */
package com.valletro.dagan.module.weibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.dagan.R;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.module.weibo.adapter.AddPicture;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.presenter.WbRePresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbReleaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okio.BufferedSink;
import okio.Okio;

/**
 * 发表动态：文字与图片，成功后以 EntityConstants.WEIBODATA 返回新动态（extra "data"）
 */
public class ActivitySelectImage extends Activity implements WbReleaseView {

    /**
     * Request code for the gallery pick. onActivityResult ignores any other code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Target size for the thumbnail's longer side. The sample size stops at the last power of two
     * that keeps this side at or above 200px.
     */
    private static final int THUMB_SIZE = 200;

    private CLEmojiEditView content;
    private AddPicture pictures;
    /**
     * Local paths in display order. The indices must match AddPicture positions, because removal
     * uses them.
     */
    private final ArrayList<String> files = new ArrayList<>();
    private WbRePresenter presenter;
    private LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        ((TextView) findViewById(R.id.textHeadTitle)).setText("发表动态");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView send = (TextView) findViewById(R.id.btnRight);
        send.setText("发送");
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        content = (CLEmojiEditView) findViewById(R.id.select_content);
        pictures = new AddPicture(this);
        ((LinearLayout) findViewById(R.id.select_body)).addView(pictures,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // add is true for the add cell, which opens the gallery. Otherwise position names the
        // picture to remove.
        pictures.set_listener(new AddPicture.OnClickListener() {
            @Override
            public void on_click(int position, boolean add) {
                if (add) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                } else {
                    // Removes by index and pushes the whole list again, so AddPicture always
                    // mirrors files.
                    files.remove(position);
                    pictures.set_data(files);
                }
            }
        });
        progressDialog = LoadingProgressDialog.createDialog(this);
        // Not cancellable, so the user cannot dismiss it while the upload is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在发送...");
        presenter = new WbRePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a foreign request code, or a result without a URI is dropped silently.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = imagePath(data.getData());
        // The path is added only after a thumbnail was decoded. An unreadable or non-image file
        // gives a toast and leaves the list unchanged.
        if (path == null || !makeThumb(new File(path))) {
            ToastUtils.show(this, "无法读取图片", Toast.LENGTH_SHORT);
            return;
        }
        files.add(path);
        pictures.set_data(files);
    }

    /** 选中图片的本地路径；非文件地址的图片先复制到 DirCapture */
    private String imagePath(Uri uri) {
        // File URIs already name a local file and are used directly; content URIs are copied
        // below.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        EntityConstants.DirCapture.mkdirs();
        // The copy is named by the current time in milliseconds, with a .jpg suffix whatever the
        // source format.
        File file = new File(EntityConstants.DirCapture, System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            BufferedSink out = Okio.buffer(Okio.sink(file));
            // Both streams are closed whether or not the copy succeeded.
            try {
                out.writeAll(Okio.source(in));
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("ActivitySelectImage", e.getMessage());
            return null;
        }
    }

    /** 生成 AddPicture 使用的缩略图：RootWbThum/<文件名>_<大小>_<修改时间>；不是图片时返回 false */
    private boolean makeThumb(File image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Example: 1600x1200. Sample size 2 gives 800, 4 gives 400 and 8 gives 200; at 16 it would
        // be 100, so the loop stops at 8 and the result is 200x150. A non-image leaves outWidth at
        // -1, so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded as an image.
        if (bitmap == null) {
            return false;
        }
        EntityConstants.RootWbThum.mkdirs();
        // The name includes size and modification time, so a changed file at the same path gets a
        // new thumbnail.
        File thumb = new File(EntityConstants.RootWbThum, image.getName() + "_" + image.length() + "_" + image.lastModified());
        try {
            OutputStream out = new FileOutputStream(thumb);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtils.e("ActivitySelectImage", e.getMessage());
        } finally {
            // The bitmap is recycled whether the write succeeded or failed.
            bitmap.recycle();
        }
        // Write errors are only logged; the result depends on decoding alone.
        return true;
    }

    /** 发送：先上传图片，再发表 */
    private void send() {
        String text = content.get_transfer_text();
        // Blank text is allowed when there is at least one picture, and pictures are optional when
        // there is text.
        if (StringUtils.isEmpty(text.trim()) && files.isEmpty()) {
            ToastUtils.show(this, "请输入内容", Toast.LENGTH_SHORT);
            return;
        }
        // Sender is static shared state, so it is cleared first so that nothing from an earlier
        // post stays. The file list is copied, so later edits to files do not change what is sent.
        EntityConstants.Sender.clear();
        EntityConstants.Sender.content2 = text;
        EntityConstants.Sender.files = new ArrayList<>(files);
        progressDialog.show();
        presenter.upImage();
    }

    @Override
    public void wbAddSuccess(ResultTweet response) {
        progressDialog.dismiss();
        setResult(EntityConstants.WEIBODATA, new Intent().putExtra("data", response.data));
        finish();
    }

    @Override
    public void onFailure(String msg) {
        progressDialog.dismiss();
        // An empty message from the presenter falls back to a generic failure text.
        ToastUtils.show(this, StringUtils.isEmpty(msg) ? "发送失败" : msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and detaches from the presenter before the screen goes away, then
        // frees AddPicture's resources.
        progressDialog.dismiss();
        presenter.detachView();
        pictures.clear_resourse();
        super.onDestroy();
    }
}
