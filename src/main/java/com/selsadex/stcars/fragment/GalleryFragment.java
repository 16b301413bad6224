/*
 * Shows a car's photos as a grid and opens a full-screen viewer when one is tapped. The photo
 * list, the launching Activity and an optional menu key come in through a constructor.
 * onCreateView builds a parallel list of viewer URLs, gives the photos and menu key to
 * DetailsGalleryAdapter, and starts ImageViewerActivity with the tapped position and those URLs.
 * With no photos, the grid gets no adapter and stays empty.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.activity.ImageViewerActivity;
import com.selsadex.stcars.adapter.DetailsGalleryAdapter;
import com.selsadex.stcars.cutomview.CustomGridView;
import com.selsadex.stcars.vo.Photo;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GalleryFragment extends Fragment {

    public GalleryFragment(){}

    private CustomGridView carGallery;

    /**
     * The default is an empty list, but both argument constructors replace it, possibly with null.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>();

    private DetailsGalleryAdapter galleryAdapter;
    /**
     * Used to start the image viewer. The adapter is given getActivity() instead.
     */
    private Activity activity;
    /**
     * Passed unchanged to DetailsGalleryAdapter. It is empty unless the three-argument constructor
     * was used.
     */
    private String selectedMenu = "";
    private ArrayList<String> photoUrls;

    public GalleryFragment(ArrayList<Photo> photos, Activity activity){

        this.photos = photos;
        this.activity = activity;
    }

    public GalleryFragment(ArrayList<Photo> photos, Activity activity, String selectedMenu)
    {
    	this.photos = photos;
    	this.activity = activity;
    	this.selectedMenu = selectedMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_grid_gallery, container, false);

        carGallery = rootView.findViewById(R.id.imgGridView);

        if(photos != null && photos.size() > 0){
            photoUrls = new ArrayList<String>();
            for(Photo photo : photos) {
            	// Each photo must have a non-null url. Surrounding whitespace is removed before
            	// the URL is stored.
            	String url = photo.url.trim();
            	
            	// URLs containing "cars_used" have every ".jpg" replaced, so "car12.jpg" becomes
            	// "car12b.jpg". Other URLs, including those containing "new_cars", are kept as
            	// they are.
            	if(url.contains("cars_used"))
            		url = url.replace(".jpg","b.jpg");
            	else if(url.contains("new_cars")){
            	}
            	photoUrls.add(url);
            }

            // The adapter shows the original photos, while the viewer receives photoUrls. Both
            // lists have the same order and size, so a grid position indexes the right URL.
            galleryAdapter = new DetailsGalleryAdapter(getActivity(), photos, selectedMenu);
            carGallery.setAdapter(galleryAdapter);
            carGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Intent imageViewerIntent = new Intent(activity, ImageViewerActivity.class);
                    // The viewer reads "position" as the starting index into the "urls" list.
                    imageViewerIntent.putExtra("position", position);
                    imageViewerIntent.putStringArrayListExtra("urls", photoUrls);

                    activity.startActivity(imageViewerIntent);
                }
            });
        }



        return rootView;
    }

}
