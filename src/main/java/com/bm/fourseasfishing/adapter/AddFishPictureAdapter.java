/*
 * Drives a picture grid that shows up to pictureNum bitmaps, plus an add tile while there is still
 * room. The adapter registers itself as the grid's item click listener. Tapping the add tile
 * starts SelectPictureActivity for a result. Tapping a picture removes it from the bitmap list and
 * from the caller's PicListItem list, redraws the grid and opens the picker again, so a tap
 * replaces that picture. Both lists are held by reference, and this adapter only removes entries;
 * new bitmaps reach the grid through the list the caller binds.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.SelectPictureActivity;
import com.bm.fourseasfishing.model.PicListItem;
import com.bm.fourseasfishing.utils.BitmapUtil;

import java.util.List;

public class AddFishPictureAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code used to start SelectPictureActivity; the host activity's onActivityResult
     * receives the picker's result under this code.
     */
    public static final int SELECT_PIC = 901;

    /**
     * Values returned by getItemViewType; getView and onItemClick switch on them to tell the add
     * tile from a picture.
     */
    public static final int TYPE_ADD = 1;// 添加图片

    public static final int TYPE_PICTURE = 2;//图片

    private static final int RESIZE_REQUEST_CODE = 2;// 裁剪的返回码
    private static final String IMAGE_FILE_NAME = "face.jpg";// 图片名称 这里写死
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;

    private Activity activity;
    /**
     * Stays null until bindData is called; a null or empty list shows only the add tile.
     */
    private List<Bitmap> pictureList;
    /**
     * Cap on shown pictures; once the list reaches it, the add tile disappears.
     */
    private int pictureNum;

    private GridView gridView;
    ImageView pictureImageView;
    /**
     * The caller's list of string-encoded pictures, kept by reference; tapping a picture removes
     * its matching entry here.
     */
    private List<PicListItem> picList;

    public AddFishPictureAdapter(Activity activity, GridView gridView, int pictureNum, List<PicListItem> picList) {
        this.activity = activity;
        this.pictureNum = pictureNum;
        // Routes every tile tap to onItemClick below.
        gridView.setOnItemClickListener(this);
        this.picList = picList;
    }

    public List<Bitmap> getPictureList() {
        return pictureList;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify, so the caller must call
     * notifyDataSetChanged before the grid shows the new data.
     */
    public void bindData(List<Bitmap> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Empties the bound list in place, which empties the caller's list too; the grid then falls
     * back to a single add tile.
     */
    public void clear() {
        if (pictureList != null) {
            this.pictureList.clear();
            notifyDataSetChanged();
        }
    }

    //决定gridview的数量
    @Override
    public int getCount() {
        //如果没有图片，那么就只显示一个加图片按钮
        if (pictureList == null) {
            return 1;
        }
        //如果图片数量已经达到支持的最大数量，那么只显示最大数量，不再显示加图片按钮
        if (pictureList.size() > pictureNum - 1) {
            return pictureNum;
        }
        //默认状态
        return pictureList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (pictureList == null) {
            return null;
        } else {
            return pictureList.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //根据元素位置来绑定里面数据到底是添加按钮图片还是本地上传的图片图片
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddPictureViewHolder holder = null;
        // The same layout serves both tile kinds, so a recycled view can hold either one; only the
        // image set in the switch below tells them apart.
        int type = getItemViewType(position);

        //第一次加载
        if (convertView == null) {
            holder = new AddPictureViewHolder();
            //将item_release_active_picture.xml搞成一个view
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_release_active_picture, null);

            //在holder中绑定控件
            holder.pictureImageView = (ImageView) convertView.findViewById(R.id.add_picture);

            convertView.setTag(holder);//在convertView中绑定了holder

        } else {
            holder = (AddPictureViewHolder) convertView.getTag();//如果不是刚打开页面，那么convertview
            // 存在holder不为空的情况，直接把holder重新获取即可。
        }

        // Every bind sets the image again, so a recycled tile never keeps its previous picture.
        switch (type) {
            case TYPE_ADD://添加按钮的时候
                holder.pictureImageView.setImageResource(R.drawable.tianjiatupian);
                break;
            case TYPE_PICTURE://加完图片过后
                Bitmap bitmap = pictureList.get(position);
                holder.pictureImageView.setImageBitmap(bitmap);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (pictureList == null || pictureList.size() == 0) {//还没有添加图片
            return TYPE_ADD;
        } else if (pictureList.size() < this.pictureNum) {//已经加的图片的数量小于最大的图片数量
            // With room left, positions 0 to size-1 are pictures and position size is the add
            // tile. For example, pictureNum 3 and two bitmaps give picture, picture, add.
            if (position < pictureList.size()) {


                return TYPE_PICTURE;
            } else {
                return TYPE_ADD;
            }
        } else if (pictureList.size() < this.pictureNum) {
            return 0;
        }
        // Reached when the list is full: every shown position is a picture.
        return TYPE_PICTURE;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的是添加按钮：
        if (getItemViewType(position) == TYPE_ADD) {
            // The picker's result comes back to the host activity's onActivityResult with
            // SELECT_PIC.
            final Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);
        }

        //如果点击的是图片
        else if (getItemViewType(position) == TYPE_PICTURE) {
            // Drops the first picList entry whose string equals the compressed form of the tapped
            // bitmap. The bitmap is compressed again on every pass.
            for (int i = 0; i < picList.size(); i++) {

                String picStrings = picList.get(i).getPicStr();
                // This must run before pictureList.remove below, because it reads the bitmap at
                // the tapped position.
                String picCompress = BitmapUtil.bitmapToBase64(pictureList.get(position));
                if (picStrings.equals(picCompress)) {
                    picList.remove(i);
                    break;

                }

            }

            // Later pictures shift left by one, and if the list was full the add tile comes back.
            pictureList.remove(position);
            notifyDataSetChanged();//重新刷新
            // Opening the picker right after the removal makes a tap on a picture act as a
            // replace.
            final Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);

        }
    }

    class AddPictureViewHolder {
        public ImageView pictureImageView;
    }
}
