/*
 * Robolectric tests that drive the app as a user would: clicking buttons, touching rows built from
 * the list adapters, reading dialogs and toasts from the shadows, and checking each started screen
 * before building it from its intent. Before each test the static flags are reset and the database
 * file is deleted, so the application rebuilds it from the seed script and reloads the kits.
 */
package com.PelnoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.rpdata.RPDatabase;

import java.io.File;
import java.util.Arrays;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RhythmPadTest
{
	/**
	 * Must match the path RhythmPadApplication builds from the package name.
	 */
	static final String DB = "/data/data/com.PelnoLio/databases/rhythmpad3db.sqlite";
	static final File SOUNDS = new File("/mnt/sdcard/.BeatMaker/Test Sounds");	// no pack's name

	ActivityController<MainActivity> main;

	@Before
	public void setUp()
	{
		// Static state outlives each test within one JVM, so it is reset first.
		MainActivity.bSelectedKit = MainActivity.bSelectedTempo = false;
		MainActivity.nBPMIndex = MainActivity.nTimesIndex = -1;
		KitPadEdit.ChangePadTone = false;
		new File(DB).delete();
		RhythmPadApplication.gInstance.onCreate();	// the start again, now from no database
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void tearDown()
	{
		// The empty name resolves to SOUNDS itself, so the folder is deleted last, once it is
		// empty, because File.delete will not remove a folder that still holds files.
		for(String name : new String[] { "kick.wav", "snare.wav", "" }) new File(SOUNDS, name).delete();
	}

	<T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> screen)
	{
		from.findViewById(button).performClick();
		return started(from, screen);
	}

	<T extends Activity> ActivityController<T> started(Activity from, Class<T> screen)
	{
		// The shadow hands out started intents once each, in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	SelectKitActivity kits()
	{
		return open(main.get(), R.id.btnKits, SelectKitActivity.class).get();
	}

	View row(Activity activity, int list, int position)
	{
		ListView listView = (ListView)activity.findViewById(list);
		// Builds a fresh row from the adapter instead of reading a laid-out child, so it works
		// without layout and shows the adapter's current state.
		return listView.getAdapter().getView(position, null, listView);
	}

	String text(View view)
	{
		return ((TextView)view).getText().toString();
	}

	void touch(View view, int action, float y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	// touches a kit's row and lays it out again, as the list does
	void choose(SelectKitActivity select, int position)
	{
		touch(row(select, R.id.listKits, position).findViewById(R.id.fileName), MotionEvent.ACTION_DOWN, 0);
		row(select, R.id.listKits, position);
	}

	void addKit(SelectKitActivity select, String name)
	{
		select.findViewById(R.id.btnAdd).performClick();
		// The name dialog is the latest one the Add button showed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText)dialog.findViewById(R.id.recordingFileName)).setText(name);
		dialog.findViewById(R.id.buttonOk).performClick();
	}

	@Test
	public void startMakesDatabaseFromSeedAndShowsKitZero()
	{
		assertTrue(new File(DB).exists());
		assertEquals("Classic Kit", text(main.get().findViewById(R.id.tvKit)));
	}

	@Test
	public void kitListShowsFreeKitsHeaderAndPacksForSale()
	{
		SelectKitActivity select = kits();
		// Row 1 is a free kit with no buy button, row 2 is the header readRPData inserts, and row
		// 12 is a pack for sale.
		assertEquals(View.INVISIBLE, row(select, R.id.listKits, 1).findViewById(R.id.btnBuy).getVisibility());
		assertEquals("Premium Kits", text(row(select, R.id.listKits, 2).findViewById(R.id.tvHeader)));
		View pack = row(select, R.id.listKits, 12);
		assertEquals("270 Drum Loops", text(pack.findViewById(R.id.fileName)));
		assertEquals(View.VISIBLE, pack.findViewById(R.id.btnBuy).getVisibility());
	}

	@Test
	public void doneMakesTouchedKitCurrent()
	{
		SelectKitActivity select = kits();
		choose(select, 1);
		select.findViewById(R.id.btnDone).performClick();
		assertTrue(select.isFinishing());
		// Pausing and resuming main reruns its onResume, where the kit flag is read.
		main.pause().resume();
		assertEquals("Electro Kit", text(main.get().findViewById(R.id.tvKit)));
	}

	@Test
	public void addAsksNameAndSavesCurrentPadsAsOwnKit()
	{
		// Changed in memory only, and before the kit button is pressed, so the new kit must carry
		// the current pads as they stand.
		RhythmPadApplication.gInstance.getCurrentKit().arrPadSounds[0] = "kick.wav";
		SelectKitActivity select = kits();
		addKit(select, "");
		assertEquals("Please Enter kit Name", ShadowToast.getTextOfLatestToast());
		addKit(select, "Mine");
		// As an own kit of type "1", it lands among the free kits at index 2, ahead of the header.
		assertEquals("Mine", text(row(select, R.id.listKits, 2).findViewById(R.id.fileName)));
		assertEquals("kick.wav", RPDatabase.arrKitDataFree.get(2).arrPadSounds[0]);
	}

	@Test
	public void buyOpensThePacksStorePageOrSaysThereIsNoStore()
	{
		SelectKitActivity select = kits();
		View buy = row(select, R.id.listKits, 4).findViewById(R.id.btnBuy);
		buy.performClick();
		assertEquals("market://details?id=com.OchrestraSoundPack", shadowOf(select).getNextStartedActivity().getDataString());
		// From here Robolectric refuses intents that no activity can handle, so the second click
		// takes the failure path.
		shadowOf(select.getApplication()).checkActivities(true);
		buy.performClick();
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Adds an own kit, selects it at row 2 and presses Edit.
	 */
	ActivityController<KitPadEdit> editOwnKit()
	{
		SelectKitActivity select = kits();
		addKit(select, "Mine");
		choose(select, 2);
		return open(select, R.id.btnEdit, KitPadEdit.class);
	}

	@Test
	public void editShowsOnlyForOwnKitAndOpensPadEditor()
	{
		SelectKitActivity select = kits();
		addKit(select, "Mine");
		choose(select, 2);
		assertEquals(View.VISIBLE, select.findViewById(R.id.btnEdit).getVisibility());
		assertEquals("Mine", text(open(select, R.id.btnEdit, KitPadEdit.class).get().findViewById(R.id.tvKitName)));
		choose(select, 0);
		assertEquals(View.INVISIBLE, select.findViewById(R.id.btnEdit).getVisibility());
	}

	@Test
	public void tempoWheelsHandBackStartingValuesOrTappedAndDraggedOnes()
	{
		open(main.get(), R.id.btnTempo, TempoActivity.class).get().findViewById(R.id.btnSet).performClick();
		main.pause().resume();
		assertEquals("120 BPM 4/4", text(main.get().findViewById(R.id.tvTempo)));

		TempoActivity tempo = open(main.get(), R.id.btnTempo, TempoActivity.class).get();
		WheelView bpm = (WheelView)tempo.findViewById(R.id.wheelTempo);
		WheelView time = (WheelView)tempo.findViewById(R.id.wheelTime);
		// WheelView shows five rows with the current item in the middle, so a fifth of its height
		// is one item.
		float item = bpm.getHeight() / 5f;
		// Row 4 of five: WheelView maps it to current - 2 + 4, two items past the current one.
		touch(bpm, MotionEvent.ACTION_DOWN, item * 4.5f);	// tap two below 120
		touch(bpm, MotionEvent.ACTION_UP, item * 4.5f);
		// Moving from 2.5 to 1.4 items is 1.1 items, which is truncated to one step forward.
		touch(time, MotionEvent.ACTION_DOWN, item * 2.5f);	// drag 4/4 one item up
		touch(time, MotionEvent.ACTION_MOVE, item * 1.4f);
		touch(time, MotionEvent.ACTION_UP, item * 1.4f);
		tempo.findViewById(R.id.btnSet).performClick();
		assertTrue(tempo.isFinishing());
		main.pause().resume();
		// Two items past 120 reads 122, and the item after 4/4 is 6/8.
		assertEquals("122 BPM 6/8", text(main.get().findViewById(R.id.tvTempo)));
	}

	// touches a pad, picks the test folder and touches its second sound
	premiumList chooseSnare(KitPadEdit edit) throws Exception
	{
		SOUNDS.mkdirs();
		new File(SOUNDS, "kick.wav").createNewFile();
		new File(SOUNDS, "snare.wav").createNewFile();
		shadowOf((ListView)edit.findViewById(R.id.listPads)).performItemClick(1);
		AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
		// The folder is found by name, since the dialog lists every sub-folder of the sound root.
		shadowOf(folders).clickOnItem(Arrays.asList(shadowOf(folders).getItems()).indexOf(SOUNDS.getName()));
		premiumList sounds = started(edit, premiumList.class).get();
		// Names are sorted, so kick.wav is row 0 and snare.wav is row 1.
		shadowOf((ListView)sounds.findViewById(R.id.fileList)).performItemClick(1);
		return sounds;
	}

	@Test
	public void chosenSoundBecomesThePadsSoundAndIsSaved() throws Exception
	{
		ActivityController<KitPadEdit> edit = editOwnKit();
		premiumList sounds = chooseSnare(edit.get());
		sounds.findViewById(R.id.btnSelect).performClick();
		assertTrue(sounds.isFinishing());
		edit.pause().resume();
		assertEquals("Pad 2   snare.wav", text(row(edit.get(), R.id.listPads, 1).findViewById(R.id.fileName)));
		RhythmPadApplication.gInstance.onCreate();	// reads the database again
		// The own kit is still free-list index 2, and the stored value is the folder path plus the
		// file name.
		assertEquals(SOUNDS + "/snare.wav", RPDatabase.arrKitDataFree.get(2).arrPadSounds[1]);
	}

	@Test
	public void soundListHighlightsAndPlaysTouchedSoundAndBackChangesNothing() throws Exception
	{
		premiumList sounds = chooseSnare(editOwnKit().get());
		View snare = row(sounds, R.id.fileList, 1).findViewById(R.id.fileName);
		assertEquals(Color.rgb(102, 102, 255), ((ColorDrawable)snare.getBackground()).getColor());
		// Read by reflection from a field named soundPool, so renaming that field breaks this
		// test.
		SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
		// Reporting the load runs the pool's load listener; the test then expects that path to
		// have been played.
		shadowOf(pool).notifyPathLoaded(SOUNDS + "/snare.wav", true);
		assertTrue(shadowOf(pool).wasPathPlayed(SOUNDS + "/snare.wav"));
		sounds.onBackPressed();
		assertTrue(sounds.isFinishing());
		// Back must leave the flag down, so the pad keeps its old sound.
		assertFalse(KitPadEdit.ChangePadTone);
	}

	@Test
	public void backClosesEveryScreen()
	{
		// Main is last so that the other screens are opened from it before it finishes.
		for(Activity screen : new Activity[] { kits(), open(main.get(), R.id.btnTempo, TempoActivity.class).get(), editOwnKit().get(), main.get() })
		{
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
