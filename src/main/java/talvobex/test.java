package talvobex;

/**
 * Empty entry point; its main method does nothing.
 */
public class test {
	/**
	 * @param args the command line arguments
	 * @throws java.lang.InterruptedException
	 */
	public static void main(String[] args) throws InterruptedException { 
	}
}
