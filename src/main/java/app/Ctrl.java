/*
 * Handles the invoice form. On a click it reads the job number, the selected salutation and the
 * text fields, then passes them to Model, whose constructor writes the PDF straight away.
 * FXMLLoader calls initialize after injecting the @FXML fields, and it must run first so the three
 * radio buttons carry their salutation strings and share one toggle group. Bad numbers and save
 * failures are shown to the user as error dialogs instead of propagating.
 */
package app;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;

public class Ctrl implements Initializable {

    private Model model;

    @FXML
    private Button createBtn;

    /**
     * Created in code rather than injected, so initialize adds the radio buttons to it; being in
     * one group makes their selection mutually exclusive.
     */
    private final ToggleGroup tg = new ToggleGroup();

    @FXML
    private RadioButton mrBtn;

    @FXML
    private RadioButton mrsBtn;

    @FXML
    private RadioButton faBtn;

    @FXML
    private TextField jobNr;

    @FXML
    private TextField client;

    @FXML
    private TextField leftAddress;

    @FXML
    private TextField leftTime;

    @FXML
    private TextField targetAddress;

    @FXML
    private TextField targetTime;

    @FXML
    private TextArea jobs;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // createBtnClicked reads this salutation word back from the selected toggle, and it ends
        // up in both the file name and the customer line.
        mrBtn.setUserData("Herr");
        mrsBtn.setUserData("Frau");
        faBtn.setUserData("Firma");

        tg.getToggles().add(mrBtn);
        tg.getToggles().add(mrsBtn);
        tg.getToggles().add(faBtn);
    }

    @FXML
    void createBtnClicked(ActionEvent event) {

        try {
            // Empty or non-numeric text, e.g. "12a", throws NumberFormatException, which the first
            // catch turns into an alert; no Model is built then.
            int jobNrInt = Integer.parseInt(jobNr.getText());
            String clientGender = tg.getSelectedToggle().getUserData().toString();

            // Building the Model is what writes the PDF; the field texts are passed on unchanged.
            model = new Model(jobNrInt, clientGender,
                            client.getText(), leftAddress.getText(),
                            leftTime.getText(), targetAddress.getText(),
                            targetTime.getText(), jobs.getText());

        } catch (NumberFormatException e){
            new Alert(Alert.AlertType.ERROR, "Bitte nur Zahlen im Auftragsnummer Feld!").showAndWait();
        } catch (IllegalStateException e) {
            // Model could not write the PDF, e.g. for a "/" in the client name or a locked file.
            new Alert(Alert.AlertType.ERROR, "Rechnung konnte nicht gespeichert werden: " + e.getCause().getMessage()).showAndWait();
        }
    }
}
