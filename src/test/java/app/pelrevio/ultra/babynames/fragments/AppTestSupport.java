package app.pelrevio.ultra.babynames.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.activities.MainSelectorActivity;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.dto.SongDTO;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import namesservice.NamesService;

/** What the tests share: a fresh process's statics, the service replacement, waiting and reading the list. */
public class AppTestSupport {

    public static Path dataFile;
    public static Path requestsFile;

    /** The app's statics as a fresh process has them; the main screen's update check is off unless a test turns it on. */
    public static void freshProcess() {
        CommonUtil.isAppUpdateChecked = true;
        MainCategoryFragment.gender = 0;
        MainCategoryFragment.isArtist = true;
    }

    /** The sample data with the given update sequence list, and the given names added. */
    public static JsonObject sampleData(long seq, long secondSeq, BabyNamesDTO... extraNames) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(NamesService.SAMPLE_DATA)).getAsJsonObject();
        JsonArray updateSeq = data.getAsJsonArray("updateSeq");
        updateSeq.get(0).getAsJsonObject().addProperty("UPDATE_SEQ", seq);
        updateSeq.get(1).getAsJsonObject().addProperty("UPDATE_SEQ", secondSeq);
        for (BabyNamesDTO name : extraNames) {
            data.getAsJsonArray("names").add(JsonParser.parseString(new com.google.gson.Gson().toJson(name)));
        }
        return data;
    }

    /** Starts the service replacement on the given data and points the app's service fields at it. */
    public static NamesService serve(JsonObject data) throws IOException {
        Path dir = Files.createTempDirectory("names-service");
        dataFile = dir.resolve("data.json");
        requestsFile = dir.resolve("requests.jsonl");
        Files.writeString(dataFile, data.toString());
        NamesService service = new NamesService(dataFile, requestsFile);
        Constants.MAIN_SERVICE_URL = CommonUtil.encrypt(service.url("/names"));
        Constants.GET_CHORD_UPDATE = CommonUtil.encrypt(service.url("/names/update"));
        Constants.CHECK_UPDATE_SEQ = CommonUtil.encrypt(service.url("/updateseq"));
        return service;
    }

    /** Runs the main looper, letting background tasks run, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static BabyNamesDTO name(long id, String name, String english, String meaning, int gender, int favorite) {
        return new BabyNamesDTO(id, name, english, meaning, 1, "2020-01-05", gender, favorite);
    }

    public static SongDTO song(long id, String name, long artistId) {
        return new SongDTO(id, name, 1, "2020-01-05", artistId, "t1", "t2", 0, "C G Am", 0);
    }

    /** MC_ARTIST has no save call of its own, so its rows go in through the helper's database. */
    public static void addArtist(DatabaseHandler databaseHandler, long id, String name) {
        ContentValues values = new ContentValues();
        values.put("ART_ID", id);
        values.put("ART_NAME", name);
        values.put("ART_FAVORITE", 0);
        databaseHandler.getWritableDatabase().insert("MC_ARTIST", null, values);
    }

    /** Two male names and two female ones, Kasun and Sanduni favorites. */
    public static void seedNames(Context context) throws IOException {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        databaseHandler.createDataBase();
        databaseHandler.saveBabyNames(name(1, "අමිල", "Amila", "අගය කළ නොහැකි", 0, 0));
        databaseHandler.saveBabyNames(name(2, "කසුන්", "Kasun", "මුදු ස්වභාවය", 0, 1));
        databaseHandler.saveBabyNames(name(4, "අයේෂා", "Ayesha", "ජීවමාන", 1, 0));
        databaseHandler.saveBabyNames(name(6, "සඳුනි", "Sanduni", "සඳ වැනි", 1, 1));
    }

    /** The main screen as the app opens it, once its "Loading..." task has shown the names list. */
    public static MainSelectorActivity openMain() throws Exception {
        return openMainController().get();
    }

    /** As openMain, keeping the controller so that a test can rotate the screen. */
    public static ActivityController<MainSelectorActivity> openMainController() throws Exception {
        ActivityController<MainSelectorActivity> controller = Robolectric.buildActivity(MainSelectorActivity.class).setup();
        MainSelectorActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.list) != null && listView(activity).getAdapter() != null);
        return controller;
    }

    /** Picks a drawer item and waits until its screen has replaced the one in content_frame. */
    public static void openFromDrawer(MainSelectorActivity activity, int itemId) throws InterruptedException {
        Fragment old = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != old);
    }

    public static ListView listView(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    /** The English spellings of the rows the list shows. */
    public static List<String> englishNames(Activity activity) {
        ListView list = listView(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ListDTO) list.getAdapter().getItem(i)).getSinglishName());
        }
        return names;
    }

    /** The row view that ListViewAdapter draws for a position. */
    public static View row(Activity activity, int position) {
        ListView list = listView(activity);
        return list.getAdapter().getView(position, null, list);
    }
}
