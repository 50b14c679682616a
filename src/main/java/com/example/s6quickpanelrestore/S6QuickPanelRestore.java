/*
 * Shows a screen with two buttons that edit the system setting holding the active quick panel
 * list, a semicolon-separated string of tile names. The first button copies MobileData,
 * WiFiHotspot and PersonalMode into that list when the reset list has them and the active list
 * lacks them. The second button strips those three names from the active list. Each button writes
 * the result back through Settings.System and reports the outcome in a toast.
 */
package com.example.s6quickpanelrestore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class S6QuickPanelRestore extends Activity implements View.OnClickListener {
	/**
	 * Set to the application context in onCreate, so both helpers depend on onCreate having run
	 * first.
	 */
	Context mContext;
    private static final String TAG = "QuickPanelRestore";
    private static final String DB_LIST_UPDATE = "notification_panel_active_app_list";
	private static final String DB_LIST_RESET = "notification_panel_active_app_list_for_reset";
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s6_quick_panel_restore);
        mContext = getApplicationContext();
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);

	
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with each button looked up from the layout.
		if(v==findViewById(R.id.button1))
		{
			// Any exception from the settings calls is logged and shown as a failure toast instead
			// of ending the activity.
			try{
			if (checkQSTileRecovery())
			{
				Toast.makeText(getApplicationContext(), "Restored", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No items to restore", Toast.LENGTH_LONG).show();
			}
			}
			catch(Exception e){
				Log.e(TAG, "restore failed", e);
				Toast.makeText(getApplicationContext(), "Restore failed", Toast.LENGTH_LONG).show();
			}
		}
		else if (v==findViewById(R.id.button2))
		{
			try{
			removeIcons();
			Toast.makeText(getApplicationContext(), "Removed", Toast.LENGTH_SHORT).show();
			}
			catch(Exception e){
				Log.e(TAG, "remove failed", e);
				Toast.makeText(getApplicationContext(), "Remove failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	 private boolean checkQSTileRecovery()
	    {
	        // Stays false unless at least one tile is appended, and so decides both the write and
	        // the returned value.
	        boolean isUpdate = false;

	        String oldList = Settings.System.getString(mContext.getContentResolver(), DB_LIST_UPDATE);
	        String resetList = Settings.System.getString(mContext.getContentResolver(), DB_LIST_RESET);
	        Log.d(TAG, "app_list_reset " + resetList);
	        Log.d(TAG, "old app_list " + oldList);

	        // If either setting is absent, nothing is written and false is returned.
	        if (oldList != null && resetList != null)
	        {
	            String newList = oldList;
	            // These checks are substring matches. For example, old "Wifi;" with reset
	            // "MobileData;WiFiHotspot;" becomes "Wifi;MobileData;WiFiHotspot;".
	            if (resetList.contains("MobileData") && !oldList.contains("MobileData"))
	            {
	                newList += "MobileData" + ";";
	                isUpdate = true;
	            }

	            if (resetList.contains("WiFiHotspot") && !oldList.contains("WiFiHotspot"))
	            {
	                newList += "WiFiHotspot" + ";";
	                isUpdate = true;
	            }

	            if (resetList.contains("PersonalMode") && !oldList.contains("PersonalMode"))
	            {
	                newList += "PersonalMode" + ";";
	                isUpdate = true;
	            }

	            if (isUpdate)
	            {
	            	Settings.System.putString(mContext.getContentResolver(), DB_LIST_UPDATE, newList);
	                Log.d(TAG, "new app_list " + newList);
	            }
	        }
	        return isUpdate;
	    }
	 
	 private void removeIcons()
	 {
		 // Each of the three names is removed in turn. The result is written back even when
		 // nothing changed, and null is written when the list is null or empty.
		 String TileList = Settings.System.getString(
					mContext.getContentResolver(),
					DB_LIST_UPDATE);
		 String iconsets = "PersonalMode" + ";" + "MobileData" + ";"
					+ "WiFiHotspot" + ";";
		 String[] iconslist = iconsets.split(";");
		 for (String icon : iconslist) {
			 icon = icon.trim();
			 TileList = removeTileSpecs(icon, TileList);
		 }
		 Settings.System.putString(mContext.getContentResolver(), DB_LIST_UPDATE, TileList);
	 }
	 
	 // Returns the list without the given tile, or null when the list is null or empty.
	 private String removeTileSpecs(String TileName, String tileList) {
			mContext.getResources();
			String tiles = "";
			// The list is rebuilt with empty and exactly matching entries dropped. For example,
			// "Wifi; MobileData;;Flash" without MobileData gives "Wifi;Flash;", and removing every
			// entry gives "".
			if (tileList != null && !TextUtils.isEmpty(tileList)) {
				String[] specs = tileList.split(";");
				for (String spec : specs) {
					spec = spec.trim();
					if (spec.isEmpty()) {
						continue;
					}
					if (spec.equals(TileName)) {
						continue;
					}
					tiles += spec + ";";
					
				}
				return tiles;
			}
			return null;
		}

}
