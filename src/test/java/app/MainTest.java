/*
 * Drives the window built by Main through its controls and checks the visible effects: a PDF in
 * the working directory on success, and an alert with a message and no new file on failure. The
 * toolkit is started once for all tests. Every control is touched on the FX thread, either through
 * onFx or through runLater.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest {

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may run only once per JVM, so it sits in BeforeAll.
        Platform.startup(() -> {});
    }

    private static <T> T onFx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        // Waits at most ten seconds for the task to finish on the FX thread, and rethrows its
        // failure wrapped in an ExecutionException.
        return future.get(10, TimeUnit.SECONDS);
    }

    private static Scene open() throws Exception {
        return onFx(() -> {
            Stage stage = new Stage();
            // Calls start on a fresh Stage directly, because launch cannot be used while the
            // toolkit is already running.
            new Main().start(stage);
            return stage.getScene();
        });
    }

    private static void fire(Scene scene, String id) {
        ((ButtonBase) scene.lookup("#" + id)).fire();
    }

    private static File[] pdfs(String prefix) {
        // An empty prefix matches every PDF in the working directory.
        return new File(".").listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".pdf"));
    }

    @Test
    void buttonWritesPdfForSelectedSalutation() throws Exception {
        Scene scene = open();
        boolean mrSelected = onFx(() -> {
            for (String id : new String[] {"jobNr", "client", "leftAddress", "leftTime", "targetAddress", "targetTime", "jobs"}) {
                ((TextInputControl) scene.lookup("#" + id)).setText(id.equals("jobNr") ? "7" : id.equals("client") ? "Muster" : id);
            }
            fire(scene, "mrBtn");
            // The test expects the two radio buttons to exclude each other, so the file name must
            // contain Frau.
            fire(scene, "mrsBtn");
            fire(scene, "createBtn");
            return ((RadioButton) scene.lookup("#mrBtn")).isSelected();
        });
        // Matching stops before the date part. The files are deleted before the assertions, so a
        // failed check leaves nothing behind.
        File[] written = pdfs("Bufü_Rechnung_7_Frau_Muster_");
        for (File pdf : written) {
            pdf.delete();
        }
        assertFalse(mrSelected);
        assertEquals(1, written.length);
    }

    private static String alertAfterClick(String jobNr, String client) throws Exception {
        Scene scene = open();
        // Posted without waiting; runLater keeps order, so the dialog search below runs after this
        // click.
        Platform.runLater(() -> {
            ((TextInputControl) scene.lookup("#jobNr")).setText(jobNr);
            ((TextInputControl) scene.lookup("#client")).setText(client);
            fire(scene, "mrBtn");
            fire(scene, "createBtn");
        });
        return onFx(() -> {
            for (Window window : Window.getWindows()) {
                // Closes the first dialog found with OK and returns its text; null means no dialog
                // was open.
                if (window.getScene().getRoot() instanceof DialogPane pane) {
                    ((Button) pane.lookupButton(ButtonType.OK)).fire();
                    return pane.getContentText();
                }
            }
            return null;
        });
    }

    @Test
    void failuresShowAlertAndWriteNoPdf() throws Exception {
        int before = pdfs("").length;
        assertEquals("Bitte nur Zahlen im Auftragsnummer Feld!", alertAfterClick("4a", "Muster"));
        // The slash makes the generated file name point into a missing directory, so saving is
        // expected to fail.
        assertTrue(alertAfterClick("8", "Meier/Schulz").startsWith("Rechnung konnte nicht gespeichert werden: "));
        assertEquals(before, (int) onFx(() -> pdfs("").length));
    }
}
