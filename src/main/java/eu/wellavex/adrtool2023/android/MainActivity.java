/*
 * Hosts the app's main screen, where a side drawer and a grid built from the main menu both pass
 * item ids to displayView. displayView either swaps the matching fragment into the container,
 * starts another activity, or opens and closes the drawer. It also records in backView where the
 * back button should lead, and onBackPressed reads that value once any open drawer is closed. In
 * the lite build, banner and interstitial ads load when a network is available. Exporting runs in
 * order: exportFile asks the system for a target document, onActivityResult writes ExportData into
 * it, then a dialog offers to share or open the file.
 */
package eu.wellavex.adrtool2023.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.ExpandableGridView;
import eu.wellavex.adrtool2023.android.commons.FileUtils;
import eu.wellavex.adrtool2023.android.commons.LocaleHelper;
import eu.wellavex.adrtool2023.android.commons.Network;
import eu.wellavex.adrtool2023.android.commons.PermissionManager;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;
import eu.wellavex.adrtool2023.android.export.ExportData;
import eu.wellavex.adrtool2023.android.grid.MenuGridAdapter;
import eu.wellavex.adrtool2023.enums.BackViewEnum;

import hotchemi.android.rate.AppRate;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main activity of the app
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Shared by the ad listener and the export methods to log failures and ad events.
	 */
	private static final Logger log = LoggerFactory.getLogger(MainActivity.class);

	// Set value to handle view before some interaction
	private BackViewEnum backView;
	/**
	 * Lets other code change where back leads, but displayView overwrites backView on every
	 * navigation, so a value set here lasts only until the next screen change.
	 */
	public void setBackView(BackViewEnum backView) {
		this.backView = backView;
	}

	/**
	 * Interstitial ad helper, created lazily on the first lite-version navigation with network and
	 * reused on every later navigation.
	 */
	AddManager addManager = null;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context through LocaleHelper before anything is inflated, so resources
		// resolve in the language LocaleHelper selects.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch anywhere hides the soft keyboard first, but the event is still passed on, so
		// taps reach their views as usual.
		View view = findViewById(android.R.id.content).getRootView();
		Utils.hideKeyboard(view);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Each key release restarts the delayed keyboard hide rather than hiding it at once, so
		// typing is not interrupted.
		hideKeyboardDelay();
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Created on the thread that builds the activity, so the delayed runnable runs on the UI
	 * thread where views may be touched.
	 */
	final Handler handler = new Handler();
	Runnable myRunnable;
	public void hideKeyboardDelay() {
		// Cancelling the pending runnable first makes this a debounce: keys released at 0 s and
		// 1.5 s hide the keyboard at 3.5 s, not at 2 s.
		removeHandlerCallbacks();
		myRunnable = () -> {
			View view = findViewById(android.R.id.content).getRootView();
			Utils.hideKeyboard(view);
			removeHandlerCallbacks();
		};
		handler.postDelayed(myRunnable, 2000);
	}
	private void removeHandlerCallbacks() {
		if(myRunnable != null) {
			handler.removeCallbacks(myRunnable);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Configure the action bar
		ActionBar supportActionBar = getSupportActionBar();
		// The support action bar is null when the theme has none, and all bar setup is then
		// skipped.
		if(supportActionBar != null) {
			// Hide default title
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(true);
			// Show drawer toggle icon
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The home button shows a menu icon. Its click reaches onOptionsItemSelected as
			// android.R.id.home, which matches no case in displayView and so falls to the branch
			// that toggles the drawer.
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
			// Show rounded background
			Drawable background = AppCompatResources.getDrawable(this, R.drawable.layout_rounded_actionbar);
			getSupportActionBar().setBackgroundDrawable(background);
		}

		//// Init the navigation (side) menu

		// initialize navigation drawer
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// allow colored icons
		navigationView.setItemIconTintList(null);
		// Load the app logo
		ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.nav_adr_tool_logo);
		// Default header logo; the lite build replaces it further down, and the click handler
		// below applies to either image.
		imageView.setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.web_hi_res_512);
		// Make the app link clickable
		TextView textView = navigationView.getHeaderView(0).findViewById(R.id.nav_tv_adr_tool_url);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// Make the manual link clickable
		textView = navigationView.getHeaderView(0).findViewById(R.id.nav_tv_manual_url);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// Then set on click listener for imageview to open Google Play
		navigationView.getHeaderView(0).findViewById(R.id.nav_adr_tool_logo).setOnClickListener(view -> {
			Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
			googlePlayIntent.setData(Uri.parse(getResources().getString(R.string.google_play_url)));
			startActivity(googlePlayIntent);
		});

		// Set the actual image depending of the type of version (Pro or not)
		if(Startup.isLiteVersion()) {
			ImageView imageViewProVersion = navigationView.getHeaderView(0).findViewById(R.id.nav_adr_tool_logo);
			imageViewProVersion.setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.web_hi_res_go_pro_512);
		}

		//// Init the main menu

		// Get menu items
		PopupMenu popupMenu = new PopupMenu(this, findViewById(android.R.id.content).getRootView());
		Menu menu = popupMenu.getMenu();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_main, menu);
		// Convert the menu into arraylist
		List<MenuItem> menuItemsList = new ArrayList<>();
		// Copying the items in menu order lets the grid adapter and the click listener share one
		// list, so grid position i always maps to menu item i.
		for(int i=0; i<menu.size(); i++) {
			menuItemsList.add(menu.getItem(i));
		}
		// Init the grid adapter with the menu items. and set on items click listener
		MenuGridAdapter adapterGridMenu = new MenuGridAdapter(this, menuItemsList);
		ExpandableGridView gridView = findViewById(R.id.grid_menu_items);
		gridView.setAdapter(adapterGridMenu);
		// Grid taps use the same routing as the drawer and toolbar, passing the clicked item's id
		// to displayView.
		gridView.setOnItemClickListener((parent, view, position, id) -> displayView(menuItemsList.get(position).getItemId()));

		// Will display the search screen by default
		displayView(R.id.action_home);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Evaluate calendar permissions directly
		if(!Startup.isLiteVersion()) PermissionManager.evaluateCalendarPermissions(this);

		/// Lite version: add banner advertisements
		if(Startup.isLiteVersion() && Network.isNetworkAvailable(this)) {

			// The initialization callback is empty, and the banner request is made right away
			// without waiting for initialization to finish.
			MobileAds.initialize(this, initializationStatus -> {
			});
			final AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// The banner is made visible only in onAdLoaded, so a failed load leaves its
			// visibility untouched and only logs the error.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					MainActivity.this.findViewById(R.id.adView).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					log.debug("Banner ad failed to load {}", loadAdError);
				}

				@Override
				public void onAdOpened() {
					log.debug("Banner ad opened");
				}

				@Override
				public void onAdClicked() {
					log.debug("Banner ad clicked");
				}

				@Override
				public void onAdClosed() {
					log.debug("Banner ad closed");
				}
			});

		}

		/// Rate application
		AppRate.with(getApplicationContext())
				.setInstallDays(1)
				.setLaunchTimes(5)
				.setRemindInterval(2)
				.setShowLaterButton(true)
				.setDebug(false)
				.monitor();

		// Check whether to show app rate dialog
		AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes priority: back closes it and does nothing else.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Handle closing drawer first
		if(drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
			return;
		}
		// backView comes from the last displayView call or setBackView. HOME returns to the search
		// screen, NEWS to the news list, and EXIT or any other value moves the task to the
		// background instead of finishing the activity.
		switch(backView) {
			case HOME:
				// Back to home page
				displayView(R.id.action_home);
				break;
			case NEWS:
				// Back to news page
				displayView(R.id.action_news);
				break;
			case EXIT:
			default:
				// Else go back
				moveTaskToBack(true);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Displaying fragment view for selected nav drawer list item
	 * */
	public void displayView(int viewId) {

		// Looked up on each call because the last steps may open or close the drawer.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);

		// Interstitial ad: overriding previous interstitial ad and load the new one
		if(Startup.isLiteVersion() && Network.isNetworkAvailable(this)) {
			// In the lite build with network, every navigation starts a fresh interstitial load,
			// while the AddManager is built only once.
			if(addManager == null) addManager = new AddManager(this);
			addManager.initInterstitialAd();
		}

		Fragment fragment = null;
		// Only the unknown-id branch with a closed drawer sets this to false; every other path
		// closes the drawer at the end.
		boolean closeDrawer = true;
		switch (viewId) {
			// Search is the root screen, so back from it exits, while the other fragment screens
			// set HOME so back returns here.
			case R.id.action_home:
				fragment = FragmentSearch.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.EXIT;
				break;
			case R.id.action_packagings:
				fragment = FragmentPackaging.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_tunnels:
				fragment = FragmentTunnels.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_tickets:
				fragment = FragmentTickets.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_check_list:
				fragment = FragmentChecklist.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_quiz:
				fragment = FragmentQuiz.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_transport:
				fragment = FragmentTransport.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_instructions:
				fragment = FragmentInstructions.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_calendar:
				fragment = FragmentCalendar.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_tank_cleaning_stations:
				fragment = FragmentTankCleaningStations.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_contact:
				fragment = FragmentContact.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_terms:
				fragment = FragmentTermsAndConditions.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			// The supporters and settings items start another activity and leave fragment null, so
			// the current fragment stays in place and back from it exits.
			case R.id.action_supporters:
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.our_supporters_url)));
				startActivity(browserIntent);
				closeDrawer = true;
				backView = BackViewEnum.EXIT;
				break;
			case R.id.action_news:
				fragment = FragmentNewsList.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			case R.id.action_settings:
				openSettingsActivity();
				closeDrawer = true;
				backView = BackViewEnum.EXIT;
				break;
			case R.id.action_trans_docs:
				fragment = FragmentExportDocs.newInstance();
				closeDrawer = true;
				backView = BackViewEnum.HOME;
				break;
			default:
				// Unknown item: open the drawer if it is closed, otherwise close it
				if(drawer.isDrawerOpen(GravityCompat.START)) {
					break;
				}
				drawer.openDrawer(GravityCompat.START);
				closeDrawer = false;
				break;
		}

		if (fragment != null) {
			// The fade transition is inflated from the app-wide context and applied only to
			// fragments entering the container.
			TransitionInflater inflater = TransitionInflater.from(Startup.getContext());
			Transition transition = inflater.inflateTransition(R.transition.fade);
			fragment.setEnterTransition(transition);

			FragmentManager fragmentManager = getSupportFragmentManager();
			// The fragment is replaced without being added to the back stack, so back navigation
			// depends on backView alone.
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
					.replace(R.id.container, fragment);
			fragmentTransaction.commit();
		}

		if(closeDrawer) {
			drawer.closeDrawer(GravityCompat.START);
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		// Then display the corresponding fragment
		displayView(item.getItemId());

		// Returning true marks the item as handled, so the drawer shows it as the selected item.
		return true;
	}

	/**
	 * Add the top action bar items
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// Inflates the items shown in the top action bar.
		inflater.inflate(R.menu.menu_top, menu);
		// Keeps the title hidden after menu inflation, matching the setup in onCreate.
		restoreActionBar();
		return super.onCreateOptionsMenu(menu);
	}

	public void restoreActionBar() {
		ActionBar supportActionBar = getSupportActionBar();
		if(supportActionBar != null) {
			supportActionBar.setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks like navigation items
		onNavigationItemSelected(item);

		// Every toolbar item, the home button included, is routed through displayView first, and
		// the default handling still runs afterwards.
		return super.onOptionsItemSelected(item);
	}

	// Open settings activity
	public void openSettingsActivity() {
		// Settings open as a separate activity, so this screen stays beneath it.
		startActivity(new Intent(this, SettingsActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Open the news list depending of the intent extra data
		String menuFragment = getIntent().getStringExtra("menuFragment");
		// This check runs on every resume, so an intent with extra "menuFragment" equal to
		// "showNews" opens that news item.
		if(menuFragment != null && menuFragment.equals("showNews")) {

			// 1. Get the new item id
			long newsId = getIntent().getLongExtra("newsId", 0L);

			// 2. Then load the news
			if(newsId > 0) {
				// Setting NEWS makes back from the single item go to the news list via
				// displayView.
				setBackView(BackViewEnum.NEWS);
				FragmentManager fragmentManagerNews = getSupportFragmentManager();
				fragmentManagerNews.beginTransaction()
						.replace(R.id.container, FragmentNews.newInstance(newsId))
						.addToBackStack(null)
						.commit();
			}
			// The extra is reset to an empty string, so a later resume, for example after
			// returning from settings, does not open the same news again.
			getIntent().putExtra("menuFragment", "");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume reads getIntent(), so the newest intent must be stored here for a reused
		// activity to follow its extras.
		setIntent(intent);
	}

	//////// EXPORT DATAs

	/**
	 * Let the user choose where to create the export file
	 */
	public void exportFile(String fileName, ExportTypeEnum exportType) {
		// Create a ACTION_CREATE_DOCUMENT intent
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
				// Filter to only show results that can be "opened", such as a
				// file (as opposed to a list of contacts or timezones)
				.addCategory(Intent.CATEGORY_OPENABLE)
				.setType(exportType.getMimeType())
				.putExtra(Intent.EXTRA_TITLE, fileName);
		// The request code comes from the export type and is mapped back through fromRequestCode
		// in createExportFile, so each type needs its own code.
		startActivityForResult(intent, exportType.getRequestCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// A cancelled picker or a result without a Uri writes nothing.
		if(resultCode == Activity.RESULT_OK) {
			if(resultData.getData() != null) {
				createExportFile(resultData.getData(), requestCode);
			}
		}
	}
	private void createExportFile(Uri fileUri, Integer requestCode) {
		// Create the file at the fileUri
		final ParcelFileDescriptor descriptor;
		try {
			// The chosen document is opened in write mode "w", and the export data is streamed
			// into its file descriptor.
			descriptor = getContentResolver().openFileDescriptor(fileUri, "w");
			FileOutputStream fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor());
			ExportData.writeExportData(fileOutputStream, ExportTypeEnum.fromRequestCode(requestCode));
			// The share-or-open dialog appears only after the write completes; an IOException
			// skips it and shows an error toast.
			askSendExportedFile(fileUri, ExportTypeEnum.fromRequestCode(requestCode));
		} catch(IOException e) {
			log.warn("Error exporting the file", e);
			Toast.makeText(MainActivity.this, R.string.export_error, Toast.LENGTH_LONG).show();
		} finally {
			// cleanExportData runs after both a successful and a failed write.
			ExportData.cleanExportData();
		}
	}

	private void askSendExportedFile(Uri fileUri, ExportTypeEnum exportType) {
		// A request code that maps to no export type gives null, and no dialog is shown.
		if(exportType == null) return;
		new AlertDialog.Builder(this, R.style.AlertDialogCustom)
				.setMessage(String.format(getResources().getText(R.string.export_confirmation).toString(), fileUri.getPath()))
				.setPositiveButton(getResources().getText(R.string.dialog_yes), (dialog, which) -> {
					try{
						// The static StrictMode method is called by name through reflection with a
						// null receiver; any exception is only logged, and sharing continues.
						StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
					}catch(Exception e){
						log.error("Error creating export dialog", e);
					}
					sendExportedFile(fileUri, exportType);
					dialog.dismiss();
				})
				.setNegativeButton(R.string.dialog_no, (dialog, which) -> {
					dialog.dismiss();
					// Choosing no opens the exported file through FileUtils instead of sharing it.
					FileUtils.openFile(MainActivity.this, fileUri, exportType);
				})
				.show();
	}

	/**
	 * Send exported file
	 * @param exportType export type enum
	 */
	private void sendExportedFile(Uri fileUri, ExportTypeEnum exportType) {
		// Returns quietly for a null type, as askSendExportedFile does.
		if(exportType == null) return;
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType(exportType.getMimeType());
		emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		// The subject joins the app name, the export type's string form and the current date and
		// time from DateUtils.
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.app_name) + " " + exportType+
				" - " + DateUtils.getDateTimeString(new Date()));
		emailIntent.putExtra(Intent.EXTRA_TEXT, FileUtils.getFileName(MainActivity.this, fileUri));
		try {
			// The chooser lists apps that accept the type's MIME type; if no activity handles it,
			// the failure is only logged.
			startActivity(Intent.createChooser(emailIntent, getText(R.string.app_name) + " " + exportType));
		} catch (ActivityNotFoundException e) {
			log.warn("Activity to send export not found", e);
		}
	}

}
