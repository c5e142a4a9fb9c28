/*
 * Drives main_win's windows and the settings file through its menus and static components. Each
 * test deletes the settings file first, so props starts again from the default copy. Menu clicks
 * and window events go through the Swing event thread with invokeAndWait where the effect must
 * exist before the next assertion, and shown polls for windows that may appear after a click
 * returns.
 */
package talvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The window jobs, through main_win's own menus. Each test starts from the default settings file.
 */
public class main_winTest {

	/**
	 * The parts are joined with a backslash; mainTest deletes the same file before each of its
	 * tests.
	 */
	static final File settings = new File(props.app_folder + "\\" + props.user_file);

	@Before
	public void default_settings() {
		settings.delete();
	}

	/** The visible frame of the given class, waited for up to 5 s. */
	static <T extends Frame> T shown(Class<T> type) throws InterruptedException {
		// 50 tries, 100 ms apart, give the 5 s limit.
		for (int i = 0; i < 50; i++) {
			for (Frame f : Frame.getFrames()) {
				// getFrames also lists frames that are hidden or already disposed, so only visible
				// ones count.
				if (type.isInstance(f) && f.isVisible()) {
					return type.cast(f);
				}
			}
			Thread.sleep(100);
		}
		// fail throws, so the return below is reached only to satisfy the compiler.
		fail(type.getSimpleName() + " not shown");
		return null;
	}

	@Test
	public void settings_copied_from_default_on_first_use_and_read_back() {
		// The first read after deletion gives the default "0" and creates the file.
		assertEquals("0", new props().get("start"));
		assertTrue(settings.isFile());
		new props().setuserFile("domain", "example.org");
		assertEquals("example.org", new props().get("domain"));
		// The settings file is used as a parent folder here; the test passes only if copy returns
		// without throwing.
		funcs.copy("file/" + props.user_file, new File(settings, "x").getPath()); // can't be opened
	}

	@Test
	public void closing_hides_the_window_that_keeps_the_shared_components() throws Exception {
		final main_win w = new main_win();
		SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		assertFalse(w.isVisible());
		// status_lab is static and shared, so closing must hide this window without moving the
		// label out of it.
		assertSame(w, SwingUtilities.getWindowAncestor(main_win.status_lab));
	}

	@Test
	public void service_setup_runs_the_launcher_from_a_folder_with_spaces() throws Exception {
		new main_win();
		String dir = System.getProperty("user.dir");
		File registered = new File(dir, "registered");
		registered.delete();
		for (String exe : new String[] { "64", "32" }) {
			File f = new File(dir, "a b\\KDNSservice" + exe + ".exe");
			Files.write(f.toPath(), "#!/bin/sh\necho \"$@\" > \"${0%/*}/registered\"\n".getBytes());
			f.setExecutable(true);
		}
		// A folder name with a space; the finally block restores user.dir for later tests.
		System.setProperty("user.dir", dir + "/a b");
		try {
			funcs.service_install();
		} finally {
			System.setProperty("user.dir", dir);
		}
		// The script echoed its arguments; trim drops the trailing newline.
		assertEquals("--WinRun4J:RegisterService", new String(Files.readAllBytes(registered.toPath())).trim());
	}

	@Test
	public void window_shows_stored_language_and_disconnected_state() {
		// The language is stored before the window is built, so its texts are read in Turkish.
		new props().setuserFile("lang", "tr-TR");
		main_win w = new main_win();
		assertEquals("KTG DNS", w.getTitle());
		assertEquals("Ayarlar", w.getJMenuBar().getMenu(0).getText());
		assertEquals("Bağlan", main_win.jButton2.getText());
		assertEquals("Bağlı Değil", main_win.status_lab.getText());
	}

	@Test
	public void language_menu_switches_every_text_and_saves_it() throws Exception {
		final main_win w = new main_win();
		// Per the assertions, item 0 of this submenu picks tr-TR and item 1 en-GB.
		final JMenu langs = (JMenu) w.getJMenuBar().getMenu(0).getItem(1);
		assertEquals("Change language", langs.getText());
		SwingUtilities.invokeAndWait(() -> langs.getItem(0).doClick());
		assertEquals("tr-TR", new props().get("lang"));
		assertEquals("Dil Değiştir", langs.getText());
		assertEquals("Bağlı Değil", main_win.status_lab.getText());
		SwingUtilities.invokeAndWait(() -> langs.getItem(1).doClick());
		assertEquals("en-GB", new props().get("lang"));
		assertEquals("Connect", main_win.jButton2.getText());
	}

	@Test
	public void login_window_saves_the_account() throws Exception {
		main_win w = new main_win();
		w.getJMenuBar().getMenu(0).getItem(0).doClick();
		login l = shown(login.class);
		l.acc_name.setText("acc");
		l.domain.setText("example.org");
		l.user_pass.setText("secret");
		l.jButton1.doClick();
		// dispose makes the frame undisplayable, which shows the save button closed it.
		assertFalse(l.isDisplayable());
		assertEquals("acc", new props().get("acc_name"));
		assertEquals("example.org", new props().get("domain"));
		assertEquals("secret", new props().get("user_pass"));
	}

	@Test
	public void about_and_license_open_from_their_menus_and_close() throws Exception {
		final main_win w = new main_win();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 1; i <= 2; i++) {
				JMenu m = w.getJMenuBar().getMenu(i);
				// A MOUSE_CLICKED event on menus 1 and 2 opens the about and license windows.
				m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		for (Frame f : new Frame[] { shown(about.class), shown(license.class) }) {
			// Both windows dispose on close, so isDisplayable turns false right after the event.
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
			assertFalse(f.isDisplayable());
		}
	}
}
