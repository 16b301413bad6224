/*
 * Shows a swipeable photo pager: reads the URL list and start index from the launching Intent,
 * gives the URLs to an ImageViewAdapter, then moves the ViewPager to that index.
 */
package com.selsadex.stcars.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.ImageViewAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends Activity {

    private ViewPager viewPager;
    private ArrayList<String> carPhotos;
    private int currentPosition;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_activity);

        carPhotos = this.getIntent().getStringArrayListExtra("urls");
        // Falls back to the first photo when the launcher sends no position.
        currentPosition = this.getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.carImageViewPager);


        ImageViewAdapter pageAdapter = new ImageViewAdapter(this, carPhotos);

        viewPager.setAdapter(pageAdapter);

        // This runs after setAdapter so the pager has pages to move to, and true animates the
        // scroll.
        viewPager.setCurrentItem(currentPosition, true);

    }

}
