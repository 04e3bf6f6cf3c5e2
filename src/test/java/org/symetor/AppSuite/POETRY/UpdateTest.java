/*
 * Runs the content update end to end. serve() fills a temporary folder with a timestamp and a
 * zipped copy of the bundled database plus poem 11. It serves that folder through UpdateServer and
 * makes it the app's HTTP proxy. launch() starts LaunchPoetryApp and waits until its update-check
 * task finishes. The one test goes through declining the update, a failed download, a successful
 * install, and finally no offer once the stored update is newer. stopServer undoes the proxy
 * settings after the test.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.symetor.AppSuite.POETRY.common.PreferenceUtilities;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private UpdateServer server;

    @After
    public void stopServer() {
        // Removing the proxy settings keeps later tests from sending requests to a port that is
        // about to close.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** The update server's folder: its timestamp, and a zip of the bundled database with poem 11 added. */
    private void serve(Context context, String timestamp) throws Exception {
        // The server maps the request path onto this folder, so the files must sit under
        // mobile/dropoff to be found at the paths the app requests.
        File dropoff = folder.newFolder("mobile", "dropoff");
        Files.write(new File(dropoff, "timestamp2.txt").toPath(), timestamp.getBytes());
        File database = folder.newFile("poems_update2.db");
        // The update starts from the same bundled database the app installs, so it differs only by
        // the row added next.
        try (InputStream bundled = context.getResources().openRawResource(R.raw.poems2)) {
            Files.copy(bundled, database.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase update = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        update.execSQL("INSERT INTO mobile_poems (poem_id, title, first_line, story, poet_id, poet_short, last_name, first_name)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{11, "Shelf", "New lines arrive,",
                "<p>New lines arrive,<br/>and the shelf grows.</p>", 2, "tobias-fenn", "Fenn", "Tobias"});
        update.close();
        // The archive holds one entry, named like the database file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dropoff, "poems_update2.zip")))) {
            zip.putNextEntry(new ZipEntry("poems_update2.db"));
            Files.copy(database.toPath(), zip);
            zip.closeEntry();
        }
        // Port 0 lets the system choose a free port, which getPort then reports for the proxy
        // setting.
        server = new UpdateServer(folder.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Starts the app on its present database and waits for its update check. */
    private static LaunchPoetryApp launch() throws Exception {
        LaunchPoetryApp app = Robolectric.buildActivity(LaunchPoetryApp.class).setup().get();
        // The update check is an AsyncTask kept in a field that is not public, so its status is
        // read by reflection.
        Field check = LaunchPoetryApp.class.getDeclaredField("updateCheck");
        check.setAccessible(true);
        AsyncTask<?, ?, ?> updateCheck = (AsyncTask<?, ?, ?>) check.get(app);
        TestApp.until(() -> updateCheck.getStatus() == AsyncTask.Status.FINISHED);
        return app;
    }

    @Test
    public void newerContentIsOfferedAndYesInstallsIt() throws Exception {
        LaunchPoetryApp app = TestApp.install();
        serve(app, "1700000000");

        launch();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Available", shadowOf(offer).getTitle().toString());
        // The negative button declines the offer. Nothing is installed and the stored timestamp
        // stays 0.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new Poems(app).get(11));
        assertEquals(0L, PreferenceUtilities.getPref(app, "lastUpdateTimestamp", 0L));

        // a download that fails installs nothing and leaves the update on offer
        File zip = new File(folder.getRoot(), "mobile/dropoff/poems_update2.zip");
        // Moving the zip away makes the download get a 404 while the timestamp is still served.
        File away = folder.newFile("away.zip");
        assertTrue(zip.renameTo(away));
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button replaces the offer with a progress dialog, and its closing marks the
        // end of the failed attempt.
        ProgressDialog failing = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestApp.until(() -> !failing.isShowing());
        assertNull(new Poems(app).get(11));
        assertEquals(0L, PreferenceUtilities.getPref(app, "lastUpdateTimestamp", 0L));
        // The zip is put back so the next attempt can succeed.
        assertTrue(away.renameTo(zip));

        launch();
        offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog updating = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Updating...", shadowOf(updating).getMessage().toString());
        TestApp.until(() -> !updating.isShowing());
        assertEquals("Shelf", new Poems(app).get(11).getTitle());
        // Together with the poems already bundled, the added poem makes 11.
        assertEquals(11, new Poems(app).findAllPoems().size());
        // The stored value must be above the served 1700000000 scaled by 1000.
        assertTrue(PreferenceUtilities.getPref(app, "lastUpdateTimestamp", 0L) > 1700000000000L);

        // the server's timestamp is now older than the last update
        launch();
        // A ProgressDialog is also an AlertDialog, so still getting the same updating dialog back
        // proves no new offer was shown.
        assertSame(updating, ShadowAlertDialog.getLatestAlertDialog());
    }
}
