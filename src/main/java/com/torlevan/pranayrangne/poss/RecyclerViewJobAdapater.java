/*
 * Binds NewJobs entries to rows that show title, description, date and a Glide-loaded image;
 * tapping a row opens JobListActivity with that job's fields as string extras.
 */
package com.torlevan.pranayrangne.poss;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerViewJobAdapater extends RecyclerView.Adapter<RecyclerViewJobAdapater.JobViewHolder>{
    private Context mCtx;
    /**
     * Kept by reference, so it is the same list News fills.
     */
    private List<NewJobs> jobList;

    public RecyclerViewJobAdapater (Context mCtx, List<NewJobs> jobList){
        this.mCtx = mCtx;
        this.jobList = jobList;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.row_layout, parent, false);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
        // Final so the click listener below opens the job bound at this position.
        final NewJobs jobs = jobList.get(position);

        // Glide binds the load to mCtx, which News passes as itself.
        Glide.with(mCtx)
                .load(jobs.getImage())
                .into(holder.imageView);

        holder.title.setText(jobs.getTitle());
        holder.descp.setText(jobs.getDescp());
        holder.added.setText(jobs.getAdded());

        // These extra keys must match the ones JobListActivity reads; renaming one side leaves
        // that field null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, JobListActivity.class);
                intent.putExtra("jobTitle", jobs.getTitle());
                intent.putExtra("jobDescp", jobs.getDescp());
                intent.putExtra("jobAdded", jobs.getAdded());
                intent.putExtra("jobimg", jobs.getImage());
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jobList.size();
    }

    /**
     * Caches the four row views found in row_layout.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder{

        TextView title, descp, added;
        ImageView imageView;
        public JobViewHolder(View itemView){
            super(itemView);

            title = itemView.findViewById(R.id.jobtitle);
            descp = itemView.findViewById(R.id.job_desccp);
            added = itemView.findViewById(R.id.job_date);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
