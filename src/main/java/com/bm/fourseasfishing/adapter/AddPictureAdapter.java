/*
 * Runs a bitmap grid capped at pictureNum, with an add tile while the cap is not reached, for a
 * BaseFragmentActivity host. Tapping the add tile starts SelectPictureActivity for a result.
 * Tapping a picture deletes it from the bitmap list and from the caller's StorePicList list,
 * reports the tapped position through OnMyClickListener, redraws the grid and opens the picker
 * again. Both lists are held by reference, so every removal here also changes the caller's lists.
 */
package com.bm.fourseasfishing.adapter;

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
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPictureAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for SelectPictureActivity; the host's onActivityResult receives the picker's
     * result with it.
     */
    public static final int SELECT_PIC = 901;

    /**
     * Values returned by getItemViewType, so getView and onItemClick can tell the add tile from a
     * picture.
     */
    public static final int TYPE_ADD = 1;// 添加图片

    public static final int TYPE_PICTURE = 2;//图片

    private static final int RESIZE_REQUEST_CODE = 2;// 裁剪的返回码
    private static final String IMAGE_FILE_NAME = "face.jpg";// 图片名称 这里写死
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;

    private BaseFragmentActivity activity;
    /**
     * Null until bindData; while it is null or empty, the grid shows one add tile.
     */
    private List<Bitmap> pictureList;
    /**
     * Cap on shown pictures; once the list reaches it, no add tile is shown.
     */
    private int pictureNum;

    private GridView gridView;
    ImageView pictureImageView;
    /**
     * The caller's string form of each picture; a tapped picture's matching entry is removed from
     * it.
     */
    private ArrayList<StorePicList> strPictureList;
    /**
     * Told which position was removed when a picture is tapped; the second argument is always 0
     * here.
     */
    private OnMyClickListener onMyClickListener;

    public AddPictureAdapter(BaseFragmentActivity activity, GridView gridView, int pictureNum, ArrayList<StorePicList> strPictureList, OnMyClickListener onMyClickListener) {
        this.activity = activity;
        this.pictureNum = pictureNum;
        // Makes this adapter handle every tile tap in onItemClick.
        gridView.setOnItemClickListener(this);
        this.strPictureList = strPictureList;
        this.onMyClickListener = onMyClickListener;
    }

    public List<Bitmap> getPictureList() {
        return pictureList;
    }

    /**
     * Stores the given list, not a copy, and does not notify; the caller calls
     * notifyDataSetChanged to redraw.
     */
    public void bindData(List<Bitmap> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Clears the bound list in place, which is also the caller's list, leaving just the add tile.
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
        // One layout is used for both tile kinds, so any recycled view fits; the switch below
        // picks its image.
        int type = getItemViewType(position);

        //第一次加载
        if (convertView == null) {
            holder = new AddPictureViewHolder();
            //将item_add_pictrue.xml搞成一个view
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_add_pictrue, null);

            //在holder中绑定控件
           holder.pictureImageView = (ImageView) convertView.findViewById(R.id.item_add_picture_imageView_picture);

            convertView.setTag(holder);//在convertView中绑定了holder

        } else {
            holder = (AddPictureViewHolder) convertView.getTag();//如果不是刚打开页面，那么convertview
            // 存在holder不为空的情况，直接把holder重新获取即可。
        }

        // The image is reset on every bind, so a recycled tile never shows a stale picture.
        switch (type) {
            case TYPE_ADD://添加按钮的时候
                holder.pictureImageView.setImageResource(R.drawable.jiatu);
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
            // With room left, the picture positions run from 0 to size-1, and position size holds
            // the add tile; for example, two pictures with pictureNum 4 give picture, picture,
            // add.
            if (position < pictureList.size()) {
                return TYPE_PICTURE;
            } else {
                return TYPE_ADD;
            }
        } else if (pictureList.size() < this.pictureNum) {
            return 0;
        }
        // Reached once the list is full, so every shown position is a picture.
        return TYPE_PICTURE;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果点击的是添加按钮：
        if (getItemViewType(position) == TYPE_ADD) {
            // The picker's result arrives in the host's onActivityResult with SELECT_PIC.
            final Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);
        }

        //如果点击的是图片
        else if (getItemViewType(position) == TYPE_PICTURE) {
            // Removes the first stored entry whose string matches the compressed tapped bitmap, so the
            // string list stays in line with the grid.
            for (int i = 0; i < strPictureList.size(); i++) {

                String picStrings = strPictureList.get(i).getPicStr();
                // Reads the tapped bitmap, so this loop has to finish before pictureList.remove
                // below.
                String picCompress = BitmapUtil.bitmapToBase64(pictureList.get(position));
                if (picStrings.equals(picCompress)) {
                    strPictureList.remove(i);
                    break;
                }

            }

            pictureList.remove(position);
            // The index passed on is the tapped one, which after the removal belongs to the next
            // picture, if there is one.
            onMyClickListener.onMyClick(position, 0);
            notifyDataSetChanged();//重新刷新
            // Reopening the picker right away turns a tap on a picture into a replace.
            final Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);

        }
    }

    class AddPictureViewHolder {
        public ImageView pictureImageView;
    }
}
