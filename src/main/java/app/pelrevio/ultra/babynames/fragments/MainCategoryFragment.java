/*
 * Shows a list of baby names from a local database, split by a two-tab gender selector and
 * narrowed by letter buttons and a search field, with a detail dialog and an interstitial ad on
 * row taps. Nearly all state lives in static fields, so the static loaders loadNames,
 * loadFavorites and loadMainList, the filter listener, the search callbacks and onBackPressed all
 * replace the same babyNamesDtoList and then rebuild the adapter on the shared list view.
 * onCreateView must run first: it stores the context, list view and database handler those static
 * methods use, loads the first tab's names, then applies the launch arguments.
 */
package app.pelrevio.ultra.babynames.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.adapters.ListViewAdapter;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainCategoryFragment extends Fragment {


    /**
     * Shared by every instance and by the static loaders; it is only created in onCreateView, so a
     * static load before the first view creation has no handler to query.
     */
    static DatabaseHandler databaseHandler;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ActionBar ab;
    long artistID = 0;
    private static ListViewAdapter adapter;
    RelativeLayout relativeLayout;
    /**
     * Rows currently on screen. Every loader replaces this reference and then calls loadMainList,
     * and the row click listener indexes it by position, so this list and the adapter must always
     * be replaced together.
     */
    static ArrayList<ListDTO> babyNamesDtoList = new ArrayList<>();
    static List<BabyNamesDTO> namesDTOList;
    public static String favorite = null;
    /**
     * Set to "" in onCreateView and by tab and back handling, or to "FavoriteArtistSongs" when a
     * favorite item with a positive ID is opened; the search and filter handlers treat only the ""
     * state as a favorites-wide search.
     */
    static String favoriteValForBundle = null; // Taking by bundle or not;
    public static Boolean isArtist = true; // to identify whether artists or songs are going to be loaded (Custom OR favorite)
    static ListView lvArtist;
    /**
     * Read from the "allSongs" argument; when true, a submitted search replaces artistID with -3
     * before searching.
     */
    boolean allSongs = false;
    /**
     * With lapDuration at 0, endLimit also starts at 0, and resetListViewScrollParameters puts the
     * pair back to 0 and 0.
     */
    static int lapDuration = 0;
    static int startLimit = 0;
    static int endLimit = lapDuration;
    static Context fragmentContext = null;

    Button btnSearchALL, btnSearchA, btnSearchB, btnSearchC, btnSearchD, btnSearchE, btnSearchF, btnSearchG, btnSearchH, btnSearchI,
            btnSearchJ, btnSearchK, btnSearchL, btnSearchM, btnSearchN, btnSearchO, btnSearchP, btnSearchQ, btnSearchR, btnSearchS,
            btnSearchT, btnSearchU, btnSearchV, btnSearchW, btnSearchX, btnSearchY, btnSearchZ;
    /**
     * Text of the last letter button pressed; it stays "" until one is pressed, and the
     * search-change handler treats "" the same as an "all" filter.
     */
    String clickedButtonName = "";

    /**
     * 0 or 1, set by the tab listener from the selected tab's text and passed to every names
     * query.
     */
    static int gender = 0;

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    // Interstitial Ad (Extended by Publisher ad)
    private PublisherInterstitialAd mPublisherInterstitialAd;
    ImageButton btnBack = null;
    boolean flag_loading = false;
    int artistCount = 0;
    TabLayout tabLayout;

    /**
     * The letter button currently disabled as the active filter; the filter listener, tab change,
     * back button and onBackPressed re-enable it.
     */
    static View oldClickedButton = null;
    AdView adView;

    public MainCategoryFragment() {
        // Required empty public constructor
    }

    /*
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainCategoryFragment.
     */
    public static MainCategoryFragment newInstance(String param1, String param2) {
        // Stores both strings under param1 and param2; onCreateView reads other keys, so for a
        // bundle built here artID reads as 0, allSongs as false and favorite as null, which takes
        // the last argument branch there.
        MainCategoryFragment fragment = new MainCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // The menu passed in must already contain menu_search with a SearchView action view, since
        // only the superclass call runs before this lookup.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // A search counts as a favorites search only when a favorite type is set and no
                // favorite item is open; in that case the favorite type also decides artist or
                // song mode.
                boolean isFavoriteParam;
                if (favorite != null && favoriteValForBundle == "") {
                    isFavoriteParam = true;
                    if (favorite.equals(Constants.listArtistType)) {
                        isArtist = true;
                    } else {
                        isArtist = false;
                    }
                } else {
                    isFavoriteParam = false;
                }
                if (isArtist && favoriteValForBundle == "") {
                    ArrayList<ListDTO> artists = databaseHandler.searchArtists(query, isFavoriteParam, clickedButtonName, gender);
                    // A null or empty result leaves the current rows in place instead of clearing
                    // the list.
                    if (artists != null && artists.size() > 0) {
                        babyNamesDtoList = artists;
                        loadMainList();
                    }
                } else {
                    // The song search result is not assigned here, so babyNamesDtoList and the
                    // adapter keep their current rows.
                    if (allSongs) {
                        artistID = -3;
                    }
                    databaseHandler.searchSongs(query, artistID, isFavoriteParam, clickedButtonName);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Only a cleared query acts, restoring the unsearched list for the current mode;
                // other text changes wait for submit, and returning false lets the SearchView run
                // its default handling.
                if (newText.equals("")) {
                    boolean isFavoriteParam = false;
                    if (favorite != null && (favoriteValForBundle == "")) {
                        isFavoriteParam = true;

                        if (favorite.equals(Constants.listArtistType)) {
                            isArtist = true;
                        } else {
                            isArtist = false;
                        }
                    }

                    if (favorite != null) {
                        // Inside an opened favorite item nothing is reloaded, so the rows stay as
                        // they are.
                        if (favoriteValForBundle == "FavoriteArtistSongs") { // When favorite artist's song user clicked
                            // Do nothing
                        } else {
                            // Example: with no letter pressed (clickedButtonName "") or the All
                            // button, the favorites are reloaded in full; with "B" pressed, the
                            // search reruns with empty text and the "B" filter.
                            if (clickedButtonName.toLowerCase().equals("all") || clickedButtonName.equals("")) // No filter
                            {
                                loadFavorites(favorite);
                            } else {
                                if (favorite.equals(Constants.listArtistType)) {
                                    ArrayList<ListDTO> artists =
                                            databaseHandler.searchArtists(newText, isFavoriteParam, clickedButtonName, gender);
                                    babyNamesDtoList = artists;
                                    loadMainList();
                                } else {
                                    databaseHandler.searchSongs(newText, artistID, isFavoriteParam, clickedButtonName);
                                }
                            }
                        }
                    } else {

                        if (isArtist) {
                            if (clickedButtonName.toLowerCase().equals("all") || clickedButtonName.equals("")) // No filter
                            {
                                // isFavoriteParam is still false here because favorite is null, so
                                // this reloads every name of the current gender.
                                loadNames(isFavoriteParam, gender);
                            } else {
                                babyNamesDtoList = databaseHandler.searchArtists(newText, isFavoriteParam, clickedButtonName, gender);
                                loadMainList();
                            }
                        } else {
                            if (!clickedButtonName.toLowerCase().equals("all")) {
                                databaseHandler.searchSongs(newText, artistID, isFavoriteParam, clickedButtonName);
                            } else {
                                databaseHandler.getSongs(-1, -1);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables onCreateOptionsMenu, where the search listener is attached.
        setHasOptionsMenu(true);
        // Kept static so the static loaders and onBackPressed can build adapters; onBackPressed
        // uses its null value to tell that no view has been created yet.
        fragmentContext = getContext();
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_artist, container, false);
        // The cast requires the host activity to be an AppCompatActivity.
        ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Show Add banner

        adView = rootView.findViewById(R.id.adView);
        // Requests a banner ad into the layout's adView when the view is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // All 27 letter buttons share one listener, which reads the pressed button's text as the
        // filter value.
        btnSearchALL = rootView.findViewById(R.id.btnSearchALL);
        btnSearchALL.setOnClickListener(btnFilterButtonsListener);

        btnSearchA = rootView.findViewById(R.id.btnSearchA);
        btnSearchA.setOnClickListener(btnFilterButtonsListener);

        btnSearchB = rootView.findViewById(R.id.btnSearchB);
        btnSearchB.setOnClickListener(btnFilterButtonsListener);

        btnSearchC = rootView.findViewById(R.id.btnSearchC);
        btnSearchC.setOnClickListener(btnFilterButtonsListener);

        btnSearchD = rootView.findViewById(R.id.btnSearchD);
        btnSearchD.setOnClickListener(btnFilterButtonsListener);

        btnSearchE = rootView.findViewById(R.id.btnSearchE);
        btnSearchE.setOnClickListener(btnFilterButtonsListener);

        btnSearchF = rootView.findViewById(R.id.btnSearchF);
        btnSearchF.setOnClickListener(btnFilterButtonsListener);

        btnSearchG = rootView.findViewById(R.id.btnSearchG);
        btnSearchG.setOnClickListener(btnFilterButtonsListener);

        btnSearchH = rootView.findViewById(R.id.btnSearchH);
        btnSearchH.setOnClickListener(btnFilterButtonsListener);

        btnSearchI = rootView.findViewById(R.id.btnSearchI);
        btnSearchI.setOnClickListener(btnFilterButtonsListener);

        btnSearchJ = rootView.findViewById(R.id.btnSearchJ);
        btnSearchJ.setOnClickListener(btnFilterButtonsListener);

        btnSearchK = rootView.findViewById(R.id.btnSearchK);
        btnSearchK.setOnClickListener(btnFilterButtonsListener);

        btnSearchL = rootView.findViewById(R.id.btnSearchL);
        btnSearchL.setOnClickListener(btnFilterButtonsListener);

        btnSearchM = rootView.findViewById(R.id.btnSearchM);
        btnSearchM.setOnClickListener(btnFilterButtonsListener);

        btnSearchN = rootView.findViewById(R.id.btnSearchN);
        btnSearchN.setOnClickListener(btnFilterButtonsListener);

        btnSearchO = rootView.findViewById(R.id.btnSearchO);
        btnSearchO.setOnClickListener(btnFilterButtonsListener);

        btnSearchP = rootView.findViewById(R.id.btnSearchP);
        btnSearchP.setOnClickListener(btnFilterButtonsListener);

        btnSearchQ = rootView.findViewById(R.id.btnSearchQ);
        btnSearchQ.setOnClickListener(btnFilterButtonsListener);

        btnSearchR = rootView.findViewById(R.id.btnSearchR);
        btnSearchR.setOnClickListener(btnFilterButtonsListener);

        btnSearchS = rootView.findViewById(R.id.btnSearchS);
        btnSearchS.setOnClickListener(btnFilterButtonsListener);

        btnSearchT = rootView.findViewById(R.id.btnSearchT);
        btnSearchT.setOnClickListener(btnFilterButtonsListener);

        btnSearchU = rootView.findViewById(R.id.btnSearchU);
        btnSearchU.setOnClickListener(btnFilterButtonsListener);

        btnSearchV = rootView.findViewById(R.id.btnSearchV);
        btnSearchV.setOnClickListener(btnFilterButtonsListener);

        btnSearchW = rootView.findViewById(R.id.btnSearchW);
        btnSearchW.setOnClickListener(btnFilterButtonsListener);

        btnSearchX = rootView.findViewById(R.id.btnSearchX);
        btnSearchX.setOnClickListener(btnFilterButtonsListener);

        btnSearchY = rootView.findViewById(R.id.btnSearchY);
        btnSearchY.setOnClickListener(btnFilterButtonsListener);

        btnSearchZ = rootView.findViewById(R.id.btnSearchZ);
        btnSearchZ.setOnClickListener(btnFilterButtonsListener);


        tabLayout = rootView.findViewById(R.id.tabs);
        // Both tabs are added before the listener is attached, so no selection callback fires for
        // them; the default load further down sets gender 0 itself.
        tabLayout.addTab(tabLayout.newTab().setText(Constants.maleSinhala));
        tabLayout.addTab(tabLayout.newTab().setText(Constants.femaleSinhala));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Switching tabs re-enables the active letter button, though clickedButtonName
                // keeps its last text.
                if (oldClickedButton != null)
                    oldClickedButton.setEnabled(true);


                // Example: selecting the tab labelled Constants.femaleSinhala sets gender 1; any
                // other tab sets 0.
                if (tab.getText().equals(Constants.femaleSinhala)) {
                    gender = 1;
                } else {
                    gender = 0;
                }

                // With a favorite type active, reloading goes through loadFavorites and leaves any
                // opened favorite item; otherwise the full name list for the new gender is shown.
                if (favorite != null) {
                    favoriteValForBundle = "";
                    loadFavorites(favorite);
                } else {
                    isArtist = true;
                    loadNames(false, gender);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        lvArtist = rootView.findViewById(R.id.list);
        lvArtist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        // Reset before the handler is built; the handler must exist before the loadNames call
        // below.
        babyNamesDtoList = new ArrayList<>();
        databaseHandler = new DatabaseHandler(getContext());
        try {
            // An IOException is only printed, and loading continues with this handler.
            databaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        lvArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /*---------------------Adding Admob Interstitial-----------------*/
                if (!Constants.isLoadedOnece) {
                    // The interstitial is created near the end of onCreateView, so it exists
                    // before any row can be clicked; once Constants.isLoadedOnece is true, later
                    // taps skip the ad, and it is set only after an ad actually shows.
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                        Constants.isLoadedOnece = true;
                    }
                }
                // position maps straight into babyNamesDtoList because loadMainList builds the
                // adapter from this same list.
                ListDTO clickedListDTO = babyNamesDtoList.get(position);
                showDialogAbout(clickedListDTO);
            }
        });


        /* load default list */

        // The statics may still hold the last screen's tab and favorites state; start on the
        // selected first tab's names.
        isArtist = true;
        gender = 0;
        // Works only because lvArtist, fragmentContext and databaseHandler are all set above this
        // call.
        loadNames(false, gender);


        //footer controls
        relativeLayout = rootView.findViewById(R.id.activity_footer_default);
        btnBack = relativeLayout.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a favorite type the back button hides itself after restoring the full
                // list; in favorites mode it stays visible.
                resetListViewScrollParameters();

                if (favorite != null) {
                    favoriteValForBundle = "";
                    loadFavorites(favorite);
                } else {
                    isArtist = true;
                    btnBack.setVisibility(View.GONE);
                    loadNames(false, gender);
                }
                if (oldClickedButton != null)
                    oldClickedButton.setEnabled(true);

            }
        });

        // Cleared before the arguments are read so a value left in the static by an earlier
        // instance does not carry into this one.
        favoriteValForBundle = "";
        if (getArguments() != null) {

            // Missing keys read as 0, false and null.
            long artID = getArguments().getLong("artID");
            allSongs = getArguments().getBoolean("allSongs");
            favorite = getArguments().getString("favorite");

            // An artID of -1 reloads the same non-favorite list the default load already showed.
            if (artID == -1) {
                loadNames(false, gender);

            } else if (allSongs) {
                isArtist = false;
            } else {
                if (favorite != null) {
                    if (favorite.equals(Constants.listArtistType)) // when favorite comes and ID is also there
                    {
                        // A Constants.listArtistType favorite with a positive ID enters the
                        // FavoriteArtistSongs state, which the All button and the cleared search
                        // skip reloading; 0 or a negative ID loads the favorites list instead.
                        if (artID > 0) {
                            favoriteValForBundle = "FavoriteArtistSongs";
                            artistID = artID;
                            isArtist = false;
                            btnBack.setVisibility(View.VISIBLE);
                        } else {
                            loadFavorites(favorite);
                        }
                    } else {
                        loadFavorites(favorite);
                    }
                } else {
                    // No favorite: store the ID, show the back button and switch to song mode;
                    // this branch changes only state, and the rows stay as the default load left
                    // them.
                    artistID = artID;
                    btnBack.setVisibility(View.VISIBLE);
                    isArtist = false;
                }
            }
        } else {
            favorite = null;
        }

        // Stops the progress indicator once the first list and argument handling are done.
        CommonUtil.stopProgressBar();

        // Interstital ad - Setup and load Interstitial Ad listener
        mPublisherInterstitialAd = new PublisherInterstitialAd(getContext());
        // Loads the interstitial now so it may be ready by the first row tap; the listener below
        // adds no behaviour on load.
        mPublisherInterstitialAd.setAdUnitId(Constants.interstitialADKey);
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });


        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only while a listener is held; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * For Constants.listArtistType this sets isArtist to false and loads the gender's favorite
     * names; for Constants.listSongType it only sets isArtist to true and leaves the rows
     * unchanged; any other value does nothing. favoriteVal must not be null.
     */
    private static void loadFavorites(String favoriteVal) {


        if (favoriteVal.equals(Constants.listArtistType)) {

            isArtist = false;
            loadNames(true, gender);

        } else if (favoriteVal.equals(Constants.listSongType)) {
            isArtist = true;
        }


    }

    /**
     * The non-favorite branch uses the gender argument while the favorite branch queries with the
     * static MainCategoryFragment.gender; every caller in this class passes that static field, so
     * both agree.
     */
    public static void loadNames(boolean isFavorite, int gender) {
        if (!isFavorite) {
            babyNamesDtoList = databaseHandler.getNames(-1, gender);
        } else {
            List<BabyNamesDTO> names = databaseHandler.getFavoriteNames(MainCategoryFragment.gender, false);
            babyNamesDtoList = new ArrayList<>();
            for (BabyNamesDTO n : names) {
                ListDTO listDTO = new ListDTO(n.getBAB_NAM_NAME(), n.getBAB_NAM_MEANING(), n.getBAB_NAM_ID(), n.getBAB_FAVORITE());
                listDTO.setSinglishName(n.getBAB_NAME_ENG());
                // Example: a gender value of 1 becomes "Female"; 0 or any other value becomes
                // "Male".
                listDTO.setSex(String.valueOf(n.getBAB_NAM_GENDER()).equals("1")?"Female":"Male");
                babyNamesDtoList.add(listDTO);
            }
        }
        loadMainList();
    }

    /**
     * Builds rows whose second line is the meaning prefixed with "Songs -: ", without a singlish
     * name or sex, then shows them.
     */
    private static void loadArtistGrid(List<BabyNamesDTO> artist) {
        babyNamesDtoList = new ArrayList<>();
        for (BabyNamesDTO artistDTO : artist) {

            ListDTO listDTO = new ListDTO(artistDTO.getBAB_NAM_NAME(),
                    "Songs -: " + artistDTO.getBAB_NAM_MEANING(), artistDTO.getBAB_NAM_ID(), artistDTO.getBAB_FAVORITE());
            babyNamesDtoList.add(listDTO);

        }
        loadMainList();
    }


    private static void loadMainList() {
        // A new adapter is built on every call instead of notifying the old one, so a new
        // babyNamesDtoList shows only after this runs; lvArtist and fragmentContext must already
        // be set by onCreateView.
        adapter = new ListViewAdapter(babyNamesDtoList, fragmentContext,databaseHandler);
        lvArtist.setAdapter(adapter);
    }

    private void showDialogAbout(ListDTO listDto) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open; only the OK button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_description);
        Button btnOk = dialog.findViewById(R.id.btnDgOkey);
        // A null row still shows the dialog, with the layout's own texts.
        if (listDto != null) {
            TextView txtBAB_NAM = dialog.findViewById(R.id.txtBabyName );
            TextView txtMeaning = dialog.findViewById(R.id.txtBabyNameMeaning);
            TextView txtSingleshName = dialog.findViewById(R.id.txtBabySinglishName);
            TextView sex = dialog.findViewById(R.id.txtBabySex);
            txtBAB_NAM.setText(listDto.getHeaderText());
            txtMeaning.setText(listDto.getSubHeaderText());
            txtSingleshName.setText(listDto.getSinglishName());
            sex.setText(listDto.getSex());
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops forwarding once the fragment is detached.
        mListener = null;
    }




    /*-------------------Filter Button Listener Method-----*/
    private View.OnClickListener btnFilterButtonsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Resets the scroll limits before the new filter is applied.
            resetListViewScrollParameters();

            if (oldClickedButton != null)
                oldClickedButton.setEnabled(true);
            // Only one letter button is disabled at a time: the previous one is re-enabled before
            // the new one is stored and disabled, so the active filter cannot be pressed again
            // until another is chosen.
            oldClickedButton = v;
            oldClickedButton.setEnabled(false);
            clickedButtonName = ((Button) (oldClickedButton)).getText().toString();
            boolean isFavoriteParam = false;
            if (favorite != null && (favoriteValForBundle == "")) {
                isFavoriteParam = true;
                if (favorite.equals(Constants.listArtistType)) {
                    isArtist = true;
                } else {
                    isArtist = false;
                }
            }
            // Compared case-sensitively with "All" here, while the search-change handler
            // lowercases before comparing with "all".
            if (clickedButtonName.equals("All")) {

                if (favorite != null) {
                    if (favoriteValForBundle == "FavoriteArtistSongs") {
                        // DoNothing
                    } else {
                        loadFavorites(favorite);
                    }
                } else {
                    ArrayList<ListDTO> artists =
                            databaseHandler.searchArtists("", isFavoriteParam, clickedButtonName,gender);
                    babyNamesDtoList = artists;
                    loadMainList();
                }
            } else {   /*-----------------when other than all search button clicked -----------*/


                // A null result becomes an empty list, so the adapter always receives a list.
                ArrayList<ListDTO> artists =
                        databaseHandler.searchArtistsFromFirstChar(clickedButtonName, isFavoriteParam,gender);
                if (artists != null) {
                    babyNamesDtoList = artists;
                } else {
                    babyNamesDtoList = new ArrayList<ListDTO>();
                }
                loadMainList();
            }
            return;
        }
    };


    // When back button clicke from the Activity >> it will be passed to here
    public static void onBackPressed() {

        // Does nothing until a view has been created, since the loaders need the context and list
        // view that onCreateView stores.
        if (fragmentContext != null) {

            resetListViewScrollParameters();
            if (favorite != null) {
                favoriteValForBundle = "";
                loadFavorites(favorite);
            } else {
                isArtist = true;
                loadNames(false,gender);
            }

            if (oldClickedButton != null)
                oldClickedButton.setEnabled(true);
        }
    }


    /**
     * Both limits return to their starting values: startLimit to 0 and endLimit to lapDuration,
     * which is 0.
     */
    private static void resetListViewScrollParameters() {

        /*-------------------------Clear previous state----------------------------*/
        startLimit = 0;
        endLimit = lapDuration;
    }
}
