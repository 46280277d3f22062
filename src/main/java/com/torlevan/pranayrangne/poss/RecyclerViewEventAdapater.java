/*
 * Binds the mixed event list built by EventActivity to rows of one layout that holds both text
 * views and an image. Each bind picks the row kind by whether the title is empty, shows one set of
 * views and hides the other, and loads the image with Glide. Tapping the image opens
 * EventerActivity with its URL, and tapping moreInfo opens an email chooser whose subject names
 * the event.
 */
package com.torlevan.pranayrangne.poss;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewEventAdapater extends RecyclerView.Adapter<RecyclerViewEventAdapater.EventViewHolder>{
    private Context mCtx;
    /**
     * The caller's own list rather than a copy, so getItemCount follows its current size.
     */
    private List<Events> eventsList;

    public RecyclerViewEventAdapater (Context mCtx, List<Events> eventsList){
        this.mCtx = mCtx;
        this.eventsList = eventsList;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.events_layout, parent , false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EventViewHolder holder, int position) {
        final Events events = eventsList.get(position);

        // A new placeholder is made on each bind, so each row animates its own spinner until its
        // image arrives.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mCtx);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorSchemeColors(mCtx.getResources().getColor(R.color.whitish));
        circularProgressDrawable.start();
        Glide.with(mCtx)
                .load(events.getEventImages())
                .placeholder(circularProgressDrawable)
                .into(holder.imageView);


        String title = events.getEventTitle();
        List<String> imageList = new ArrayList<>();
        imageList.add(events.getEventImages());
        Log.d("Null:-",String.valueOf(imageList));
        // Entries without a title are image rows; the others are text rows
        if(TextUtils.isEmpty(events.eventTitle)) {
            // Example: Events(null, null, url, null) has an empty title and lands here. Every
            // visibility is set in both branches because holders are recycled, so a row bound as
            // an image could otherwise keep a previous text row's views.
            holder.title.setVisibility(View.GONE);
            holder.added.setVisibility(View.GONE);
            holder.descp.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.moreInfo.setVisibility(View.GONE);

        }
        else {
            // Text rows hide the image view, so the Glide load above is only seen on image rows.
            holder.title.setText(events.getEventTitle());
            holder.descp.setText(events.getInfo());
            holder.added.setText(events.getDater());
            holder.title.setVisibility(View.VISIBLE);
            holder.descp.setVisibility(View.VISIBLE);
            holder.added.setVisibility(View.VISIBLE);
            holder.moreInfo.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so each one captures the Events for the row's
        // current position, not one from an earlier binding.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("NULLER:-",String.valueOf(imageList));
                // Only the image URL is passed; EventerActivity loads it again by URL.
                Intent transfer = new Intent(v.getContext(), EventerActivity.class);
                transfer.putExtra("IMAGE_NAME", events.getEventImages());
                v.getContext().startActivity(transfer);
            }
        });

        // moreInfo is visible only on text rows, where the title is non-empty, so the subject
        // names an event.
        holder.moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = holder.moreInfo.getResources().getColor(R.color.purple);

                String queryTitle = events.getEventTitle();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto: "));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@service-host.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Query of:- "+queryTitle);
                intent.putExtra(Intent.EXTRA_TEXT, "Please Tell us what you want to know.?");
                intent.setType("message/rfc822");

                Intent chooser = Intent.createChooser(intent,"Send Email");
                // Started through the adapter's context, which EventActivity supplies as itself.
                mCtx.startActivity(chooser);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Text and image entries count alike, so one event with two images gives 3.
        return eventsList.size();
    }

    /**
     * Finds the row's views once, so binds need no further lookups.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder{

        TextView title, descp, added;
        ImageView imageView;
        TextView moreInfo;

        public EventViewHolder(View itemView){
            super(itemView);
            title = itemView.findViewById(R.id.eventTitle);
            descp = itemView.findViewById(R.id.info);
            added = itemView.findViewById(R.id.dater);
            imageView = itemView.findViewById(R.id.eventImages);
            moreInfo = itemView.findViewById(R.id.moreinfo_button);
        }
    }
}
