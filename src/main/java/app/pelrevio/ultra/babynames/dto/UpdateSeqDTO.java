/*
 * Mutable pair of long values, a key and a sequence, with a getter and setter for each.
 */
package app.pelrevio.ultra.babynames.dto;

public class UpdateSeqDTO {

    /**
     * Both fields start at 0 until set.
     */
    private long UPDATE_KEY;
    private long UPDATE_SEQ;

    public long getUPDATE_KEY() {
        return UPDATE_KEY;
    }

    public void setUPDATE_KEY(long UPDATE_KEY) {
        this.UPDATE_KEY = UPDATE_KEY;
    }

    public long getUPDATE_SEQ() {
        return UPDATE_SEQ;
    }

    public void setUPDATE_SEQ(long UPDATE_SEQ) {
        this.UPDATE_SEQ = UPDATE_SEQ;
    }
}
