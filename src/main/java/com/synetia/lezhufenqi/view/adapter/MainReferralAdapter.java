/*
 * Supplies the banner pager's pages as an endless loop: getCount reports Integer.MAX_VALUE, and
 * each page position is reduced modulo the banner count to pick a banner. instantiateItem reuses
 * an ImageView found by tag or creates one, and it loads the picture through Universal Image
 * Loader only when the URL saved in the view's PicHolder tag differs.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.bean.BannerBean;

import java.util.ArrayList;

public class MainReferralAdapter extends PagerAdapter implements View.OnClickListener {
    private ArrayList<BannerBean.BannerData.Referral> mBannerData;
    private Context mContext;

    public MainReferralAdapter(Context context, ArrayList<BannerBean.BannerData.Referral> bannerDatas) {
        mBannerData = bannerDatas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A near-endless count lets the pager keep moving in either direction while the pages
        // cycle through the banners.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners, page 1000 shows banner 1000 % 3 = 1; an empty list would make the modulo
        // throw ArithmeticException, and MainAdapter only builds this adapter when the list is not
        // empty.
        final int index = position % mBannerData.size();
        ImageView item = (ImageView) container.findViewWithTag(index);
        if (item == null) {
            item = new ImageView(mContext);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setOnClickListener(this);
            container.addView(item, 0);
        }

        String url = mBannerData.get(index).getPic().getOriginal();

        PicHolder p = (PicHolder) item.getTag();
        // Skips a reload when the view already shows this URL, and records the banner index and
        // URL after each new load.
        if (p == null || !url.equals(p.url)) {
            ImageLoader.getInstance().displayImage(url, item);
            item.setTag(new PicHolder(index, url));
        }
        return item;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Tag stored on each page view, holding the banner index and image URL last loaded into it.
     */
    static class PicHolder {
        int position;
        String url;

        PicHolder(int position, String url) {
            this.position = position;
            this.url = url;
        }
    }

}
