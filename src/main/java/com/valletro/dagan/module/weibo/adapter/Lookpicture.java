/*
 * Full-screen image viewer driven by parallel arrays of thumbnail paths, file names and download
 * URLs, plus a target directory. All of these are read from the intent in onCreate and shared by
 * every page. Each page the ViewPager asks for gets an ImageView that first shows the decoded
 * local thumbnail. A background thread then fetches the full image into dir, or reuses it if it is
 * already there, decodes it down-sampled and swaps it in on the UI thread. Tapping any page
 * finishes the activity, and an optional counter at the bottom follows the selected page.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

/**
 * 看大图：左右翻页，每页先显示本地缩略图，再下载原图保存到 dir 后显示，点击关闭
 */
public class Lookpicture extends Activity {

    /**
     * One client is shared by every download thread of every viewer instance.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Local thumbnail paths by page; this may be null or shorter than urls, in which case those
     * pages start empty.
     */
    private String[] thums;
    /**
     * File names under dir, indexed like urls; the same name is the cache key, so a second view of
     * a page skips the download.
     */
    private String[] names;
    private String[] urls;
    private String dir;
    private TextView pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        thums = getIntent().getStringArrayExtra("thums");
        names = getIntent().getStringArrayExtra("names");
        urls = getIntent().getStringArrayExtra("urls");
        dir = getIntent().getStringExtra("dir");
        int index = getIntent().getIntExtra("index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageNumber = new TextView(this);
        pageNumber.setTextColor(Color.WHITE);
        pageNumber.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 20dp above the bottom edge, for example 60px at density 3.
        lp.bottomMargin = SysUtils.Dp2Px(this, 20);
        root.addView(pageNumber, lp);
        // The counter is hidden unless the caller asks for it, but showPageNumber still keeps its
        // text up to date.
        pageNumber.setVisibility(getIntent().getBooleanExtra("show_page_number", false) ? View.VISIBLE : View.GONE);
        setContentView(root);

        pager.setAdapter(new PicturePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });
        // Calling setCurrentItem on the page that is already current fires no selection event, as
        // for index 0, so the label is set directly below.
        pager.setCurrentItem(index);
        showPageNumber(index);
    }

    private void showPageNumber(int position) {
        // Position is zero-based: page 0 of 5 URLs shows 1/5.
        pageNumber.setText((position + 1) + "/" + urls.length);
    }

    /** 下载原图（已存在则直接用）并显示 */
    private void loadPicture(final int position, final ImageView view) {
        new Thread() {
            @Override
            public void run() {
                // A file that is already present is taken as complete, because download only gives
                // it its final name after the whole body is written.
                File file = new File(dir, names[position]);
                if (!file.exists()) {
                    download(urls[position], file);
                }
                final Bitmap bitmap = decode(file);
                // If the download failed or the file cannot be decoded, the thumbnail stays.
                if (bitmap == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while the thread ran; its views are left
                        // alone then.
                        if (!isFinishing()) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }

    private static void download(String url, File file) {
        // Writing to a .tmp sibling first means a broken transfer never leaves a half file under
        // the cached name.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                return;
            }
            file.getParentFile().mkdirs();
            BufferedSink out = Okio.buffer(Okio.sink(tmp));
            try {
                out.writeAll(response.body().source());
            } finally {
                out.close();
                response.body().close();
            }
            tmp.renameTo(file);
        } catch (Exception e) {
            // Any failure drops the partial temp file and leaves no final file, so the next visit
            // to the page tries again.
            tmp.delete();
        }
    }

    /** 按比例缩小解码，最长边不超过 2048 */
    private static Bitmap decode(File file) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: a 5000x3000 image gives 5000, then
        // 2500, then 1250, so inSampleSize ends at 4 and about 1250x750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(Lookpicture.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (thums != null && position < thums.length) {
                view.setImageBitmap(decode(new File(thums[position])));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A new download thread starts each time the pager re-creates this page; a finished
            // download is reused from dir.
            loadPicture(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
