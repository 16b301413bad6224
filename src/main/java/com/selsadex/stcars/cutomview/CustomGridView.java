package com.selsadex.stcars.cutomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Under wrap_content the height spec becomes AT_MOST with the largest size a spec can
		// hold, so the grid measures its full content height.
		int expandSpec = heightMeasureSpec;
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
	         // The two leftmost bits in the height measure spec have
	         // a special meaning, hence we can't use them to describe height.
	         expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);		}

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
