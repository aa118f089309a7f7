package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for a page indicator of the ViewPagerIndicator library, under the obfuscated name the
 * app uses: one dot per page of the pager, the current page's dot filled.
 */
public class b_2 extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager pager;

	public b_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF888888);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float radius = getHeight() / 4f, step = radius * 4;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle((getWidth() - step * (count - 1)) / 2 + step * i, getHeight() / 2f, radius, paint);
		}
	}
}
