/*
 * Mutable data holder for one song record: an id, a name, active and favorite ints, a date string,
 * an artist id, two spare strings, a time-gap int and a chords string. The constructor sets all
 * ten fields, and each getter or setter reads or replaces one field with no checks.
 */
package app.pelrevio.ultra.babynames.dto;

public class SongDTO {

    private long SNG_ID;
    private String SNG_NAME;
    private int SNG_ACTIVE;
    private String SNG_DATE;
    /**
     * Held as a plain long; nothing in this class checks it against an ArtistDTO's ART_ID or
     * against any ART_SONGS list that holds this song.
     */
    private long SNG_ART_ID;
    private String SNG_TEMP1;
    private String SNG_TEMP2;
    /**
     * Raw int with no unit or range check here.
     */
    private int SNG_TIME_GAP;
    private String SNG_CHORDS;
    private int SNG_FAVORITE;

    /**
     * Arguments are positional: SNG_TEMP1, SNG_TEMP2 and SNG_CHORDS are all Strings, and SNG_ID
     * and SNG_ART_ID are both longs, so swapped arguments of the same type compile and are stored
     * silently.
     */
    public SongDTO(long SNG_ID, String SNG_NAME, int SNG_ACTIVE, String SNG_DATE, long SNG_ART_ID,
                   String SNG_TEMP1, String SNG_TEMP2, int SNG_TIME_GAP, String SNG_CHORDS, int SNG_FAVORITE) {
        this.SNG_ID = SNG_ID;
        this.SNG_NAME = SNG_NAME;
        this.SNG_ACTIVE = SNG_ACTIVE;
        this.SNG_DATE = SNG_DATE;
        this.SNG_ART_ID = SNG_ART_ID;
        this.SNG_TEMP1 = SNG_TEMP1;
        this.SNG_TEMP2 = SNG_TEMP2;
        this.SNG_TIME_GAP = SNG_TIME_GAP;
        this.SNG_CHORDS = SNG_CHORDS;
        this.SNG_FAVORITE = SNG_FAVORITE;
    }

    public long getSNG_ID() {
        return SNG_ID;
    }

    public void setSNG_ID(long SNG_ID) {
        this.SNG_ID = SNG_ID;
    }

    public String getSNG_NAME() {
        return SNG_NAME;
    }

    public void setSNG_NAME(String SNG_NAME) {
        this.SNG_NAME = SNG_NAME;
    }

    public int getSNG_ACTIVE() {
        return SNG_ACTIVE;
    }

    public void setSNG_ACTIVE(int SNG_ACTIVE) {
        this.SNG_ACTIVE = SNG_ACTIVE;
    }

    public String getSNG_DATE() {
        return SNG_DATE;
    }

    public void setSNG_DATE(String SNG_DATE) {
        this.SNG_DATE = SNG_DATE;
    }

    public long getSNG_ART_ID() {
        return SNG_ART_ID;
    }

    public void setSNG_ART_ID(long SNG_ART_ID) {
        this.SNG_ART_ID = SNG_ART_ID;
    }

    public String getSNG_TEMP1() {
        return SNG_TEMP1;
    }

    public void setSNG_TEMP1(String SNG_TEMP1) {
        this.SNG_TEMP1 = SNG_TEMP1;
    }

    public String getSNG_TEMP2() {
        return SNG_TEMP2;
    }

    public void setSNG_TEMP2(String SNG_TEMP2) {
        this.SNG_TEMP2 = SNG_TEMP2;
    }

    public int getSNG_TIME_GAP() {
        return SNG_TIME_GAP;
    }

    public void setSNG_TIME_GAP(int SNG_TIME_GAP) {
        this.SNG_TIME_GAP = SNG_TIME_GAP;
    }

    public String getSNG_CHORDS() {
        return SNG_CHORDS;
    }

    public void setSNG_CHORDS(String SNG_CHORDS) {
        this.SNG_CHORDS = SNG_CHORDS;
    }

    public int getSNG_FAVORITE() {
        return SNG_FAVORITE;
    }

    public void setSNG_FAVORITE(int SNG_FAVORITE) {
        this.SNG_FAVORITE = SNG_FAVORITE;
    }
}
