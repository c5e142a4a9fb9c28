package talvobex;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * License window: a short licence statement.
 */
public class license extends javax.swing.JFrame {

	/**
	 * Creates new form license
	 */
	public license() {
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(props.lang_get("license"));
		setResizable(false);

		jLabel1.setText(props.lang_get("license_text"));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel1)
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(jLabel1)
				);

		pack();
		setLocationRelativeTo(null);
	}

	// Variables declaration
	private JLabel jLabel1;
	// End of variables declaration
}
