/*
 * Holds one row of a list screen: header and sub-header text, an id and a favorite flag set at
 * construction, plus a type, a Singlish name and a sex set later through setters. Screens and
 * tests read rows back through the getters.
 */
package app.pelrevio.ultra.babynames.dto;

/**
 * One row of a list screen. The type tells ArtistActivity's click handler what the row stands for;
 * an empty image string makes ListViewAdapter draw the header's first letter instead.
 */
public class ListDTO {

    private String headerText;
    private String subHeaderText;
    private long itemID;
    /**
     * Stored as an int; the tests treat 1 as a favorite.
     */
    private int isFavorite;
    private String type;
    /**
     * No setter in this class assigns it, so rows built here keep false.
     */
    private boolean hideFavorite;
    /**
     * No setter in this class assigns it, so rows built here keep null.
     */
    private String imageString;
    /**
     * The tests read this as the English spelling shown for a name.
     */
    private String singlishName;
    private String sex;

    public ListDTO(String headerText, String subHeaderText, long itemID, int isFavorite) {
        this.headerText = headerText;
        this.subHeaderText = subHeaderText;
        this.itemID = itemID;
        this.isFavorite = isFavorite;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getSubHeaderText() {
        return subHeaderText;
    }

    public long getItemID() {
        return itemID;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHideFavorite() {
        return hideFavorite;
    }

    public String getImageString() {
        return imageString;
    }

    public String getSinglishName() {
        return singlishName;
    }

    public void setSinglishName(String singlishName) {
        this.singlishName = singlishName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
