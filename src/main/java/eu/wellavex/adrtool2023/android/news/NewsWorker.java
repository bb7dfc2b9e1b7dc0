/*
 * Background WorkManager job that fetches news newer than the last stored sync timestamp and saves
 * it in the repository. It then posts a notification that opens MainActivity on the saved item.
 * Each run ends by queuing itself again about a day later under one unique work name, so the
 * one-time requests form a repeating chain. The first run comes from scheduleNewsJob.
 */
package eu.wellavex.adrtool2023.android.news;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.wellavex.adrtool2023.NewsAsyncKt;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.MainActivity;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.lite.R;
import eu.wellavex.adrtool2023.model.News;
import eu.wellavex.adrtool2023.repository.AdrRepositoryKt;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewsWorker extends Worker {

  private static final Logger log = LoggerFactory.getLogger(NewsWorker.class);
  /**
   * Filled by fetchNews from the stored config value before skipNews reads it. 0 means no
   * timestamp was stored.
   */
  private long lastSyncTimestamp = 0;

  public NewsWorker(
      @NonNull Context context,
      @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  /**
   * Schedules the news Worker.
   */
  public static void scheduleNewsJob(Context context, Boolean immediately) {
    // 1440 minutes is 24 hours, and immediately set to true shortens this to 1 minute. A null
    // immediately throws NullPointerException.
    int scheduleMinutes = 1440;
    if (immediately.equals(true)) {
      scheduleMinutes = 1;
    }

    OneTimeWorkRequest task =
        new OneTimeWorkRequest.Builder(NewsWorker.class)
            .setInitialDelay(scheduleMinutes, TimeUnit.MINUTES)
            .build();

    // REPLACE swaps any pending request with the same name for this one, so only one scheduled run
    // exists at a time.
    WorkManager
        .getInstance(context)
        .enqueueUniqueWork("sync-news-job", ExistingWorkPolicy.REPLACE, task);
  }

  @NonNull
  @Override
  public Result doWork() {
    // fetchNews catches only execution and interrupt failures. Any other exception escapes before
    // the next run is scheduled.
    fetchNews();
    scheduleNewsJob(getApplicationContext(), false);

    // Indicate whether the work finished successfully with the Result
    return Result.success();
  }

  /**
   * fetchNews treats the returned value as the id of a saved news item and looks it up with
   * findNewsById.
   */
  private long syncNews(List<News> news) {
    return DatabaseHelper
        .INSTANCE
        .getAdrRepository()
        .insertNews(news);

  }

  /**
   * Skips only the first sync with no stored timestamp, and only when the news flag was already
   * set.
   */
  private Boolean skipNews() {
    return lastSyncTimestamp == 0 && SharedProperties.Companion.wasNewsSynchronized();
  }

  private void fetchNews() {
    // Looper.prepare throws if the thread already has a Looper, hence the check.
    if (Looper.myLooper() == null) Looper.prepare();
    try {
      String newsTimestamp = DatabaseHelper
          .INSTANCE
          .getAdrRepository()
          .getConfig(AdrRepositoryKt.CONFIG_KEY_NEWS_SYNC_TIMESTAMP);

      if (newsTimestamp == null) {
        lastSyncTimestamp = 0;
      } else {
        // A non-numeric stored value throws NumberFormatException, which the catch below does not
        // handle.
        lastSyncTimestamp = Long.parseLong(newsTimestamp);
      }

      // get() blocks the worker thread until the fetch completes. Failures inside it arrive as
      // ExecutionException.
      List<News> newsList = NewsAsyncKt.getNewsAsync(
          2023,
          "free",
          Locale.getDefault().getLanguage(),
          lastSyncTimestamp).get();

      long id = syncNews(newsList);

      // For example, with no stored timestamp and the synchronized flag already set, skipNews is
      // true and no notification is posted.
      if (id > 0 && !skipNews()) {
        News news = DatabaseHelper.INSTANCE.getAdrRepository().findNewsById(id);

        if (news == null) {
          return;
        }

        SharedProperties.Companion.setNewsSynchronized();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("menuFragment", "showNews");
        intent.putExtra("newsId", id);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top and hands it the extras
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With a fixed request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused
        // and its extras are updated to the newest news id.
        PendingIntent pIntent = PendingIntent.getActivity(
            getApplicationContext(),
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The "default" channel used by the builder must exist before notify on Android O and
        // later.
        initChannels();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "default")
            .setSmallIcon(R.drawable.notification_adr_tool)
            .setContentTitle(Utils.base64Decode(news.getTitle()))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pIntent)
            .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // A fixed id makes each new news notification replace the one before it.
        int notificationId = 691209575;
        notificationManager.notify(notificationId, builder.build());
      }
    } catch (ExecutionException | InterruptedException exception) {
      log.warn("Error fetching news", exception);
    }
  }

  private void initChannels() {
    // Notification channels exist only from API level 26 (O).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    NotificationManager notificationManager = (NotificationManager) getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);

    NotificationChannel channel = new NotificationChannel(
        "default",
        "Show news",
        NotificationManager.IMPORTANCE_DEFAULT);

    channel.setDescription("Shows news to the user");

    // Creating a channel whose id already exists does not add a second one, so calling this before
    // every notification is harmless.
    notificationManager.createNotificationChannel(channel);
  }
}
