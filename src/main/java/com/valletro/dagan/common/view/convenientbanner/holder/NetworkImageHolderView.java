/*
 * Banner page that shows one image per data item, center-cropped to fill the page, with the image
 * address taken from the item's string form.
 */
package com.valletro.dagan.common.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valletro.dagan.common.utils.DisplayUtils;

/**
 * 显示网络图片的轮播页，数据的 toString() 为图片地址
 */
public class NetworkImageHolderView implements Holder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // UpdateUI writes into the ImageView stored by createView, so createView must run first; a
        // null item passes a null address.
        DisplayUtils.displayLowQualityInImage(data != null ? data.toString() : null, imageView);
    }
}
