// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package loader;

public class ListLoaderHolder {
    public boolean cancelled;
    public ll.ListController adapterHolder = new ll.ListController();
}
