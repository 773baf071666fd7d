// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package holder;

public class ListFetchHolder {
    public boolean cancelled;
    public ll.ListController adapterHolder = new ll.ListController();
}
