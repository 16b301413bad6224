/*
 * Builds one list row per Article from the list given at construction, filling a title, a blurb
 * and a thumbnail from the article's post. A null or whitespace-only title or blurb shows "-". The
 * thumbnail goes to an ImageLoader only when a URL is present.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.vo.Article;

import java.util.ArrayList;

public class ArticleListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<Article> articles;

	/**
	 * These fields are reassigned in every getView call and refer only to the views of the row
	 * built last.
	 */
	private TextView title;
	private TextView subTitle;
	private ImageView carImage;
	
	public ArticleListAdapter(Activity activity, ArrayList<Article> articleList) {
		this.activity 	= activity;
		this.articles 	= articleList;
	}
	
	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Article article = articles.get(position);
		// Each call inflates a new row and does not reuse convertView.
		View vi = LayoutInflater.from(activity).inflate(R.layout.article_list, parent, false);
		title 		= vi.findViewById(R.id.title);
		subTitle 	= vi.findViewById(R.id.subTitle);
		carImage 	= vi.findViewById(R.id.carThumbImage);
		
		if(article.post.title != null && !article.post.title.trim().equals("")){
			title.setText(article.post.title);
		} else{
			title.setText("-");			
		}
		
		if(article.post.articleblurb != null && !article.post.articleblurb.trim().equals("")){
			subTitle.setText(article.post.articleblurb);
		} else {
			subTitle.setText("-");			
		}

		// With no URL, the image view keeps whatever image the layout gives it. With one, a new
		// ImageLoader is created for this row and given the URL together with the
		// img_no_photo_thumb drawable.
		if(article.post.thumbnailPhoto != null && !article.post.thumbnailPhoto.trim().equals("")){
			new ImageLoader(activity).displayImage(article.post.thumbnailPhoto, carImage, R.drawable.img_no_photo_thumb);
		}
		
		return vi;
	}
}
