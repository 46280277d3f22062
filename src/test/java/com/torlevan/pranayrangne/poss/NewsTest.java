package com.torlevan.pranayrangne.poss;

import static com.torlevan.pranayrangne.poss.StandIn.row;
import static com.torlevan.pranayrangne.poss.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static News open(Intent intent, int jobs) throws InterruptedException {
        News news = Robolectric.buildActivity(News.class, intent).setup().get();
        waitFor(() -> news.recyclerView.getAdapter() != null && news.recyclerView.getAdapter().getItemCount() == jobs);
        return news;
    }

    @Test
    public void jobsButtonListsTheJobsAndARowOpensItsJob() throws Exception {
        List<String[]> jobs = StandIn.shipped("job");
        try (StandIn server = new StandIn(StandIn.shipped())) {
            MainActivity home = (MainActivity) MainActivityTest.launch();
            home.findViewById(R.id.jobs).performClick();
            News news = open(shadowOf(home).getNextStartedActivity(), jobs.size());
            for (int i = 0; i < jobs.size(); i++) {
                RecyclerViewJobAdapater.JobViewHolder row = row(news.recyclerView, i);
                assertEquals(jobs.get(i)[1], row.title.getText().toString());
                assertEquals(jobs.get(i)[2], row.descp.getText().toString());
                assertEquals(jobs.get(i)[4], row.added.getText().toString());
                assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.itemView.getLayoutParams().width);
            }
            RecyclerViewJobAdapater.JobViewHolder last = row(news.recyclerView, jobs.size() - 1);
            last.itemView.performClick();
            Intent job = shadowOf(news).getNextStartedActivity();
            String[] expected = jobs.get(jobs.size() - 1);
            assertEquals(JobListActivity.class.getName(), job.getComponent().getClassName());
            assertEquals(expected[1], job.getStringExtra("jobTitle"));
            assertEquals(expected[2], job.getStringExtra("jobDescp"));
            assertEquals(expected[3], job.getStringExtra("jobimg"));
            assertEquals(expected[4], job.getStringExtra("jobAdded"));
        }
    }

    @Test
    public void withoutClickedTheBackgroundTaskListsTheSameJobs() throws Exception {
        List<String[]> jobs = StandIn.shipped("job");
        try (StandIn server = new StandIn(StandIn.shipped())) {
            News news = open(new Intent().putExtra("clicked", false), jobs.size());
            for (int i = 0; i < jobs.size(); i++) {
                assertEquals(jobs.get(i)[1], news.jobsList.get(i).getTitle());
            }
            assertEquals(false, news.progressDialog.isShowing());
        }
    }

    @Test
    public void unreachableServerLeavesTheListEmptyOnBothPaths() throws Exception {
        StandIn.proxyTo(StandIn.freePort());
        News news = Robolectric.buildActivity(News.class, new Intent().putExtra("clicked", true)).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something is not Right Try Again Later", ShadowToast.getTextOfLatestToast());
        assertNull(news.recyclerView.getAdapter());

        News task = Robolectric.buildActivity(News.class, new Intent().putExtra("clicked", false)).setup().get();
        waitFor(() -> !task.progressDialog.isShowing());
        assertNull(task.recyclerView.getAdapter());
    }

    @Test
    public void aJobWithAMissingCellLeavesTheListEmptyAndDismissesTheDialog() throws Exception {
        try (StandIn server = new StandIn("job\tNo Date\tD\thttp://service-host.example/nd/red.png")) {
            News news = Robolectric.buildActivity(News.class, new Intent().putExtra("clicked", false)).setup().get();
            waitFor(() -> !news.progressDialog.isShowing());
            assertNull(news.recyclerView.getAdapter());
        }
    }
}
