/*
 * Holds the five strings of one event exactly as given to the constructor, with a getter for each;
 * SearchAdapter_Events reads title, date and time for its rows. Nothing is checked, so any value
 * may be null.
 */
package com.example.belrelia.avgraduate;

/**
 * One event of the events list.
 */
public class SearchList_Events {
    String title, date, time, description, image;

    public SearchList_Events(String title, String date, String time, String description, String image) {
        this.title = title;
        this.date = date;
        this.time = time;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
