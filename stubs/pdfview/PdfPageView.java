// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package pdfview;

public class PdfPageView {
    public final PdfPageState state = new PdfPageState();

    public static class PdfPageState {
        public boolean ready;
        public final java.util.ArrayList<PdfPageListener> listeners = new java.util.ArrayList<>();
        private final java.util.ArrayList<pdfitem.PdfPageItem> delivered = new java.util.ArrayList<>();

        public void prepare() {
            ready = true;
        }

        public void dispatchItem(pdfitem.PdfPageItem item) {
            delivered.add(item);
        }
    }
}
