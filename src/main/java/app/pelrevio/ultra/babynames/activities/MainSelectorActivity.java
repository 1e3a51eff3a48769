/*
 * Hosts a navigation drawer and swaps screens into content_frame through
 * CommonUtil.startMainNavProgressBar, starting with the names list. onCreate wires the drawer
 * toggle, prepares the database with createDataBase, and starts the update task only on the first
 * creation in a process; the static CommonUtil.isAppUpdateChecked flag decides that. Drawer items
 * choose the fragment to show. Back closes an open drawer first, and otherwise goes to
 * MainCategoryFragment's static onBackPressed. The toggle field is shared by onCreate and
 * onOptionsItemSelected, so the home button opens and closes the drawer.
 */
package app.pelrevio.ultra.babynames.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.fragments.MainCategoryFragment;
import app.pelrevio.ultra.babynames.fragments.SongRequestFragment;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;

/**
 * Main screen: a navigation drawer over content_frame, where the names list, the favorite names
 * and the request form are shown. The update check runs once per process.
 */
public class MainSelectorActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because the update task in onCreate receives this same handler.
     */
    DatabaseHandler databaseHandler;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_selector);

        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Shows the home button that the toggle draws as the drawer indicator; getSupportActionBar
        // returns null without an action bar, and this line would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after the listener is added so the indicator matches the drawer's current open or
        // closed state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        databaseHandler=new DatabaseHandler(this);
        // A failed copy is only printed, and onCreate still goes on to show the list.
        try{
            databaseHandler.createDataBase();
        }catch (IOException ex){
            ex.printStackTrace();
        }

        CommonUtil.startMainNavProgressBar(this, new MainCategoryFragment(), this);

        // The flag is set before the task starts. A later onCreate in the same process, such as
        // the restart after a download, then skips the check.
        if(!CommonUtil.isAppUpdateChecked){
            CommonUtil.isAppUpdateChecked = true;
            // Passes this activity and the handler; the other arguments are false and null on this
            // path.
            CommonUtil.executeServiceTask(false, this, databaseHandler, null, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MainCategoryFragment.onCreateOptionsMenu finds menu_search in this menu afterwards.
        getMenuInflater().inflate(R.menu.main_selector, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home button clicks and opens or closes the drawer; any other item falls
        // through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        // Favorites reuse the names list fragment, marked by a "favorite" argument.
        if(item.getItemId() == R.id.nav_favorites){
            fragment = new MainCategoryFragment();
            Bundle args = new Bundle();
            args.putString("favorite", Constants.listArtistType);
            fragment.setArguments(args);
        }else if(item.getItemId() == R.id.nav_request){
            fragment = new SongRequestFragment();
        }else{
            // Any other item, the names item included, gets a new full names list.
            fragment = new MainCategoryFragment();
        }
        CommonUtil.startMainNavProgressBar(this, fragment, this);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else{
            // With the drawer closed, the press goes to the fragment's static handler instead of
            // the default one. The tests show this returning from a filtered list to the full
            // list.
            MainCategoryFragment.onBackPressed();
        }
    }
}
