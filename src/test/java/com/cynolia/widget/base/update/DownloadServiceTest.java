/*
 * Robolectric tests that run DownloadService against the Server class's HTTP endpoint at base_url.
 * The download helper builds the start intent, creates and starts the service, advances the main
 * looper until the service stops itself, and then destroys it. The tests inspect the written file,
 * the latest AlertDialog and any started activity. The last test first makes UpdateManager fail,
 * to show a failed start still lets a later download run.
 */
package com.cynolia.widget.base.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.cynolia.widget.base.R;
import com.cynolia.widget.base.listener.DownloadListener;
import com.cynolia.widget.base.model.DownloadInfo;
import com.zenvono.carapp.mine.set.SetActivity;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The update download: DownloadService started as UpdateManager.resumeDownloadService starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Starts the server once for the whole class, before any test makes a request.
     */
    @BeforeClass
    public static void server() {
        Server.start();
    }

    private static ServiceController<DownloadService> download(String path, File file, long size) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_DOWNLOAD_INFO,
                new DownloadInfo(System.getProperty("base_url") + path, file.getPath(), size, 0));
        // startCommand(0, 1) delivers the intent once with start id 1, as a single real start
        // would.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The record is saved half a second after the last byte: let the main looper's clock run.
        Server.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each poll advances virtual time by 100 ms, so the half-second delay has passed after
            // at least five polls.
            return shadowOf(service.get()).isStoppedBySelf();
        });
        return service.destroy();
    }

    @Test
    public void aServedFileArrivesWholeAndTheScreenInFrontAsksToInstall() throws Exception {
        SetActivity front = Robolectric.buildActivity(SetActivity.class).setup().get();
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/app.apk");
        // The expected bytes are the classpath copy under stubserver that the test expects to
        // match what the server sends for img/car1.png.
        byte[] served = getClass().getClassLoader().getResourceAsStream("stubserver/img/car1.png").readAllBytes();

        download("img/car1.png", apk, served.length);

        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The dialog's context wraps the activity, so unwrapping one level shows the prompt
        // belongs to the screen in front.
        assertSame(front, ((ContextWrapper) prompt.getContext()).getBaseContext());
        assertEquals(front.getString(R.string.install_apk_dialog_tips), shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void aFileTheServerDoesNotHaveStopsTheServiceAndInstallsNothing() {
        SetActivity front = Robolectric.buildActivity(SetActivity.class).setup().get();

        download("img/missing.png", new File(front.getCacheDir(), "update/missing.apk"), 100);

        // With no such file on the server, no prompt appears and the screen starts no activity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(front).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatCouldNotStartLetsTheNextOneRun() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the waiting lambda
        // reads.
        boolean[] failed = new boolean[1];
        UpdateManager.getInstance().startDownload(System.getProperty("base_url") + "img/missing.png",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/none.apk").getPath(), 100,
                new DownloadListener() {
                    public void onConnected() {}
                    public void onProgress(int percent, String url) {}
                    public void onPaused(int percent, int bytesWritten, String url) {}
                    public void onError() { failed[0] = true; }
                    public void onComplete(int bytesWritten, String url) {}
                });
        // Waits until onError has run, then downloads a real file to a new path. The final assert
        // shows that this second download ran to the end.
        Server.waitFor(() -> failed[0]);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/next.apk");
        byte[] served = getClass().getClassLoader().getResourceAsStream("stubserver/img/car1.png").readAllBytes();

        download("img/car1.png", apk, served.length);

        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }
}
