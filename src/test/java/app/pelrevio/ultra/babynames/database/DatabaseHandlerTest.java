/*
 * Exercises DatabaseHandler's song, saved web page, artist count and raw SQL calls. Each test gets
 * a database from createDataBase, and tearDown closes the handler. The names helper turns query
 * results into song names so that both order and content are compared.
 */
package app.pelrevio.ultra.babynames.database;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.addArtist;
import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.song;
import static org.junit.Assert.*;

import app.pelrevio.ultra.babynames.dto.SongDTO;
import app.pelrevio.ultra.babynames.dto.WebDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    DatabaseHandler databaseHandler;

    @Before
    public void setUp() throws Exception {
        databaseHandler = new DatabaseHandler(RuntimeEnvironment.getApplication());
        databaseHandler.createDataBase();
    }

    @After
    public void tearDown() {
        databaseHandler.close();
    }

    static List<String> names(List<SongDTO> songs) {
        List<String> names = new ArrayList<>();
        for (SongDTO song : songs) {
            names.add(song.getSNG_NAME());
        }
        return names;
    }

    @Test
    public void songsSaveOnceSearchFavoriteAndPlayBackTime() {
        assertTrue(databaseHandler.saveSongs(List.of(song(1, "Amma", 1), song(2, "Ran", 2))));
        // Id 1 already exists, so "Amma again" is skipped and only Grand is added.
        assertTrue(databaseHandler.saveSongsNotAvailable(List.of(song(1, "Amma again", 1), song(3, "Grand", 1))));
        // -1 for both arguments returns every song, sorted by name.
        assertEquals(List.of("Amma", "Grand", "Ran"), names(databaseHandler.getSongs(-1, -1)));
        // A second argument of 1 keeps artist 1's songs.
        assertEquals(List.of("Amma", "Grand"), names(databaseHandler.getSongs(-1, 1)));

        // The search matches a case-insensitive substring, so "RAN" finds Grand as well as Ran. -3
        // spans all artists, and the type "all" matches in any case.
        assertEquals(List.of("Grand", "Ran"), names(databaseHandler.searchSongs("RAN", -3L, false, "all")));
        // The type "g" leaves only Grand here.
        assertEquals(List.of("Grand"), names(databaseHandler.searchSongs("ran", -3L, false, "g")));
        assertEquals(List.of("Ran"), names(databaseHandler.searchSongs("ran", 2L, false, "All")));
        // Only names that start with the letter match, so Grand, which contains r, is left out.
        assertEquals(List.of("Ran"), names(databaseHandler.searchSongsFromFirstChar("r", -3L, false)));
        assertEquals(List.of("Amma"), names(databaseHandler.searchSongsFromFirstChar("a", 1L, false)));

        assertTrue(databaseHandler.updateSongsFavorite(2, 1));
        assertEquals(List.of("Ran"), names(databaseHandler.getFavoriteSongs()));
        // With the favorite flag true, an empty search returns only favorites.
        assertEquals(List.of("Ran"), names(databaseHandler.searchSongs("", 1L, true, "all")));
        // Grand starts with g but is not a favorite, so nothing is returned.
        assertEquals(List.of(), names(databaseHandler.searchSongsFromFirstChar("g", -3L, true)));

        // Playback time is stored as SNG_TIME_GAP; the other fields read back as the song helper
        // built them.
        assertTrue(databaseHandler.updatePlayBackTime(3, 42));
        SongDTO grand = databaseHandler.getSongs(3, -1).get(0);
        assertEquals(42, grand.getSNG_TIME_GAP());
        assertEquals("C G Am", grand.getSNG_CHORDS());
        assertEquals("t1", grand.getSNG_TEMP1());
        assertEquals(1, grand.getSNG_ART_ID());
    }

    @Test
    public void savedWebPagesSaveListAndDelete() {
        // Rows are passed with id 0 and get their own ids when saved.
        assertTrue(databaseHandler.saveWeb(List.of(new WebDTO(0, "http://a.example/", "A"), new WebDTO(0, "http://b.example/", "B"))));
        List<WebDTO> saved = databaseHandler.getWebSaved(-1);
        assertEquals(2, saved.size());
        // Rows come back in save order, so index 1 is B.
        long secondId = saved.get(1).getWEB_ID();
        assertEquals("B", databaseHandler.getWebSaved(secondId).get(0).getWEB_TITLE());

        assertTrue(databaseHandler.deleteWebSaved(saved.get(0).getWEB_ID()));
        saved = databaseHandler.getWebSaved(-1);
        assertEquals(1, saved.size());
        assertEquals("http://b.example/", saved.get(0).getWEB_URL());
    }

    @Test
    public void artistCountCountsOnlyArtistsWithSongs() {
        for (long id = 1; id <= 3; id++) {
            addArtist(databaseHandler, id, "Artist " + id);
        }
        databaseHandler.saveSongs(List.of(song(1, "Amma", 1), song(2, "Ran", 2), song(3, "Grand", 1)));
        // Three artists exist, but only artists 1 and 2 have songs, so the count is 2.
        assertEquals(2, databaseHandler.getArtistsSize());
    }

    @Test
    public void execSqlReportsFailure() {
        assertTrue(databaseHandler.ExecSQL("DELETE FROM MC_SONG"));
        // An unknown table makes ExecSQL return false, and no exception reaches the test.
        assertFalse(databaseHandler.ExecSQL("DELETE FROM NO_SUCH_TABLE"));
    }
}
