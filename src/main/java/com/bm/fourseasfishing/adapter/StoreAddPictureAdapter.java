/*
 * Grid adapter for choosing store pictures: it shows the chosen bitmaps, followed by one "add"
 * tile while there is room, and never shows more than pictureNum cells. Bitmaps arrive later
 * through bindData; until then only the add tile shows. Tapping the add tile starts
 * SelectPictureActivity for a result with SELECT_PIC. Tapping a picture drops it from the bitmap
 * list and from the matching strPictureList entry, refreshes the grid, and opens the selector
 * again. getCount and getItemViewType together decide which positions are pictures and which one
 * is the add tile.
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
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreAddPictureAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * View-type codes returned by getItemViewType; getView and onItemClick branch on them.
     */
    public static final int TYPE_ADD = 1;

    public static final int TYPE_PICTURE = 2;

    private List<Bitmap> pictureList;
    private Activity activity;
    /**
     * Maximum number of cells in the grid, counting the add tile while it is shown.
     */
    private int pictureNum;
    private GridView gridView;
    /**
     * Caller's list of picture strings; entries are removed from it here when their picture tile
     * is tapped.
     */
    private ArrayList<StorePicList> strPictureList;

    public StoreAddPictureAdapter(Activity activity, GridView gridView, int pictureNum, ArrayList<StorePicList> strPictureList) {
        super();
        this.activity = activity;
        this.pictureNum = pictureNum;
        // The adapter registers itself as the grid's item-click handler, so onItemClick below
        // receives every tap.
        gridView.setOnItemClickListener(this);
        this.strPictureList = strPictureList;
    }

    public List<Bitmap> getPictureList() {
        return pictureList;
    }

    /**
     * Stores the caller's list by reference and does not refresh the grid; the caller must call
     * notifyDataSetChanged afterwards, and clear() empties that same list.
     */
    public void bindData(List<Bitmap> pictureList) {
        this.pictureList = pictureList;
    }

    public void clear() {
        if (pictureList != null) {
            pictureList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With pictureNum 3: no list gives 1 cell; size 1 gives 2; size 2 gives 3; size 3 or more
        // gives 3, so the add tile disappears once the limit is reached.
        if (pictureList == null) {
            return 1;
        } else if (pictureList.size() > pictureNum - 1) {
            return pictureNum;
        } else {
            return pictureList.size() + 1;
        }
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

    ImageView pictureImageView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddPictureViewHolder addPictureViewHolder = null;
        // The row is inflated only when no recycled view exists, and its image view is cached in
        // the tag for reuse.
        if (convertView == null) {
            addPictureViewHolder = new AddPictureViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_add_pictrue, null);
            addPictureViewHolder.pictureImageView = (ImageView) convertView
                    .findViewById(R.id.item_add_picture_imageView_picture);

            convertView.setTag(addPictureViewHolder);
        } else {
            addPictureViewHolder = (AddPictureViewHolder) convertView.getTag();
        }

        // The add tile shows the bundled "plus" drawable; a picture position shows the bitmap at
        // the same index.
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                addPictureViewHolder.pictureImageView.setImageResource(R.drawable.jiatu);
                break;

            case TYPE_PICTURE:
                Bitmap bitmap = pictureList.get(position);
                addPictureViewHolder.pictureImageView.setImageBitmap(bitmap);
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
        // With pictureNum 3 and two bitmaps, positions 0 and 1 are pictures and position 2 is the
        // add tile; with three bitmaps all positions are pictures.
        if (pictureList == null || pictureList.size() == 0) {
            return TYPE_ADD;
        } else {
            if (pictureList.size() < pictureNum) {
                if (position >= pictureList.size()) {
                    return TYPE_ADD;
                } else {
                    return TYPE_PICTURE;
                }
            } else if (pictureList.size() < pictureNum) {
                return 0;
            } else {
                return TYPE_PICTURE;
            }
        }
    }

    class AddPictureViewHolder {
        public ImageView pictureImageView;
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * The activity hosting the grid must match this request code in onActivityResult to receive
     * the selected picture.
     */
    public static final int SELECT_PIC = 901;
    private static final int RESIZE_REQUEST_CODE = 2;

    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "face.jpg";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getItemViewType(position) == StoreAddPictureAdapter.TYPE_ADD) {
            Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);
        } else if (getItemViewType(position) == StoreAddPictureAdapter.TYPE_PICTURE) {
            // Each stored entry is compared with the compressed string that BitmapUtil.comp
            // produces for the tapped bitmap, and matching entries are removed.
            for (int i = 0; i < strPictureList.size(); i++) {
                if (strPictureList.get(i).getPicStr().equals(BitmapUtil.comp(pictureList.get(position)))) {
                    strPictureList.remove(i);
                }
            }
            // The bitmap is removed by position only after the string match above, because the
            // match needs the bitmap.
            pictureList.remove(position);
            StoreAddPictureAdapter.this.notifyDataSetChanged();
            // The selector opens right after a deletion, so tapping a picture acts as replacing
            // it.
            Intent intent = new Intent(activity, SelectPictureActivity.class);
            activity.startActivityForResult(intent, SELECT_PIC);
        }
    }
}
