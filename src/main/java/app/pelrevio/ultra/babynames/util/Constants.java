/*
 * Holds app-wide settings as public static fields that any code can reassign: the database path
 * and name, loading flags, list type labels, three encoded service strings, ad identifiers chosen
 * by isDevelopment, and two Sinhala-script labels.
 */
package app.pelrevio.ultra.babynames.util;

public class Constants {

    /* Database */
    public static String DB_PATH = "/data/data/app.mchord.ultra.mchord/databases/";
    public static String DB_NAME = "mchorddb";

    public static long defualtUpdateSq;
    public static boolean isDevelopment = false;
    public static boolean isLoadedOnece = false;

    /* List */
    public static String listArtistType = "Artist";
    public static String listSongType = "Song";


    public static String GET_CHORD_UPDATE = "AaFoZwvZi1wMexwycx7kJ73skNhBnAwNGXHLaII3BKTjFXYnlSLjVKS4tfSLxnhmiyK1ZLrzIk0c\n" +
            "9kGpbEKmWGsvIg0Ibwim\n";

    public static String MAIN_SERVICE_URL = "AaFoZwvZi1wMexwycx7kJ73skNhBnAwNGXHLaII3BKS7GXuc2K6ibuEnHPx8Oevfc40eWWwpbZfE\n" +
            "D3pgt04QVA==\n";

    public static String CHECK_UPDATE_SEQ = "AaFoZwvZi1wMexwycx7kJ73skNhBnAwNGXHLaII3BKRL6Na/gPAQGk1DWfm971XKo8czDU9PkKIW\n" +
            "qYavFWNp4Mp9h/fO4kDV\n";

    /**
     * Static initializers run in order, so isDevelopment is read here once; changing it later at
     * runtime does not change either chosen identifier.
     */
    public static String interstitialADKey = Constants.isDevelopment?"ca-app-pub-3940256099942544/1033173712":"ca-app-pub-0000000000000000/0000000000";
    public static String appADKey = Constants.isDevelopment?"ca-app-pub-3940256099942544~3347511713":"ca-app-pub-0000000000000000~0000000000";

    public static String maleSinhala = "පිරිමි";
    public static String femaleSinhala = "ගැහැණු";

}
