/*
 * Turns share extras into one view intent, starts it, and finishes at once without a screen of its
 * own. A package extra takes priority and opens that app's store page; otherwise the Twitter text
 * and URL extras, both required, build a tweet web link. With neither, or if encoding fails, it
 * logs and shows a short toast.
 */
package org.symetor.AppSuite.POETRY.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.symetor.AppSuite.POETRY.R;

/**
 * Surfaces the Android targeted share intent for a social media engine.
 */
public class ShareActivity extends Activity {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Extra keys are prefixed with the class's simple name, e.g. "ShareActivity_package".
     */
    public static final String EXTRA_APP_PACKAGE = TAG + "_package";
    public static final String EXTRA_TWITTER_TEXT = TAG + "_twitter_param_text";
    public static final String EXTRA_TWITTER_URL =  TAG + "_twitter_param_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageTargeted = getIntent().getStringExtra(EXTRA_APP_PACKAGE);
        String twitterText = getIntent().getStringExtra(EXTRA_TWITTER_TEXT);
        String twitterUrl = getIntent().getStringExtra(EXTRA_TWITTER_URL);


        Intent shareIntent = null;
        if (packageTargeted != null) {
            shareIntent = getMarketIntent(packageTargeted);
        } else if ((twitterText != null) && (twitterUrl != null)) {
            shareIntent = getTwitterWebIntent(twitterText, twitterUrl);
        }

        if (shareIntent != null) {
            startActivity(shareIntent);
        } else {
            Log.e(TAG, "Share intent is null");
            Toast.makeText(this, getString(R.string.unable_to_share), Toast.LENGTH_SHORT).show();
        }

        // Reached on every path, including after the failure toast.
        finish();
    }

    private Intent getMarketIntent(CharSequence packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    private Intent getTwitterWebIntent(String text, String url) {
        Intent intent = null;
        try {
            // Encoding turns a space into "+" and "&" into "%26", so text holding "&" cannot split
            // off into an extra query parameter.
            text = URLEncoder.encode(text, "UTF-8");
            url = URLEncoder.encode(url, "UTF-8");
            String urlString =
                String.format("https://twitter.com/intent/tweet?text=%s&url=%s", text, url);

            Uri data = Uri.parse(urlString);
            intent = new Intent(Intent.ACTION_VIEW, data);
        } catch (UnsupportedEncodingException e) {
            // The intent stays null here, which sends onCreate to its toast branch.
            Log.e(TAG, "Unable to URL encode Twitter parameters");
        }

        return intent;
    }

}
