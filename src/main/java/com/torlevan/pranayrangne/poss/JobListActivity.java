/*
 * Shows one job passed in by RecyclerViewJobAdapater through intent extras, loads its image with
 * Glide, and offers a button that opens an email chooser to ask about that job. A confirmation
 * line appears in jobStatus when the chooser returns with RESULT_OK.
 */
package com.torlevan.pranayrangne.poss;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class JobListActivity extends AppCompatActivity {
    TextView jobtitler , jobdate, jobdescp, jobStatus;
    ImageView jobImage;
    String jtitle, jdecp, jdate;
    String jimg;
    Intent intent;
    String queryTitle;
    Button ctcme;

    Bitmap jimgr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        jobtitler = findViewById(R.id.jobtitler);
        jobdate = findViewById(R.id.job_dater);
        jobdescp = findViewById(R.id.job_desccpr);
        jobStatus = findViewById(R.id.statusjob);
        jobImage = findViewById(R.id.imageviewr);
        intent = getIntent();
        // These keys must match the ones RecyclerViewJobAdapater puts; an absent extra yields
        // null.
        jtitle = intent.getStringExtra("jobTitle");
        jdecp = intent.getStringExtra("jobDescp");
        jdate = intent.getStringExtra("jobAdded");
        jimg = intent.getStringExtra("jobimg");

        jobtitler.setText(jtitle);
        jobdescp.setText(jdecp);
        jobdate.setText(jdate);

        Glide.with(getApplicationContext())
                .load(jimg)
                .into(jobImage);


        // Read once, after setText, so the email subject uses the title shown when the activity
        // opened.
        queryTitle = jobtitler.getText().toString();

        ctcme = findViewById(R.id.query);
        ctcme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuery();
            }
        });
    }
    /**
     * Builds an ACTION_SEND email with a fixed recipient and a subject naming the job; the
     * message/rfc822 type offers apps that accept that content type.
     */
    private void sendQuery() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto: "));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@service-host.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Query of:- "+queryTitle);
        intent.putExtra(Intent.EXTRA_TEXT, "Please Tell us what you want to know.?");
        intent.setType("message/rfc822");
        // Request code 101 is what onActivityResult checks to recognise this chooser's result.
        startActivityForResult(Intent.createChooser(intent, "Send Email"), 101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK){
            jobStatus.setText("Thank You,Please Go Back to See Jobs...");
        }

    }
}
