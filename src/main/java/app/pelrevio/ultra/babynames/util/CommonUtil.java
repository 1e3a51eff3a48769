/*
 * Static helpers shared across the app: Base64 image decoding, the update sequence stored in
 * APP_SESSION preferences, a network check, spinner dialogs, AsyncTask flows for screen loading
 * and name downloads, and Triple DES string encryption. Downloads start at executeServiceTask,
 * where SongsUpdateAvailableService fetches the server's sequence list and compares its first
 * entry with the stored value. It may then run MainServiceTask, which downloads names, saves them
 * through DatabaseHandler keeping favourites, may open MainSelectorActivity and stores the new
 * sequence. Static fields keep the shared dialog, the running loading tasks and the cipher objects
 * between calls.
 */
package app.pelrevio.ultra.babynames.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.activities.MainSelectorActivity;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.UpdateSeqDTO;
import app.pelrevio.ultra.babynames.exceptions.ServerSyncFailedException;
import app.pelrevio.ultra.babynames.webservice.WSClient;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CommonUtil {

    /**
     * One dialog is shared by showWaitingAlert and dismissWaitingAlert; a second show replaces the
     * reference, so only the newest dialog can be dismissed here.
     */
    private static ProgressDialog progressDialog;

	/**
	 * Filled by TrippleDes and used by encrypt and decrypt, which call it first each time, so
	 * these objects are rebuilt on every call.
	 */
	private static Cipher cipher;
	private static SecretKeyFactory secretKeyFactory;
	private static KeySpec keySpec;
	static SecretKey key;
	private static String myEncryptionKey;
	private static String myEncryptionScheme;
	static byte[] arrayBytes;
	public static final String DESEDE_ENCRYPTION_SCHEME = "DESede";

	public static boolean isAppUpdateChecked;
	private static final String UNICODE_FORMAT = "UTF8";
	static MainNavLoadingTask mainNavLoadingTask;
	static MainOtherLoadingTask mainOtherLoadingTask;

	public static Bitmap getImage(String imageStr){
		// Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
		// returns null when the bytes are not a decodable image.
		byte[] imageAsBytes = Base64.decode(imageStr.getBytes(), Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
	}

	public static void setUpdateSeqSharedPref(Context context, long updateSeq){
		// apply writes to disk in the background, but getUpdateSeqSharedPref sees the new value at
		// once.
		SharedPreferences sharedpreferences = context.getSharedPreferences("APP_SESSION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putLong("updateSeq", updateSeq);
		editor.apply();
	}

	public static long getUpdateSeqSharedPref(Context context){
		SharedPreferences sharedpreferences = context.getSharedPreferences("APP_SESSION", Context.MODE_PRIVATE);
		// Gives 0 when nothing has been stored yet; MainServiceTask treats 0 as the first download
		// and then opens the main screen.
		return sharedpreferences.getLong("updateSeq", 0);
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			result = true;
		}
		return result;
	}

	/**
	 * Needs an Activity because a dialog needs its window; the user cannot cancel the dialog, so
	 * it stays until dismissWaitingAlert.
	 */
	public static void showWaitingAlert(Activity activity, String title, String msg){
		progressDialog=new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}
	 public static void dismissWaitingAlert(){
	 	if(progressDialog!=null)
	 		progressDialog.dismiss();
	 }





	/* Async Functions */

	public static void startMainNavProgressBar(Context context, Fragment fragment, AppCompatActivity appCompatActivity){
		// Kept in a static field so stopProgressBar can find the task later; starting again
		// replaces the reference.
		mainNavLoadingTask = new MainNavLoadingTask(context, fragment, appCompatActivity);
		mainNavLoadingTask.execute();
	}

	/**
	 * A task that has already finished never runs onCancelled, so its dialog is dismissed here
	 * as well as cancelling the task.
	 */
	public static void stopProgressBar(){
		// The isCancelled check makes a second stop call do nothing.
		if(mainNavLoadingTask!=null && !mainNavLoadingTask.isCancelled()) {
			mainNavLoadingTask.cancel(true);
			mainNavLoadingTask.progressDialog.dismiss();
		}
	}

	/**
	 * Shows a Loading spinner, swaps the given fragment into content_frame and closes the
	 * navigation drawer. onPostExecute does not dismiss the spinner, so it stays until
	 * stopProgressBar, which a swapped-in fragment can call from onCreateView as
	 * SongRequestFragment does.
	 */
	private static class MainNavLoadingTask extends AsyncTask<Void, Void, String> {

		Context context;
		Fragment fragment;
		ProgressDialog progressDialog;

		/**
		 * Bound to the looper of the thread that builds the task, the UI looper when
		 * startMainNavProgressBar is called from the UI thread, so the drawer is closed there.
		 */
		private Handler handler = new Handler();
		AppCompatActivity appCompatActivity;


		public MainNavLoadingTask(Context context, Fragment fragment, AppCompatActivity appCompatActivity){
			this.context=context;
			this.fragment=fragment;
			this.appCompatActivity=appCompatActivity;
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("Please Wait..");
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... strings) {
			// A null fragment skips the swap, but the drawer is still closed.
			if(fragment!=null){
				try {
					FragmentTransaction fragmentTransaction =
                            appCompatActivity.getSupportFragmentManager().beginTransaction();

					fragmentTransaction.replace(R.id.content_frame, fragment);
					fragmentTransaction.commit();
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					DrawerLayout drawer = appCompatActivity.findViewById(R.id.drawer_layout);
					drawer.closeDrawer(GravityCompat.START);
				}
			});
			return "";
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled(String result) {
			// Reached after cancel(true) from stopProgressBar when the task has not yet finished.
			progressDialog.dismiss();
			super.onCancelled(result);
		}
	}


	public static void startOtherProgressBar(Context context){
		mainOtherLoadingTask = new MainOtherLoadingTask(context);
		mainOtherLoadingTask.execute();
	}

	/**
	 * Same pattern as stopProgressBar, for the dialog started by startOtherProgressBar.
	 */
	public static void stopOtherProgressBar(){
		if(mainOtherLoadingTask!=null && !mainOtherLoadingTask.isCancelled()) {
			mainOtherLoadingTask.cancel(true);
			mainOtherLoadingTask.progressDialog.dismiss();
		}
	}

	/**
	 * Does no work of its own. It keeps a dialog showing until stopOtherProgressBar dismisses it.
	 */
	private static class MainOtherLoadingTask extends AsyncTask<Void, Void, String> {

		Context context;
		ProgressDialog progressDialog;

		private Handler handler = new Handler();

		public MainOtherLoadingTask(Context context){
			this.context=context;

			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("Please Wait..");
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... strings) {
			return "";
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled(String result) {
			progressDialog.dismiss();
			super.onCancelled(result);
		}
	}




	/**
	 * With no network nothing runs and no message is shown; isViewShow becomes the task's
	 * isMessageDisplay flag.
	 */
	public static void executeServiceTask(boolean isViewShow, Context context, DatabaseHandler databaseHandler, Fragment fragment, TextView splashTextView){
		if(CommonUtil.isNetworkAvailable(context)) {
			new SongsUpdateAvailableService(context, isViewShow, databaseHandler, fragment, splashTextView).execute();
		}
	}
	private static class SongsUpdateAvailableService extends AsyncTask<Void, Void, List<UpdateSeqDTO>> {
		Context context;
		WSClient wsClient;
		boolean isMessageDisplay;
		DatabaseHandler databaseHandler;
		Fragment fragment;
		TextView splashTextView;

		public SongsUpdateAvailableService(Context context, boolean isMessageDisplay, DatabaseHandler databaseHandler, Fragment fragment, TextView splashTextView) {
			this.context = context;
			this.isMessageDisplay=isMessageDisplay;
			this.databaseHandler = databaseHandler;
			this.fragment=fragment;
			this.splashTextView=splashTextView;
			wsClient = new WSClient(context);
		}

		@Override
		protected List<UpdateSeqDTO> doInBackground(Void... voids) {
			List<UpdateSeqDTO> updateSeqDTOList;
			try {
				// A ServerSyncFailedException becomes a null list, which onPostExecute reports as
				// service unavailable.
				updateSeqDTOList=wsClient.getUpdateSeq();
			} catch (ServerSyncFailedException e) {
				e.printStackTrace();
				updateSeqDTOList = null;
			}

			return updateSeqDTOList;
		}

		@Override
		protected void onPostExecute(List<UpdateSeqDTO> updateSeqDTOList) {
			super.onPostExecute(updateSeqDTOList);
			// Only the first entry's UPDATE_SEQ is compared with the stored value. Example: with 3
			// stored and isMessageDisplay false, a server value of 4 shows the Download or Later
			// prompt, 1 downloads at once, and 3 changes nothing.
			if (updateSeqDTOList!=null && updateSeqDTOList.size()>0) {
				UpdateSeqDTO updateSeqDTO=updateSeqDTOList.get(0);
				if(updateSeqDTO.getUPDATE_SEQ()!=getUpdateSeqSharedPref(context)) {
					if(updateSeqDTO.getUPDATE_SEQ()==1){
						new MainServiceTask(context,updateSeqDTOList, databaseHandler, isMessageDisplay, splashTextView)
								.execute();
					}
					else {
						if(isMessageDisplay){
							new MainServiceTask(context,updateSeqDTOList, databaseHandler, true, splashTextView)
									.execute();
						}else {
							// Download starts the same download with navigation on; Later only
							// closes the dialog, so the next check asks again because the stored
							// value is unchanged.
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("New names available");
							builder.setCancelable(true);

							builder.setPositiveButton(
									"Download",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											new MainServiceTask(context, updateSeqDTOList, databaseHandler, true, splashTextView)
													.execute();

										}
									});


							builder.setNegativeButton(
									"Later",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				}else {
					if(isMessageDisplay){
						Toast.makeText(context, "New names not available",
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				// A null or empty list shows this toast whether or not isMessageDisplay is set.
				Toast.makeText(context, "Service not available at the moment, please try again later",
						Toast.LENGTH_LONG).show();
				if (isMessageDisplay) {
				}
			}


		}
	}



	/**
	 * Downloads all names and stores them. It reads entries 0 and 1 of updateSeqDTOList, so the
	 * list must hold at least two items. Entry 0 is the sequence saved at the end; entry 1 sets
	 * the getAllDetails argument, whether rows are replaced, and whether to navigate.
	 */
	private static class MainServiceTask extends AsyncTask<Void, Void, List<BabyNamesDTO>> {
		ProgressDialog progressDialog;
		WSClient wsClient;
		Context context;
		List<UpdateSeqDTO> updateSeqDTOList;
		List<BabyNamesDTO> babyNamesDTOSList = new ArrayList<>();
		DatabaseHandler databaseHandler;
		boolean isNaviagteToMain;
		TextView splashTextView;

		private Handler handler = new Handler();
		Fragment fragment;

		public MainServiceTask(Context context,List<UpdateSeqDTO> updateSeqDTOList, DatabaseHandler databaseHandler, boolean isNaviagteToMain, TextView splashTextView) {
			this.context = context;
			this.updateSeqDTOList = updateSeqDTOList;
			this.databaseHandler = databaseHandler;
			this.isNaviagteToMain=isNaviagteToMain;
			this.splashTextView=splashTextView;
			wsClient = new WSClient(context);



		}

		@Override
		protected List<BabyNamesDTO> doInBackground(Void... voids) {


			// doInBackground runs off the UI thread, so the dialog and splash text are posted to
			// the handler. The later Configuring post goes to the same looper and runs after this
			// one, so progressDialog is set by then when there is no splash view.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(splashTextView==null) {
						progressDialog = new ProgressDialog(context);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.custom_progressbar));
						progressDialog.setCancelable(false);
						progressDialog.setTitle("Please Wait..");
						progressDialog.setMessage("Downloading..");
						progressDialog.show();
					}else {
						splashTextView.setText(" Downloading latest details\n(This will take few seconds)");
					}
				}
			});



			try {
				// getAllDetails gets true only without a splash view and when entry 1 is 1; the
				// splash path always passes false.
				if(splashTextView==null && updateSeqDTOList.get(1).getUPDATE_SEQ()==1){
					babyNamesDTOSList = wsClient.getAllDetails(true);
				}else {
					babyNamesDTOSList = wsClient.getAllDetails(false);
				}

				// A null or empty download stores nothing and leaves the stored sequence
				// unchanged, so the next check offers the update again.
				if (babyNamesDTOSList != null && babyNamesDTOSList.size() > 0) {
					handler.post(new Runnable() {
						 @Override
						 public void run() {
							 if(splashTextView!=null){
								 splashTextView.setText("Configuring downloaded data");
							 }else {
								 progressDialog.setMessage("Configuring downloaded data");
							 }
					}

					});
					// Favourites are read before any delete so their values can be copied onto the
					// new rows.
					List<BabyNamesDTO> favoriteDTO = databaseHandler.getFavoriteNames(-1, true);

					// When entry 1 is 2, or on the splash path, all rows are deleted and each
					// downloaded name takes the favourite value of the saved name with the same
					// BAB_NAM_ID, so a saved name 7 marked favourite keeps its mark. Otherwise
					// only names whose id is not yet stored are added.
					if (updateSeqDTOList.get(1).getUPDATE_SEQ() == 2 || splashTextView!=null) {
						databaseHandler.deleteAllDetails();
						for (BabyNamesDTO babyNamesDTO : babyNamesDTOSList) {
							for (BabyNamesDTO babyNamesSavedDTO : favoriteDTO) {
								if (babyNamesSavedDTO.getBAB_NAM_ID() == babyNamesDTO.getBAB_NAM_ID()) {
									babyNamesDTO.setBAB_FAVORITE(babyNamesSavedDTO.getBAB_FAVORITE());
								}
							}
							databaseHandler.saveBabyNames(babyNamesDTO);
						}
					} else {
						for (BabyNamesDTO babyNamesDTO : babyNamesDTOSList) {
							if (!databaseHandler.checkNameExists(babyNamesDTO.getBAB_NAM_ID())) {
								databaseHandler.saveBabyNames(babyNamesDTO);
							}
						}
					}

					// Opens MainSelectorActivity on the first download (stored sequence 0) or when
					// navigation was asked for, except when entry 1 is 1 outside the splash
					// screen; context must be an Activity for the finish cast.
					if(CommonUtil.getUpdateSeqSharedPref(context)==0 || isNaviagteToMain == true){
						if(updateSeqDTOList.get(1).getUPDATE_SEQ()!=1 || splashTextView!=null) {
							Intent intent = new Intent(context, MainSelectorActivity.class);
							context.startActivity(intent);
							((Activity) context).finish();
						}
					}

					// Saved only after a non-empty download, so a failed or empty download is
					// retried on the next check.
					CommonUtil.setUpdateSeqSharedPref(context, updateSeqDTOList.get(0).getUPDATE_SEQ());
				}
				return babyNamesDTOSList;
			} catch (ServerSyncFailedException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Void... voids) {
			super.onProgressUpdate(voids);
		}

		@Override
		protected void onPostExecute(List<BabyNamesDTO> categoryDTOList) {
			super.onPostExecute(categoryDTOList);
			// Shown when entry 1 is 1 outside the splash screen, the case that skipped navigation
			// above.
			if(updateSeqDTOList.get(1).getUPDATE_SEQ()==1 && splashTextView==null){
				Toast.makeText(context, "New names update download completed",
						Toast.LENGTH_LONG).show();
			}
			// The splash path created no dialog, so only the dialog path dismisses.
			if(splashTextView==null)
				if(progressDialog!=null)progressDialog.dismiss();
		}
	}



	/**
	 * Builds the Triple DES key from the UTF-8 bytes of the key string; DESedeKeySpec uses the
	 * first 24 bytes and throws InvalidKeyException on fewer. Cipher.getInstance gets only the
	 * algorithm name, so mode and padding are the provider defaults.
	 */
	public static void TrippleDes() throws Exception {

		myEncryptionKey = "PLACEHOLDER_3DES_KEY_24B";
		myEncryptionScheme = DESEDE_ENCRYPTION_SCHEME;
		arrayBytes = myEncryptionKey.getBytes(UNICODE_FORMAT);

		keySpec = new DESedeKeySpec(arrayBytes);

		secretKeyFactory = SecretKeyFactory.getInstance(myEncryptionScheme);

		cipher = Cipher.getInstance(myEncryptionScheme);

		key = secretKeyFactory.generateSecret(keySpec);

	}


	/**
	 * Any failure, in key setup or in encryption, is printed and yields null. The result is
	 * Base64.DEFAULT text, which wraps every 76 characters and ends with a newline.
	 */
	public static String encrypt(String unencryptedString) {
		try {
			TrippleDes();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String encryptedString = null;

		try {
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] plainText = unencryptedString.getBytes(UNICODE_FORMAT);
			byte[] encryptedText = cipher.doFinal(plainText);

			encryptedString = new String(Base64.encode(encryptedText, Base64.DEFAULT));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedString;
	}


	/**
	 * Expects Base64 text such as encrypt returns; the decoder skips the newlines in it. Returns
	 * null on any failure. The plaintext is read with the platform default charset, UTF-8 on
	 * Android, matching the UTF8 bytes encrypt uses.
	 */
	public static String decrypt(String encryptedString) {
		try {
			TrippleDes();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String decryptedText = null;
		try {
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] encryptedText = Base64.decode(encryptedString, Base64.DEFAULT);
			byte[] plainText = cipher.doFinal(encryptedText);
			decryptedText = new String(plainText);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedText;
	}

}
