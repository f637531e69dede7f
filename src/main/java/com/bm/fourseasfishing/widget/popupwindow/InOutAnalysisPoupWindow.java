/*
 * A single-choice panel of ten image toggles with a confirm view, reporting the chosen code to an
 * OnInOutAnalysisListener. Tapping an image resets all ten to the unselected drawable, marks the
 * tapped one as selected and records its code. Tapping the complete view hands that code to the
 * listener and closes the panel. The selection and its images live in fields of this instance, so
 * they remain as left when the same instance is shown again. showPopupWindow toggles visibility on
 * each call.
 */
package com.bm.fourseasfishing.widget.popupwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.inter.OnInOutAnalysisListener;

public class InOutAnalysisPoupWindow extends PopupWindow implements OnClickListener {
    private View conentView;
    private ListView listView;
    private Activity mContext;
    private ImageView imageViewOne, imageViewTwo, imageViewThree, imageViewFour, imageViewFive, imageViewSix, imageViewSeven, imageViewEight,
            imageViewNine, imageViewTen;


    private TextView completeTextView;
    /**
     * Must be set through setListener before the complete view is tapped, since onClick calls it
     * with no null check.
     */
    private OnInOutAnalysisListener listener;
    /**
     * The last selected code, from "01" to "10". It is null until an image is tapped, and the
     * complete view passes it on as it is, null included.
     */
    private String code;

    /**
     * Returns the listener last given to setListener, or null if none was set.
     */
    public OnInOutAnalysisListener getListener() {
        return listener;
    }

    public void setListener(OnInOutAnalysisListener listener) {
        this.listener = listener;
    }

    public InOutAnalysisPoupWindow(Activity context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        conentView = inflater.inflate(R.layout.poupwindow_in_out_analysis, null);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_text_back)));

        // All ten images and the complete view must be found here before setListeners runs. The
        // sixth image is looked up by the id imageView_sex, which onClick also matches.
        imageViewOne = (ImageView) conentView.findViewById(R.id.imageView_one);
        imageViewTwo = (ImageView) conentView.findViewById(R.id.imageView_two);
        imageViewThree = (ImageView) conentView.findViewById(R.id.imageView_three);
        imageViewFour = (ImageView) conentView.findViewById(R.id.imageView_four);
        imageViewFive = (ImageView) conentView.findViewById(R.id.imageView_five);
        imageViewSix = (ImageView) conentView.findViewById(R.id.imageView_sex);
        imageViewSeven = (ImageView) conentView.findViewById(R.id.imageView_seven);
        imageViewEight = (ImageView) conentView.findViewById(R.id.imageView_eight);
        imageViewNine = (ImageView) conentView.findViewById(R.id.imageView_nine);
        imageViewTen = (ImageView) conentView.findViewById(R.id.imageView_ten);
        completeTextView = (TextView) conentView.findViewById(R.id.popup_window_in_out_complete);

        // Runs after every image and the complete view have been looked up, because setListeners()
        // registers listeners on those fields.
        setListeners();

    }

    /**
     * Routes every tap on the ten images and the complete view to this window's onClick. Calling
     * it again only re-registers the same handler.
     */
    public void setListeners() {
        imageViewOne.setOnClickListener(this);
        imageViewTwo.setOnClickListener(this);
        imageViewThree.setOnClickListener(this);
        imageViewFour.setOnClickListener(this);
        imageViewFive.setOnClickListener(this);
        imageViewSix.setOnClickListener(this);
        imageViewSeven.setOnClickListener(this);
        imageViewEight.setOnClickListener(this);
        imageViewNine.setOnClickListener(this);
        imageViewTen.setOnClickListener(this);
        completeTextView.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, final int gravity) {
        // When hidden, the panel shows under the parent with an x offset of half its layout width
        // and no y offset; a width of 300 px gives 150. When showing, it is dismissed.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Codes do not follow view order. One, three, five, seven and nine give "01" to "05". Two,
        // four, six, eight and ten give "06" to "10".
        switch (v.getId()) {
            // Each image case runs resetImages before setting its own selected drawable, so
            // exactly one image shows as selected after any tap. Reversing the two steps would
            // clear the new choice as well.
            case R.id.imageView_one:
                resetImages();
                imageViewOne.setImageResource(R.drawable.xuanzhong_c);
                code = "01";
                break;
            case R.id.imageView_two:
                resetImages();
                imageViewTwo.setImageResource(R.drawable.xuanzhong_c);
                code = "06";
                break;
            case R.id.imageView_three:
                resetImages();
                imageViewThree.setImageResource(R.drawable.xuanzhong_c);
                code = "02";
                break;
            case R.id.imageView_four:
                resetImages();
                imageViewFour.setImageResource(R.drawable.xuanzhong_c);
                code = "07";
                break;
            case R.id.imageView_five:
                resetImages();
                imageViewFive.setImageResource(R.drawable.xuanzhong_c);
                code = "03";
                break;
            case R.id.imageView_sex:
                resetImages();
                imageViewSix.setImageResource(R.drawable.xuanzhong_c);
                code = "08";
                break;
            case R.id.imageView_seven:
                resetImages();
                imageViewSeven.setImageResource(R.drawable.xuanzhong_c);
                code = "04";
                break;
            case R.id.imageView_eight:
                resetImages();
                imageViewEight.setImageResource(R.drawable.xuanzhong_c);
                code = "09";
                break;
            case R.id.imageView_nine:
                resetImages();
                imageViewNine.setImageResource(R.drawable.xuanzhong_c);
                code = "05";
                break;
            case R.id.imageView_ten:
                resetImages();
                imageViewTen.setImageResource(R.drawable.xuanzhong_c);
                code = "10";
                break;
            // Reports whatever code the last image tap left, then closes. Repeated confirms
            // without a new tap send the same code again.
            case R.id.popup_window_in_out_complete:
                listener.onMyClick(code);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all ten images to the unselected drawable and leaves code untouched; only the
     * assignment that follows in onClick changes it.
     */
    private void resetImages() {
        imageViewOne.setImageResource(R.drawable.weixuan);
        imageViewTwo.setImageResource(R.drawable.weixuan);
        imageViewThree.setImageResource(R.drawable.weixuan);
        imageViewFour.setImageResource(R.drawable.weixuan);
        imageViewFive.setImageResource(R.drawable.weixuan);
        imageViewSix.setImageResource(R.drawable.weixuan);
        imageViewSeven.setImageResource(R.drawable.weixuan);
        imageViewEight.setImageResource(R.drawable.weixuan);
        imageViewNine.setImageResource(R.drawable.weixuan);
        imageViewTen.setImageResource(R.drawable.weixuan);
    }

}
