/*
 * Mutable data holder for one baby-name record: an id, the name in two string fields, a meaning, a
 * date string, and int values for active state, gender and favorite. The constructor sets all
 * eight fields, and each getter or setter reads or replaces one field with no validation.
 */
package app.pelrevio.ultra.babynames.dto;

public class BabyNamesDTO {

    private long BAB_NAM_ID;
    private String BAB_NAM_NAME;
    private String BAB_NAME_ENG;
    private String BAB_NAM_MEANING;
    private int BAB_NAM_ACTIVE;
    /**
     * Kept as text; no date format is parsed or enforced here.
     */
    private String BAB_NAM_DATE;
    /**
     * Held as a raw int; nothing here limits which values are allowed.
     */
    private int BAB_NAM_GENDER;
    private int BAB_FAVORITE;

    /**
     * Parameters share the field names, so each assignment needs this. to reach the field; without
     * it the parameter would be assigned to itself and the field would keep its default of 0 or
     * null.
     */
    public BabyNamesDTO(long BAB_NAM_ID, String BAB_NAM_NAME, String BAB_NAME_ENG, String BAB_NAM_MEANING
            , int BAB_NAM_ACTIVE, String BAB_NAM_DATE, int BAB_NAM_GENDER, int BAB_FAVORITE) {
        this.BAB_NAM_ID = BAB_NAM_ID;
        this.BAB_NAM_NAME = BAB_NAM_NAME;
        this.BAB_NAME_ENG = BAB_NAME_ENG;
        this.BAB_NAM_MEANING = BAB_NAM_MEANING;
        this.BAB_NAM_ACTIVE = BAB_NAM_ACTIVE;
        this.BAB_NAM_DATE = BAB_NAM_DATE;
        this.BAB_NAM_GENDER = BAB_NAM_GENDER;
        this.BAB_FAVORITE = BAB_FAVORITE;
    }

    public long getBAB_NAM_ID() {
        return BAB_NAM_ID;
    }

    public void setBAB_NAM_ID(long BAB_NAM_ID) {
        this.BAB_NAM_ID = BAB_NAM_ID;
    }

    public String getBAB_NAM_NAME() {
        return BAB_NAM_NAME;
    }

    public void setBAB_NAM_NAME(String BAB_NAM_NAME) {
        this.BAB_NAM_NAME = BAB_NAM_NAME;
    }

    public String getBAB_NAME_ENG() {
        return BAB_NAME_ENG;
    }

    public void setBAB_NAME_ENG(String BAB_NAME_ENG) {
        this.BAB_NAME_ENG = BAB_NAME_ENG;
    }

    public String getBAB_NAM_MEANING() {
        return BAB_NAM_MEANING;
    }

    public void setBAB_NAM_MEANING(String BAB_NAM_MEANING) {
        this.BAB_NAM_MEANING = BAB_NAM_MEANING;
    }

    public int getBAB_NAM_ACTIVE() {
        return BAB_NAM_ACTIVE;
    }

    public void setBAB_NAM_ACTIVE(int BAB_NAM_ACTIVE) {
        this.BAB_NAM_ACTIVE = BAB_NAM_ACTIVE;
    }

    public String getBAB_NAM_DATE() {
        return BAB_NAM_DATE;
    }

    public void setBAB_NAM_DATE(String BAB_NAM_DATE) {
        this.BAB_NAM_DATE = BAB_NAM_DATE;
    }

    public int getBAB_NAM_GENDER() {
        return BAB_NAM_GENDER;
    }

    public void setBAB_NAM_GENDER(int BAB_NAM_GENDER) {
        this.BAB_NAM_GENDER = BAB_NAM_GENDER;
    }

    public int getBAB_FAVORITE() {
        return BAB_FAVORITE;
    }

    public void setBAB_FAVORITE(int BAB_FAVORITE) {
        this.BAB_FAVORITE = BAB_FAVORITE;
    }
}
