package talvobex;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * About window: the program's name and what it does.
 */
public class about extends javax.swing.JFrame {

	/**
	 * Creates new form about
	 */
	public about() {
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(props.lang_get("about"));
		setResizable(false);

		jLabel1.setFont(new Font("Tahoma", Font.BOLD, 18));
		jLabel1.setText("KTG DNS");
		jLabel2.setText(props.lang_get("about_text"));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(jLabel1)
				.addComponent(jLabel2)
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(jLabel1)
				.addComponent(jLabel2)
				);

		pack();
		setLocationRelativeTo(null);
	}

	// Variables declaration
	private JLabel jLabel1;
	private JLabel jLabel2;
	// End of variables declaration
}
