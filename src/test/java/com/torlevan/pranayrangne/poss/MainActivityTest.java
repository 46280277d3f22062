package com.torlevan.pranayrangne.poss;

import static com.torlevan.pranayrangne.poss.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The home screen as the launcher opens it. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(home, launcher).setup().get();
    }

    private static void register(Activity home) {
        ((EditText) home.findViewById(R.id.name)).setText("Asha Rao");
        ((EditText) home.findViewById(R.id.mobile)).setText("+91 98765 43210");
        ((EditText) home.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) home.findViewById(R.id.subject)).setText("Jobs & events");
        home.findViewById(R.id.register).performClick();
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenJobsAndEvents() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof MainActivity);

        home.findViewById(R.id.jobs).performClick();
        Intent jobs = shadowOf(home).getNextStartedActivity();
        assertEquals(News.class.getName(), jobs.getComponent().getClassName());
        assertTrue(jobs.getBooleanExtra("clicked", false));

        home.findViewById(R.id.events).performClick();
        assertEquals(EventActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerSendsTheFourFieldsAndShowsTheReply() throws Exception {
        try (StandIn server = new StandIn("job\tT\tD\thttp://service-host.example/x.png\t2026-12-01")) {
            register(launch());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            List<String> rows = Files.readAllLines(server.data);
            assertEquals("registration\tAsha Rao\t+91 98765 43210\tasha@example.com\tJobs & events", rows.get(rows.size() - 1));
            assertEquals("Registered Asha Rao (asha@example.com), registration 1", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerShowsAToastWhenTheServerIsUnreachable() throws Exception {
        StandIn.proxyTo(StandIn.freePort());
        register(launch());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Registration Failed Try Again Later", ShadowToast.getTextOfLatestToast());
    }
}
