/*
 * Immutable id and image URL, plus a view count that can change.
 */
package models;

/**
 * One frame image. The view count is kept as the integer string the server sends.
 */
public class Quote {

    private final String id, image;
    /**
     * Not final so a shown count can be updated in place; QuoteTask sets it to "0" when the reply
     * lacks it.
     */
    private String viewCount;

    public Quote(String id, String image, String viewCount) {
        this.id = id;
        this.image = image;
        this.viewCount = viewCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
