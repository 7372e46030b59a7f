/*
 * Receives widget button broadcasts and starts MusicService with an intent carrying the same
 * action. For shuffle and repeat it first flips the stored preference and puts the new state in
 * the "value" extra, which MusicService stores again. Other actions pass through with no extras.
 */
package br.aldarel.musicplayer.musicas.mp3.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PreferenceHelper;

/**
 * Forwards the widgets' button broadcasts to MusicService with the same package-prefixed action.
 */
public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = context.getPackageName();

        Intent service = new Intent(context, MusicService.class);
        service.setAction(action);
        // The widgets send no "value": the stored flag is flipped here, as the player screen's
        // buttons do before they tell the service.
        if (action.equals(packageName + ".action.SHUFFLE")) {
            PreferenceHelper.setShuffleEnabled(context, !PreferenceHelper.isShuffleEnabled(context));
            service.putExtra("value", PreferenceHelper.isShuffleEnabled(context));
        } else if (action.equals(packageName + ".action.REPEAT")) {
            PreferenceHelper.setRepeatEnabled(context, !PreferenceHelper.isRepeatEnabled(context));
            service.putExtra("value", PreferenceHelper.isRepeatEnabled(context));
        }
        // onStartCommand gets every action and ignores the ones it does not match.
        context.startService(service);
    }
}
