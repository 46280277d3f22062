/*
 * Fetches a job feed and lists it through RecyclerViewJobAdapater, with the "clicked" extra
 * choosing one of two loaders. When it is true, LoadJobs queues a Volley GET whose listener parses
 * the body. Otherwise BackgroundTaskr shows a progress dialog, reads the body with
 * HttpURLConnection off the main thread and parses it in onPostExecute. Both paths expect the same
 * "server_response" shape, append NewJobs to the shared jobsList and attach a new adapter over it.
 * Only the AsyncTask path shows a dialog, and only the Volley path tells the user when the request
 * fails.
 */
package com.torlevan.pranayrangne.poss;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

public class News extends AppCompatActivity {
    RecyclerView recyclerView;
    private static final String URL_JOBS = "http://service-host.example/dbfolder/jobdatabase.php";
    /**
     * Shared by both loaders and by the adapter, which keeps this same list.
     */
    List<NewJobs> jobsList;
    Boolean clicked;

    int count;

    JSONObject jsonObject;
    JSONArray jsonArray;
    String JSON_STRING;
    String json_string;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        recyclerView = findViewById(R.id.listviews);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jobsList = new ArrayList<>();

        // The launching intent must carry an extras bundle, since getExtras is used directly; a
        // bundle without "clicked" reads as false and picks the AsyncTask path.
        clicked = getIntent().getExtras().getBoolean("clicked");
        if (clicked){
            LoadJobs();
        }
        else {
            new BackgroundTaskr().execute();
        }

    }

    /**
     * Volley runs the request on its own threads and calls the listeners on the main thread, so
     * the parsing and setAdapter inside them may touch views; each call creates a new request
     * queue.
     */
    private void LoadJobs() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URL_JOBS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The jobs are parsed from the body that Volley fetched
                        json_string = response;
                        try {
                            jsonObject = new JSONObject(json_string);
                            // Expected shape: an object whose "server_response" array holds
                            // objects with string fields title, descp, image and added; a missing
                            // key throws JSONException.
                            jsonArray = jsonObject.getJSONArray("server_response");

                            // This local count shadows the field of the same name.
                            int count = 0;
                            while (count < jsonArray.length()) {
                                JSONObject parto = jsonArray.getJSONObject(count);
                                NewJobs Jobs = new NewJobs(
                                        parto.getString("title"),
                                        parto.getString("descp"),
                                        parto.getString("image"),
                                        parto.getString("added")

                                );
                                jobsList.add(Jobs);

                                count++;
                            }

                            // Set only after the whole array is parsed, so a JSONException on any
                            // element leaves no adapter and an empty screen, though earlier
                            // entries stay in jobsList.
                            RecyclerViewJobAdapater adapter = new RecyclerViewJobAdapater(News.this, jobsList);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs when the request fails; jobsList stays empty.
                        Toast.makeText(getApplicationContext(), "Something is not Right Try Again Later", Toast.LENGTH_SHORT).show();
                    }
                });

        Volley.newRequestQueue(this).add(stringRequest);
    }

    class BackgroundTaskr extends AsyncTask<Void, Void, String> {
        String database_url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            database_url = URL_JOBS;
            // Kept in the activity field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(News.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(database_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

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
                jsonObject = new JSONObject(json_string);
                // Same shape and parse as the Volley listener; for example, an array of two
                // objects yields two NewJobs and two rows.
                jsonArray = jsonObject.getJSONArray("server_response");

                int count = 0;
                while (count < jsonArray.length()) {
                    JSONObject parto = jsonArray.getJSONObject(count);
                    NewJobs Jobs = new NewJobs(
                            parto.getString("title"),
                            parto.getString("descp"),
                            parto.getString("image"),
                            parto.getString("added")

                    );
                    jobsList.add(Jobs);

                    count++;
                }

                // As in LoadJobs, attached only if every element parsed.
                RecyclerViewJobAdapater adapter = new RecyclerViewJobAdapater(News.this, jobsList);
                recyclerView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also runs after a caught JSONException, so the dialog closes whatever the body held.
            progressDialog.dismiss();
        }
    }
}
