/*
 * Mutable data holder for a web entry with a long id and URL and title strings, built either empty
 * or from all three values.
 */
package app.pelrevio.ultra.babynames.dto;

public class WebDTO {

    private long WEB_ID;
    private String WEB_URL;
    private String WEB_TITLE;

    /**
     * Leaves WEB_ID at 0 and both strings null until the setters fill them.
     */
    public WebDTO(){}

    public WebDTO(long WEB_ID, String WEB_URL, String WEB_TITLE) {
        this.WEB_ID = WEB_ID;
        this.WEB_URL = WEB_URL;
        this.WEB_TITLE = WEB_TITLE;
    }

    public long getWEB_ID() {
        return WEB_ID;
    }

    public void setWEB_ID(long WEB_ID) {
        this.WEB_ID = WEB_ID;
    }

    public String getWEB_URL() {
        return WEB_URL;
    }

    public void setWEB_URL(String WEB_URL) {
        this.WEB_URL = WEB_URL;
    }

    public String getWEB_TITLE() {
        return WEB_TITLE;
    }

    public void setWEB_TITLE(String WEB_TITLE) {
        this.WEB_TITLE = WEB_TITLE;
    }
}
