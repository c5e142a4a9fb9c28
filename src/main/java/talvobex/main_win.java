/*
 * Builds the app's main Swing window: a status label, a progress bar, a connect/disconnect button,
 * and menus for settings, language, autostart, the Windows service, about, license and exit. The
 * constructor creates the widgets and fills their texts from the language bundle through
 * props.lang_get. It then sets checkbox and progress state from stored settings, from funcs, and
 * from the static fields progress_val, progress_max and sys_st. The widgets and this state are
 * public static, so every new main_win replaces the ones other code sees. Closing the window only
 * hides it and clears status, while the exit menu ends the process with System.exit.
 */
package talvobex;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class main_win extends javax.swing.JFrame {
	/**
	 * Set false when the window is closed. The tray icon's click handler shows a frame only while
	 * it is false, and sets it true when it does.
	 */
	static boolean status;
	/**
	 * Read only by the constructor. A progress_val of 0 makes the bar indeterminate instead of
	 * showing a fraction of progress_max.
	 */
	public static int progress_val,progress_max;
	/**
	 * The constructor copies sys_st into status_lab. lang_load overwrites sys_st with the
	 * translated "disconnected" text whenever the stored start setting is not "1".
	 */
	public static String islem_adid,detaya,sys_st;
	public static int man_bakcup=99;

	/**
	 * Creates new form main_win
	 */
	public main_win() {
			try {
			// main() sets the same look and feel. If it throws here, the rest of this block is
			// skipped, initComponents included, and only the icon below is set.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			// initComponents must run first, because lang_load and the lines below write into the
			// widgets it creates.
			initComponents();
			// Runs before status_lab is filled from sys_st. So when start is not "1", the label
			// shows the translated "disconnected" text.
			lang_load();
			funcs.service_status();
			// A stored lang of "tr-TR" ticks Turkish and "en-GB" ticks English; any other or
			// missing value leaves both unticked. This replaces the defaults from initComponents,
			// which tick both.
			if ("tr-TR".equals(new props().get("lang"))){
				lang_tr.setSelected(true);
				lang_en.setSelected(false);
			}else if ("en-GB".equals(new props().get("lang"))) {
				lang_tr.setSelected(false);
				lang_en.setSelected(true);
			}else {
				lang_tr.setSelected(false);
				lang_en.setSelected(false);
			}
			// Syncs the tick with funcs.aus_status(), because initComponents leaves autostart
			// unticked.
			autostart.setSelected(funcs.aus_status());
			progress.setMinimum(0);
			progress.setMaximum(progress_max);
			progress.setValue(progress_val);
			// Example: progress_max 10 and progress_val 4 show 40%. A progress_val of 0 switches
			// to the animated indeterminate bar instead.
			if (progress_val==0) {
				progress.setIndeterminate(true);
			}
			status_lab.setText(sys_st);
			
			// A stored start of "0" also forces the indeterminate bar, whatever progress_val
			// holds.
			if("0".equals(new props().get("start"))){		
				progress.setIndeterminate(true);
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
			Logger.getLogger(main_win.class.getName()).log(Level.SEVERE, null, ex);
		}
		// Runs outside the try, so the icon is set even when the look and feel fails.
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("imgs/icon.png")));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jMenuItem1 = new javax.swing.JMenuItem();
		jCheckBox1 = new javax.swing.JCheckBox();
		status_lab = new javax.swing.JLabel();
		progress = new javax.swing.JProgressBar();
		jButton2 = new JButton();
		size = new JLabel();
		jMenuBar1 = new javax.swing.JMenuBar();
		jMenu1 = new javax.swing.JMenu();
		jMenuItem3 = new javax.swing.JMenuItem();
		jMenu4 = new javax.swing.JMenu();
		lang_tr = new javax.swing.JRadioButtonMenuItem();
		lang_en = new javax.swing.JRadioButtonMenuItem();
		servicecnt = new javax.swing.JCheckBoxMenuItem();
		autostart = new javax.swing.JCheckBoxMenuItem();
		serviceiu = new javax.swing.JCheckBoxMenuItem();
		jMenu2 = new javax.swing.JMenu();
		jMenu5 = new javax.swing.JMenu();
		jMenu3 = new javax.swing.JMenu();

		jMenuItem1.setText("jMenuItem1");

		jCheckBox1.setText("jCheckBox1");

		// The title-bar close button neither disposes the frame nor exits. formWindowClosing
		// decides what happens.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("KTG DNS");
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		status_lab.setFont(new Font("Tahoma", Font.PLAIN, 18));
		status_lab.setHorizontalAlignment(SwingConstants.CENTER);

		// Placeholder text; lang_load replaces it with the connect or disconnect text.
		jButton2.setText("login_siw");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		// lang_load overwrites these Turkish menu texts. servicecnt, serviceiu, the License menu
		// and the two language items keep the texts set here.
		jMenu1.setText("Ayarlar");
		jMenu1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMenu1MouseClicked(evt);
			}
		});
		jMenu1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jMenu1ActionPerformed(evt);
			}
		});

		jMenuItem3.setText("Kullanıcı Ayarları");
		jMenuItem3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMenuItem3MouseClicked(evt);
			}
		});
		jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jMenuItem3ActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItem3);

		jMenu4.setText("Dil Değiştir");

		// Both language items start ticked. They are not in a ButtonGroup, so the constructor and
		// the language handlers set each one's state by hand.
		lang_tr.setSelected(true);
		lang_tr.setText("Türkçe");
		lang_tr.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				lang_trActionPerformed(evt);
			}
		});
		jMenu4.add(lang_tr);

		lang_en.setSelected(true);
		lang_en.setText("English");
		lang_en.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				lang_enActionPerformed(evt);
			}
		});
		jMenu4.add(lang_en);

		jMenu1.add(jMenu4);

		// servicecnt and serviceiu start ticked. Swing flips their tick on each click, and the
		// service handlers never set it.
		servicecnt.setSelected(true);
		servicecnt.setText("Servisi Başlat");
		servicecnt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				servicecntActionPerformed(evt);
			}
		});
		jMenu1.add(servicecnt);

		autostart.setText("Açılışta Çalıştır");
		autostart.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				autostartMouseClicked(evt);
			}
		});
		autostart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				autostartActionPerformed(evt);
			}
		});
		jMenu1.add(autostart);

		serviceiu.setSelected(true);
		serviceiu.setText("Servisi Kur");
		serviceiu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				serviceiuActionPerformed(evt);
			}
		});
		jMenu1.add(serviceiu);

		jMenuBar1.add(jMenu1);

		jMenu2.setText("Hakkında");
		// The top-level About and License menus open their dialog from a mouse listener on click.
		// Their action listeners open the same dialog.
		jMenu2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMenu2MouseClicked(evt);
			}
		});
		jMenu2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jMenu2ActionPerformed(evt);
			}
		});
		jMenuBar1.add(jMenu2);

		jMenu5.setText("License");
		jMenu5.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMenu5MouseClicked(evt);
			}
		});
		jMenu5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jMenu5ActionPerformed(evt);
			}
		});
		jMenuBar1.add(jMenu5);

		jMenu3.setText("ÇIKIŞ");
		// The exit menu works through its mouse listener; jMenu3ActionPerformed is empty.
		jMenu3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jMenu3MouseClicked(evt);
			}
		});
		jMenu3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jMenu3ActionPerformed(evt);
			}
		});
		jMenuBar1.add(jMenu3);

		setJMenuBar(jMenuBar1);

		// Horizontally, status_lab, progress and size share one column 38 px from each edge, with
		// progress preferring 313 px width. jButton2 is 104 px wide and starts 134 px in.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(38, 38, 38)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)

												.addComponent(progress, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
												.addComponent(status_lab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

												.addComponent(size, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))

								.addGroup(layout.createSequentialGroup()
										.addGap(134, 134, 134)
										.addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)))

						.addContainerGap(38, Short.MAX_VALUE))
				);
		// Vertically the stack is status_lab at 22 px, progress at 42 px and jButton2 at 48 px. A
		// stretchable gap then pushes the 8 px size label to the bottom.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(status_lab, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)

						.addComponent(progress, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

						.addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(size, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);

		// pack must come before setLocationRelativeTo(null), because centering on screen uses the
		// packed size.
		pack();
		setLocationRelativeTo(null);
	}

	private void jMenu3ActionPerformed(java.awt.event.ActionEvent evt) {                                       


	}                                      

	/**
	 * Ends the whole JVM, including any service or login threads started from this window.
	 */
	private void jMenu3MouseClicked(java.awt.event.MouseEvent evt) {                                    
		System.exit(0);
	}                                   

	private void formWindowClosing(
			java.awt.event.WindowEvent evt) {                                   

		// Lets the tray icon show a window again on its next click. The frame is only hidden, not
		// disposed.
		status=false;
		System.out.println(isVisible());
		setVisible(false);
	}                                  

	private void jButton2ActionPerformed(
			java.awt.event.ActionEvent evt) {                                         
		// Toggles the connection from the stored start flag. "1" calls funcs.control_stop;
		// anything else, including a missing key, calls control_start on a new funcs.
		if("1".equals(new props().get("start"))){
			funcs.control_stop();
		}else {
			new funcs().control_start();
		}
	}                                        

	private void jMenu2ActionPerformed(java.awt.event.ActionEvent evt) {                                       
		new about().setVisible(true);
	}                                      

	private void jMenu2MouseClicked(java.awt.event.MouseEvent evt) {                                    
		new about().setVisible(true);


	}                                   

	private void jMenu1ActionPerformed(java.awt.event.ActionEvent evt) {                                       


	}                                      

	private void jMenu1MouseClicked(java.awt.event.MouseEvent evt) {                                    




	}                                   

	private void autostartActionPerformed(java.awt.event.ActionEvent evt) {                                          
		// Swing has already flipped the tick when this runs. A newly built window reads the state
		// back from funcs.aus_status().
		new funcs().auto_start();
	}                                         

	private void autostartMouseClicked(MouseEvent evt) {                                   





	}                                  

	private void lang_enActionPerformed(java.awt.event.ActionEvent evt) {                                        
		// The value must be saved before lang_load, because lang_get reads lang from the settings
		// file on every call. Example: after this line, a lookup of "exit" comes from bundle
		// talvobex.langs.en-GB.
		new props().setuserFile("lang", "en-GB");
		// The two items are not grouped, so the other one is unticked by hand.
		lang_tr.setSelected(false);
		lang_en.setSelected(true);
		lang_load();
	}                                       

	private void lang_trActionPerformed(java.awt.event.ActionEvent evt) {                                        
		// Same order as the English handler: persist tr-TR, set both ticks, then reload the texts.
		new props().setuserFile("lang", "tr-TR");
		lang_tr.setSelected(true);
		lang_en.setSelected(false);
		lang_load();
	}                                       

	/**
	 * Runs login on its own thread, so this event handler returns at once.
	 */
	private void jMenuItem3ActionPerformed(
			java.awt.event.ActionEvent evt) {                                           
		(new Thread(new login())).start();
	}                                          

	private void jMenuItem3MouseClicked(
			java.awt.event.MouseEvent evt) {                                        
	}                                       

	private void servicecntActionPerformed(ActionEvent evt) {
		// service_status code 1 starts the service, 2 stops it, and any other value shows the
		// not-installed error. When the first test is not 1, the status is queried again for the
		// second test.
		if (funcs.service_status()==1) {
			funcs.service_start();
		}else if (funcs.service_status()==2) {
			funcs.service_stop();
		}else {
			JOptionPane.showMessageDialog(null, "Servis Kurulumu Yapılmamış", "error", JOptionPane.ERROR_MESSAGE);					
		}
		// refresh the service state after it had time to change
		Runnable st = new Runnable() {		
			@Override
			public void run() {
				// Sleeping on this thread, not in the handler, keeps the event thread free during
				// the 3000 ms wait.
				try {
					Thread.sleep(3000);
					funcs.service_status();
				} catch (InterruptedException ex) {
					Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
				}			
			}
		};
		new Thread(st).start();
	}

	private void serviceiuActionPerformed(ActionEvent evt) {
		// Install or remove runs entirely on a new thread: status 0 installs, and any other value
		// removes. After 2000 ms the status is queried again.
		Runnable st = new Runnable() {		
			@Override
			public void run() {
				try {							
					if (funcs.service_status()==0) {
						funcs.service_install();
					}else{
						funcs.service_remove();
					}
					Thread.sleep(2000);
					funcs.service_status();
				} catch (InterruptedException ex) {
					Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
				}			
			}
		};
		new Thread(st).start();
	}

	private void jMenu5ActionPerformed(ActionEvent evt) {
		new license().setVisible(true);
	}

	private void jMenu5MouseClicked(MouseEvent evt) {
		new license().setVisible(true);
	}



	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Set the Windows look and feel */
		try {
			// Set before any frame exists; the constructor sets it again.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch (ClassNotFoundException ex) {
			Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
		}catch (InstantiationException ex) {
			Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
		}catch (IllegalAccessException ex) {
			Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
		}catch (javax.swing.UnsupportedLookAndFeelException ex) {
			Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
		}

		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {
			// The frame is built on the event dispatch thread, where Swing components are meant to
			// be created.
			public void run() {
				new main_win().setVisible(true);
			}
		});
	}




	/**
	 * Each lang_get call reopens the settings file, so the texts follow the lang value saved last.
	 */
	private void lang_load() {
		autostart.setText(props.lang_get("run_auto_startup"));
		jMenu4.setText(props.lang_get("lang_change"));
		jMenu1.setText(props.lang_get("settings"));
		jMenu2.setText(props.lang_get("about"));
		jMenu3.setText(props.lang_get("exit"));
		jMenuItem3.setText(props.lang_get("user_settings"));



		// A start of "1" only sets the button to disconnect and leaves status_lab as it is. Any
		// other or missing value also resets status_lab and sys_st to the disconnected text.
		if("1".equals(new props().get("start"))){	
			jButton2.setText(props.lang_get("disconnect"));		
		}else {
			jButton2.setText(props.lang_get("connect"));		
			status_lab.setText(props.lang_get("disconnected"));	
			sys_st=props.lang_get("disconnected");	
		}
	}










	// Variables declaration

	public static JCheckBoxMenuItem autostart;
	public static JButton jButton2;
	private JCheckBox jCheckBox1;
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenu jMenu4;
	private JMenu jMenu5;
	private JMenuBar jMenuBar1;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem3;
	private JRadioButtonMenuItem lang_en;
	private JRadioButtonMenuItem lang_tr;
	public static JProgressBar progress;
	public static JCheckBoxMenuItem servicecnt;
	public static JCheckBoxMenuItem serviceiu;
	public static JLabel size;
	public static JLabel status_lab;
	// End of variables declaration                   
}
