package com.torlevan.pranayrangne.poss;

/**
 * One row of the job list, as read from the jobs endpoint.
 */
public class NewJobs {
    String title;
    String descp;
    String image;
    String added;

    public String getTitle() {
        return title;
    }

    public String getDescp() {
        return descp;
    }

    public String getImage() {
        return image;
    }

    public String getAdded() {
        return added;
    }

    public NewJobs(String title, String descp, String image, String added){
        this.title = title;
        this.descp = descp;
        this.image = image;
        this.added = added;
    }
}
