/*
 * Shows one image in a zoomable view, loading the URL from the IMAGE_NAME extra with Glide while a
 * spinning progress drawable fills the view.
 */
package com.torlevan.pranayrangne.poss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

public class EventerActivity extends AppCompatActivity {
    ZoomageView img;
    TextView imgtitle;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventer);
        img = findViewById(R.id.galleryImage);
        intent = getIntent();
        String titler = intent.getStringExtra("IMAGE_TITLE");
        // Set by RecyclerViewEventAdapater when an image row is tapped.
        String images = intent.getStringExtra("IMAGE_NAME");

        // Started before loading so it animates as the placeholder until Glide delivers the image;
        // Glide is given the application context, so the load is not bound to this activity's
        // lifecycle.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getApplicationContext());
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.whitish));
        circularProgressDrawable.start();
        Glide.with(getApplicationContext())
                .load(images)
                .placeholder(circularProgressDrawable)
                .into(img);
    }
}
