/*
 * Exercises the names list screen under Robolectric. Each test starts from a fresh process with
 * seeded names and the main activity open. It then drives tabs, letter buttons, the search view,
 * row taps and the favorite heart. It checks the adapter's English names, row texts, the details
 * dialog and the favorites stored in the database. Helpers that click or select run the main
 * looper until idle, so any work posted by the click has finished before the assertions read the
 * list.
 */
package app.pelrevio.ultra.babynames.fragments;

import static app.pelrevio.ultra.babynames.fragments.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.activities.MainSelectorActivity;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.util.Constants;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainCategoryFragmentTest {

    MainSelectorActivity activity;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        seedNames(RuntimeEnvironment.getApplication());
        activity = openMain();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Without idling, updates the click posts to the main looper would not have run yet, and
        // the next assertion would see the old list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectTab(int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the details dialog's sex, closing the dialog with OK. */
    private String sexInDetails(int position) {
        ListView list = listView(activity);
        list.performItemClick(row(activity, position), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String sex = text(dialog.findViewById(android.R.id.content), R.id.txtBabySex);
        dialog.findViewById(R.id.btnDgOkey).performClick();
        return sex;
    }

    /**
     * Walks the view tree depth-first and returns the first SearchView in child order, or null if
     * the tree has none. The search view is reached from the decor view rather than by an id.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabsListMaleThenFemaleNamesInRows() {
        // Tab 0 holds the male names. Row 1 is Kasun, and its hidden columns show id "2" and
        // favorite flag "1", the values the later favorite tests start from.
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
        View row = row(activity, 1);
        assertEquals("කසුන්", text(row, R.id.tvHeader));
        assertEquals("මුදු ස්වභාවය", text(row, R.id.tvSubHeader));
        assertEquals("2", text(row, R.id.tvItemID));
        assertEquals("1", text(row, R.id.tvItemFavorite));

        selectTab(1);
        assertEquals(List.of("Ayesha", "Sanduni"), englishNames(activity));
        selectTab(0);
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
    }

    @Test
    public void letterButtonsFilterAndAllRestores() {
        // Letter K keeps only names starting with K and disables its own button. Z matches neither
        // seeded male name, so the list goes empty and K is enabled again.
        click(R.id.btnSearchK);
        assertEquals(List.of("Kasun"), englishNames(activity));
        assertFalse(activity.findViewById(R.id.btnSearchK).isEnabled());
        click(R.id.btnSearchZ);
        assertEquals(List.of(), englishNames(activity));
        assertTrue(activity.findViewById(R.id.btnSearchK).isEnabled());
        click(R.id.btnSearchALL);
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
    }

    @Test
    public void searchFiltersKeepsListOnNoMatchAndClearingRestores() {
        SearchView searchView = findSearchView(activity.getWindow().getDecorView());
        // "MIL" matches Amila, so matching ignores case and looks anywhere in the name. The next
        // query contains quotes and matches nothing, yet the list keeps the previous result. An
        // empty query, even unsubmitted, restores both names.
        searchView.setQuery("MIL", true);
        assertEquals(List.of("Amila"), englishNames(activity));
        searchView.setQuery("it's \"none\"", true);
        assertEquals(List.of("Amila"), englishNames(activity));
        searchView.setQuery("", false);
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
    }

    @Test
    public void tappingRowShowsDetailsAndOkCloses() {
        ListView list = listView(activity);
        list.performItemClick(row(activity, 1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(android.R.id.content);
        assertEquals("කසුන්", text(content, R.id.txtBabyName));
        assertEquals("මුදු ස්වභාවය", text(content, R.id.txtBabyNameMeaning));
        assertEquals("Kasun", text(content, R.id.txtBabySinglishName));
        assertEquals(Constants.maleSinhala, text(content, R.id.txtBabySex));
        dialog.findViewById(R.id.btnDgOkey).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void heartTogglesFavoriteInRowAndDatabase() {
        // At the start only id 2 (Kasun) is a favorite. Tapping Amila's heart adds id 1 to the row
        // text, the adapter item and the database. A second tap reverses all three.
        DatabaseHandler databaseHandler = new DatabaseHandler(activity);
        View row = row(activity, 0);
        row.findViewById(R.id.btnListFavorite).performClick();
        assertEquals("1", text(row, R.id.tvItemFavorite));
        assertEquals(1, ((ListDTO) listView(activity).getAdapter().getItem(0)).getIsFavorite());
        assertEquals(List.of(1L, 2L), favoriteIds(databaseHandler));

        row.findViewById(R.id.btnListFavorite).performClick();
        assertEquals("0", text(row, R.id.tvItemFavorite));
        assertEquals(List.of(2L), favoriteIds(databaseHandler));
    }

    private static List<Long> favoriteIds(DatabaseHandler databaseHandler) {
        List<Long> ids = new ArrayList<>();
        // Ids are collected in the order getFavoriteNames returns them, and the assertions compare
        // against that order.
        for (BabyNamesDTO name : databaseHandler.getFavoriteNames(0, false)) {
            ids.add(name.getBAB_NAM_ID());
        }
        return ids;
    }

    private int selectedTab() {
        return ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition();
    }

    /**
     * Opening Favorites from tab 1 resets the tab to 0 and lists only favorite male names. Tab 1
     * then lists only favorite female names, and letter buttons filter within them: A matches
     * nothing, S matches Sanduni, and ALL returns to favorites only. Opening Names afterwards
     * resets the tab to 0 and brings back the full list with search working.
     */
    @Test
    public void favoritesItemListsOnlyFavoritesByTabAndLetterWithTheirSexThenNamesItemStartsOnMaleNames()
            throws Exception {
        selectTab(1);
        openFromDrawer(activity, R.id.nav_favorites);
        assertEquals(0, selectedTab());
        assertEquals(List.of("Kasun"), englishNames(activity));
        assertEquals("Male", sexInDetails(0));

        selectTab(1);
        assertEquals(List.of("Sanduni"), englishNames(activity));
        assertEquals("Female", sexInDetails(0));
        click(R.id.btnSearchA);
        assertEquals(List.of(), englishNames(activity));
        click(R.id.btnSearchS);
        assertEquals(List.of("Sanduni"), englishNames(activity));
        click(R.id.btnSearchALL);
        assertEquals(List.of("Sanduni"), englishNames(activity));

        openFromDrawer(activity, R.id.nav_names);
        assertEquals(0, selectedTab());
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
        SearchView searchView = findSearchView(activity.getWindow().getDecorView());
        searchView.setQuery("MIL", true);
        assertEquals(List.of("Amila"), englishNames(activity));
        searchView.setQuery("", false);
        assertEquals(List.of("Amila", "Kasun"), englishNames(activity));
    }
}
