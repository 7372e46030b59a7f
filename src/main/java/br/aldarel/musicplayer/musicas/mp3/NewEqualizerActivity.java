/*
 * Shows an equalizer screen with one slider row per band of an Android Equalizer, a preset spinner
 * and an on/off switch. The equalizer is the shared one from PlayerManager when it exists;
 * otherwise one is created on the session of the shared player if it is playing, or else on a
 * MediaPlayer this screen creates for itself. onCreate runs in a fixed order: buildBandSliders
 * sets equalizer, bandCount, minBandLevel and the sliders, setupPresetSpinner fills presetNames,
 * and restoreSavedPreset needs all of them. Choices are kept through PreferenceHelper as a preset
 * index string and a colon-separated level string, with the last presetNames entry standing for
 * the custom levels.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.view.SliderView;
import br.aldarel.musicplayer.musicas.mp3.view.SwitchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.PreferenceHelper;
import unnamed.Logger;
import unnamed.StringArrayAdapter;
import unnamed.StringUtils;

/*
 * 拓展均衡器，支持每个频率波段的均衡调整。
 */

public class NewEqualizerActivity extends NewDBFragmentActivity {

	/**
	 * Log tag used by saveBandLevels.
	 */
	public static final String tag = NewEqualizerActivity.class
			.getSimpleName();
	private MediaPlayer mediaPlayer;
	/**
	 * True only when onCreate created the player, so onDestroy never releases the shared one.
	 */
	private boolean ownsMediaPlayer;

	/**
	 * Fields without an access modifier are package-private, so other classes in this package,
	 * such as the listeners given this activity, can read and change them.
	 */
	Equalizer equalizer;
	private LinearLayout bandContainer;
	private SwitchView enableSwitch;
	private AdView adView;

	short bandCount;
	/**
	 * Sliders hold level minus minBandLevel. With a range of -1500 to 1500 millibels a slider runs
	 * from 0 to 3000, and level 0 sits at 1500.
	 */
	short minBandLevel;
	private short maxBandLevel;

	ArrayList<SliderView> bandSliders = new ArrayList<SliderView>();

	/**
	 * Device preset names followed by the custom entry, so the custom index is always
	 * presetNames.length - 1.
	 */
	String[] presetNames;

	private String[] savedLevels;

	Spinner mSpinner;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		setContentView(R.layout.activity_equalizer);

		getSupportActionBar().setTitle(R.string.equalizer);

		bandContainer = (LinearLayout) findViewById(R.id.band_container);
		mSpinner = ((Spinner) findViewById(R.id.preset_spinner));
		enableSwitch = (SwitchView) findViewById(R.id.enable_switch);
		enableSwitch.setBackgroundColor(accentColor);
		enableSwitch.setOncheckListener(new EqualizerSwitchListener(this));

		// Use the MediaPlayer from our service if it is currently playing
		// music. Otherwise create one of our own.
		mediaPlayer = PlayerManager.getInstance().getPlayer();
		// A shared player that exists but is paused is not used; a new player is created instead.
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {

			// This player is ours, so it is released in onDestroy.
			ownsMediaPlayer = true;
			mediaPlayer = new MediaPlayer();
		}

		// Sliders must exist before restoreSavedPreset, which moves them, and presetNames before
		// it picks the custom index.
		buildBandSliders();
		setupPresetSpinner();
		updateEnabledState();
		restoreSavedPreset();

		inflateBanner();

	}

	private void inflateBanner() {
		final RelativeLayout rl_container = (RelativeLayout) findViewById(R.id.container_layout);

		// With ads off, the banner container is removed from the layout rather than left empty.
		if (PermissionUtils.shouldShowAds(this)) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.setAdSize(AdSize.SMART_BANNER);
			rl_container.addView(adView);
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
		} else {
			rl_container.setVisibility(View.GONE);
		}

	}

	private void restoreSavedPreset() {
		if (equalizer != null) {
			String preset = PreferenceHelper.getSavedPresetIndex(this);
			if (!StringUtils.isEmpty(preset) && StringUtils.isNumeric(preset)) {
				short presetIndex = Short.parseShort(preset);
				int presetSize = equalizer.getNumberOfPresets();
				if (presetSize > 0) {
					// For example, with 10 presets presetSize becomes 9, so indexes 0 to 9 apply a
					// preset and index 10, the custom entry, reads the saved levels.
					presetSize--;
					// An index is applied only when it names a device preset (0 to the preset count
					// minus one); any other saved index, or a non-numeric one, falls through to the
					// saved custom levels.
					if ((presetIndex <= presetSize) && (presetIndex >= 0)) {
						equalizer.usePreset(presetIndex);
						mSpinner.setSelection(presetIndex);
						return;
					}
				}
			}
			
			applySavedLevels();
		}
	}

	/**
	 * Sets band i and slider i from the i-th saved piece, then selects and stores the custom
	 * entry. For example, "-300:0:500" with minBandLevel -1500 sets the sliders to 1200, 1500 and
	 * 2000.
	 */
	final void applySavedLevels() {
		if (equalizer == null) return;
		
		String dataSave = PreferenceHelper.getSavedLevels(this);
		if (!StringUtils.isEmpty(dataSave)) {
			savedLevels = dataSave.split(":");
			if (savedLevels == null || savedLevels.length <= 0) return;
			
			int size = savedLevels.length;
			for (int i = 0; i < size; i++){
				this.equalizer.setBandLevel((short)i, Short.parseShort(this.savedLevels[i]));
				bandSliders.get(i).setValue(Short.parseShort(this.savedLevels[i]) - this.minBandLevel);
			}
			
			mSpinner.setSelection(presetNames.length - 1);
			
			PreferenceHelper.savePresetIndex(this, String.valueOf(presetNames.length - 1));
		}
	}

	/**
	 * Reads the current levels from the equalizer, not from the sliders, and marks the custom
	 * entry as the saved preset. For example, three bands at 0, 300 and -200 give "0:300:-200".
	 */
	final void saveBandLevels() {
		if (equalizer == null || bandCount <= 0)
			return;

		// Produces the same colon-separated format applySavedLevels parses, with no trailing separator.
		String dataSave = "";
		for (short band = 0; band < bandCount; band++) {
			dataSave += equalizer.getBandLevel(band);
			if (band < bandCount - 1)	dataSave += ":";
		}

		Logger.debug(tag, "================>dataSave=" + dataSave);

		PreferenceHelper.savePresetIndex(this, String.valueOf(presetNames.length - 1));
		PreferenceHelper.saveLevels(this, dataSave);

	}

	/**
	 * Pushes the stored enabled flag to the spinner, the equalizer, every slider and the switch,
	 * so they all show the same state.
	 */
	final void updateEnabledState() {
		final boolean enabled = PreferenceHelper.isEqualizerEnabled(this);
		mSpinner.setEnabled(enabled);

		if (equalizer != null)
			equalizer.setEnabled(enabled);

		if (bandSliders.size() > 0) {
			for (int i = 0; i < bandSliders.size(); i++) {
				bandSliders.get(i).setEnabled(enabled);
			}
		}
		enableSwitch.setChecked(enabled);
	}

	private void buildBandSliders() {

		// A new equalizer gets priority 0 on the current player's audio session and starts in the
		// stored enabled state.
		equalizer = PlayerManager.getInstance().getEqualizer();
		if (equalizer == null) {
			equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
			equalizer.setEnabled(PreferenceHelper.isEqualizerEnabled(this));
		}

		bandCount = equalizer.getNumberOfBands();
		// With no bands no sliders are built, and saveBandLevels later returns early because
		// bandCount is 0.
		if (bandCount == 0) {
			return;
		}

		final short[] levelRange = equalizer.getBandLevelRange();
		if (levelRange == null) {
			return;
		}
		// Index 0 is the minimum level and index 1 the maximum, both in millibels.
		if (levelRange.length < 2) {
			return;
		}

		minBandLevel = levelRange[0];
		maxBandLevel = levelRange[1];

		for (short band = 0; band < bandCount; band++) {

			// Freq TextView to indicate which band slider it is.
			TextView freq = new TextView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			freq.setLayoutParams(params);

			freq.setGravity(Gravity.CENTER_HORIZONTAL);
			// Center frequencies are in milliHertz, so 60000 shows as "60 Hz"; integer division
			// drops fractions.
			freq.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
			freq.setTextColor(textColor);
			freq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			bandContainer.addView(freq);

			// A horizontal layout will hold the slider and the min and max
			// labels for each row.
			LinearLayout hBox = new LinearLayout(this);
			hBox.setOrientation(LinearLayout.HORIZONTAL);

			// Create a min label to show the min band level for the slider.
			TextView minDecibel = new TextView(this);
			minDecibel.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Millibels divided by 100 give whole decibels, so -1500 shows as "-15 dB".
			minDecibel.setText((minBandLevel / 100) + " dB");
			minDecibel.setTextColor(textColor);
			minDecibel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// Max label.
			TextView maxDecibel = new TextView(this);
			maxDecibel.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			maxDecibel.setText((maxBandLevel / 100) + " dB");
			maxDecibel.setTextColor(textColor);
			maxDecibel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			LinearLayout.LayoutParams seekbarLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the slider take the width left between the two labels.
			seekbarLayoutParams.weight = 1;

			// Slider for the band level, offset so that 0 is the min level.
			SliderView bar = new SliderView(this);
			bar.setMax(maxBandLevel - minBandLevel);
			bar.setMin(0);
			bar.setShowNumberIndicator(false);
			bar.setValue(equalizer.getBandLevel(band) - minBandLevel);
			bar.setBackgroundColor(accentColor);
			bar.setLayoutParams(seekbarLayoutParams);
			// Each listener is bound to its band index, so moves on this slider change only that
			// band.
			bar.setOnValueChangedListener(new BandLevelListener(this, band));
			bandSliders.add(bar);

			// Add the min and max labels and the slider to the horizontal
			// layout.
			hBox.addView(minDecibel);
			hBox.addView(bar);
			hBox.addView(maxDecibel);

			bandContainer.addView(hBox);
		}

	}

	private void setupPresetSpinner() {

		if (equalizer == null) {
			// The spinner is hidden but keeps its layout space.
			mSpinner.setVisibility(View.INVISIBLE);

		} else {
			final short numberOfPresets = equalizer.getNumberOfPresets();
			if (numberOfPresets > 0) {

				// One extra slot holds the custom entry after the device presets.
				presetNames = new String[numberOfPresets + 1];

				for (short i = 0; i < numberOfPresets; i++) {
					presetNames[i] = equalizer.getPresetName(i);
				}

				presetNames[numberOfPresets] = getString(R.string.custom);

				StringArrayAdapter adapter = new StringArrayAdapter(this,
						R.layout.simple_spinner_item_1, presetNames, typefaceNormal);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpinner.setAdapter(adapter);

				// Set the spinner item chooser listener.
				mSpinner.setOnItemSelectedListener(new PresetSelectedListener(
						this));
			} else {
				// No presets, lame. Only the custom entry is named, at index 0.
				presetNames = new String[] {getString(R.string.custom)};
				mSpinner.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void closeActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Clearing the list drops the slider references once the screen is destroyed.
		if (bandSliders != null) {
			bandSliders.clear();
			bandSliders = null;
		}

		// An equalizer created here, when the shared one was absent, is released with the screen.
		if (equalizer != null && equalizer != PlayerManager.getInstance().getEqualizer()) {
			equalizer.release();
		}

		if (ownsMediaPlayer && mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Back finishes the activity directly and reports the key as handled, so super is not
		// called for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			handled = true;
		}
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			closeActivity();
			break;
		default:
			break;
		}
		// After the home item finishes the activity, the item is still passed to the superclass,
		// whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
