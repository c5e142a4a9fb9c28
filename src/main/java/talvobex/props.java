package talvobex;

import java.io.File;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class props {

	public static ResourceBundle bundle;

	Properties prop = new Properties();
	public static String user_file = "user.properties";
	public static String pass;
	public static String app_folder = System.getProperty("user.dir")+"\\" +"cnf";

	public props(){

		// mkdir does nothing if the folder already exists. The template is copied only when the
		// file is absent, so saved values are kept.
		if(!new File(app_folder +"\\"+ user_file).isFile()){
			new File(app_folder).mkdir();
			funcs.copy("file/"+user_file, app_folder +"\\"+ user_file);
			System.out.print("yeni user_file kopyalandı.");
		}
	}

	/**
	 * An empty or absent language setting falls back to en-GB. For example, "tr-TR" loads bundle
	 * talvobex.langs.tr-TR. A missing bundle or key shows an error and exits.
	 */
	public static String lang_get(String key) {
		String value = null; 
		String lang_code = null;

		try{
			if (new props().get("lang") == null || new props().get("lang").isEmpty()) {
				lang_code = "en-GB";} 
			else {
				lang_code = new props().get("lang");
			}

			bundle = ResourceBundle.getBundle("talvobex.langs."+lang_code);
			value = bundle.getString(key);
		} catch (MissingResourceException ex) {
			String msg = "not found language file '"+key+"'";
			JOptionPane.showMessageDialog(null, msg, "error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		return value;
	}

	public void setuserFile(String key,String value){
		try {
			PropertiesConfiguration config = new PropertiesConfiguration(new File(app_folder +"\\"+ user_file));		
			config.setProperty(key, value);
			// Writes the file back in place. A load or save failure is only logged, so the caller
			// is not told the setting was not stored.
			config.save();
		} catch (ConfigurationException ex) {
			Logger.getLogger(props.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public String get(String key) {

		try {	
			CompositeConfiguration config = new CompositeConfiguration();
			config.addConfiguration(new PropertiesConfiguration(new File(app_folder +"\\"+ user_file)));		
			// An absent key gives null. Callers handle that through "1".equals comparisons or the
			// null check in lang_get.
			return config.getString(key);
		} catch (NullPointerException | ConfigurationException ex) {
			String msg = "not found settings file";
			JOptionPane.showMessageDialog(null, msg, "error", JOptionPane.ERROR_MESSAGE);
			Logger.getLogger(props.class.getName()).log(Level.SEVERE, null, ex);
			System.exit(0);

			return null;
		}
	}
}
