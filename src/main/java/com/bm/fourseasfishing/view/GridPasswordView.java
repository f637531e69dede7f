/*
 * A payment-style PIN entry made of a row of TextView cells with an invisible EditText stacked on
 * top of them in this FrameLayout. The EditText holds the real text and receives focus and
 * keyboard input, and its TextWatcher redraws the cells and notifies the listener after every
 * change. The cells show either the mask string or the real characters depending on
 * mPasswordVisible, which follows the password type but can be toggled. Everything is built once
 * in init, so the number of cells is fixed by passwordLength at construction.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

/**
 * 格子式密码输入框（支付密码）：一排格子显示已输入的位数（默认 6 位，显示为圆点），
 * 实际输入落在覆盖在格子上的透明输入框里。
 * 属性见 R.styleable.gridPasswordView：textColor、textSizes、lineColor、gridColor、lineWidth、
 * passwordLength、passwordTransformation、passwordType（0 数字、1 文字、2 可见文字、3 网页）。
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

	/**
	 * 密码变化的回调
	 */
	public interface OnPasswordChangedListener {
		/** 密码每变化一次回调一次 */
		void onChanged(String psw);

		/** 输入满 passwordLength 位时回调 */
		void onMaxLength(String psw);
	}

	/**
	 * Used when the passwordLength attribute is absent, zero or negative.
	 */
	private static final int DEFAULT_PASSWORD_LENGTH = 6;
	private static final String DEFAULT_TRANSFORMATION = "●";

	private int mTextColor = Color.BLACK;
	/**
	 * In pixels: init sets it to 18 sp converted to pixels, and the textSizes attribute can
	 * override it.
	 */
	private float mTextSize;
	private int mLineColor = 0xffaaaaaa;
	private int mGridColor = Color.WHITE;
	/**
	 * In pixels: 1 dp by default, and used for the outer stroke, the row padding and the width of
	 * each divider.
	 */
	private int mLineWidth;
	private int mPasswordLength = DEFAULT_PASSWORD_LENGTH;
	private String mPasswordTransformation = DEFAULT_TRANSFORMATION;
	private PasswordType mPasswordType = PasswordType.NUMBER;
	/**
	 * Whether cells show the real characters instead of the mask; it starts true only for
	 * TEXTVISIBLE.
	 */
	private boolean mPasswordVisible;

	/**
	 * Holds the actual password; the cells only render its text.
	 */
	private EditText mInputView;
	/**
	 * One cell per password position; after init its length equals mPasswordLength.
	 */
	private TextView[] mCells;
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		super(context);
		init(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Defaults are computed before the attributes are read, so they act as fallbacks for any
		// attribute left out.
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		mLineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView);
			mTextColor = ta.getColor(R.styleable.gridPasswordView_textColor, mTextColor);
			mTextSize = ta.getDimension(R.styleable.gridPasswordView_textSizes, mTextSize);
			mLineColor = ta.getColor(R.styleable.gridPasswordView_lineColor, mLineColor);
			mGridColor = ta.getColor(R.styleable.gridPasswordView_gridColor, mGridColor);
			mLineWidth = ta.getDimensionPixelSize(R.styleable.gridPasswordView_lineWidth, mLineWidth);
			// Read before the cells and the length filter are built, because both depend on it.
			mPasswordLength = ta.getInt(R.styleable.gridPasswordView_passwordLength, mPasswordLength);
			String transformation = ta.getString(R.styleable.gridPasswordView_passwordTransformation);
			if (!TextUtils.isEmpty(transformation)) {
				mPasswordTransformation = transformation;
			}
			// An out-of-range value keeps NUMBER; an in-range value selects by declaration order
			// in PasswordType.
			int type = ta.getInt(R.styleable.gridPasswordView_passwordType, 0);
			if (type >= 0 && type < PasswordType.values().length) {
				mPasswordType = PasswordType.values()[type];
			}
			ta.recycle();
		}
		// A zero or negative length would create no cells and a zero-length filter that blocks all
		// input, so it falls back to 6.
		if (mPasswordLength <= 0) {
			mPasswordLength = DEFAULT_PASSWORD_LENGTH;
		}
		mPasswordVisible = mPasswordType == PasswordType.TEXTVISIBLE;

		// 外框：格子底色 + 边线
		GradientDrawable border = new GradientDrawable();
		border.setColor(mGridColor);
		border.setStroke(mLineWidth, mLineColor);
		setBackgroundDrawable(border);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Padding by the line width keeps the cells from covering the stroke drawn by the border
		// drawable.
		row.setPadding(mLineWidth, mLineWidth, mLineWidth, mLineWidth);
		mCells = new TextView[mPasswordLength];
		for (int i = 0; i < mPasswordLength; i++) {
			// Dividers go only between cells, so 6 cells get 5 dividers.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(mLineColor);
				row.addView(divider, new LinearLayout.LayoutParams(mLineWidth, LayoutParams.MATCH_PARENT));
			}
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(mTextColor);
			// COMPLEX_UNIT_PX because mTextSize is already in pixels; passing it as sp would scale
			// it a second time.
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			// Zero width with weight 1 splits the width left after the dividers equally among the
			// cells.
			row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			mCells[i] = cell;
		}
		// The row is added first so that the input view added later sits above it in the
		// FrameLayout.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 透明的输入框盖在格子上，接收键盘输入
		mInputView = new EditText(context);
		mInputView.setBackgroundColor(Color.TRANSPARENT);
		// Transparent text and background hide the real characters, so only the cells show
		// anything.
		mInputView.setTextColor(Color.TRANSPARENT);
		mInputView.setCursorVisible(false);
		mInputView.setSingleLine(true);
		// Replaces any default filters and caps the input at mPasswordLength characters; further
		// keystrokes are dropped.
		mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
		// Removes the long-press selection and paste menu on the hidden field.
		mInputView.setLongClickable(false);
		mInputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Cells are refreshed before the listener runs, so the display is already up to
				// date when the listener sees the change.
				showCells();
				String password = s.toString();
				if (mListener != null) {
					mListener.onChanged(password);
					// Fires on every change that leaves the text at full length, such as typing
					// the sixth digit or setPassword with six characters; deleting back to five
					// fires only onChanged.
					if (password.length() == mPasswordLength) {
						mListener.onMaxLength(password);
					}
				}
			}
		});
		// Added last, so it lies on top of the cells and receives touches and focus.
		addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Runs after mInputView exists, because it sets the input type on that view.
		applyInputType();
	}

	private void applyInputType() {
		int inputType;
		// Each type combines an input class with a password variation, which tells the keyboard
		// and the field how to treat the text.
		switch (mPasswordType) {
			case TEXT:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				break;
			case TEXTVISIBLE:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
				break;
			case TEXTWEB:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
				break;
			// NUMBER and any other value fall back to a numeric password keypad.
			case NUMBER:
			default:
				inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
				break;
		}
		mInputView.setInputType(inputType);
	}

	/**
	 * 按输入内容刷新格子：隐藏时显示圆点，可见时显示原字符
	 */
	private void showCells() {
		String password = mInputView.getText().toString();
		for (int i = 0; i < mCells.length; i++) {
			if (i < password.length()) {
				// With text "123" and six cells, hidden mode shows the mask in cells 0 to 2 and
				// clears cells 3 to 5; visible mode shows 1, 2 and 3 instead.
				mCells[i].setText(mPasswordVisible ? String.valueOf(password.charAt(i)) : mPasswordTransformation);
			} else {
				mCells[i].setText("");
			}
		}
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mPasswordVisible);
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		// Only the cells change; the input type stays as set by the password type.
		mPasswordVisible = visible;
		showCells();
	}

	@Override
	public void setPassword(String text) {
		// Null clears the field. setText goes through the length filter, so longer text is cut to
		// mPasswordLength, and the TextWatcher then refreshes the cells and notifies the listener
		// as it does for typed input.
		mInputView.setText(text == null ? "" : text);
		// The cursor is moved to the end so that further typing appends.
		mInputView.setSelection(mInputView.getText().length());
	}

	@Override
	public String getPassWord() {
		return mInputView.getText().toString();
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		// Holds a single listener: a new one replaces the previous one, and null stops
		// notifications.
		mListener = listener;
	}

	@Override
	public void clearPassword() {
		// This triggers the TextWatcher, so the listener receives onChanged with an empty string.
		mInputView.setText("");
	}

	@Override
	public void setPasswordType(PasswordType passwordType) {
		mPasswordType = passwordType;
		// Changing the type resets visibility to match it, overriding any earlier toggle.
		mPasswordVisible = passwordType == PasswordType.TEXTVISIBLE;
		applyInputType();
		showCells();
	}
}
