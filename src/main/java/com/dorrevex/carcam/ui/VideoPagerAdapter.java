/*
 * Feeds a fixed list of VideoShowFragment pages to a ViewPager, and lets a page be removed by
 * index. After a removal, getItemPosition reports fragments no longer in the list as
 * POSITION_NONE, so the pager drops their pages on the next notifyDataSetChanged.
 */
package com.dorrevex.carcam.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Description:视频播放页面的ViewPager适配器
 */
public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<VideoShowFragment> mVideoFragments;

    public VideoPagerAdapter(FragmentManager fragmentManager, List<VideoShowFragment> mVideoFragments) {
        super(fragmentManager);
        this.mVideoFragments = mVideoFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mVideoFragments.get(position);
    }

    @Override
    public int getCount() {
        return mVideoFragments.size();
    }

    // When notifyDataSetChanged, it will change position for every item when return POSITION_NONE.
    @Override
    public int getItemPosition(Object object) {
        // Pages still in the list report their current index, so remaining pages are placed by
        // their index after a removal.
        int index = mVideoFragments.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    /**
     * Only changes the backing list and returns the same index; the pager shows the change only
     * after notifyDataSetChanged.
     */
    public int removeView(int item) {
        mVideoFragments.remove(item);
        return item;
    }
}
