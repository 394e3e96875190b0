package com.example.belrelia.avgraduate;

/**
 * One gallery image: its id and URL.
 */
public class Gallery_Arraylist {
    String id, image;

    public Gallery_Arraylist(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
