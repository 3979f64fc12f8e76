/*
 * Holds one row for HouseSelectionAdapter: price, title and description are display text, and
 * image is a drawable resource id. All four values are set only in the constructor, and the class
 * has no setters.
 */
package net.zentavan.fumigation.Models;

/**
 * One property type offered on the house selection screen.
 */
public class HouseSelectionModel {

    private String price;
    private int image;
    private String title;
    private String description;

    public HouseSelectionModel(String price, int image, String title, String description) {
        this.price = price;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
