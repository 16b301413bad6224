/*
 * Shows the side menu as a list of the same seven entries used on the home screen, drawn with the
 * list_item_menu row layout. When a row is tapped, its title string goes to the host activity. The
 * host receives it through OnMenuSelectedListener, which this fragment declares and HomeFragment
 * also requires of its host. The listener is captured in onAttach, so the host activity must
 * implement it.
 */
package com.selsadex.stcars.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.MenuAdapter;
import com.selsadex.stcars.vo.MenuItem;

/**
 * Menu fragment
 * 
 */
public class MenuFragment extends Fragment 
{
    
    // Data members
    
    private ListView lvMenuItems;
    private OnMenuSelectedListener menuSelectedListener; 

     @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails unless the activity implements OnMenuSelectedListener. The failure is
            // rethrown as a ClassCastException that names the activity.
            menuSelectedListener = (OnMenuSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        
        // Initialize menu item's list.
        final MenuItem[] listMenuItems = {
                new MenuItem(R.drawable.home_newcar, "NEW CARS"),
                new MenuItem(R.drawable.home_usedcar, "USED CARS"),
                new MenuItem(R.drawable.home_usedcomveh, "USED COMMERCIAL VEHICLES"),
                new MenuItem(R.drawable.home_md, "MOTORING DIRECTORY"),
                new MenuItem(R.drawable.home_rentalcar, "RENTAL CARS"),
                new MenuItem(R.drawable.home_guides, "GUIDES & ARTICLES"),
                new MenuItem(R.drawable.home_coe, "COE")                
        };
        
        lvMenuItems = v.findViewById(R.id.lvMenuItems);
        
        // The row layout here is list_item_menu, while the home screen uses home_item_menu for the
        // same entries.
        MenuAdapter adapter = new MenuAdapter(getActivity(), R.layout.list_item_menu, listMenuItems);
        lvMenuItems.setAdapter(adapter);
        lvMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the array passed to the adapter. For example, tapping the
                // last row (position 6) sends "COE".
                menuSelectedListener.onMenuSelected(listMenuItems[position].title);
            }
        });
                        
        return v;
    }

     /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * 
     */
    public interface OnMenuSelectedListener {        
        /**
         * The argument is the visible title text, so a host that dispatches on it must compare
         * against these exact strings.
         */
        void onMenuSelected(String menu);
    }
}
