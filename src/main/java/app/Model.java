/*
 * Writes one invoice PDF entirely inside the constructor. It builds a file name from the job
 * number, salutation, client and date, then opens an iText A4 document on a FileOutputStream for
 * that name. It adds the header lines, the free-text job list and the separators in a fixed order.
 * The document must be opened after PdfWriter.getInstance and before any add, and closed last so
 * the PDF is finished. Write errors are rethrown as IllegalStateException with the original as
 * cause.
 */
package app;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Model {

    private final static SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Formatted once when the class is loaded, so every invoice created during one run carries
     * that same dd.MM.yyyy date.
     */
    private static String todaysDate = sdf.format(new Date());
    private final String outputFile;
    /**
     * Runs of spaces used to push the right-hand field of a header line away from its left-hand
     * label.
     */
    private final String tab = "                    ";
    private final String separator = "-----------------------------------------------------------------------------------------------------------------------------";

    public Model(int jobNr, String clientGender, String client, String leftAddress, String leftTime,
                 String targetAddress, String targetTime, String jobs) {
        // For example, job 42, "Frau" and "Client" give Bufü_Rechnung_42_Frau_Client_ followed by
        // the date and .pdf, as a path relative to the working directory.
        outputFile = "Bufü_Rechnung_" + jobNr + '_' + clientGender + '_' + client + '_' + todaysDate + ".pdf";
        Document document = new Document(PageSize.A4);

        try {

            // Opening the stream creates or overwrites the file; if it cannot be opened,
            // FileNotFoundException is thrown here.
            PdfWriter.getInstance(document, new FileOutputStream(outputFile));

            document.open();

            document.add(new Paragraph(separator));

            Paragraph pa = new Paragraph("Rechnungsnummer:   " + jobNr + tab + tab + tab
                    + "           Datum: " + todaysDate);
            document.add(pa);
            pa = new Paragraph("Kunde:                        " + clientGender + ' ' + client);
            document.add(pa);
            pa = new Paragraph("Abfahrtsadresse:        " + leftAddress + tab
                    + "Abfahrtszeit:    " + leftTime);
            document.add(pa);
            pa = new Paragraph("Zieladresse:                " + targetAddress + tab
                    + "Ankunftszeit:   " + targetTime);
            document.add(pa);

            document.add(new Paragraph(" "));

            pa = new Paragraph("Tätigkeiten:");
            document.add(pa);

            document.add(new Paragraph(" "));

            // The job text is added as is, as a single paragraph between the heading and the
            // closing separator.
            pa = new Paragraph(jobs);
            document.add(pa);

            document.add(new Paragraph(separator));

            // Closing finishes the PDF so the file is complete.
            document.close();

        } catch (DocumentException e) {
            e.printStackTrace();
            // Wrapping leaves the constructor without checked exceptions; the kept cause supplies
            // the message the controller displays.
            throw new IllegalStateException(e);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }


    }
}
