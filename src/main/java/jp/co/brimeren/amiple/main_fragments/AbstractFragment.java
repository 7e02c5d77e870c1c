/*
 * Base fragment that gives the app's screens shared navigation and lifecycle handling. Subclasses
 * push a new screen onto a back stack with slide animations through replaceFragment or
 * addToBackStack, and return through the host activity with backActivity. In onCreate it keeps the
 * hosting AbstractActivity. On view creation it records the container id, sets up the title bar
 * and back-press listener, and finds an optional ad area that then follows pause and resume. On
 * resume it turns a push-message launching intent into a notification. The activity field is only
 * set in onCreate, so the navigation helpers need onCreate to have run first.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.repro.android.Repro;

import java.util.Set;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdArea;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractFragment extends Fragment {

	/**
	 * The runtime subclass name goes into the tag, so each concrete screen logs under its own tag.
	 */
	protected final String logTag = "AbstractFragment-"
			+ this.getClass().getName();
	protected AbstractActivity activity;
	/**
	 * A value of -1 means unknown. onCreate fills it from the "container_id" argument, and
	 * onViewCreated overwrites it with the parent view's id. addToBackStack prefers it over the
	 * container it is passed.
	 */
	protected int containerId = -1;
	/**
	 * Reset to false on every view creation and every resume.
	 */
	protected boolean isWaiting = false;
	private static boolean isConnectedNetwork = false;

	/**
	 * Null when the layout has no R.id.adArea view, which is why pause and resume check it first.
	 */
	private AdArea mAdArea;

	public static void onResumeNetwork() {
	}

	/**
	 * Under MainPageActivity the replace runs through the child fragment manager of its
	 * mParentFragment, and the back-stack entry is named by tag. Under any other host it falls to
	 * addToBackStack, which ignores tag and names the entry by class.
	 */
	protected void replaceFragment(int container, AbstractFragment newInstance, String tag) {

		if (activity instanceof MainPageActivity) {

			Utility.hideInputKeyboard(activity);
			// The app-level history is counted before the transaction is committed.
			MainFragmentHistory.addBackStack(1);
			((MainPageActivity) activity).mParentFragment
					.getChildFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
					.replace(container, newInstance, tag)
						.addToBackStack(tag).commit();
		} else {
			addToBackStack(container, newInstance);
		}
	}

	/**
	 * Uses the parent fragment's child manager when this fragment is nested, otherwise the
	 * activity's support manager. In both branches a known containerId wins: with containerId 7, a
	 * call passing 5 still replaces into 7.
	 */
	public void addToBackStack(int container, Fragment newInstance) {
		Utility.hideInputKeyboard(activity);

		FragmentTransaction fmtr;
		if (this.getParentFragment() != null) {

			fmtr = this.getParentFragment()
					.getChildFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
			if (this.containerId != -1) {
				container = this.containerId;
			}
		} else {

			fmtr = activity.getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
			if (this.containerId != -1) {
				container = this.containerId;
			}
		}

		// commitAllowingStateLoss does not throw after state is saved, but the transaction can be
		// lost if the state is restored.
		fmtr.replace(container, newInstance)
				.addToBackStack(newInstance.getClass().getName())
				.commitAllowingStateLoss();
	}

	public void backActivity() {
		Utility.hideInputKeyboard(activity);
		activity.backActivity();
	}

	/**
	 * Override this function when need create custom tittle bar. parent
	 * activity has a function "initTittleBar" to display a tittle bar.
	 */
	protected void initTittleBar() {
		// Override this function when need create custom tittle bar.
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ShowLog.showLogDebug("LocPB", "-----onActivityResult------ requestCode = "+requestCode);
		ShowLog.showLogDebug("LocPB", "-----onActivityResult------ resultCode = "+resultCode);
		ShowLog.showLogDebug("LocPB", "-----onActivityResult------ data = "+data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the host extends AbstractActivity; any other host fails this cast.
		activity = (AbstractActivity) getActivity();
		if (getArguments() != null) {
			this.containerId = getArguments().getInt("container_id", -1);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onPause() {
		super.onPause();
		if(mAdArea != null) {
			mAdArea.onPause();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A launching intent that carries "google.message_id" has all its extras copied into JSON
		// for generateNotification. Values JSON rejects are dropped silently. The "google.message_id"
		// extra is then removed from the intent, so this runs once per launching intent.
		if (activity.getIntent().getExtras() != null && activity.getIntent().getStringExtra("google.message_id") != null ) {
			Bundle extras = activity.getIntent().getExtras();
			JSONObject json = new JSONObject();
			Set<String> keys = extras.keySet();
			for (String key : keys) {
				try {
					json.put(key, extras.get(key));
				} catch (JSONException e) {
				}
			}

			ShowLog.showLogDebug("LocPB", "---SplashActivity----FCM data:"+json.toString());
			if ( !activity.generateNotification(activity, json.toString()) ){
				ShowLog.showLogDebug("LocPB", "---start fail------");
			}
			activity.getIntent().removeExtra("google.message_id");
		}

		isWaiting = false;
		if(mAdArea != null) {
			mAdArea.onResume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isWaiting = false;
		// These hooks run after onCreateView, so overrides can use views created there.
		initTittleBar();
		setOnBackPressedListener();

		// The soft keyboard overlays this screen without resizing or panning the window.
		if (this.activity instanceof MainPageActivity) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}

		// The parent's id replaces any "container_id" argument read in onCreate.
		if (getView().getParent() != null) {
			this.containerId = ((ViewGroup) getView().getParent()).getId();
		}

		mAdArea = (AdArea) view.findViewById(R.id.adArea);
	}

	/**
	 * Override this function on fragment, when fragment need to catch
	 * BackPressed
	 */
	public void setOnBackPressedListener() {
		// The default passes null, replacing whatever listener an earlier screen registered.
		// Overrides register their own.
		activity.setOnBackPressedListener(null);
	}

	public void setReproUserId(){
		// Sends the stored "user_id" preference to Repro as the user id.
		Repro.setUserID(CustomSharedPreferences.getPreferences("user_id"));
	}


}
