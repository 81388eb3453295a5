/*
 * Drives the default prompter's modal dialog from a second thread. A descriptor that already has a
 * password returns without showing it. OK copies the typed user name and password into the
 * descriptor. Cancel leaves the descriptor equal to a fresh copy that has no password.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The default prompter, under a display (Xvfb in .ci/run).
 */
public class ConnectInformationDialogTest {

    @Test(timeout = 60000)
    public void okFillsInTheDescriptorAndCancelLeavesIt() throws Exception {
        // Marks the test as skipped, not failed, when the JVM has no display, since a Swing dialog
        // cannot be shown there.
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        ConnectInformationDialog dialog =
            (ConnectInformationDialog) ConnectionManager.getPrivateInstance().getDefaultPrompter();

        // A descriptor with a password is not prompted for, so this returns at once.
        dialog.promptUser(descriptor("password", ""));

        ConnectionDescriptor cd = descriptor("ConnectionName", "H2", "user", "sa");
        answer(dialog, cd, true);
        assertEquals("scott", cd.getUsername());
        assertEquals("tiger", cd.getPassword());

        cd = descriptor("ConnectionName", "H2", "user", "sa");
        answer(dialog, cd, false);
        // Properties equality compares every entry, so Cancel must not have added or changed any
        // of them.
        assertEquals(descriptor("ConnectionName", "H2", "user", "sa"), cd);
        assertNull(cd.getPassword());
    }

    /** answer - prompts from another thread, types scott/tiger and presses OK or Cancel */
    private static void answer(final ConnectInformationDialog dialog, final ConnectionDescriptor cd,
        final boolean ok) throws Exception {
        // promptUser blocks in setVisible(true) until the dialog hides, so it runs on its own
        // thread while this one polls isShowing every 20 ms before pressing a button.
        Thread prompt = new Thread(() -> dialog.promptUser(cd));
        prompt.start();
        while (!dialog.isShowing()) {
            Thread.sleep(20);
        }
        // Field edits and the click run on the event dispatch thread; doClick calls
        // actionPerformed, which records OK or Cancel and hides the dialog, releasing the prompt
        // thread.
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("sa", dialog._userField.getText());
            dialog._userField.setText("scott");
            dialog._passwordField.setText("tiger");
            (ok ? dialog._okButton : dialog._cancelButton).doClick();
        });
        // Waits up to 10 seconds for promptUser to copy the fields into the descriptor before the
        // caller's assertions read it.
        prompt.join(10000);
    }
}
