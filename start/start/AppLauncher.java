/*
 * The start. Robolectric is the app's host here, and this launcher does the host's part and no more:
 * it starts the names-service replacement from stubs/ on 127.0.0.1 with its sample data, points the
 * app's service fields at it at run time, starts the manifest's launcher activity as a fresh install
 * would, runs the main looper until MainSelectorActivity shows the downloaded names, and saves a PNG
 * of the screen as target/screen.png. Run it with the README's start command.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.activities.MainSelectorActivity;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import namesservice.NamesService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the app did not get to: " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        Path dir = Files.createDirectories(Paths.get("target", "start"));
        NamesService service = new NamesService(NamesService.SAMPLE_DATA, dir.resolve("requests.jsonl"));
        Constants.MAIN_SERVICE_URL = CommonUtil.encrypt(service.url("/names"));
        Constants.GET_CHORD_UPDATE = CommonUtil.encrypt(service.url("/names/update"));
        Constants.CHECK_UPDATE_SEQ = CommonUtil.encrypt(service.url("/updateseq"));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + launcher.getSimpleName());
        Robolectric.buildActivity(launcher, launch).setup();

        runUntil("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        MainSelectorActivity main = Robolectric.buildActivity(MainSelectorActivity.class, next).setup().get();
        runUntil("the names list", () -> {
            ListView list = main.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });

        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListDTO row = (ListDTO) list.getAdapter().getItem(i);
            System.out.println("Listed: " + row.getHeaderText() + " (" + row.getSinglishName() + ") - " + row.getSubHeaderText());
        }

        // Lays the rows out; the first draw starts their slide-in, the second is drawn once it has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
        service.stop();
    }
}
