/*
 * A custom view that draws image paths as a grid of square, center-cropped thumbnails followed by
 * one dashed "add" cell, and reports taps on any cell. onMeasure sets the cell side to width /
 * columns and sizes the view to enough rows for the paths plus the add cell. set_data and
 * set_num_columns recompute that height through the layout params. Thumbnails are decoded from a
 * cache directory rather than from the paths themselves. Old bitmaps are recycled whenever the
 * data is replaced or clear_resourse is called. A press is tracked from down to up, dropped if the
 * finger moves too far, and delivered to the listener through post.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valletro.dagan.entity.EntityConstants;

import java.io.File;
import java.util.ArrayList;

public class AddPicture extends View {

    /**
     * Inset in pixels applied to every side of each cell's drawing rectangle. It leaves gaps
     * between the cells.
     */
    private final int Column_Space = CLT.DIP2PX_INT(4);
    /**
     * Distance in pixels that a pointer may move from the down point on either axis before the
     * press is cancelled.
     */
    private final float Move_Max = CLT.DIP2PX(16);
    /**
     * Dash pattern of 5 pixels on and 5 off, used only for the outline of the add cell.
     */
    private DashPathEffect xuxian = new DashPathEffect(new float[] {5,5, 5,5 }, 1);
    private int columns = 4;
    private int width;
    private int height;
    private int grid_width = 0;
    private int grid_height = 0;
    private ArrayList<String> datas = new ArrayList<String>();
    private ArrayList<Bitmap> datas_bitmap = new ArrayList<Bitmap>();
    /**
     * Lets onMeasure load bitmaps once for data that set_data stored before the view had a size.
     */
    private boolean first_load = true;
    /**
     * Index of the pressed cell, or -1 when nothing is pressed. The index equal to datas.size() is
     * the add cell.
     */
    private int down_position = -1;
    private float down_x,down_y;
    private Paint paint = new Paint();

    public interface OnClickListener {
        void on_click(int position, boolean add);
    }

    private OnClickListener listener;

    public AddPicture(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    public void set_listener(OnClickListener l) {
        listener = l;
    }

    /**
     * A null list is ignored. Otherwise the old bitmaps are recycled, and the paths are copied so
     * later changes to the caller's list do not affect the grid.
     */
    public void set_data(ArrayList<String> data) {
        if(data == null) return;
        for(int i=0;i<datas_bitmap.size();i++) {
            Bitmap _bitmap = datas_bitmap.get(i);
            if(_bitmap!=null&&!_bitmap.isRecycled()) _bitmap.recycle();
        }
        datas_bitmap.clear();

        datas.clear();
        for(int i=0;i<data.size();i++) {
            datas.add(data.get(i));
        }
        // Before the first measure, the cell size is unknown, so bitmap loading and resizing are
        // left to onMeasure's first_load branch.
        if(grid_height == 0) return;
        for(int i=0;i<datas.size();i++) {
            datas_bitmap.add(load_bitmap(datas.get(i)));
        }

        ViewGroup.LayoutParams _lp = getLayoutParams();
        // Rows are ceil((n + 1) / columns). With 4 paths and 4 columns: 5 / 4 = 1, remainder 1
        // adds a row, giving 2 rows. With 3 paths: 4 / 4 = 1, remainder 0, giving 1 row.
        _lp.height = grid_height*((datas.size()+1) / columns + ((datas.size()+1) % columns > 0 ? 1 : 0));
        setLayoutParams(_lp);
    }

    public void set_num_columns(int num) {
        // Ignored for fewer than 1 column or before layout, since the cell size comes from the
        // width recorded in onMeasure.
        if(num < 1 || getWidth() == 0) return;
        columns = num;

        grid_width = grid_height = width / columns;

        ViewGroup.LayoutParams _lp = getLayoutParams();
        _lp.height = grid_height*((datas.size()+1) / columns + ((datas.size()+1) % columns > 0 ? 1 : 0));
        setLayoutParams(_lp);
    }

    /**
     * Releases the bitmaps and forgets the paths, but leaves the layout height and the cell size
     * unchanged.
     */
    public void clear_resourse() {
        for(int i=0;i<datas_bitmap.size();i++) {
            Bitmap _bitmap = datas_bitmap.get(i);
            if(_bitmap!=null&&!_bitmap.isRecycled()) _bitmap.recycle();
        }
        datas_bitmap.clear();
        datas.clear();
    }

    // Loads the cached thumbnail, keyed by file name, size and modification time
    private Bitmap load_bitmap(String path) {
        File _target = new File(path);
        // If no cached file matches, decodeFile returns null, and draw then fills that cell with
        // gray.
        File _target_thum = new File(EntityConstants.RootWbThum,_target.getName()+"_"+_target.length()+"_"+_target.lastModified());
        return BitmapFactory.decodeFile(_target_thum.getAbsolutePath());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = (int)event.getX();
            down_y = (int)event.getY();

            // With 4 columns and 100-pixel cells, a touch at (250, 130) gives row 1 and column 2,
            // so position 4*1 + 2 = 6.
            int _row = (int)down_y / grid_height;
            int _col = (int)down_x / grid_width;

            down_position = columns * _row + _col;
            // A position equal to datas.size() is kept because it is the add cell. Anything past
            // it is an empty cell, and returning false leaves the gesture unconsumed.
            if(down_position > datas.size()) {
                down_position = -1;
                return false;
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            float _x = event.getX();
            float _y = event.getY();

            // Moving past the threshold clears the press and stops consuming the gesture, so the
            // highlight disappears.
            if(Math.abs(down_x-_x) > Move_Max || Math.abs(down_y-_y) > Move_Max) {
                down_position = -1;
                invalidate();
                return false;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            if(listener != null && down_position != -1) {
                final int _position = down_position;
                // The position is copied before down_position is reset below. The add flag is
                // worked out when the runnable runs, against datas.size() at that time.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.on_click(_position,_position==datas.size());
                    }
                });
            }
            down_position = -1;
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
            down_position = -1;
        }
        // Redraws after every handled event so the press highlight follows down_position.
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square. With no paths the view is one cell high and holds only the add cell.
        grid_height = grid_width = width / columns;
        height = grid_height;

        if(datas.size() == 0) {
            setMeasuredDimension(width,height);
        } else {
            // Uses the same ceil((n + 1) / columns) row count as set_data.
            setMeasuredDimension(width,height*((datas.size()+1) / columns + ((datas.size()+1) % columns > 0 ? 1 : 0)));

            if(first_load) {
                first_load = false;

                for(int i=0;i<datas_bitmap.size();i++) {
                    Bitmap _bitmap = datas_bitmap.get(i);
                    if(_bitmap!=null&&!_bitmap.isRecycled())  _bitmap.recycle();
                }
                datas_bitmap.clear();

                for(int i=0;i<datas.size();i++) {
                    datas_bitmap.add(load_bitmap(datas.get(i)));
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The loop includes i == datas.size(), the extra add cell. Cell i sits at column i %
        // columns and row i / columns. With 4 columns, i = 5 is drawn at (grid_width,
        // grid_height).
        for(int i=0;i<=datas.size();i++) {
            int _x = i % columns * grid_width;
            int _y = i / columns * grid_height;

            if(i == datas.size()) {
                // Last cell: dashed "add" box with a plus sign
                paint.setPathEffect(xuxian);
                paint.setColor(0xff323232);
                paint.setStyle(Paint.Style.STROKE);
                // A pressed add cell is outlined in red instead of dark gray.
                if(down_position==i) paint.setColor(0xffff0000);

                canvas.drawRect(Column_Space+_x,Column_Space+_y,grid_width+_x-Column_Space,grid_height+_y-Column_Space,paint);
                // The dash effect is cleared before the plus lines so they are drawn solid.
                paint.setPathEffect(null);

                canvas.drawLine(grid_width/2+_x,grid_height/4+_y,grid_width/2+_x,grid_height+_y-grid_height/4,paint);
                canvas.drawLine(grid_width/4+_x,grid_height/2+_y,grid_width+_x-grid_width/4,grid_height/2+_y,paint);
            } else {
                Bitmap _bitmap = datas_bitmap.get(i);
                if(_bitmap != null) {
                    // Center-crop the bitmap to a square
                    boolean _big_width = _bitmap.getWidth() >= _bitmap.getHeight() ? true : false;
                    int _imageWidth = _bitmap.getWidth();
                    int _imageHeight = _bitmap.getHeight();
                    // The square side is the shorter dimension. For a 400x300 bitmap, left = 50
                    // and top = 0, giving a 300x300 source from x 50 to 350.
                    int _left = _big_width ? (_imageWidth-_imageHeight)/2 : 0;
                    int _top = _big_width ? 0 : (_imageHeight-_imageWidth)/2;
                    int _right = _left + (_big_width ? _imageHeight : _imageWidth);
                    int _bottom = _top + (_big_width ? _imageHeight : _imageWidth);
                    paint.setColor(0xffffffff);
                    canvas.drawBitmap(_bitmap,
                            new Rect(_left,_top,_right,_bottom),
                            new Rect(Column_Space+_x,Column_Space+_y,grid_width+_x-Column_Space,grid_height+_y-Column_Space),
                            paint);
                }
                // A pressed thumbnail gets a translucent dark overlay. An unpressed cell with no
                // bitmap is filled gray instead.
                if(down_position == i) {
                    paint.setColor(0x55000000);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawRect(Column_Space+_x,Column_Space+_y,grid_width+_x-Column_Space,grid_height+_y-Column_Space,paint);
                } else if(_bitmap == null) {
                    paint.setColor(0xff888888);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawRect(Column_Space+_x,Column_Space+_y,grid_width+_x-Column_Space,grid_height+_y-Column_Space,paint);
                }
            }
        }
    }
}
