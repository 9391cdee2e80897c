/*
 * Adapter for a post's picture grid. Each cell is a square center-cropped image loaded with
 * Picasso. After a successful load, the decoded bitmap is written on a background thread to
 * RootWbThum under the URL's file name, unless that file already exists.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valletro.dagan.R;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.WbImageParam;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 微博配图九宫格：方形缩略图，加载后另存到 RootWbThum 供看大图时先显示
 */
public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<WbImageParam> list;

    public GridViewAdapter(Context context, List<WbImageParam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and Picasso replaces the image of a reused view.
        final ImageView view = convertView == null ? new SquareImageView(context) : (ImageView) convertView;
        String url = list.get(position).imageurl;
        // No URL means no request; the default image is shown at once.
        if (StringUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_image);
            return view;
        }
        // The thumbnail name is the last path segment of the URL, so ".../a/123.jpg" maps to
        // "123.jpg". Different URLs ending in the same name share one file.
        final File thum = new File(EntityConstants.RootWbThum, url.substring(url.lastIndexOf('/') + 1));
        Picasso.with(context).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        Drawable d = view.getDrawable();
                        // Saves only when no thumbnail exists yet and the loaded drawable holds a
                        // bitmap.
                        if (!thum.exists() && d instanceof BitmapDrawable) {
                            save(((BitmapDrawable) d).getBitmap(), thum);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
        return view;
    }

    /** 后台保存缩略图 */
    private static void save(final Bitmap bitmap, final File file) {
        // Each save starts its own thread, so compression and disk work stay off the UI thread.
        new Thread() {
            @Override
            public void run() {
                // The bitmap is written to a .tmp file and renamed afterwards, so a partly written
                // thumbnail never appears under the final name.
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(tmp);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    tmp.renameTo(file);
                } catch (Exception e) {
                    // On any failure the temporary file is removed.
                    tmp.delete();
                }
            }
        }.start();
    }

    /** 宽度由网格列宽决定、高度等于宽度的图片 */
    static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
            // CENTER_CROP fills the whole square and trims whichever side is longer.
            setScaleType(ScaleType.CENTER_CROP);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the height equal the width that the
            // grid column gives.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
