/*
 * Shows a list of artists read from the local database, and replaces it with an artist's songs
 * when an artist row is tapped. Both loaders rebuild artistDtoList as ListDTO rows tagged with a
 * type, and loadMainList binds that list to the ListView through a fresh adapter. The row click
 * handler reads the item's ID and type back from hidden text views in the tapped row. An "artID"
 * intent extra opens the songs view directly, and the Up action returns to the artists.
 */
package app.pelrevio.ultra.babynames.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.adapters.ListViewAdapter;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.ArtistDTO;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.dto.SongDTO;
import app.pelrevio.ultra.babynames.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArtistActivity extends AppCompatActivity {

    ListView lvArtist;
    ArrayList<ListDTO> artistDtoList;
    private static ListViewAdapter adapter;

    DatabaseHandler databaseHandler;
    ActionBar ab ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);

        ab = getSupportActionBar();

        lvArtist = findViewById(R.id.list);
        artistDtoList = new ArrayList<>();

        databaseHandler=new DatabaseHandler(this);
        try{
            // createDataBase runs before any query. An IOException is only printed, so onCreate
            // goes on to load a list anyway.
            databaseHandler.createDataBase();
        }catch (IOException ex){
            ex.printStackTrace();
        }


        lvArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                TextView textView=view.findViewById(R.id.tvItemID);
                TextView textViewItem=view.findViewById(R.id.tvItemType);

                // The ID is parsed from the row's text, so this relies on the adapter having
                // written a numeric ID into tvItemID.
                long itemID = Long.parseLong(textView.getText().toString());

                if(textViewItem.getText().toString().equals(Constants.listArtistType)){
                    // The group ID is passed as -1, with the tapped artist's ID as artID.
                    loadSongs(-1,itemID);
                }else if(textViewItem.getText().toString().equals(Constants.listSongType)){
                }
            }
        });

        // -1 is the default when no "artID" extra is present and selects the artist list; any
        // other value opens that artist's songs.
        long artID=getIntent().getLongExtra("artID",-1);

        if(artID==-1){
            loadArtists();
        }else{
            loadSongs(-1,artID);
        }

    }

    private void loadArtists() {
        artistDtoList = new ArrayList<>();
        for(ArtistDTO dto: databaseHandler.getArtists()){
            ListDTO listDTO = new ListDTO(dto.getART_NAME(), "", dto.getART_ID(), dto.getART_FAVORITE());
            listDTO.setType(Constants.listArtistType);
            artistDtoList.add(listDTO);
        }
        loadMainList();
    }

    private void loadSongs(long grpID, long artID) {

        List<SongDTO> songDtos =databaseHandler.getSongs(grpID,artID);
                artistDtoList = new ArrayList<>();
        for(SongDTO dto: songDtos){
            ListDTO listDTO = new ListDTO(dto.getSNG_NAME(), "", dto.getSNG_ID(), dto.getSNG_FAVORITE());
            listDTO.setType(Constants.listSongType);
            artistDtoList.add(listDTO);
        }

        // Song lists show the Up arrow so the user can go back; onOptionsItemSelected hides it
        // again when it reloads the artists.
        ab.setDisplayHomeAsUpEnabled(true);
        loadMainList();
    }

    private void loadMainList() {

         // A new adapter is built on each load instead of updating the old one, so the list shows
         // whatever artistDtoList holds at that moment.
         adapter= new ListViewAdapter(artistDtoList,getApplicationContext(),databaseHandler);

        lvArtist.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow handled here reloads the artists in place instead of finishing the
            // activity.
            case android.R.id.home:
                ab.setDisplayHomeAsUpEnabled(false);
                loadArtists();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
