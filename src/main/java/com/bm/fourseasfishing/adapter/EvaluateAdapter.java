/*
 * Shows one row per ProductListBean in which each product gets three five-star ratings, one of
 * three type buttons and a free-text box, along with its picture and name. getView inflates a row
 * or reuses a recycled one through its Holder, then redraws the stars, the type and the text from
 * the bean with showLevel and showType. After that it attaches click listeners and a TextWatcher
 * that write each tap and keystroke back into the bean at that position. The beans are the only
 * store of these choices, so every bind repaints all of them and a reused row never keeps the
 * previous product's state. Inside getView the old watcher must come off before the text is set,
 * and the new watcher goes on only after it.
 */
package com.bm.fourseasfishing.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.EvaluateActivity;
import com.bm.fourseasfishing.model.EvaluateListBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {
    /**
     * The activity is the Context for inflating rows and is also passed to Glide.with, which ties
     * each image load to that activity's lifecycle.
     */
    private EvaluateActivity activity;
    /**
     * This is the caller's own list, held by reference and not copied. Every rating, type and text
     * gathered by the rows is written into these same bean objects. getCount and getItem read this
     * list directly, so a caller that changes its size must call notifyDataSetChanged.
     */
    private ArrayList<ProductListBean> list;
    private TextView submitTextView;
    private List<EvaluateListBean> listBeen;
    private EvaluateListBean evaluateListBean;
    public EvaluateAdapter(EvaluateActivity activity, ArrayList<ProductListBean> list, TextView submitTextView) {
        this.activity = activity;
        this.list = list;
        this.submitTextView = submitTextView;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows and a null list
        // throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed and do
        // not stay tied to a product.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is final because every listener created below captures it, together with
        // position, to reach this row's views and this product's bean.
        final Holder holder;
        // A new row is inflated from item_evaluate and each child view is looked up once. A
        // recycled row skips those lookups by reading the Holder back from the view's tag.
        if (convertView == null) {
            holder = new Holder();
            // The layout is inflated with a null parent, so the layout_ attributes on the item's
            // root element are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_evaluate, null);
            holder.describeOne = (ImageView) convertView.findViewById(R.id.activity_evaluate_describe_one);
            holder.describeTwo = (ImageView) convertView.findViewById(R.id.activity_evaluate_describe_two);
            holder.describeThree = (ImageView) convertView.findViewById(R.id.activity_evaluate_describe_three);
            holder.describeFour = (ImageView) convertView.findViewById(R.id.activity_evaluate_describe_four);
            holder.describeFive = (ImageView) convertView.findViewById(R.id.activity_evaluate_describe_five);
            holder.speedOne = (ImageView) convertView.findViewById(R.id.activity_evaluate_speed_one);
            holder.speedTwo = (ImageView) convertView.findViewById(R.id.activity_evaluate_speed_two);
            holder.speedThree = (ImageView) convertView.findViewById(R.id.activity_evaluate_speed_three);
            holder.speedFour = (ImageView) convertView.findViewById(R.id.activity_evaluate_speed_four);
            holder.speedFive = (ImageView) convertView.findViewById(R.id.activity_evaluate_speed_five);
            holder.attitudeOne = (ImageView) convertView.findViewById(R.id.activity_evaluate_attitude_one);
            holder.attitudeTwo = (ImageView) convertView.findViewById(R.id.activity_evaluate_attitude_two);
            holder.attitudeThree = (ImageView) convertView.findViewById(R.id.activity_evaluate_attitude_three);
            holder.attitudeFour = (ImageView) convertView.findViewById(R.id.activity_evaluate_attitude_four);
            holder.attitudeFive = (ImageView) convertView.findViewById(R.id.activity_evaluate_attitude_five);
            holder.oneLayout = (LinearLayout) convertView.findViewById(R.id.activity_evaluate_one);
            holder.twoLayout = (LinearLayout) convertView.findViewById(R.id.activity_evaluate_two);
            holder.threeLayout = (LinearLayout) convertView.findViewById(R.id.activity_evaluate_three);
            holder.oneTextView = (TextView) convertView.findViewById(R.id.activity_evaluate_one_text);
            holder.twoTextView = (TextView) convertView.findViewById(R.id.activity_evaluate_two_text);
            holder.threeTextView = (TextView) convertView.findViewById(R.id.activity_evaluate_three_text);
            holder.evaluateEditText = (EditText) convertView.findViewById(R.id.activity_evaluate_editText);
            holder.pictureImageView = (ImageView) convertView.findViewById(R.id.item_evaluate_picture);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.item_evaluate_name);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.item_evaluate_price);
            holder.numTextView = (TextView) convertView.findViewById(R.id.item_evaluate_num);
            // The tag keeps the holder with the view so that later binds of this recycled view can
            // read it back without any findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The watcher of the position this row showed before is removed first, so showing this
        // position's own text writes into no other product's bean. The text is set only when it
        // differs, so a re-bind of the same product keeps the cursor.
        if (holder.evaluateWatcher != null) {
            holder.evaluateEditText.removeTextChangedListener(holder.evaluateWatcher);
        }
        // A bean with no saved text counts as empty, so the comparison below never meets null and
        // a new product starts with a blank box.
        String evaluateText = list.get(position).getEvaluateText() == null ? "" : list.get(position).getEvaluateText();
        // For example, if the bean holds "good" and the box already shows "good", setText is
        // skipped and the cursor stays where it was.
        if (!evaluateText.equals(holder.evaluateEditText.getText().toString())) {
            holder.evaluateEditText.setText(evaluateText);
        }
        // A recycled row still shows the stars and type of the product it showed before, so this
        // product's own choices are shown.
        showLevel(list.get(position).getDescLevelText(), holder.describeOne, holder.describeTwo,
                holder.describeThree, holder.describeFour, holder.describeFive);
        showLevel(list.get(position).getDeliveryLevelText(), holder.speedOne, holder.speedTwo,
                holder.speedThree, holder.speedFour, holder.speedFive);
        showLevel(list.get(position).getServerLevelText(), holder.attitudeOne, holder.attitudeTwo,
                holder.attitudeThree, holder.attitudeFour, holder.attitudeFive);
        // The type is restored last among the choices. A null or unknown code leaves all three
        // buttons gray.
        showType(holder, list.get(position).getEvaluateType());
        // A tap on star n lights stars 1 to n with xing_c and grays the rest, which is what
        // showLevel draws. It then saves n as the string "1" to "5" into the bean at the position
        // captured at this bind. setOnClickListener replaces any listener left on the recycled
        // view, so a tap always goes to the product now shown.
        holder.describeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.describeOne.setBackgroundResource(R.drawable.xing_c);
                holder.describeTwo.setBackgroundResource(R.drawable.xing_hui);
                holder.describeThree.setBackgroundResource(R.drawable.xing_hui);
                holder.describeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.describeFive.setBackgroundResource(R.drawable.xing_hui);
                // For example, tapping the first describe star on the row at position 2 stores "1"
                // as the desc level of list.get(2).
                list.get(position).setDescLevelText("1");
            }
        });
        holder.describeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.describeOne.setBackgroundResource(R.drawable.xing_c);
                holder.describeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.describeThree.setBackgroundResource(R.drawable.xing_hui);
                holder.describeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.describeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDescLevelText("2");
            }
        });
        holder.describeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.describeOne.setBackgroundResource(R.drawable.xing_c);
                holder.describeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.describeThree.setBackgroundResource(R.drawable.xing_c);
                holder.describeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.describeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDescLevelText("3");
            }
        });
        holder.describeFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.describeOne.setBackgroundResource(R.drawable.xing_c);
                holder.describeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.describeThree.setBackgroundResource(R.drawable.xing_c);
                holder.describeFour.setBackgroundResource(R.drawable.xing_c);
                holder.describeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDescLevelText("4");
            }
        });
        holder.describeFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.describeOne.setBackgroundResource(R.drawable.xing_c);
                holder.describeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.describeThree.setBackgroundResource(R.drawable.xing_c);
                holder.describeFour.setBackgroundResource(R.drawable.xing_c);
                holder.describeFive.setBackgroundResource(R.drawable.xing_c);
                list.get(position).setDescLevelText("5");
            }
        });
        // The speed stars follow the same pattern as the describe stars but save through
        // setDeliveryLevelText. A rebind reads that value back through getDeliveryLevelText.
        holder.speedOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.speedOne.setBackgroundResource(R.drawable.xing_c);
                holder.speedTwo.setBackgroundResource(R.drawable.xing_hui);
                holder.speedThree.setBackgroundResource(R.drawable.xing_hui);
                holder.speedFour.setBackgroundResource(R.drawable.xing_hui);
                holder.speedFive.setBackgroundResource(R.drawable.xing_hui);
                // The level is stored as a digit string, not a number, because showLevel parses it
                // back with Integer.parseInt.
                list.get(position).setDeliveryLevelText("1");
            }
        });
        holder.speedTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.speedOne.setBackgroundResource(R.drawable.xing_c);
                holder.speedTwo.setBackgroundResource(R.drawable.xing_c);
                holder.speedThree.setBackgroundResource(R.drawable.xing_hui);
                holder.speedFour.setBackgroundResource(R.drawable.xing_hui);
                holder.speedFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDeliveryLevelText("2");
            }
        });
        holder.speedThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.speedOne.setBackgroundResource(R.drawable.xing_c);
                holder.speedTwo.setBackgroundResource(R.drawable.xing_c);
                holder.speedThree.setBackgroundResource(R.drawable.xing_c);
                holder.speedFour.setBackgroundResource(R.drawable.xing_hui);
                holder.speedFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDeliveryLevelText("3");
            }
        });
        holder.speedFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.speedOne.setBackgroundResource(R.drawable.xing_c);
                holder.speedTwo.setBackgroundResource(R.drawable.xing_c);
                holder.speedThree.setBackgroundResource(R.drawable.xing_c);
                holder.speedFour.setBackgroundResource(R.drawable.xing_c);
                holder.speedFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setDeliveryLevelText("4");
            }
        });
        holder.speedFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.speedOne.setBackgroundResource(R.drawable.xing_c);
                holder.speedTwo.setBackgroundResource(R.drawable.xing_c);
                holder.speedThree.setBackgroundResource(R.drawable.xing_c);
                holder.speedFour.setBackgroundResource(R.drawable.xing_c);
                holder.speedFive.setBackgroundResource(R.drawable.xing_c);
                list.get(position).setDeliveryLevelText("5");
            }
        });
        // The attitude stars save through setServerLevelText in the same "1" to "5" form, and the
        // third showLevel call above reads it back.
        holder.attitudeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.attitudeOne.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeTwo.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeThree.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setServerLevelText("1");
            }
        });
        holder.attitudeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.attitudeOne.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeThree.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setServerLevelText("2");
            }
        });
        holder.attitudeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.attitudeOne.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeThree.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeFour.setBackgroundResource(R.drawable.xing_hui);
                holder.attitudeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setServerLevelText("3");
            }
        });
        holder.attitudeFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.attitudeOne.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeThree.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeFour.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeFive.setBackgroundResource(R.drawable.xing_hui);
                list.get(position).setServerLevelText("4");
            }
        });
        holder.attitudeFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.attitudeOne.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeTwo.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeThree.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeFour.setBackgroundResource(R.drawable.xing_c);
                holder.attitudeFive.setBackgroundResource(R.drawable.xing_c);
                list.get(position).setServerLevelText("5");
            }
        });
        // The three type buttons form a single choice. A tap paints its own layout orange with
        // "#ff581d" text, paints the other two gray with "#696969" text, and saves its code. The
        // codes "01", "02" and "03" belong to the first, second and third button, and showType
        // tests those exact strings, so any change to a code here must be made there too.
        holder.oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.oneLayout.setBackgroundResource(R.drawable.image_background_orange_round);
                holder.twoLayout.setBackgroundResource(R.drawable.image_background_gray_round);
                holder.threeLayout.setBackgroundResource(R.drawable.image_background_gray_round);

                list.get(position).setEvaluateType("01");
                holder.oneTextView.setTextColor(Color.parseColor("#ff581d"));
                holder.twoTextView.setTextColor(Color.parseColor("#696969"));
                holder.threeTextView.setTextColor(Color.parseColor("#696969"));
            }
        });
        // The second button stores "02", which showType matches at index 1.
        holder.twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.oneLayout.setBackgroundResource(R.drawable.image_background_gray_round);
                holder.twoLayout.setBackgroundResource(R.drawable.image_background_orange_round);
                holder.threeLayout.setBackgroundResource(R.drawable.image_background_gray_round);

                list.get(position).setEvaluateType("02");
                holder.oneTextView.setTextColor(Color.parseColor("#696969"));
                holder.twoTextView.setTextColor(Color.parseColor("#ff581d"));
                holder.threeTextView.setTextColor(Color.parseColor("#696969"));

            }
        });
        // The third button stores "03", which showType matches at index 2.
        holder.threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.oneLayout.setBackgroundResource(R.drawable.image_background_gray_round);
                holder.twoLayout.setBackgroundResource(R.drawable.image_background_gray_round);
                holder.threeLayout.setBackgroundResource(R.drawable.image_background_orange_round);

                list.get(position).setEvaluateType("03");
                holder.oneTextView.setTextColor(Color.parseColor("#696969"));
                holder.twoTextView.setTextColor(Color.parseColor("#696969"));
                holder.threeTextView.setTextColor(Color.parseColor("#ff581d"));
            }
        });
        // Each bind creates a new watcher that captures this position. It is kept in the holder so
        // that the next bind of this view can remove it before showing another product's text.
        holder.evaluateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // This runs after every edit, including each single keystroke, and copies the
                    // whole box into the bean, so the bean always holds exactly what is shown. It
                    // reads the EditText rather than s, but at this point both hold the same text.
                    list.get(position).setEvaluateText(holder.evaluateEditText.getText().toString());
            }
        };
        // The watcher is added only after the text was restored above, so that setText does not
        // echo through the new watcher.
        holder.evaluateEditText.addTextChangedListener(holder.evaluateWatcher);
        // Glide loads the image URL as a bitmap into the reused ImageView. A new into() on the
        // same view replaces the earlier request, so a late image for the product shown before
        // does not land in this row.
        Glide.with(activity).load(list.get(position).getImageUrl()).asBitmap().into(holder.pictureImageView);
        // Only the name is set from the bean here, after the listeners, and it is overwritten on
        // every bind like the rest of the row.
        holder.nameTextView.setText(list.get(position).getProductName());
        return convertView;
    }

    /**
     * Lights stars 1..level with xing_c and greys the rest. With no rating yet all five are grey,
     * as the layout shows them.
     */
    private void showLevel(String level, ImageView... stars) {
        // A null level means no rating yet and gives 0. Otherwise the level must be a decimal
        // integer string or parseInt throws NumberFormatException; the taps above only ever store
        // "1" to "5". For example, "3" gives lit = 3.
        int lit = level == null ? 0 : Integer.parseInt(level);
        for (int i = 0; i < stars.length; i++) {
            // Stars are counted from 0, and star i is lit when i < lit. With lit = 3, stars 0, 1
            // and 2 get xing_c and stars 3 and 4 get xing_hui. A value of 0 or less grays all
            // five, and 5 or more lights every star passed in.
            stars[i].setBackgroundResource(i < lit ? R.drawable.xing_c : R.drawable.xing_hui);
        }
    }

    /**
     * Highlights the type button whose code ("01" to "03") the product holds, as its tap does, and
     * shows the other two in gray.
     */
    private void showType(Holder holder, String type) {
        // Both arrays are in button order, so index i pairs each layout with its own label.
        LinearLayout[] layouts = {holder.oneLayout, holder.twoLayout, holder.threeLayout};
        TextView[] texts = {holder.oneTextView, holder.twoTextView, holder.threeTextView};
        for (int i = 0; i < layouts.length; i++) {
            // The code for index i is "0" followed by i + 1, so i = 1 gives "02". A null type
            // matches none of the codes, so every button is drawn gray.
            boolean chosen = ("0" + (i + 1)).equals(type);
            layouts[i].setBackgroundResource(chosen ? R.drawable.image_background_orange_round : R.drawable.image_background_gray_round);
            texts[i].setTextColor(Color.parseColor(chosen ? "#ff581d" : "#696969"));
        }
    }

    /**
     * Holds the child views of one inflated row, found once and kept in the row's tag, together
     * with the TextWatcher currently attached to its EditText.
     */
    class Holder {
        private ImageView describeOne;
        private ImageView describeTwo;
        private ImageView describeThree;
        private ImageView describeFour;
        private ImageView describeFive;
        private ImageView speedOne;
        private ImageView speedTwo;
        private ImageView speedThree;
        private ImageView speedFour;
        private ImageView speedFive;
        private ImageView attitudeOne;
        private ImageView attitudeTwo;
        private ImageView attitudeThree;
        private ImageView attitudeFour;
        private ImageView attitudeFive;
        private LinearLayout oneLayout;
        private LinearLayout twoLayout;
        private LinearLayout threeLayout;
        private TextView oneTextView;
        private TextView twoTextView;
        private TextView threeTextView;
        private EditText evaluateEditText;
        /**
         * This is the only field that is not a view. It is null until the first bind, and after
         * that it holds the watcher added by the latest bind, which the next bind removes before
         * it sets new text.
         */
        private TextWatcher evaluateWatcher;
        private LinearLayout evaluateLayout;
        private ImageView pictureImageView;
        private TextView nameTextView;
        private TextView priceTextView;
        private TextView numTextView;
    }
}
