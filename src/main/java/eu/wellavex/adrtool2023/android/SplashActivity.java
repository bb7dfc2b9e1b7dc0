/*
 * Shows a full-screen splash with the app name and a fixed version label, and spins a picture once
 * over one second. After a 1.5-second delay it starts MainActivity and finishes itself. The
 * pending start is a single Runnable posted to a Handler, and onDestroy removes it so that leaving
 * the splash early does not launch the main screen.
 */
package eu.wellavex.adrtool2023.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends Activity {

    private static final Logger log = LoggerFactory.getLogger(SplashActivity.class);

    /**
     * A Handler built without arguments uses the Looper of the thread that creates it, here the
     * thread creating the activity, so the runnable runs on that thread.
     */
    private final Handler runnableHandler = new Handler();
    /**
     * One Runnable instance is kept so that removeCallbacks can match exactly what was posted.
     */
    private final Runnable startAppRunnable = this::startMainApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        TextView splashText = findViewById(R.id.tv_splash);
        String appName = String.format("%s ( %s )", getString(R.string.app_name), "1.9.11");

        splashText.setText(appName);


        // Pivots at half the view's own width and height, so the picture turns about its centre; a
        // repeat count of 0 means one full turn.
        RotateAnimation r = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(1000);
        r.setRepeatCount(0);

        findViewById(R.id.iv_splash_progress_picture).startAnimation(r);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delay of 1500 ms outlasts the 1000 ms animation, so the spin completes before the
        // main screen starts.
        runnableHandler.postDelayed(startAppRunnable, 1500);
    }

    @Override
    protected void onDestroy() {
        runnableHandler.removeCallbacks(startAppRunnable);
        super.onDestroy();
    }

    private void startMainApp() {
        runnableHandler.removeCallbacks(startAppRunnable);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
