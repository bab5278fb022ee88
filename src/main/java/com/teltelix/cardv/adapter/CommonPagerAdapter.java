package com.teltelix.cardv.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages through a fixed list of prebuilt views: a view is added to the container when the pager
 * asks for its position, returned as the page key and removed again on destroy. A null list yields
 * no pages.
 */
public class CommonPagerAdapter extends PagerAdapter
{
	
	private List<View> views;
	private String[] titles =new String[] { "视频", "图片", "紧急"};

	public CommonPagerAdapter(List<View> views)
	{
		this.views = views;
	}

	@Override
	public int getCount()
	{
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View v = views.get(position);
		container.addView(v);	
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	}

}
