/*
 * Activity that shows a single web page in a WebView, taking the address from the data of the
 * intent that launched it.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows the page at the intent's URL; WebPageClient hides the progress bar once it has loaded.
 */
public class NewShowUrlActivity extends NewDBFragmentActivity {

    /**
     * Set in onCreate before loading starts, so it exists by the time the page client reacts to
     * the load.
     */
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_url);

        progressBar = findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.webview);
        // The client is attached before loadUrl so it receives the first page's load events.
        webView.setWebViewClient(new WebPageClient(this));
        webView.loadUrl(getIntent().getDataString());
    }
}
