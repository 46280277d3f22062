package com.torlevan.pranayrangne.poss;

import static com.torlevan.pranayrangne.poss.StandIn.row;
import static com.torlevan.pranayrangne.poss.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private static EventActivity openWithRows(int rows) throws InterruptedException {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.eventlistview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static RecyclerViewEventAdapater.EventViewHolder row(EventActivity activity, int position) {
        return StandIn.row(activity.eventRecyclerView, position);
    }

    @Test
    public void listsEachEventAsATextRowThenOneRowPerImage() throws Exception {
        List<String[]> events = StandIn.shipped("event");
        int rows = 0;
        for (String[] event : events) {
            rows += 1 + event[4].split(" ").length;
        }
        try (StandIn server = new StandIn(StandIn.shipped())) {
            EventActivity activity = openWithRows(rows);
            int position = 0;
            for (String[] event : events) {
                RecyclerViewEventAdapater.EventViewHolder text = row(activity, position++);
                assertEquals(event[1], text.title.getText().toString());
                assertEquals(event[2], text.descp.getText().toString());
                assertEquals(event[3], text.added.getText().toString());
                assertEquals(View.VISIBLE, text.moreInfo.getVisibility());
                assertEquals(View.GONE, text.imageView.getVisibility());
                for (String image : event[4].split(" ")) {
                    assertEquals(image, activity.eventsList.get(position).getEventImages());
                    RecyclerViewEventAdapater.EventViewHolder picture = row(activity, position++);
                    assertEquals(View.VISIBLE, picture.imageView.getVisibility());
                    assertEquals(View.GONE, picture.title.getVisibility());
                    assertEquals(View.GONE, picture.moreInfo.getVisibility());
                }
            }
        }
    }

    @Test
    public void tappingAnImageShowsItFullScreen() throws Exception {
        String image = "http://service-host.example/multipleimg/eventer/red.png";
        try (StandIn server = new StandIn("event\tCareer Fair\tHall\t2026-12-20\t" + image)) {
            EventActivity activity = openWithRows(2);
            row(activity, 1).imageView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(EventerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(image, started.getStringExtra("IMAGE_NAME"));

            EventerActivity eventer = Robolectric.buildActivity(EventerActivity.class, started).setup().get();
            waitFor(() -> !(eventer.img.getDrawable() instanceof CircularProgressDrawable));
            Drawable shown = eventer.img.getDrawable();
            if (shown instanceof TransitionDrawable) {
                // Glide cross-fades from the placeholder (layer 0) to the loaded image (layer 1).
                shown = ((TransitionDrawable) shown).getDrawable(1);
            }
            assertNotNull(((GlideBitmapDrawable) shown).getBitmap());
            assertTrue(new String(Files.readAllBytes(server.log)).contains("GET " + image + " 200"));
        }
    }

    @Test
    public void moreInfoEmailsAboutThatEvent() throws Exception {
        try (StandIn server = new StandIn("event\tOpen Day\tOffice\t2027-01-08\thttp://service-host.example/mi/blue.png")) {
            EventActivity activity = openWithRows(2);
            row(activity, 0).moreInfo.performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Query of:- Open Day", send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void anEventWithoutImagesStopsTheListButKeepsTheEventsBeforeIt() throws Exception {
        try (StandIn server = new StandIn(
                "event\tCareer Fair\tHall\t2026-12-20\thttp://service-host.example/broken/green.png",
                "event\tNo Images\tNone\t2026-12-31")) {
            EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
            waitFor(() -> !activity.progressDialog.isShowing());
            assertEquals(2, activity.eventRecyclerView.getAdapter().getItemCount());
            assertEquals("Career Fair", row(activity, 0).title.getText().toString());
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    @Test
    public void unreachableServerDismissesTheDialogAndLeavesTheListEmpty() throws Exception {
        StandIn.proxyTo(StandIn.freePort());
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        waitFor(() -> !activity.progressDialog.isShowing());
        assertNull(activity.eventRecyclerView.getAdapter());
    }
}
