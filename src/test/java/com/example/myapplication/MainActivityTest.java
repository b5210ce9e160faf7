/*
 * Tests MainActivity under Robolectric against a temporary folder of pin files, whose path reaches
 * the activity through the rp_gpio system property. Each test selects a Spinner entry through its
 * listener, clicks a button, then checks the latest toast and the file contents. The property is
 * set before each activity is built, and the listing test rebuilds the activity after changing it.
 */
package com.example.myapplication;

import static org.junit.Assert.*;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A fresh folder for each test, removed afterwards, so one test's writes never reach another.
     */
    @Rule public TemporaryFolder pins = new TemporaryFolder();
    MainActivity activity;
    Spinner spinner;

    // The stand-in for /proc/rp_gpio/: two pin files and a folder, which is no pin.
    @Before
    public void start() throws Exception {
        Files.write(pins.newFile("gpio1").toPath(), "0".getBytes());
        Files.write(pins.newFile("gpio2").toPath(), "1".getBytes());
        pins.newFolder("folder");
        System.setProperty("rp_gpio", pins.getRoot().getPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        spinner = activity.findViewById(R.id.spinner);
    }

    int position(String name) {
        // ArrayAdapter returns -1 for a name it lacks, which the listing check relies on.
        return ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(name);
    }

    // Chooses an entry by name, as a user does in the Spinner.
    void choose(String name) {
        // Passes the position found by name, with a null view and id 0.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position(name), 0);
    }

    String press(int button) {
        activity.findViewById(button).performClick();
        // Null when no toast has appeared since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    String pin(String name) throws Exception {
        return new String(Files.readAllBytes(new File(pins.getRoot(), name).toPath()));
    }

    @Test
    public void listsThePinsOfTheFolder() {
        assertTrue(position("gpio1") >= 0 && position("gpio2") >= 0);
        // With no pin folder, a button does nothing.
        System.setProperty("rp_gpio", pins.getRoot() + "/none");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears toasts from the first activity, so null below means the button showed none.
        ShadowToast.reset();
        assertNull(press(R.id.button3));
    }

    @Test
    public void choosingAnEntryTellsWhetherItIsAPin() {
        choose("gpio1");
        assertEquals("gpio1可读写", ShadowToast.getTextOfLatestToast());
        choose("folder");
        assertEquals("folder不可读写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullHighWritesOne() throws Exception {
        choose("gpio1");
        assertEquals("gpio1拉高", press(R.id.button1));
        // The whole file is compared, so exactly "1" with no newline must be written.
        assertEquals("1", pin("gpio1"));
    }

    @Test
    public void pullLowWritesZero() throws Exception {
        choose("gpio2");
        assertEquals("gpio2拉低", press(R.id.button2));
        assertEquals("0", pin("gpio2"));
    }

    @Test
    public void readTellsTheState() {
        choose("gpio2");
        assertEquals("gpio2状态为 1", press(R.id.button3));
    }

    @Test
    public void aButtonOnAFolderOnlyLogs() {
        choose("folder");
        ShadowToast.reset();
        for (int button : new int[] {R.id.button1, R.id.button2, R.id.button3}) {
            press(button);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        // An empty folder means no file was created inside it.
        assertEquals(0, new File(pins.getRoot(), "folder").list().length);
    }
}
