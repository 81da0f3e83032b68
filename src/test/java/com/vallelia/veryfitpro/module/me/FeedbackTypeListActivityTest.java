/*
 * Checks the feedback flow against a stub server, from choosing a feedback type through to the
 * upload. Two types are put on the server, "1" with no parent and "11" under "1", and one line is
 * written to the sync log. The type list is opened and its second row chosen, and the feedback
 * screen is built from the intent that choice starts. Saving with no text must show the content
 * tip and send nothing. After content, an email and a cropped photo are added, exactly one
 * feedback must arrive carrying the texts, the second name of each type, and log and picture size
 * fields.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTypeListActivityTest {

    @Test
    public void feedbackWithPhotoAndLogsReachesServerAndEmptyTextIsCaught() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // The app keeps its folder in a constant made at the first start; the storage stands where it was then.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_PATH).getParentFile().toPath());
        AppServer server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        try {
            // Writes a sync log line before the upload, which the later logSize check relies on.
            LogUtil.dAndSave("sync started", Constants.SYCN_PATH);
            server.putFeedbackType("1", null, "Band", "BandCn");
            server.putFeedbackType("11", "1", "Sync fails", "SyncCn");

            FeedbackTypeListActivity list = Robolectric.setupActivity(FeedbackTypeListActivity.class);
            RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_feed_type_container);
            // Both the parent and the child type come back as list rows, so the list is ready once
            // it holds two.
            Screens.until(() -> rv.getAdapter().getItemCount() == 2);
            // The handler is called directly with position 1; the later asserts show that choosing
            // the child row sends both its own name and its parent's.
            list.onItemClick(null, null, 1); // the tap the list hands on for its second row
            Intent next = shadowOf(list).getNextStartedActivity();
            FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();

            // The first save runs with the content field still empty.
            Screens.save(screen);
            assertEquals(app.getString(R.string.feed_content_tip), ShadowToast.getTextOfLatestToast());
            // The empty-text check stops the request before it is made, so the server has received
            // nothing.
            assertTrue(server.feedbacks().isEmpty());

            ((EditText) screen.findViewById(R.id.et_feed_content)).setText("The band stops syncing");
            ((EditText) screen.findViewById(R.id.et_email)).setText("dan@example.com");
            addCroppedPhoto(screen);
            Screens.save(screen);
            // The upload runs asynchronously, so the test waits until it has been recorded.
            Screens.until(() -> server.feedbacks().size() == 1);
            Map<String, String> sent = server.feedbacks().get(0);
            assertEquals("The band stops syncing", sent.get("content"));
            assertEquals("dan@example.com", sent.get("contact"));
            assertEquals("BandCn", sent.get("parentType"));
            assertEquals("SyncCn", sent.get("childType"));
            // Only the presence of the size fields is checked, because their values depend on the
            // files on disk.
            assertTrue(sent.containsKey("logSize"));
            assertTrue(sent.containsKey("picSize"));
        } finally {
            server.stop();
        }
    }

    /** A picture picked in the gallery goes to the crop page, which writes it where the screen asked. */
    private static void addCroppedPhoto(FeedbackActivity screen) throws Exception {
        // Request code 2 is the gallery result in this flow; the screen answers it by starting the
        // crop screen for a result.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file must go where the crop intent's EXTRA_OUTPUT points, because that is where the
        // screen reads it back.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folders under the shadow storage may not exist yet, and FileOutputStream does not
        // create them.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Any non-empty content serves as the picture; three bytes are enough.
            stream.write(new byte[]{1, 2, 3});
        }
        // Request code 4 is the crop result; null data works because the screen takes the picture
        // from the output file.
        screen.onActivityResult(4, Activity.RESULT_OK, null);
    }
}
