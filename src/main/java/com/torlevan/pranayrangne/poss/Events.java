/*
 * Holds one row of the event list: EventActivity builds either a text row with title, info and
 * date, or an image row whose only non-null field is the image URL.
 */
package com.torlevan.pranayrangne.poss;

public class Events {
    String dater;
    String eventTitle;
    String eventImages;
    String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDater() {
        return dater;
    }

    public void setDater(String dater) {
        this.dater = dater;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventImages() {
        return eventImages;
    }

    public void setEventImages(String eventImages) {
        this.eventImages = eventImages;
    }

    /**
     * Parameters come in title, info, image, date order, unlike the field order, so positional
     * calls must follow this signature.
     */
    public Events(String eventTitle , String info, String eventImages, String dater){
        setEventTitle(eventTitle);
        setInfo(info);
        setEventImages(eventImages);
        setDater(dater);
    }
}
