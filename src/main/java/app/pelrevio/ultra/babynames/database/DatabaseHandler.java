/*
 * Gives the app one SQLite store that starts as a prebuilt database file in the assets, which
 * createDataBase copies into the app's databases folder; it has to run before the first
 * getReadableDatabase or getWritableDatabase, or the helper creates an empty file and the copy is
 * skipped. Readers build a where clause from sentinel arguments such as -1 or "all", walk the
 * cursor by column position and turn each row into a DTO. The name and meaning columns of
 * BAB_NAMES are decrypted through CommonUtil on the way out, and saveBabyNames encrypts them on
 * the way in. Writes use ContentValues inserts or ExecSQL, which reports failure as false instead
 * of throwing.
 */
package app.pelrevio.ultra.babynames.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.pelrevio.ultra.babynames.dto.ArtistDTO;
import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.dto.SongDTO;
import app.pelrevio.ultra.babynames.dto.WebDTO;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * this a quick database handler to do quick task using sql and its basics
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this above the version stored in the device file makes the helper call onUpgrade,
     * which replaces the file with a fresh copy of the asset.
     */
    private static final int DATABASE_VERSION = 1;
    static final String DB_NAME = Constants.DB_NAME;
    String DB_PATH = Constants.DB_PATH;
    /**
     * Used by the asset manager in copyDataBase and by deleteDatabase in onUpgrade.
     */
    Context context;


    public DatabaseHandler(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Points DB_PATH at the data directory's databases folder, the default place where the
        // helper opens DB_NAME, so checkDataBase and copyDataBase work on the same file the helper
        // reads.
        DB_PATH = context.getApplicationInfo().dataDir  + "/databases/";
    }

    /**
     * Left empty because the tables come from the asset copy; a file the helper creates on its own
     * before createDataBase runs stays without tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    /**
     * Runs one statement that returns no rows on the writable database. Any exception becomes
     * false, while a statement that touches no rows, such as an UPDATE for an id that is absent,
     * still returns true.
     */
    public boolean ExecSQL(String SQL) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(SQL);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs when DATABASE_VERSION is higher than the version stored in the file. The file is
     * deleted and the asset copied again, so favorites, saved pages and inserted rows on the
     * device are replaced by the asset's contents. db stays open, since the helper still sets the
     * version and ends its transaction on it; later opens read the copy. If deleteDatabase
     * returns false nothing is copied. A copy failure arrives as an Error, which the IOException
     * catch below does not handle.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A false from deleteDatabase means no file was removed, and the copy is skipped.
        if (context.deleteDatabase(DB_NAME)) {
            try {
                createDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void createDataBase() throws IOException {
        // Only a missing file is copied; an existing one, even one the helper created empty, is
        // kept as it is.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            //do nothing - database already exist
        } else {
            try {
                copyDataBase();
                System.out.println("createDatabase database created");
            } catch (IOException e) {
                // The IOException is turned into an Error, so callers that catch IOException from
                // this method do not see a failed copy.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);

       // mkdir makes only the last folder, so this relies on the data directory above it already
       // existing.
       File path = dbFile.getParentFile();
        if (!path.exists()) {
            //create the databases directory if it is missing
            dbFile.getParentFile().mkdir();
        }

        // The result says only whether a file of that name is there, not whether it holds the
        // expected tables.
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        // The asset carries a .db suffix, while the device copy is named DB_NAME alone.
        InputStream myInput = context.getAssets().open(DB_NAME+".db");
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; each pass writes exactly
        // the bytes just read, so a last block of 300 bytes is written as 300, not 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * An id of -1 selects every name of the gender, ordered by BAB_NAME_ENG. Any other id selects
     * at most the row with that id, and only if its gender matches too, so getNames(7, 1) is empty
     * when row 7 has gender 0.
     */
    public ArrayList<ListDTO> getNames(long id,int gender) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if (id == -1) {
            cursor = db.rawQuery("\nSELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING,BAB_NAM_ACTIVE,\n" +
                    "BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE\n" +
                    "FROM BAB_NAMES WHERE BAB_NAM_GENDER = "+gender+" ORDER BY BAB_NAME_ENG ASC",null);
        } else
            cursor = db.query("BAB_NAMES", null, " BAB_NAM_ID = ? AND BAB_NAM_GENDER = ?", new String[]{String.valueOf(id),String.valueOf(gender)}, null, null, null, null);


        ArrayList<ListDTO> list = new ArrayList<>();
        // An empty cursor skips the loop, so the caller gets an empty list, never null.
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {

                    // Columns are read by position. The second query selects all columns, so it
                    // relies on the table's columns being in the same order as the explicit list
                    // above. Name and meaning are stored encrypted and decrypted here, while
                    // BAB_NAME_ENG at index 2 is read as stored.
                    ListDTO listDTO = new ListDTO(CommonUtil.decrypt(cursor.getString(1)), CommonUtil.decrypt(cursor.getString(3)), cursor.getLong(0), cursor.getInt(7));
                    listDTO.setSinglishName(cursor.getString(2));
                    String sex = "";
                    // Gender is compared as text: exactly "1" gives the female label, and any
                    // other value, such as "0" or "2", gives the male label.
                    if(cursor.getString(6).equals("1")){
                        sex = Constants.femaleSinhala;
                    }else {
                        sex = Constants.maleSinhala;
                    }
                    listDTO.setSex(sex);
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * With both ids -1, every song is returned, sorted by name. Otherwise the clause uses OR, so
     * getSongs(12, -1) returns song 12 plus any song whose SNG_ART_ID is -1, and getSongs(-1, 4)
     * returns the songs of artist 4 plus any song with SNG_ID -1.
     */
    public List<SongDTO> getSongs(long id, long artist_id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if (artist_id == -1 && id == -1) {
            cursor = db.query("MC_SONG", null, null, null, null, null, "SNG_NAME ASC", null);
        } else
            cursor = db.query("MC_SONG", null, "SNG_ART_ID = ? OR SNG_ID = ?", new String[]{String.valueOf(artist_id), String.valueOf(id)}, null, null, null, null);


        List<SongDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                // The SongDTO arguments leave column order after the first five (7, 8, 6, 5, 9),
                // so the constructor's parameter order differs from the table's; the same mapping
                // is repeated in every song reader.
                do {
//                    SNG_ID  SNG_NAME  SNG_ACTIVE SNG_DATE SNG_ART_ID  SNG_CHORDS SNG_TIME_GAP  SNG_TEMP1 SNG_TEMP2

                    SongDTO listDTO = new SongDTO(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4), cursor.getString(7), cursor.getString(8), cursor.getInt(6), cursor.getString(5), cursor.getInt(9));
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
        if(cursor != null)
            cursor.close();
        return list;
    }


    /**
     * BAB_NAM_ID comes from the DTO, so the caller chooses the key. Name and meaning are encrypted
     * here to match the decrypt calls in the readers.
     */
    public boolean saveBabyNames(BabyNamesDTO babyNamesDTO) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
//            BAB_NAM_ID  BAB_NAM_NAME  BAB_NAME_ENG  BAB_NAM_MEANING BAB_NAM_ACTIVE BAB_NAM_DATE BAB_NAM_GENDER BAB_FAVORITE

            contentValues.put("BAB_NAM_ID", babyNamesDTO.getBAB_NAM_ID());
            contentValues.put("BAB_NAM_NAME", CommonUtil.encrypt(babyNamesDTO.getBAB_NAM_NAME()));
            contentValues.put("BAB_NAME_ENG", babyNamesDTO.getBAB_NAME_ENG());
            contentValues.put("BAB_NAM_MEANING", CommonUtil.encrypt(babyNamesDTO.getBAB_NAM_MEANING()));
            contentValues.put("BAB_NAM_ACTIVE", babyNamesDTO.getBAB_NAM_ACTIVE());
            contentValues.put("BAB_NAM_DATE", babyNamesDTO.getBAB_NAM_DATE());
            contentValues.put("BAB_NAM_GENDER", babyNamesDTO.getBAB_NAM_GENDER());
            contentValues.put("BAB_FAVORITE", babyNamesDTO.getBAB_FAVORITE());

            // insert reports a failed row by returning -1 rather than throwing, and that result is
            // not read. So true means the insert was attempted, and the catch sees only failures
            // from opening the database.
            database.insert("BAB_NAMES", null, contentValues);
            // This closes the helper's handle, and the next get...Database call opens it again.
            database.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts each song with its own SNG_ID, one statement per row and with no wrapping
     * transaction. An empty list inserts nothing and still returns true.
     */
    public boolean saveSongs(List<SongDTO> songDTOS) {
        try {
            SQLiteDatabase database = getWritableDatabase();

/*
            SNG_ID  SNG_NAME  SNG_ACTIVE SNG_DATE SNG_ART_ID  SNG_CHORDS SNG_TIME_GAP  SNG_TEMP1 SNG_TEMP2  SNG_FAVORITE*/
            for (SongDTO songDTO : songDTOS) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("SNG_ID", songDTO.getSNG_ID());
                contentValues.put("SNG_NAME", songDTO.getSNG_NAME());
                contentValues.put("SNG_ACTIVE", songDTO.getSNG_ACTIVE());
                contentValues.put("SNG_DATE", songDTO.getSNG_DATE());
                contentValues.put("SNG_ART_ID", songDTO.getSNG_ART_ID());
                contentValues.put("SNG_CHORDS", songDTO.getSNG_CHORDS());
                contentValues.put("SNG_TIME_GAP", songDTO.getSNG_TIME_GAP());
                contentValues.put("SNG_TEMP1", songDTO.getSNG_TEMP1());
                contentValues.put("SNG_TEMP2", songDTO.getSNG_TEMP2());
                contentValues.put("SNG_FAVORITE", songDTO.getSNG_FAVORITE());
                database.insert("MC_SONG", null, contentValues);
            }
            database.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every BAB_NAMES row and leaves the other tables untouched; unlike the save methods,
     * it does not close the handle.
     */
    public boolean deleteAllDetails() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.delete("BAB_NAMES", null, null);
            return  true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Sets BAB_FAVORITE on the BAB_NAMES row with this id. The value is written as given, and the
     * favorite readers treat only 1 as a favorite.
     */
    public boolean updateArtistFavorite(long id, int value) {
        return ExecSQL("UPDATE BAB_NAMES SET BAB_FAVORITE = " + value + " WHERE BAB_NAM_ID = " + id);
    }

    /**
     * Same pattern on MC_SONG.SNG_FAVORITE; as with every ExecSQL caller, an id that is absent
     * still yields true.
     */
    public boolean updateSongsFavorite(long id, int value) {
        return ExecSQL("UPDATE MC_SONG SET SNG_FAVORITE = " + value + " WHERE SNG_ID = " + id);
    }

    /**
     * When isAllObjects is true, gender is ignored and favorites of every gender come back; when
     * false, only the given gender is kept. Rows map to BabyNamesDTO in table column order with
     * name and meaning decrypted, so they can go back into saveBabyNames, which encrypts them
     * again.
     */
    public List<BabyNamesDTO> getFavoriteNames(int gender, boolean isAllObjects) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if (isAllObjects)
            cursor = db.query("BAB_NAMES", null, " BAB_FAVORITE = 1", null, null, null, null, null);
        else
            cursor = db.query("BAB_NAMES", null, " BAB_FAVORITE = 1 AND BAB_NAM_GENDER = ?", new String[]{String.valueOf(gender)}, null, null, null, null);
        List<BabyNamesDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {
                    BabyNamesDTO listDTO = new BabyNamesDTO(
                            cursor.getLong(0),
                            CommonUtil.decrypt(cursor.getString(1)),
                            cursor.getString(2),
                            CommonUtil.decrypt(cursor.getString(3)),
                            cursor.getInt(4),
                            cursor.getString(5),
                            cursor.getInt(6),
                            cursor.getInt(7)
                    );
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Only SNG_FAVORITE equal to 1 counts, and no ORDER BY is given, so rows come back in whatever
     * order SQLite returns them.
     */
    public List<SongDTO> getFavoriteSongs() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("MC_SONG", null, "SNG_FAVORITE = 1", null, null, null, null, null);
        List<SongDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst())
                do {
                    SongDTO listDTO = new SongDTO(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4), cursor.getString(7), cursor.getString(8), cursor.getInt(6), cursor.getString(5), cursor.getInt(9));
                    list.add(listDTO);
                } while (cursor.moveToNext());
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * For example, searchArtists("an", false, "k", 2) returns gender 2 names whose BAB_NAME_ENG
     * starts with k and contains an, in any case, ordered by BAB_NAME_ENG.
     */
    public ArrayList<ListDTO> searchArtists(String query, boolean onlyFavorites, String character, int gender) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // Quotes are removed because query is spliced into a '...' literal, where a single quote
        // would end the string early. The characters % and _ in query still act as LIKE wildcards.
        query = query.replace("'", "");
        query = query.replace("\"", "");

        // A character of "all", in any case, skips the first-letter filter; any other value is
        // bound as a prefix followed by %.
        if (!character.toLowerCase().equals("all")) {

            // The favorites branch filters on query text, gender and BAB_FAVORITE = 1, without the
            // first-letter prefix, and sorts by the stored BAB_NAM_NAME value.
            if (onlyFavorites)
                cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                        "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES\"+\n" +
                        "                        \" WHERE LOWER(BAB_NAME_ENG) LIKE LOWER('%" + query + "%') " +
                        "AND BAB_NAM_GENDER = " + gender + " AND BAB_FAVORITE = 1  ORDER BY BAB_NAM_NAME ASC", null);

            else
                cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                            "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES " +
                            "WHERE LOWER(BAB_NAME_ENG) LIKE LOWER('%" + query + "%')"
                            + " AND BAB_NAM_GENDER = " + gender + " AND LOWER(BAB_NAME_ENG) LIKE LOWER(? || '%') ORDER BY BAB_NAME_ENG ASC", new String[]{character});

        } else{
            // With "all", neither branch applies the query text: favorites are filtered on gender
            // and the favorite flag, and the rest on gender alone.
            if (onlyFavorites)
                cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                        "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES\"+\n" +
                        "                        \" WHERE BAB_NAM_GENDER = " + gender + " AND BAB_FAVORITE = 1  ORDER BY BAB_NAM_NAME ASC", null);

            else
                cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                        "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES WHERE BAB_NAM_GENDER = " + gender + " ORDER BY BAB_NAME_ENG ASC", null);

        }


        ArrayList<ListDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {

                    ListDTO listDTO = new ListDTO(CommonUtil.decrypt(cursor.getString(1)), CommonUtil.decrypt(cursor.getString(3)), cursor.getLong(0), cursor.getInt(7));
                    listDTO.setSinglishName(cursor.getString(2));
                    // Unlike getNames, the label here is the fixed English "Female" or "Male",
                    // with the same rule that only "1" means female.
                    listDTO.setSex(cursor.getString(6).equals("1") ? "Female" : "Male");
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
        if(cursor != null)
            cursor.close();
        return list;

    }

    /**
     * Matches by prefix only. character is bound and followed by %, so "a" matches any
     * BAB_NAME_ENG starting with a or A, and an empty string matches every name. Both branches
     * sort by the stored BAB_NAM_NAME value.
     */
    public ArrayList<ListDTO> searchArtistsFromFirstChar(String character, boolean onlyFavorites, int gender) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;


        if (onlyFavorites)
            cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                    "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES\"+\n" +
                    "                        \" WHERE LOWER(BAB_NAME_ENG) LIKE LOWER(? || '%') " +
                    "AND BAB_NAM_GENDER = " + gender + " AND BAB_FAVORITE = 1  ORDER BY BAB_NAM_NAME ASC", new String[]{String.valueOf(character)});

        else
            cursor = db.rawQuery("SELECT BAB_NAM_ID,BAB_NAM_NAME,BAB_NAME_ENG,BAB_NAM_MEANING," +
                    "BAB_NAM_ACTIVE,BAB_NAM_DATE,BAB_NAM_GENDER,BAB_FAVORITE FROM BAB_NAMES\"+\n" +
                    "                        \" WHERE LOWER(BAB_NAME_ENG) LIKE LOWER(? || '%')" +
                    " AND BAB_NAM_GENDER = " + gender + "  ORDER BY BAB_NAM_NAME ASC", new String[]{String.valueOf(character)});



        ArrayList<ListDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {

                    ListDTO listDTO = new ListDTO(CommonUtil.decrypt(cursor.getString(1)), CommonUtil.decrypt(cursor.getString(3)), cursor.getLong(0), cursor.getInt(7));
                    listDTO.setSinglishName(cursor.getString(2));
                    listDTO.setSex(cursor.getString(6).equals("1") ? "Female" : "Male");
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * The query text is bound as a parameter, so it needs no quote stripping; String.valueOf turns
     * a null query into the text "null". Branches are tried in order: onlyFavorites comes first
     * and ignores artistId, an artistId of -3 means no artist filter, and any other artistId keeps
     * only that artist's songs.
     */
    public List<SongDTO> searchSongs(String query, Long artistId, boolean onlyFavorites, String character) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String searchText = String.valueOf(query);

        // As in searchArtists, "all" drops the first-letter prefix, and any other value must also
        // match the start of SNG_NAME.
        if (!character.toLowerCase().equals("all")) {

            if (onlyFavorites)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') AND LOWER(SNG_NAME) LIKE LOWER(? || '%') AND" +
                        " SNG_FAVORITE = 1", new String[]{searchText, character}, null, null, "SNG_NAME ASC", null);
            else if (artistId == -3)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') AND LOWER(SNG_NAME) LIKE LOWER(? || '%')", new String[]{searchText, character}, null, null, "SNG_NAME ASC", null);
            else
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') AND LOWER(SNG_NAME) LIKE LOWER(? || '%') AND SNG_ART_ID = ?", new String[]{searchText, character, String.valueOf(artistId)}, null, null, "SNG_NAME ASC", null);

        } else {
            // For example, searchSongs("love", 4L, false, "all") reaches the last branch and
            // returns artist 4's songs whose name contains love, sorted by SNG_NAME.
            if (onlyFavorites)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') " +
                        " AND SNG_FAVORITE = 1", new String[]{searchText}, null, null, "SNG_NAME ASC", null);
            else if (artistId == -3)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') ", new String[]{searchText}, null, null, "SNG_NAME ASC", null);
            else
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER('%' || ? || '%') "
                        + " AND SNG_ART_ID = ?", new String[]{searchText, String.valueOf(artistId)}, null, null, "SNG_NAME ASC", null);

        }
        List<SongDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst())
                do {
                    SongDTO listDTO = new SongDTO(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4), cursor.getString(7), cursor.getString(8), cursor.getInt(6), cursor.getString(5), cursor.getInt(9));
                    list.add(listDTO);
                } while (cursor.moveToNext());
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Uses the same branch order as searchSongs, with only the prefix filter and no text filter.
     * String.valueOf makes a null character match names that start with "null".
     */
    public List<SongDTO> searchSongsFromFirstChar(String character, Long artistId, boolean onlyFavorites) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String firstChar = String.valueOf(character);

            if (onlyFavorites)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER(? || '%') AND" +
                        " SNG_FAVORITE = 1", new String[]{firstChar}, null, null, "SNG_NAME ASC", null);
            else if (artistId == -3)
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER(? || '%')", new String[]{firstChar}, null, null, "SNG_NAME ASC", null);
            else
                cursor = db.query("MC_SONG", null, "LOWER(SNG_NAME) LIKE LOWER(? || '%') AND SNG_ART_ID = ?", new String[]{firstChar, String.valueOf(artistId)}, null, null, "SNG_NAME ASC", null);

        List<SongDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst())
                do {
                    SongDTO listDTO = new SongDTO(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4), cursor.getString(7), cursor.getString(8), cursor.getInt(6), cursor.getString(5), cursor.getInt(9));
                    list.add(listDTO);
                } while (cursor.moveToNext());
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * An id of -1 returns every saved page; any other id returns at most that page. Columns are
     * read as WEB_ID, WEB_URL and WEB_TITLE in table order.
     */
    public List<WebDTO> getWebSaved(long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
//        WEB_ID  WEB_URL  WEB_TITLE

        if (id != -1)
            cursor = db.query("MC_SAVED_WEB", null, "WEB_ID = ?", new String[]{String.valueOf(id)}, null, null, null, null);
        else
            cursor = db.query("MC_SAVED_WEB", null, null, null, null, null, null, null);

        List<WebDTO> list = new ArrayList<>();
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst()) {
                do {
                    WebDTO listDTO = new WebDTO(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
                    list.add(listDTO);
                } while (cursor.moveToNext());
            }
    if(cursor != null)
            cursor.close();
        return list;
    }


    /**
     * WEB_ID is not put, so its value is left to the table. As in saveBabyNames, a failed insert
     * returns -1 unchecked, and the handle is closed after the loop.
     */
    public boolean saveWeb(List<WebDTO> webDTOS) {
        try {
            SQLiteDatabase database = getWritableDatabase();

            for (WebDTO webDTO : webDTOS) {
                ContentValues contentValues = new ContentValues();
//WEB_ID  WEB_URL  WEB_TITLE
                contentValues.put("WEB_URL", webDTO.getWEB_URL());
                contentValues.put("WEB_TITLE", webDTO.getWEB_TITLE());
                database.insert("MC_SAVED_WEB", null, contentValues);
            }
            database.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the saved page with this id. Because id is a long, the spliced text is always a
     * number.
     */
    public boolean deleteWebSaved(long id) {
        return ExecSQL("DELETE FROM MC_SAVED_WEB WHERE WEB_ID = " + id);
    }

    /**
     * Writes value into SNG_TIME_GAP of one song, the column the song readers pass to SongDTO as
     * its eighth argument.
     */
    public boolean updatePlayBackTime(long id, int value) {
        return ExecSQL("UPDATE MC_SONG SET SNG_TIME_GAP = " + value + " WHERE SNG_ID = " + id);
    }

    /**
     * The inner join drops artists without songs, and GROUP BY leaves one row per artist. So the
     * row count is the number of artists with at least one song; the song counts themselves are
     * not read.
     */
    public int getArtistsSize() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  [ART_ID], \n" +
                "  [ART_NAME] , \n" +
                "  [ART_ACTIVE] , \n" +
                "  [ART_DATE] , \n" +
                "  [ART_TEMP1] , \n" +
                "  [ART_TEMP2] , \n" +
                "  [ART_IMAGE] , \n" +
                "  [ART_IMAGE_STRING] ,  \n" +
                "  [ART_FAVORITE],\n" +
                "   COUNT(SNG_ID) AS MC_ARTIST_SNG_COUNT FROM MC_ARTIST \n" +
                "INNER JOIN MC_SONG ON SNG_ART_ID = ART_ID\n" +
                "GROUP BY SNG_ART_ID ORDER BY ART_NAME ",null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Every artist of MC_ARTIST, sorted by name.
     */
    public List<ArtistDTO> getArtists() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("MC_ARTIST", null, null, null, null, null, "ART_NAME ASC", null);
        List<ArtistDTO> list = new ArrayList<>();
        // An empty table skips the loop and returns an empty list; columns are read by position in
        // the order listed below.
        if (cursor.getCount() > 0)
            if (cursor.moveToFirst())
                do {
//                    ART_ID  ART_NAME  ART_ACTIVE ART_DATE ART_TEMP1 ART_TEMP2 ART_IMAGE ART_IMAGE_STRING ART_FAVORITE
                    ArtistDTO listDTO = new ArtistDTO(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getBlob(6), cursor.getString(7), cursor.getInt(8));
                    list.add(listDTO);
                } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Inserts only songs that getSongs(id, -1) reports as absent. Because that query uses OR, no
     * song is inserted while any stored row has SNG_ART_ID -1. Otherwise a list that mixes stored
     * and new ids inserts only the new ones.
     */
    public boolean saveSongsNotAvailable(List<SongDTO> songDTOS) {
        try {
            SQLiteDatabase database = getWritableDatabase();

/*
            SNG_ID  SNG_NAME  SNG_ACTIVE SNG_DATE SNG_ART_ID  SNG_CHORDS SNG_TIME_GAP  SNG_TEMP1 SNG_TEMP2  SNG_FAVORITE*/
            for (SongDTO songDTO : songDTOS) {

                // Each check runs its own read query while the loop is writing. An id that appears
                // twice in songDTOS is found by the second check, because the first insert has
                // already run.
                if(getSongs(songDTO.getSNG_ID(), -1).size() == 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("SNG_ID", songDTO.getSNG_ID());
                    contentValues.put("SNG_NAME", songDTO.getSNG_NAME());
                    contentValues.put("SNG_ACTIVE", songDTO.getSNG_ACTIVE());
                    contentValues.put("SNG_DATE", songDTO.getSNG_DATE());
                    contentValues.put("SNG_ART_ID", songDTO.getSNG_ART_ID());
                    contentValues.put("SNG_CHORDS", songDTO.getSNG_CHORDS());
                    contentValues.put("SNG_TIME_GAP", songDTO.getSNG_TIME_GAP());
                    contentValues.put("SNG_TEMP1", songDTO.getSNG_TEMP1());
                    contentValues.put("SNG_TEMP2", songDTO.getSNG_TEMP2());
                    contentValues.put("SNG_FAVORITE", songDTO.getSNG_FAVORITE());
                    database.insert("MC_SONG", null, contentValues);
                }
            }
            database.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when any BAB_NAMES row has this id, whatever its gender. This differs from getNames,
     * which also requires the gender to match.
     */
    public boolean checkNameExists(long id) {
        SQLiteDatabase db = getReadableDatabase();


        Cursor cursor = db.query("BAB_NAMES", null,"BAB_NAM_ID = ?",new String[]{String.valueOf(id)},null,null,null,null);


        // The cursor is closed on both paths before returning.
        if (cursor.getCount() > 0)
        {
            if(cursor !=null)
                cursor.close();
            return  true;
        }

        if(cursor !=null)
            cursor.close();
        return false;
    }
}
