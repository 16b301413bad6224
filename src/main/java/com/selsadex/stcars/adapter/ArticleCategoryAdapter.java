/*
 * Shows the name of each ArticleCategory in two row forms. getView builds a gallery-style row
 * whose text colour comes from a state-based colour selector, and getDropDownView builds a plain
 * spinner row through initView. The same list goes to ArrayAdapter and is kept in a field, so the
 * counts and items ArrayAdapter reports match the positions read here.
 */
package com.selsadex.stcars.adapter;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.ArticleCategory;

import java.util.ArrayList;

public class ArticleCategoryAdapter extends ArrayAdapter {
	
	private FragmentActivity mContext;
	private ArrayList<ArticleCategory> articleCategories;
	private TextView textView = null;
	
	public ArticleCategoryAdapter(FragmentActivity context, ArrayList<ArticleCategory> articleCategories) {
		super(context, R.layout.search_gallery_item, articleCategories);
		this.mContext = context;
		this.articleCategories = articleCategories;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		// Each call inflates a new row and does not reuse convertView, so every row starts from
		// the layout's defaults.
		result = LayoutInflater.from(this.mContext).inflate(R.layout.search_gallery_item, parent, false);
		textView = result.findViewById(R.id.text);
		textView.setText(articleCategories.get(position).name);
		XmlResourceParser colors = null;
		
		// Older platforms use a separate colour selector
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			colors = mContext.getResources().getXml(R.drawable.text_color_selector);
		} else {
			colors = mContext.getResources().getXml(R.drawable.text_color_selector_gingerbread);
		}
        try{
            // If the selector cannot be parsed, the exception is swallowed and the row keeps the
            // layout's text colour. The finally block closes the parser whether or not parsing
            // succeeded.
            ColorStateList csl = ColorStateList.createFromXml(mContext.getResources(), colors);
            textView.setTextColor(csl);
        } catch(Exception e){
        	
        } finally {
            colors.close();
        }
		return result;
	}
	
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	return initView(position, convertView);
    }

	public View initView(int position, View convertView) {
         // Unlike getView, drop-down rows are recycled: a view is inflated only when none is
         // passed in, and its text is reset each time.
         if (convertView == null)
             convertView = View.inflate(getContext(), R.layout.spinner_item, null);
 
         TextView textView = convertView.findViewById(R.id.text1);
         textView.setText(articleCategories.get(position).name);
 
         return convertView;
         
    }
	
	@Override
    public long getItemId(int position) {
		// Every position returns id 0, so ids do not distinguish rows.
		return 0;
    }
}
