/*
 * Constructing a Model is expected to write an invoice PDF in the working directory, named from
 * the job number, salutation, client and today's date. The test reads page one back with iText and
 * checks that each input value appears in its text. The finally block deletes the file even when
 * an assertion fails.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;

class ModelTest {

    @Test
    void writesInvoicePdf() throws Exception {
        String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        new Model(42, "Herr", "Test", "Hauptstr. 1", "08:00", "Ringweg 2", "09:30", "Umzug\nMontage");
        File pdf = new File("Bufü_Rechnung_42_Herr_Test_" + date + ".pdf");
        try {
            PdfReader reader = new PdfReader(pdf.getPath());
            String text = PdfTextExtractor.getTextFromPage(reader, 1);
            reader.close();
            for (String s : new String[] {"42", date, "Herr Test", "Hauptstr. 1", "08:00", "Ringweg 2", "09:30", "Umzug", "Montage"}) {
                assertTrue(text.contains(s), s);
            }
        } finally {
            pdf.delete();
        }
    }
}
