/*
 * Shows the image paths from Images.getImages in a ViewPager. The anonymous PagerAdapter uses each
 * page's ImageView as its key. Each ImageView gets a bitmap decoded through
 * SDCardImageLoader.compressBitmap when the page is created, and is removed from the container
 * when the pager drops the page.
 */
package com.vallelia.veryfitpro.module.device.takephoto;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.camera.SDCardImageLoader;
import com.vallelia.veryfitpro.customview.photowall.Images;

import java.util.List;

/**
 * The album of pictures taken from the band, newest first, one per page.
 */
public class ImageDetailsOtherActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_image_details;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.album);
        // Read once, so pictures added while the screen is open are not picked up by this list.
        final List<String> images = Images.getImages();
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is read from the list each time the pager asks for it.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so a page and its key are the same
                // object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mActivity);
                // The bitmap is decoded each time a page is created; the ViewPager keeps only
                // pages near the current one, so returning to a dropped page decodes it again.
                image.setImageBitmap(SDCardImageLoader.getInstance().compressBitmap(images.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the ImageView that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
    }
}
