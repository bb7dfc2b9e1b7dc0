/*
 * Runs the news worker against a local Python stub server that serves a JSON file this test
 * writes. Setup picks a free port, starts the server, waits until it accepts connections and
 * points the app at it through the adrtool.news.url system property; teardown undoes each of these
 * steps. The app's database outlives a test, so stored titles are read through the news list
 * screen and compared only against those present beforehand. The worker runs three times: first
 * for new items, then for items changed after the last sync, and finally with the server stopped.
 */
package eu.wellavex.adrtool2023.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import eu.wellavex.adrtool2023.android.FragmentNews;
import eu.wellavex.adrtool2023.android.FragmentNewsList;
import eu.wellavex.adrtool2023.android.MainActivity;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Screens;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * A single thread is reused across the worker runs of one test.
     */
    private final ExecutorService workerThread = Executors.newSingleThreadExecutor();
    /**
     * The JSON file the server serves; writeNews replaces its contents between runs.
     */
    private File data;
    private Process server;

    @Before
    public void startServer() throws Exception {
        data = File.createTempFile("news", ".json");
        int port;
        // Binding to port 0 lets the system choose a free port, which is released again before the
        // server takes it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/news-server/news_server.py", "--port", String.valueOf(port), data.getPath())
                .inheritIO().start();
        // Retries up to 100 times at 100 ms each and fails at once if the server process has
        // exited.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                assertTrue("news server did not start", i < 100 && server.isAlive());
                Thread.sleep(100);
            }
        }
        // The app reads the news address from this property.
        System.setProperty("adrtool.news.url", "http://127.0.0.1:" + port + "/news");
    }

    @After
    public void stopServer() {
        server.destroy();
        workerThread.shutdownNow();
        data.delete();
        System.clearProperty("adrtool.news.url");
    }

    @Test
    public void theWorkerStoresTheNewsNotifiesOnceAndAsksOnlyForNewerOnes() throws Exception {
        // The app's database lives as long as the app: news stored before stays, and the first run asks since its last sync
        List<String> before = titles();
        // The last sync is counted in whole seconds, which start dates are compared against.
        long since = lastSync();
        // Waiting until the current second is past since + 2 puts both start dates written below
        // before the current second.
        while (System.currentTimeMillis() / 1000 <= since + 2) {
            Thread.sleep(50);
        }
        // Item 103 is in Polish only, so with the app in English only items 101 and 102 are
        // expected to be stored.
        writeNews(news(101, "en", "ADR 2023 in force", since + 1), news(102, "en", "Żółte tablice", since + 2),
                news(103, "pl", "Tylko po polsku", since + 2));
        assertEquals(ListenableWorker.Result.success(), runWorker());

        assertEquals(List.of("ADR 2023 in force", "Żółte tablice"), titlesSince(before));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Two new items lead to a single notification.
        assertEquals(1, notifications.size());
        assertTrue(shadowOf(notifications.get(0).contentIntent).isImmutable()); // required from Android 12 on
        // The notification's intent opens MainActivity on the English item with the later start
        // date, since + 2.
        Intent intent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentNews shown = (FragmentNews) Screens.shown(main);
        WebView page = shown.getView().findViewById(R.id.wv_news);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Żółte tablice</h1>"));

        // A second run asks since the last sync: the old item edited on the server stays as stored, the one republished later replaces its row
        long lastSync = lastSync();
        while (System.currentTimeMillis() / 1000 <= lastSync) {
            Thread.sleep(50);
        }
        // Item 101 keeps its old start date, so its edit is not fetched; item 102 now starts at
        // lastSync + 1 and replaces its stored row.
        writeNews(news(101, "en", "ADR 2023 edited", since + 1), news(102, "en", "Żółte tablice 2", lastSync + 1));
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(List.of("ADR 2023 in force", "Żółte tablice 2"), titlesSince(before));

        // With the server stopped and fully exited, the worker must still report success and the
        // stored titles must stay unchanged.
        server.destroy();
        server.waitFor();
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(List.of("ADR 2023 in force", "Żółte tablice 2"), titlesSince(before));
    }

    /** Creates and starts the worker as WorkManager does, on a thread of its own (reused by the next run as a pool would). */
    private ListenableWorker.Result runWorker() throws Exception {
        // The parameters carry run attempt 1 and the shared executor, which serves as the worker's
        // background thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, workerThread, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(), NewsWorker.class.getName(), parameters);
        // Waits up to 30 s for the result, then runs the main looper so that work posted from the
        // worker, such as the notification, takes effect.
        ListenableWorker.Result result = worker.startWork().get(30, TimeUnit.SECONDS);
        Screens.idle();
        return result;
    }

    private static long lastSync() {
        String stored = DatabaseHelper.INSTANCE.getAdrRepository().getConfig("newsSyncTimestamp");
        // The sync time is stored as text; with nothing stored it counts as 0.
        return stored == null ? 0 : Long.parseLong(stored);
    }

    private static List<String> titlesSince(List<String> before) {
        List<String> titles = titles();
        // removeAll drops every copy of an older title, so a new item with the same title as an
        // older one would not be listed.
        titles.removeAll(before);
        return titles;
    }

    private static List<String> titles() {
        // Each call starts a new MainActivity, so the list reflects what the database currently
        // holds.
        FragmentNewsList list = Screens.open(Screens.startMain(), R.id.action_news);
        ListAdapter adapter = ((ListView) list.getView().findViewById(R.id.lv_news)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add((String) ((Map<?, ?>) adapter.getItem(i)).get("title"));
        }
        // Sorting makes the comparison independent of the list's order.
        Collections.sort(titles);
        return titles;
    }

    private static String news(long id, String language, String title, long startDate) {
        // Title and text are Base64-encoded from UTF-8, so Polish letters go into the JSON
        // unchanged and need no escaping.
        return String.format("{\"id\": %d, \"year\": 2023, \"editions\": [\"free\", \"pro\"], \"language\": \"%s\", \"title\": \"%s\", "
                        + "\"text\": \"%s\", \"startDate\": %d, \"endDate\": null, \"state\": 1}", id, language,
                base64(title), base64("<p>" + title + "</p>"), startDate);
    }

    private static String base64(String text) {
        // NO_WRAP keeps the Base64 on one line, so no line break ends up inside a JSON string.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private void writeNews(String... items) throws Exception {
        // Replaces the whole file with a JSON array of the given items.
        Files.writeString(data.toPath(), "[" + String.join(",", items) + "]");
    }
}
