package com.torlevan.pranayrangne.poss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JobListActivityTest {

    private JobListActivity open() {
        Intent intent = new Intent()
                .putExtra("jobTitle", "Android Developer")
                .putExtra("jobDescp", "Build the app.")
                .putExtra("jobAdded", "2026-12-01")
                .putExtra("jobimg", "http://service-host.example/joblist/blue.png");
        return Robolectric.buildActivity(JobListActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheJobFromItsExtras() {
        JobListActivity activity = open();
        assertEquals("Android Developer", text(activity, R.id.jobtitler));
        assertEquals("Build the app.", text(activity, R.id.job_desccpr));
        assertEquals("2026-12-01", text(activity, R.id.job_dater));
    }

    @Test
    public void queryEmailsAboutTheJobAndThanksOnlyOnResultOk() {
        JobListActivity activity = open();
        activity.findViewById(R.id.query).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"support@service-host.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Query of:- Android Developer", send.getStringExtra(Intent.EXTRA_SUBJECT));

        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(activity, R.id.statusjob));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Thank You,Please Go Back to See Jobs...", text(activity, R.id.statusjob));
    }
}
