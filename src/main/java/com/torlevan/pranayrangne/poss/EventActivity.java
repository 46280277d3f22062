/*
 * Downloads an event feed over HTTP and shows it as a list whose rows hold either event text or a
 * single image. onCreate prepares the RecyclerView and an empty eventsList, then starts
 * EventBackgroundTask. The task shows a progress dialog, reads the whole body off the main thread,
 * then parses the JSON on the main thread into eventsList and hands that list to
 * RecyclerViewEventAdapater. The dialog closes whether parsing succeeds, fails or has nothing to
 * parse.
 */
package com.torlevan.pranayrangne.poss;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {
    RecyclerViewEventAdapater adapter;
    private static final String URL_EVENTS = "http://service-host.example/multipleimg/api.php";
    /**
     * Filled only by onPostExecute; the adapter keeps this same list, so entries appended here
     * become its rows.
     */
    List<Events> eventsList;
    RecyclerView eventRecyclerView;
    Boolean clicked;

    int count;

    LinearLayout linearLayout;

    /**
     * Parse state shared by the task callbacks; JSON_STRING also serves as the line buffer while
     * the body is read.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    String JSON_STRING;
    String json_string;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        eventRecyclerView = findViewById(R.id.eventlistview);
        linearLayout = findViewById(R.id.linearButton);

        eventRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        eventsList = new ArrayList<>();

        // Started once per onCreate, so a recreated activity downloads the feed again into a fresh
        // list.
        new EventBackgroundTask().execute();
    }

    class EventBackgroundTask extends AsyncTask<Void, Void, String> {
        String database_eventurl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database_eventurl = URL_EVENTS;
            progressDialog = new ProgressDialog(EventActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(database_eventurl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // Lines are re-joined with a newline because readLine strips line endings; the
                // final trim drops the trailing one.
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                // The download failed: nothing to parse, and the list stays empty.
                progressDialog.dismiss();
                return;
            }
            json_string = result;

            try {
                // Expected shape: an object whose "imager" array holds events with string fields
                // title, info and dater plus an "images" array of strings; any missing key throws
                // JSONException.
                jsonObject = new JSONObject(json_string);
                Log.d("OBJECT:- ", String.valueOf(jsonObject));
                jsonArray = jsonObject.getJSONArray("imager");

                // A missing field stops the loop at that event, and entries already appended stay
                // in eventsList.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject parto = jsonArray.getJSONObject(i);

                    String section = parto.getString("title");
                    String descps = parto.getString("info");
                    String addeds = parto.getString("dater");
                    JSONArray images = parto.getJSONArray("images");

                    // One entry for the event text, then one entry per image
                    eventsList.add(
                            new Events(
                                    section,
                                    descps,
                                    null,
                                    addeds

                            ));
                    // Example: a first event with two images yields three entries, its text entry
                    // at position 0 and its image entries at positions 1 and 2.
                    for (int j = 0; j < images.length(); j++)
                    {
                        String image = images.getString(j);
                        eventsList.add(
                                new Events(
                                        null,
                                        null,
                                        image,
                                        null
                                ));
                    }
                    // Built over the shared eventsList and attached inside the event loop, so once
                    // one event is parsed, a later JSONException still leaves a list on screen.
                    adapter = new RecyclerViewEventAdapater(EventActivity.this, eventsList);
                    eventRecyclerView.setAdapter(adapter);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a caught JSONException, so the dialog closes even when the body
            // is not the expected JSON.
            progressDialog.dismiss();
        }
    }
}
