package com.torlevan.pranayrangne.poss;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, the host here: the server stand-in on its shipped data file,
 * then the launcher's home screen, printed a view a line. Run by the README's start command; the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcher() throws Exception {
        try (StandIn server = new StandIn(StandIn.shipped())) {
            Activity home = MainActivityTest.launch();
            System.out.println(home.getClass().getSimpleName() + ": " + home.getTitle());
            print(home.findViewById(android.R.id.content), "  ");
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView
                ? " \"" + ((TextView) view).getText() + "\" " + (((TextView) view).getHint() == null ? "" : "(" + ((TextView) view).getHint() + ")")
                : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
