/*
 * Binds the toolbar found in the activity, with its logo, title and left and right buttons, and
 * offers chained setters. The text and image setters hide their view for empty text or a resource
 * id ≤ 0, and show it otherwise. Click listeners are attached only to buttons that are visible at
 * call time, so images must be set before listeners.
 */
package com.dorrevex.carcam.ui.builder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevex.carcam.R;

public class TitleBuilder {
	private View titleView;
	private ImageView  title_logo;
	private TextView title_name;
	private ImageButton title_left;
	private ImageButton title_right;
	private Context mContext;

	public TitleBuilder(Activity activity) {
		mContext = activity;
		// The activity layout must include the toolbar id; every other lookup goes through it.
		titleView = activity.findViewById(R.id.toolbar);
		title_logo = titleView.findViewById(R.id.title_logo);
		title_name = titleView.findViewById(R.id.title_name);
		title_left = titleView.findViewById(R.id.title_left);
		title_right = titleView.findViewById(R.id.title_right);
	}

	public TitleBuilder setTitleColor(int color) {
		title_name.setTextColor(color);
		return this;
	}

	public TitleBuilder setTitleName(CharSequence titleName){
		setTextWithView(title_name, titleName);
		return this;
	}

	public TitleBuilder setLogo(int resId){
		setImageViewWithView(title_logo, resId);
		return this;
	}

	public TitleBuilder setTitleLeftImage(int resId) {
		setImageViewWithView(title_left, resId);
		return this;
	}

	public TitleBuilder setTitleRightImage(int resId){
		setImageViewWithView(title_right, resId);
		return this;
	}

	private void setTextWithView(TextView textView, CharSequence text){
		// Null or empty text hides the title instead of showing a blank one.
		if(TextUtils.isEmpty(text)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}

	private void setImageViewWithView(ImageView imageView, int resId){
		// Resource ids are positive, so passing 0 is how a caller hides the view.
		if(resId <= 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(resId);
		}
	}

	public TitleBuilder setTitleLeftOnclick(View.OnClickListener onClickListener){
		// If setTitleLeftOnclick is called while the button is hidden, for example before
		// setTitleLeftImage, the listener is silently dropped.
		if(title_left.getVisibility() == View.VISIBLE) {
			title_left.setOnClickListener(onClickListener);
		}
		return this;
	}

	public TitleBuilder setTitleRightOnclick(View.OnClickListener onClickListener){
		if(title_right.getVisibility() == View.VISIBLE) {
			title_right.setOnClickListener(onClickListener);
		}
		return this;
	}

	/**
	 * Returns the toolbar view itself; the setters have already changed it in place.
	 */
	public View build() {
		return titleView;
	}
}
