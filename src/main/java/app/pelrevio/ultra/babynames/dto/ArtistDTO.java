/*
 * Mutable data holder for one artist record: an id, a name, active and favorite ints, a date
 * string, two spare strings, image data as bytes and as a string, and a list of SongDTO objects.
 * The constructor fills every field except the song list, which only setART_SONGS assigns. Each
 * getter and setter reads or replaces one field directly, with no validation, no copying and no
 * required call order.
 */
package app.pelrevio.ultra.babynames.dto;

import java.util.List;

public class ArtistDTO {

    private long ART_ID;
    private String ART_NAME;
    private int ART_ACTIVE;
    private String ART_DATE;
    private String ART_TEMP1;
    private String ART_TEMP2;
    /**
     * The getter returns this same array, so a caller writing into it also changes this object's
     * image.
     */
    private byte[] ART_IMAGE;
    private String ART_IMAGE_STRING;
    /**
     * Not filled by the constructor, so it is null after construction until setART_SONGS runs;
     * getART_SONGS hands back this same list, so changes made through it show here.
     */
    private List<SongDTO> ART_SONGS;
    private int ART_FAVORITE;

    /**
     * Takes nine values by position with no checks; art_temp1, art_temp2 and art_image_string are
     * all Strings, so swapped arguments compile without error.
     */
    public ArtistDTO(long art_id, String art_name, int art_active, String art_date, String art_temp1,
                     String art_temp2, byte[] art_image, String art_image_string, int art_favorite) {
        this.ART_ID = art_id;
        this.ART_NAME = art_name;
        this.ART_ACTIVE = art_active;
        this.ART_DATE = art_date;
        this.ART_TEMP1 = art_temp1;
        this.ART_TEMP2 = art_temp2;
        this.ART_IMAGE = art_image;
        this.ART_IMAGE_STRING = art_image_string;
        this.ART_SONGS = ART_SONGS;
        this.ART_FAVORITE = art_favorite;
    }

    public int getART_FAVORITE() {
        return ART_FAVORITE;
    }

    public void setART_FAVORITE(int ART_FAVORITE) {
        this.ART_FAVORITE = ART_FAVORITE;
    }

    public long getART_ID() {
        return ART_ID;
    }

    public void setART_ID(long ART_ID) {
        this.ART_ID = ART_ID;
    }

    public String getART_NAME() {
        return ART_NAME;
    }

    public void setART_NAME(String ART_NAME) {
        this.ART_NAME = ART_NAME;
    }

    public int getART_ACTIVE() {
        return ART_ACTIVE;
    }

    public void setART_ACTIVE(int ART_ACTIVE) {
        this.ART_ACTIVE = ART_ACTIVE;
    }

    public String getART_DATE() {
        return ART_DATE;
    }

    public void setART_DATE(String ART_DATE) {
        this.ART_DATE = ART_DATE;
    }

    public String getART_TEMP1() {
        return ART_TEMP1;
    }

    public void setART_TEMP1(String ART_TEMP1) {
        this.ART_TEMP1 = ART_TEMP1;
    }

    public String getART_TEMP2() {
        return ART_TEMP2;
    }

    public void setART_TEMP2(String ART_TEMP2) {
        this.ART_TEMP2 = ART_TEMP2;
    }

    public byte[] getART_IMAGE() {
        return ART_IMAGE;
    }

    public void setART_IMAGE(byte[] ART_IMAGE) {
        this.ART_IMAGE = ART_IMAGE;
    }

    public List<SongDTO> getART_SONGS() {
        return ART_SONGS;
    }

    public void setART_SONGS(List<SongDTO> ART_SONGS) {
        this.ART_SONGS = ART_SONGS;
    }

    public String getART_IMAGE_STRING() {
        return ART_IMAGE_STRING;
    }

    public void setART_IMAGE_STRING(String ART_IMAGE_STRING) {
        this.ART_IMAGE_STRING = ART_IMAGE_STRING;
    }
}
