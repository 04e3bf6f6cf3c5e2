/*
 * Builds and launches the share chooser for a poem, with email as the base intent and Facebook and
 * Twitter entries added in front of it. share() asks the package manager which installed
 * activities accept plain-text ACTION_SEND. It turns the first Facebook match and the first
 * Twitter match into labeled direct-share intents. Where an app is absent, it adds a fallback
 * entry that opens ShareActivity instead. The nested Facebook, Twitter and Email helpers build the
 * text for each channel from the poem and the chosen SharingContent.
 */
package org.symetor.AppSuite.POETRY.common.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.ui.activities.ShareActivity;
import org.symetor.AppSuite.POETRY.ui.adapters.SharingContentAdapter.SharingContent;

/** Handles Share button click
 *
 */
public class CustomShare {
    private static final String TAG = CustomShare.class.getSimpleName();

    /**
     * Poem, content choice and context are fixed at construction and read by every intent builder
     * below.
     */
    private Poem poem;
    private SharingContent content;
    private Context context;

    public CustomShare(Context context, Poem poem, SharingContent content) {
        this.context = context;
        this.poem = poem;
        this.content = content;
    }

    /**
     * Each call queries installed apps afresh and starts a new chooser through the stored context,
     * so the context must be able to start activities.
     */
    public void share() {
        boolean hasFacebook = false;
        boolean hasTwitter = false;
        // Twitter is not offered when sharing the entire poem
        boolean includeTwitter = content != SharingContent.EntirePoem;
        ArrayList<Intent> targetedShareIntents = new ArrayList<Intent>();

        // The probe intent is used only to discover matching apps; it carries no text and is never
        // launched itself.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.removeCategory(Intent.CATEGORY_LAUNCHER);
        shareIntent.setType("text/plain");

        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resInfoList = manager.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resInfoList) {
            ActivityInfo info = resolveInfo.activityInfo;
            if (null != info) {
                // Only the first activity whose package starts with the Facebook prefix is used,
                // so an app exposing several share activities yields one entry; the same holds for
                // Twitter.
                if (!hasFacebook && info.packageName.startsWith(ShareActivity.FACEBOOK_PACKAGE)) {
                    hasFacebook = true;
                    targetedShareIntents.add(createFacebookIntent(info));
                } else if (includeTwitter
                        && !hasTwitter && info.packageName.startsWith(ShareActivity.TWITTER_PACKAGE)) {
                    hasTwitter = true;
                    targetedShareIntents.add(createTwitterIntent(info));
                }
            }
        }

        // Without an installed Facebook app, the chooser still shows a Facebook entry, which opens
        // ShareActivity with the Facebook package to install.
        if (!hasFacebook) {
            targetedShareIntents.add(createFacebookIntent(null));
        }

        // The Twitter fallback is skipped for EntirePoem, matching the exclusion above, so that
        // content only ever gets Facebook and email.
        if (includeTwitter && !hasTwitter) {
            targetedShareIntents.add(createTwitterIntent(null));
        }

        // The email intent is the chooser's main target; the extra entries are prepended to the
        // list the system resolves for it.
        Intent chooser = Intent.createChooser(createEmailIntent(), "Share...");

        // In the shown flow this list always holds at least the Facebook entry, so the extra is
        // always attached.
        if (!targetedShareIntents.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Intent[targetedShareIntents.size()]));
        }
        context.startActivity(chooser);
    }

    /**
     * A non-null info gives a direct share to that exact Facebook activity carrying the poem's
     * Facebook URL; null gives the install entry.
     */
    private Intent createFacebookIntent(ActivityInfo info) {
        LabeledIntent intent;

        if (null != info) {
            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            targetedShareIntent.setClassName(info.packageName, info.name);
            targetedShareIntent.setType("text/plain");
            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, Facebook.getUrl(poem));
            // The label and icon come from this app's package, so the icon resource is resolved
            // from this app rather than from Facebook.
            intent = new LabeledIntent(targetedShareIntent,
                    context.getApplicationContext().getPackageName()
                    , "Facebook", R.drawable.icon_share_facebook);
        } else {
            Intent installIntent = new Intent(context, ShareActivity.class);
            installIntent.putExtra(ShareActivity.EXTRA_APP_PACKAGE, ShareActivity.FACEBOOK_PACKAGE);
            intent = new LabeledIntent(installIntent,
                    context.getApplicationContext().getPackageName()
                    , "Install Facebook", R.drawable.icon_share_facebook);
        }
        return intent;
    }

    /**
     * A non-null info gives a direct share to the Twitter activity; null gives a web-share entry
     * that hands the text and URL to ShareActivity separately.
     */
    private Intent createTwitterIntent(ActivityInfo info) {
        LabeledIntent intent;

        if (null != info) {
            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            targetedShareIntent.setType("text/plain");
            // With TitleOnly, a poem "Ode" by "A. Poet" and URL u, the text is "\"Ode\" by A.
            // Poet\nRead more here:  u", with two spaces because the template already ends in one.
            String text = Twitter.getText(poem, content) + " " + Twitter.getUrl(poem);
            targetedShareIntent.setClassName(info.packageName, info.name);
            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
            intent = new LabeledIntent(targetedShareIntent,
                    context.getApplicationContext().getPackageName()
                    , "Twitter", R.drawable.icon_share_twitter);
        } else {
            Intent installIntent = new Intent(context, ShareActivity.class);
            // Text and URL are passed as separate extras, so ShareActivity can combine them
            // itself.
            installIntent.putExtra(ShareActivity.EXTRA_TWITTER_TEXT, Twitter.getText(poem, content));
            installIntent.putExtra(ShareActivity.EXTRA_TWITTER_URL, Twitter.getUrl(poem));
            intent = new LabeledIntent(installIntent,
                    context.getApplicationContext().getPackageName()
                    , "Twitter (via Web)", R.drawable.icon_share_twitter);
        }
        return intent;
    }

    /**
     * ACTION_SENDTO with a mailto URI that has an empty address limits matches to email apps and
     * leaves the recipient for the user to enter.
     */
    private Intent createEmailIntent() {
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "", null));
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Email.getSubject());
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Email.getText(poem, content));
        return intent;
    }

    private static class Facebook {
        private static String getUrl(Poem poem) {
            return poem.getShareUrl(SharingMethod.Facebook);
        }
    }

    private static class Twitter {
        /**
         * Both formats are plain text: the first %s is the title or the first line, the second is
         * the author name.
         */
        private static final String SHARE_MESSAGE_TITLE = "\"%s\" by %s\nRead more here: ";
        private static final String SHARE_MESSAGE_FIRST = "\"%s...\" - %s";

        private static String getUrl(Poem poem) {
            return poem.getShareUrl(SharingMethod.Twitter);
        }

        private static String getText(Poem poem, SharingContent content) {
            return getMessage(poem, content);
        }

        /**
         * Only TitleOnly and FirstLine produce text; EntirePoem falls through and returns "",
         * which share() never sends to Twitter.
         */
        private static String getMessage(Poem poem, SharingContent content) {
            String text = "";
            switch(content) {
                case TitleOnly:
                    text = String.format(SHARE_MESSAGE_TITLE, poem.getTitle(), poem.getAuthorName());
                    break;
                case FirstLine:
                    // The first line is passed through Html.fromHtml and back to a string, so any
                    // markup it holds is stripped before it reaches the tweet.
                    text = String.format(SHARE_MESSAGE_FIRST, Html.fromHtml(poem.getFirstLine()).toString(), poem.getAuthorName());
                    break;
            }
            return text;
        }
    }

    private static class Email {
        /**
         * These templates are HTML; getText parses the assembled body into styled text, so the
         * <i>, <br> and <hr> tags become formatting.
         */
        private static final String SHARE_MESSAGE_TITLE = "I thought you might enjoy the poem <i>%s</i> by %s from the Verse House's Web site:<br>\n %s";
        private static final String SHARE_MESSAGE_FIRST = "\"%s...\" - %s" +
                "\n\n<br/>\n<br/><hr/>" +
                "\n\nRead the whole poem at %s";
        private static final String SHARE_MESSAGE_FULL = "\n\n<p><strong>%s</strong></p>\n<p><em>By %s</em></p>\n<br/>\n%s" +
                "\n<p><br/>\n<br/><hr/>" +
                "\n\n<em>Read more about this poem and poet on the Verse House website: %s</em></p>\n";
        private static final String PAGE_LINK = "http://www.versehouse.example/mobile";
        private static final String MARKET_LINK = "https://market.android.com/details?id=YOUR_APP_PACKAGE_ID";
        private static final String BODY_TEMPLATE = "%s<br/><br/>\n\nSent from The Verse House <a href = '%s'>POETRY</a> mobile app. <a href = '%s'>Download</a> your copy from Google Play now!";
        private static final String SUBJECT = "A poem from the POETRY mobile app";

        public static String getSubject() {
            return SUBJECT;
        }

        public static Spanned getText(Poem poem, SharingContent content) {
            String message = getMessage(poem, content);
            // The message fills the first slot of the footer template, followed by the site link
            // and the store link.
            String body = String.format(BODY_TEMPLATE, message, PAGE_LINK, MARKET_LINK);
            return Html.fromHtml(body);
        }

        private static String getMessage(Poem poem, SharingContent content) {
            String text = "";
            switch(content) {
                case TitleOnly:
                    text = String.format(SHARE_MESSAGE_TITLE, poem.getTitle(), poem.getAuthorName(), poem.getShareUrl(SharingMethod.Email));
                    break;
                case FirstLine:
                    // Unlike the Twitter version, the first line is inserted raw here, because the
                    // whole body is parsed as HTML afterwards.
                    text = String.format(SHARE_MESSAGE_FIRST, poem.getFirstLine(), poem.getAuthorName(),
                            poem.getShareUrl(SharingMethod.Email));
                    break;
                case EntirePoem:
                    // EntirePoem inserts the poem's full story text between the bold title and the
                    // closing link.
                    text = String.format(SHARE_MESSAGE_FULL, poem.getTitle(), poem.getAuthorName(), poem.getStory(),
                            poem.getShareUrl(SharingMethod.Email));
                    break;
            }
            return text;
        }
    }

    /**
     * Selects which share URL Poem builds; largeTextAllowed is false only for Twitter, marking the
     * channel where the text must stay short.
     */
    public static enum SharingMethod {
        Twitter(false),
        Facebook(true),
        Email(true);

        private boolean largeTextAllowed;

        SharingMethod(boolean largeTextAllowed) {
            this.largeTextAllowed = largeTextAllowed;
        }

        public boolean isLargeTextAllowed() {
            return largeTextAllowed;
        }
    }
}
