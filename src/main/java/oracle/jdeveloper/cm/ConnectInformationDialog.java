package oracle.jdeveloper.cm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The default ConnectInfoPrompter: a modal dialog that asks for the user name and password
 * of a connection whose descriptor has no password.
 */
public class ConnectInformationDialog extends JDialog
    implements ConnectInfoPrompter, ActionListener {

    JLabel _nameLabel = new JLabel();
    JTextField _userField = new JTextField(20);
    JPasswordField _passwordField = new JPasswordField(20);
    JButton _okButton = new JButton("OK");
    JButton _cancelButton = new JButton("Cancel");
    private boolean _ok;

    public ConnectInformationDialog() {
        setTitle("Connect Information");
        setModal(true);
        // Three rows of label and field: connection name, user name and password.
        JPanel fields = new JPanel(new GridLayout(3, 2));
        fields.add(new JLabel("Connection:"));
        fields.add(_nameLabel);
        fields.add(new JLabel("User name:"));
        fields.add(_userField);
        fields.add(new JLabel("Password:"));
        fields.add(_passwordField);
        JPanel buttons = new JPanel();
        buttons.add(_okButton);
        buttons.add(_cancelButton);
        _okButton.addActionListener(this);
        _cancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter answers OK.
        getRootPane().setDefaultButton(_okButton);
        pack();
    }

    /** actionPerformed - OK or Cancel hides the dialog */
    public void actionPerformed(ActionEvent e) {
        // Any source other than the OK button counts as Cancel.
        _ok = (e.getSource() == _okButton);
        setVisible(false);
    }

    /** promptUser - shows the dialog unless the descriptor has a password; OK puts the user
     * name and password into the descriptor, Cancel leaves it as it was
     * @param cd ConnectionDescriptor
     */
    public void promptUser(ConnectionDescriptor cd) {
        // Any password, even an empty one, skips the prompt. Only a missing password asks.
        if (null != cd.getPassword()) {
            return;
        }
        _nameLabel.setText(cd.getConnectionName());
        String user = cd.getUsername();
        _userField.setText(null != user ? user : "");
        // The dialog is reused, so the password typed for an earlier descriptor is cleared.
        _passwordField.setText("");
        // Reset so that closing the window without a button counts as Cancel, and an earlier OK
        // does not carry over.
        _ok = false;
        setLocationRelativeTo(null);
        // A modal dialog blocks here until OK or Cancel hides it.
        setVisible(true);
        if (_ok) {
            cd.put("user", _userField.getText());
            // The password is stored even when empty, so the next promptUser will not ask again.
            cd.put("password", new String(_passwordField.getPassword()));
        }
    }
}
