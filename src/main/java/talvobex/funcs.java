/*
 * Gathers the static helpers the client runs on: HTTP calls to the configured server's port.php,
 * Windows service control through sc, startup-shortcut toggling, self-restart, machine shutdown
 * and copying bundled resources to disk. Both server calls build the same query from props values
 * (server, acc_name, domain, user_pass) and split the reply body on "<>" into fields, and srv_get
 * also keeps the result in the shared static answer array. Service and connection methods write
 * straight into static Swing components of main_win, so main_win's fields must exist before these
 * run. The saved start flag in props, together with trayicon.start, decides whether status text is
 * shown.
 */
package talvobex;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.swing.JOptionPane;

import net.jimmc.jshortcut.JShellLink;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class funcs {

    /**
     * Last reply of srv_get split on "<>"; static, so every caller shares it and each call
     * replaces it.
     */
    public static String[] answer;
    public static int quest_shutdown_c = 99;

    public funcs() {
    }

    /**
     * Returns the lowercase hex MD5 of the file's bytes, or null when the file can't be opened or
     * read; the error is logged, not thrown.
     */
    public static String  file_md5 (String file_path) {
        FileInputStream fis1;
        String out = null;
        try {
            fis1 = new FileInputStream(new File(file_path));
            out = DigestUtils.md5Hex(fis1);
            fis1.close();
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        return out;
    }

    /**
     * Sends one file as a multipart POST part named filetag, with the account fields and data in
     * the URL query. Returns the reply split on "<>" only when it has at least two fields; a
     * one-field reply or an I/O or SSL failure gives null. Example: reply "ok<>12" gives
     * ["ok","12"], reply "ok" gives null.
     */
    public static String[] post(String data,String sendFile,String filetag) {
        String[] res = null;

        try (CloseableHttpClient client = HttpClients.custom().build()) {
            String answerp = null;
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.protocol.expect-continue", true);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // data is appended raw after "&", so callers pass already-formed key=value pairs, for
            // example "a=1" ends the query with "&pass=...&a=1".
            String url = "http://" + new props().get("server") + "/port.php?acc_name=" + new props().get("acc_name") + "&domain=" + new props().get("domain") + "&pass=" + new props().get("user_pass") + "&"+data;
            HttpPost post = new HttpPost(url);
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart(filetag, new FileBody(new File(sendFile)));
            
            post.setEntity(reqEntity);
            HttpResponse response = client.execute(post);

            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                answerp = EntityUtils.toString(resEntity);
            }
            // Drains whatever is left of the body so the connection is released before the client
            // closes.
            if (resEntity != null) {
                resEntity.consumeContent();
            }
System.out.println("srv ans: "+answerp);
            if(answerp.split("<>").length>1)
            {
                res = answerp.split("<>");

            }
        } catch (SSLException | UnsupportedEncodingException ex) {
        } catch (IOException ex) {
        }


        return(res);
    }

    /**
     * Sends a GET with the account fields, an MD5 of the local host name as hw_data, and data, and
     * returns the reply split on "<>". On every failure path answer stays the single field
     * "error_empty_answer", so callers can always read element 0.
     */
    public static String[] srv_get(String data) {
        System.out.println(data);
        // a failed request answers as an empty one, not with the previous call's answer
        answer = new String[] {"error_empty_answer"};
        try (CloseableHttpClient client = HttpClients.custom().build()) {
            // The same host name always hashes to the same 32 hex characters, so the server sees a
            // stable machine value without the name itself.
            String hw_data = DigestUtils.md5Hex(InetAddress.getLocalHost().getHostName());
            String url = "http://" + new props().get("server") + "/port.php?acc_name=" + new props().get("acc_name") + "&domain=" + new props().get("domain") + "&pass=" + new props().get("user_pass") + "&hw_data=" + hw_data + "&" + data;
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.protocol.expect-continue", true);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

            HttpGet request = new HttpGet(url);

            HttpResponse response = client.execute(request);
            HttpEntity resEntity = response.getEntity();
            // split always yields at least one element, so answer[0] exists; an empty body gives
            // [""], handled below.
            answer = EntityUtils.toString(resEntity).split("<>");

            // The label changes only when the saved start flag is "1" and the tray reports
            // started.
            if("1".equals(new props().get("start"))&&(trayicon.start == 1)){
                    main_win.status_lab.setText(props.lang_get("connected"));
                    main_win.sys_st=props.lang_get("connected");
            }

            // An empty first field gets the same marker a failure gets, so main.control treats
            // both alike.
            if (answer[0].isEmpty()) {
                answer[0] = "error_empty_answer";
            }

        } catch (SocketException ex) {
            // Only a socket error whose text contains "denied" shows the access-denied message;
            // other socket errors are only logged.
            if ((ex.toString().indexOf("denied") != -1)&&(trayicon.start == 1)) {
                main_win.status_lab.setText(props.lang_get("access_denied"));
            }
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnknownHostException ex) {
            if((trayicon.start == 1)) {
                main_win.status_lab.setText(props.lang_get("access_could_not"));
            }
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SSLHandshakeException ex) {
            if((trayicon.start == 1)) {
                main_win.status_lab.setText("Sertifika Hatası. Bağlantı Kesildi.");
            }
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (answer);
    }

    
  //service control functions for windows
    static void service_install() {
        // Picks the 64- or 32-bit service executable in the working directory by os.arch,
        // registers it, sets it to start automatically, then starts it on a background thread. cmd
        // reads each command's output to the end, so registration finishes before sc config runs.
        try {
            String filePath = "";
            if(System.getProperty("os.arch").contains("64"))
            {
                filePath = java.lang.System.getProperty("user.dir") + "\\KDNSservice64.exe";
            }
            else
            {
                filePath = java.lang.System.getProperty("user.dir") + "\\KDNSservice32.exe";
            }
            
            cmd(Runtime.getRuntime().exec(new String[] {filePath, "--WinRun4J:RegisterService"}));
            // sc needs the space after "start=", which is why the option is written as two tokens.
            cmd(Runtime.getRuntime().exec("sc config TALVOBEX start= auto"));
            servicestart();
            JOptionPane.showMessageDialog(null, "Servis Kurulumu Başarıyla Tamamlandı", "Servis Kurulumu", JOptionPane.INFORMATION_MESSAGE);

        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs even after a failure so the menu items reflect the service's real state.
        service_status();
    }    
    /**
     * Waits 2 s on a new thread before sc start, so the caller, and the dialog in service_install,
     * is not held up.
     */
    static void servicestart(){
        Runnable st = new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000L);
                    cmd(Runtime.getRuntime().exec("sc start TALVOBEX"));
                } catch (IOException ex) {
                    Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        new Thread(st).start();

    }

    /**
     * Blocks until the process's standard output ends, echoing each line; standard error is not
     * read.
     */
    static void cmd(Process p) {
        try {
            
            BufferedReader r =
            new BufferedReader(new InputStreamReader(p.getInputStream()));
  
            String line;
            while(true) {
              line = r.readLine();
              if (line == null) { break; }
              System.out.println(line);
            }            
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Both sc commands are launched without waiting for them, and the dialog appears whatever sc
     * reports.
     */
    static void service_remove() {
        try {
            Runtime.getRuntime().exec("sc stop TALVOBEX");
            Runtime.getRuntime().exec("sc delete TALVOBEX");
            
            JOptionPane.showMessageDialog(null, "Service removed successfully", "Removed Service", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        service_status();
    }

    static void service_start() {
        try {
            Runtime.getRuntime().exec("sc start TALVOBEX");

            JOptionPane.showMessageDialog(null, "Service Started", "Service Started", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        service_status();
    }

    static void service_stop() {
        try {
            Runtime.getRuntime().exec("sc stop TALVOBEX");
            JOptionPane.showMessageDialog(null, "Service Stopped", "Service Stopped", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
        service_status();
    }

    /**
     * Runs sc query and scans its output: the first line containing RUNNING gives 2, STOPPED gives
     * 1, and no match, including a failed query or an absent service, gives 0. Each outcome sets
     * the text and selection of both menu items to match.
     */
    static int service_status() {
        try {
            Process p = Runtime.getRuntime().exec("sc query TALVOBEX");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                if (line.contains("RUNNING")) {
                    main_win.serviceiu.setText("Remove service");
                    main_win.serviceiu.setSelected(true);

                    main_win.servicecnt.setText("Stop Service");
                    main_win.servicecnt.setSelected(true);

                    return (2);
                }
                if (line.contains("STOPPED")) {
                    main_win.serviceiu.setText("Remove service");
                    main_win.serviceiu.setSelected(true);
                    main_win.servicecnt.setText("Start Service");
                    main_win.servicecnt.setSelected(false);

                    return (1);
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // service not installed
        main_win.servicecnt.setText("Start Service");
        main_win.servicecnt.setSelected(false);

        main_win.serviceiu.setText("Service Setup");
        main_win.serviceiu.setSelected(false);
        return (0);
    }

//eo windows service
    public void createShortcut(String folder, String target, String ShortcutName, String args) {

        // Writes a Windows shortcut named ShortcutName in folder that runs target with args.
        JShellLink link = new JShellLink();
        link.setFolder(folder);
        link.setArguments(args);
        link.setName(ShortcutName);
        link.setPath(target);
        link.save();
    }

    /**
     * Returns the 40-character hex SHA-1 of the input's SHA-1 hex, its MD5 hex and a fixed string
     * joined together; the same input always gives the same result.
     */
    public static String kb1(String string) {
        String key = DigestUtils.sha1Hex(DigestUtils.sha1Hex(string) + DigestUtils.md5Hex(string) + "SALT_PLACEHOLDER");
        return key;
    }

    /**
     * Saves start=0 before restarting, so the new process's polling loop starts idle.
     */
    static void control_stop() {

        new props().setuserFile("start", "0");
        restart();

    }
    /**
     * Relaunches the running jar with the current JVM's java binary and then exits. Run from plain
     * classes it returns without relaunching, and if launching throws the error is logged and this
     * process keeps running.
     */
    static void restart() {
       try {
            String javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Going through toURI turns escaped characters in the location, such as %20, back into
            // the real path.
            File currentJar = new File(funcs.class.getProtectionDomain().getCodeSource().getLocation().toURI());

            /* is it a jar file? */
            if(!currentJar.getName().endsWith(".jar"))
            {
                return;
            }

            /* Build command: java -jar application.jar */
            final ArrayList<String> command = new ArrayList<String>();
            command.add(javaBin);
            command.add("-jar");
            command.add(currentJar.getPath());

            new ProcessBuilder(command).start();
                 System.exit(0);
            
        } catch (IOException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        } catch (URISyntaxException ex) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Refuses to start when compress_key is empty, showing an error in the status label; otherwise
     * marks the window connected, saves start=1 and calls main.islem, which starts one more
     * polling thread on each call.
     */
    public void control_start() {

        if ("".equals(new props().get("compress_key"))) {
            main_win.islem_adid = "Hata: Yedek Paket Parolası Boş";

            main_win.status_lab.setText(main_win.islem_adid);

        } else {
            main_win.progress.setIndeterminate(true);
            main_win.jButton2.setText(props.lang_get("disconnect"));
            main_win.status_lab.setText(props.lang_get("connected"));

            new props().setuserFile("start", "1");

            new main().islem();

        }
    }

    /**
     * Saves start=0, so running polling loops skip control on their next tick, and resets the
     * labels; unlike control_stop it does not restart.
     */
    static void stop() {
        new props().setuserFile("start", "0");
        main_win.status_lab.setText(props.lang_get("disconnected"));
        main_win.jButton2.setText(props.lang_get("connect"));

    }

    /**
     * Picks the shutdown command by os.name prefix: Windows forces an immediate shutdown, Linux
     * and Mac halt now, anything else prints a message and returns. The JVM exits right after
     * launching the command, without waiting for it.
     */
    public static void shutdown() {
        String shutdownCommand;
        String operatingSystem = System.getProperty("os.name");
        
        try {
            // shutdown command
            if (operatingSystem.startsWith("Win")) {
                shutdownCommand = "shutdown.exe -s -f -t 0";
            }
            else if (operatingSystem.startsWith("Linux") || operatingSystem.startsWith("Mac")) {
                shutdownCommand = "shutdown -h now";
            }
            else {
                System.err.println("Shutdown unsupported operating system ...");

                return;
            }
            Runtime.getRuntime().exec(shutdownCommand);
            System.exit(0);
        } catch (IOException e) {
            Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, e);
        }
    }
    /**
     * On Windows reads the current user's Startup folder from the registry and toggles the
     * shortcut: an existing one is deleted, a missing one is created for the exe in the working
     * directory with "-hide", which main() treats as start in the tray only. Other systems only
     * print a message.
     */
    void auto_start(){
        String operatingSystem = System.getProperty("os.name");
        
        if (operatingSystem.startsWith("Win")) {
            String startupFolder = Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER,"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Startup");
            String shortcutFile = startupFolder + "\\KTG DNS.lnk";
            File f = new File(shortcutFile);
            // toggle: remove the startup shortcut if present, otherwise create it
            if(f.exists())
            {
                f.delete();
            }
            else
            {
                String filePath = java.lang.System.getProperty("user.dir")+ "\\ktgdns.exe";
                new funcs().createShortcut(startupFolder, filePath, "KTG DNS", "-hide");
            }
        }
        else if (operatingSystem.startsWith("Linux") || operatingSystem.startsWith("Mac")) {
            System.err.println("Shutdown unsupported operating system ...");

        }
        else {
            System.err.println("Shutdown unsupported operating system ...");

        }

    }
    /**
     * True only on Windows when the startup shortcut that auto_start manages exists; on other
     * systems always false.
     */
    static boolean aus_status()
    {
        boolean status = false;
        String operatingSystem = System.getProperty("os.name");
        
        if (operatingSystem.startsWith("Win")) {
            String startupFolder = Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER,"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Startup");
            String shortcutFile = startupFolder + "\\KTG DNS.lnk";
            File f = new File(shortcutFile);
            if(f.exists())
            {
                status = true;
            }
           
        }
        else if (operatingSystem.startsWith("Linux") || operatingSystem.startsWith("Mac")) {
            System.err.println("Shutdown unsupported operating system ...");

        }
        else {
            System.err.println("Shutdown unsupported operating system ...");

        }
        
        return status;
    }
    
    /**
     * Copies a classpath resource to target in 4 KB chunks; src is resolved relative to this
     * class's package unless it starts with "/".
     */
    static void copy(String src,String target)
	{
		InputStream stream = funcs.class.getResourceAsStream(src);
		OutputStream resStreamOut = null;
        int readBytes;
        byte[] buffer = new byte[4096];
        try {
                resStreamOut = new FileOutputStream(new File(target));
                // read returns -1 at the end of the stream, which ends the loop.
                while ((readBytes = stream.read(buffer)) > 0) {
                        resStreamOut.write(buffer, 0, readBytes);
                }
        } catch (IOException e1) {
                e1.printStackTrace();
        } finally {
        	try {
				stream.close();
				if (resStreamOut != null) {
					resStreamOut.close();
				}
			} catch (IOException ex) {
				Logger.getLogger(funcs.class.getName()).log(Level.SEVERE, null, ex);
			}

        }
	}
}
