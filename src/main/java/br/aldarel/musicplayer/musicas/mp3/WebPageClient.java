/*
 * Hides the activity's progress bar once the WebView reports that a page has finished loading; the
 * rest of the WebViewClient behavior is unchanged.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient
{
    final NewShowUrlActivity activity;

    WebPageClient(NewShowUrlActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
