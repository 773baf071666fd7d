// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package ll;

public class ListController {
    private adapter.ListAdapter adapter;

    public adapter.ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(adapter.ListAdapter adapter) {
        this.adapter = adapter;
    }
}
