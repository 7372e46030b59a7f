/*
 * Theme settings screen. It shows circular previews of the current primary and accent colors,
 * builds swatch lists from resource color arrays, and opens dialogs for choosing a color or the
 * theme mode. What happens after a choice is left to listener objects built with this activity.
 * Back and the home button both restart NewMainActivity in a cleared task. onDestroy releases
 * every swatch item.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.ClickableAdapter;
import unnamed.FolderAdapter;
import unnamed.FolderItem;
import unnamed.PermissionUtils;
import unnamed.PreferenceHelper;

public class NewSettingActivity extends NewDBFragmentActivity implements View.OnClickListener, ClickableAdapter {

	public static final String TAG = NewSettingActivity.class.getSimpleName();
	
	ShapeDrawable primaryPreview;
	ShapeDrawable accentPreview;
	
	
	private ImageView primaryPreviewImage;
	private ImageView accentPreviewImage;
	
	/**
	 * One item per resource color; an item is marked selected when its value equals the current
	 * color. onDestroy releases and nulls both lists.
	 */
	private ArrayList<FolderItem> primaryColors = new ArrayList<FolderItem>();
	private ArrayList<FolderItem> accentColors = new ArrayList<FolderItem>();
    private AdView mAdView;
	
	
    /**
     * NEW_TASK together with CLEAR_TASK makes NewMainActivity the only activity in a fresh task.
     * The "type" extra is always false here.
     */
    void navigateToMain (boolean type) {
    	Intent main = new Intent(this, NewMainActivity.class);
    	main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	main.putExtra("type", false);
        ActivityNavigator.navigate(this, R.anim.activity_slide_in_right, R.anim.activity_slide_out_right, true, main);
    }
    
	private void showColorDialog(int type) {
        LayoutInflater dialogInflater = LayoutInflater.from(this);
        View layout = dialogInflater.inflate(R.layout.dialog_colors, null);
        
        GridView mColorGrid = (GridView) layout.findViewById(R.id.mColorGrid);
        
        // type 2 picks the accent color, any other value the primary color
        FolderAdapter adapter = new FolderAdapter(this, (type == 2 ? this.accentColors : this.primaryColors));
        adapter.setListener(new ColorSwatchListener(this, adapter, type));
        mColorGrid.setAdapter(adapter);

        com.dialog.materialdialogs.MaterialDialogBuilder builder = new com.dialog.materialdialogs.MaterialDialogBuilder(this);
        builder.customView(layout, false);
        builder.dividerColor(this.windowBackgroundColor);
        builder.titleRes(type == 2 ? R.string.accent_color : R.string.primary_color);
        builder.titleColor(textColor);
        // autoDismiss closes the dialog after a button press.
        builder.autoDismiss(true);
        builder.positiveColor(this.accentColor);
        builder.positiveTextRes(R.string.ok);
        builder.build().show();
	}
	
	/**
	 * Needs both preview ImageViews assigned first. Each oval is the settings preview size and
	 * filled with the current color.
	 */
	private void drawColorPreviews() {
		int size = this.getResources()
		.getDimensionPixelOffset(R.dimen.settings_preview_size);
		primaryPreview = new ShapeDrawable(new OvalShape());
		primaryPreview.setIntrinsicHeight(size);
		primaryPreview.setIntrinsicWidth(size);
		primaryPreview.setBounds(new Rect(0, 0, size, size));
		primaryPreview.getPaint().setColor(this.primaryColor);
		primaryPreviewImage.setImageDrawable(primaryPreview);
		
		
		accentPreview = new ShapeDrawable(new OvalShape());
		accentPreview.setIntrinsicHeight(size);
		accentPreview.setIntrinsicWidth(size);
		accentPreview.setBounds(new Rect(0, 0, size, size));
		accentPreview.getPaint().setColor(this.accentColor);
		accentPreviewImage.setImageDrawable(accentPreview);
	}
	
	
	/**
	 * Items are appended, so this runs once per instance, from onCreate. If an array holds the
	 * current color twice, both items are marked selected.
	 */
	private void buildColorLists() {
	    // Prepare the list of colors
	    int[] colorsArray = getResources().getIntArray(R.array.primary_colors);
	    final int size = getResources().getDimensionPixelOffset(
		    R.dimen.color_item_size);
	    
		for (int i = 0; i < colorsArray.length; i++){
			FolderItem fi = new FolderItem(colorsArray[i]);
			fi.setSize(size);
			fi.setSelected(this.primaryColor == colorsArray[i]);
			this.primaryColors.add(fi);
		}

	    // Prepare the list of colors
	    colorsArray = getResources().getIntArray(R.array.accent_colors);
		for (int i = 0; i < colorsArray.length; i++){
			FolderItem fi = new FolderItem(colorsArray[i]);
			fi.setSize(size);
			fi.setSelected(this.accentColor == colorsArray[i]);
			this.accentColors.add(fi);
		}
	}	

	private void inflateBanner() {
	    RelativeLayout mAdMainLayout = (RelativeLayout) findViewById(R.id.mAdMainLayout);
	    if (PermissionUtils.shouldShowAds(this)) {
	        mAdView = new AdView(this);
	        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        // This screen uses the fixed BANNER size, not SMART_BANNER.
	        mAdView.setAdSize(AdSize.BANNER);
	        mAdMainLayout.addView(mAdView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	    } else {
	        mAdMainLayout.setVisibility(View.GONE);
	    }
	}
	
	private void showModeDialog () {
        int checked = PreferenceHelper.getThemeMode(this);
        int selected = 0;
        // Pre-selects index 1 only when the stored mode is 2; any other value, including 1, gives
        // index 0.
        if (checked == 1 || checked != 2) {
        	selected = 0;
        } else {
        	selected = 1;
        }

        com.dialog.materialdialogs.MaterialDialogBuilder builder = new com.dialog.materialdialogs.MaterialDialogBuilder(this);
        builder.dividerColor(this.windowBackgroundColor);
        builder.titleRes(R.string.theme);
        builder.titleColor(this.textColor);
        builder.itemsRes(R.array.colorsMode);
        builder.autoDismiss(true);
        builder.buttonColor(this.textColor);        
        // The selected index and the choice are handed to ChoiceDialogListener.
        builder.setSingleChoiceItems(selected, new ChoiceDialogListener(this));
        builder.build().show();		
	}


    /**
     * Type 1 opens the primary-color dialog and type 2 opens the accent-color dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPrimaryColorButton:
                this.showColorDialog(1);
                break;
            case R.id.mAccentColorButton:
                this.showColorDialog(2);
                break;
            case R.id.mThemeModeButton:
            	this.showModeDialog();
            	break;
            default:
                break;
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_settings);
		this.setContentView(R.layout.activity_settings);
		
		
		primaryPreviewImage = (ImageView) findViewById(R.id.mPrimaryPreview);
		accentPreviewImage = (ImageView) findViewById(R.id.mAccentPreview);
		
        // Previews are drawn after the ImageViews are found, and the lists are built before any
        // dialog can open.
        this.drawColorPreviews();
		this.buildColorLists();
		this.inflateBanner();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception thrown while releasing is only printed, so items after it in the loop are
		// skipped.
		try {
            if (accentColors != null) {
                    for (FolderItem item : accentColors) {
                            item.release();
                    }

                    accentColors.clear();
                    accentColors = null;
            }
            
            if (primaryColors != null) {
                for (FolderItem item : primaryColors) {
                        item.release();
                        }

                primaryColors.clear();
                primaryColors = null;
        }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and goes to main in a cleared task, never just to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.navigateToMain(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			this.navigateToMain(false);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	


}
