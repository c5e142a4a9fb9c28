package talvobex;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * User settings window. Shows the account name, domain and password from user.properties and
 * saves them back under the keys that funcs.srv_get sends.
 */
public class login extends javax.swing.JFrame implements Runnable {

	/**
	 * Creates new form login
	 */
	public login() {
		initComponents();
		acc_name.setText(new props().get("acc_name"));
		domain.setText(new props().get("domain"));
		user_pass.setText(new props().get("user_pass"));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		acc_name = new JTextField();
		domain = new JTextField();
		user_pass = new JPasswordField();
		jButton1 = new JButton();

		// Closing disposes only this window; the program keeps running.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(props.lang_get("user_settings"));
		setResizable(false);

		jLabel1.setText(props.lang_get("acc_name"));
		jLabel2.setText(props.lang_get("domain"));
		jLabel3.setText(props.lang_get("password"));

		jButton1.setText(props.lang_get("save"));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel1)
								.addComponent(jLabel2)
								.addComponent(jLabel3))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(acc_name, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
								.addComponent(domain)
								.addComponent(user_pass)))
				.addComponent(jButton1)
				);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel1)
						.addComponent(acc_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel2)
						.addComponent(domain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel3)
						.addComponent(user_pass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(jButton1)
				);

		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Saves the three fields, then closes the window.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		new props().setuserFile("acc_name", acc_name.getText());
		new props().setuserFile("domain", domain.getText());
		new props().setuserFile("user_pass", new String(user_pass.getPassword()));
		dispose();
	}

	/**
	 * main_win starts the window on its own thread.
	 */
	@Override
	public void run() {
		setVisible(true);
	}

	// Variables declaration
	JTextField acc_name;
	JTextField domain;
	JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	JPasswordField user_pass;
	// End of variables declaration
}
