/*
 * Checks ArtistActivity's two-level list. With no extra it lists artists without an Up arrow;
 * tapping an artist shows that artist's songs with Up; Up returns to the artists. An artID extra
 * opens one artist's songs directly. setUp seeds two artists and three songs, and the rows helper
 * reads each row's header text from the adapter.
 */
package app.pelrevio.ultra.babynames.activities;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.ListDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // Resets statics that survive between tests in the same JVM.
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        DatabaseHandler databaseHandler = new DatabaseHandler(app);
        databaseHandler.createDataBase();
        // Victor is artist 1 with songs Sanda and Mal; Clarence is artist 2 with Ran.
        addArtist(databaseHandler, 1, "Victor");
        addArtist(databaseHandler, 2, "Clarence");
        databaseHandler.saveSongs(List.of(song(10, "Sanda", 1), song(11, "Mal", 1), song(12, "Ran", 2)));
    }

    private static List<String> rows(ArtistActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((ListDTO) list.getAdapter().getItem(i)).getHeaderText());
        }
        return rows;
    }

    private static boolean upShown(ArtistActivity activity) {
        // Checks the DISPLAY_HOME_AS_UP bit of the action bar options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void listsArtistsThenTappedArtistsSongsAndUpGoesBack() {
        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class).setup().get();
        // Artists come sorted by name, so Clarence is first although it was added second.
        assertEquals(List.of("Clarence", "Victor"), rows(activity));
        assertFalse(upShown(activity));

        ListView list = activity.findViewById(R.id.list);
        // Position 1 is Victor after sorting. His songs show in id order, 10 then 11, not sorted
        // by name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(List.of("Sanda", "Mal"), rows(activity));
        assertTrue(upShown(activity));

        // Simulates the Up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(List.of("Clarence", "Victor"), rows(activity));
        assertFalse(upShown(activity));
    }

    @Test
    public void artIdExtraOpensThatArtistsSongs() {
        // The extra must be a long; artist 2 is Clarence, whose only song is Ran.
        Intent intent = new Intent(app, ArtistActivity.class).putExtra("artID", 2L);
        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        assertEquals(List.of("Ran"), rows(activity));
        assertTrue(upShown(activity));
    }
}
