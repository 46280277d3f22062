package com.torlevan.pranayrangne.poss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The home screen: opens the jobs and the events, and sends a registration through ApiInterface.
 */
public class MainActivity extends AppCompatActivity {
    private static final String URL_BASE = "http://service-host.example/dbfolder/";
    Button jobs, events, register;
    EditText name, mobile, email, subject;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        jobs = findViewById(R.id.jobs);
        events = findViewById(R.id.events);
        register = findViewById(R.id.register);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        subject = findViewById(R.id.subject);

        // Replies are handed to the main thread, as Retrofit does by itself on a device.
        final Handler handler = new Handler(Looper.getMainLooper());
        apiInterface = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(ApiInterface.class);

        jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // News takes the Volley path when "clicked" is true.
                Intent intent = new Intent(MainActivity.this, News.class);
                intent.putExtra("clicked", true);
                startActivity(intent);
            }
        });
        events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EventActivity.class));
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRegistration();
            }
        });
    }

    private void performRegistration() {
        Call<User> call = apiInterface.performRegistration(
                name.getText().toString(),
                mobile.getText().toString(),
                email.getText().toString(),
                subject.getText().toString());
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // An HTTP error carries no body, and counts as a failure.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                Toast.makeText(getApplicationContext(), response.body().getResponse(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Registration Failed Try Again Later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
