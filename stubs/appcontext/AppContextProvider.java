// Stand-in for FacebookSdk.getApplicationContext() (the Facebook SDK is not served here): the app's context.
package appcontext;

public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static android.content.Context getContext() {
        return pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf.getInstance();
    }
}
