/*
 * Opens a poet's web page in an in-app WebView with JavaScript on and a single-column layout. The
 * page address is built from the slug of the poet looked up by the id extra. Load progress shows
 * in the window's progress bar.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.sql.SQLException;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.logic.Poets;
import org.symetor.AppSuite.POETRY.models.Poet;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class PoetInfoActivity extends RoboActivity {

    public static final String BUNDLE_POET_ID = "id";

    @InjectView(R.id.webview) private WebView webView;


    // dynamically sets the progress bar of the activity as the page loads.
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports 0 to 100, while the window progress scale runs to 10000, so 50
            // percent becomes 5000.
            setProgress(newProgress * 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_browser);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(webChromeClient);
        // Returning false lets the WebView itself load each link, keeping navigation inside this
        // screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        try{
            Poets poets = new Poets(this);
            // A missing extra falls back to id 0.
            int poetId = getIntent().getIntExtra(BUNDLE_POET_ID,0);
            Poet poet = poets.get(poetId);
            String path = String.format("http://www.poetry-app.example/ipoet/%s?deviceWidth=280&columnWidth=280&&deviceType=android",poet.getSlug());

            webView.loadUrl(path);
        } catch (SQLException ex){
            Toast.makeText(this, "Couldn't load poet, please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen at once instead of stepping back through the WebView's page
        // history.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
