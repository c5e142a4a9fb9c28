/*
 * Puts the app's icon in the system tray and opens the main window when the icon is clicked. Each
 * click builds a new main_win but shows it only while main_win.status is false, then sets status
 * true. The window's close handler sets status false again.
 */
package talvobex;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class trayicon {
	public boolean status;
	public static int start =0;

	public static void main(String[] args) {
		new trayicon().trayicon();
	}

	/**
	 * Creates the system tray icon and defines what should happen
	 * if the user clicks the tray icon.
	 */

	public void trayicon() {
		// Without tray support the method returns, and no icon or listener is created.
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}
		final SystemTray tray = SystemTray.getSystemTray();
		Image image = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("imgs/iconmin.png"));
		TrayIcon trayIcon = new TrayIcon(image);

		try {
			// start becomes 1 before add, so it stays 1 even if adding the icon fails.
			start=1;
			tray.add(trayIcon);

		} catch (AWTException e2) {
			e2.printStackTrace();
		}

		trayIcon.addMouseListener(new MouseAdapter() {

			@Override


			public void mouseClicked(MouseEvent evt) {
				try {
					trayIconMouseClicked(evt);
				} catch (IOException ex) {
					Logger.getLogger(trayicon.class.getName()).log(Level.SEVERE, null, ex);
				} catch (URISyntaxException ex) {
					Logger.getLogger(trayicon.class.getName()).log(Level.SEVERE, null, ex);
				}

			}




			public void trayIconMouseClicked(MouseEvent evt) throws IOException, URISyntaxException {

				// Makes sure the settings file exists before the frame reads it.
				new props();
				main_win main_win1 = new main_win();
				System.out.println(main_win1.isVisible());

				if (!main_win.status) {
					main_win.status=true;
					main_win1.setVisible(true);
				}

				System.out.println(main_win1.isVisible());

			}


		});

	}


}
