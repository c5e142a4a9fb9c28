/*
 * Starts the client and keeps it polling the server. main builds the main window and the tray
 * icon, shows the window unless the first argument is "-hide", then calls islem. islem runs a
 * background loop that calls control every 60 s while the saved start flag is "1". control asks
 * the server through funcs.srv_get("msg=update"): success resets the retry count, a login error
 * stops the client and opens the login window, and any other reply counts one more retry.
 */
package talvobex;

import java.io.IOException;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Timer;
import javax.swing.UnsupportedLookAndFeelException;

public class main {

    public static Timer timer,timer2;
    public static java.util.Timer Zamanlayici2;
    public static TimerTask gorev;
    public static int shut;
    

    /**
     * sayi counts consecutive unrecognised replies and is reset to 0 on login_succ; both fields
     * start at 0.
     */
    static int sayi,run = 0;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws IOException, UnsupportedLookAndFeelException, ClassNotFoundException, InstantiationException, IllegalAccessException, Exception {
        main_win main_win1 = new main_win();

        if (args.length > 0 && args[0].equals("-hide")) {
            new trayicon().trayicon();
        } else {
            new trayicon().trayicon();
            main_win1.setVisible(true);
            // Records that the window is shown, which the "-hide" path leaves unset.
            main_win.status = true;
        }

        new main().islem();
    }

    /**
     * Each call starts one more endless thread; the flag is read from props on every pass, so a
     * saved change takes effect within a minute.
     */
    public void islem() {

        Runnable st = new Runnable() {

            @Override
            public void run() {
                // poll the server once a minute while started
                while (true) {
                    if ("1".equals(new props().get("start"))) {
                            new main().control();
                    } 
                    
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
            }
        };
        new Thread(st).start();
        
    }

    public void control() {
        // Whitespace is stripped so a reply such as "login_succ\n" still matches; srv_get always
        // returns element 0.
        String srv_res = funcs.srv_get("msg=update")[0].replaceAll("\\s", "");
         
            if (srv_res.equals("login_succ")) 
            {
                if(trayicon.start == 1)
                    main_win.progress_val = 0;

                main_win.islem_adid=props.lang_get("connected");
                sayi = 0;
            } 
            else if(srv_res.equals("login_err"))
        {
                    // control_stop restarts the JVM when running from a jar, so the following
                    // lines only run when started from plain classes.
                    if(trayicon.start == 1){
                
                    new funcs().control_stop();
                    new login().setVisible(true);
                    new funcs().control_stop();
                    main_win.islem_adid =props.lang_get("inc_acc_inf");
                    main_win.status_lab.setText(main_win.islem_adid);
        }
        }
        else
        {
            System.out.println(srv_res);
                    // Example: a third bad reply in a row shows "(3)" in the label and in sys_st.
                    sayi++;
          if(trayicon.start == 1){
                    main_win.status_lab.setText("Bağlantı Hatası Tekrar Deneniyor ("+sayi+")");
                                main_win.sys_st="Bağlantı Hatası Tekrar Deneniyor ("+sayi+")";
}

        }
       run = 0;

    }
}
