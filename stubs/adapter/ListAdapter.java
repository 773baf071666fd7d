// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package adapter;

public class ListAdapter {
    private final android.content.Context context;
    private final java.util.ArrayList<Object> items = new java.util.ArrayList<>();

    public ListAdapter(android.content.Context context) {
        this.context = context;
    }

    public android.content.Context getContext() {
        return context;
    }

    public void setItems(java.util.List<?> list) {
        items.clear();
        items.addAll(list);
    }
}
