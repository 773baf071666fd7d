// Stand-in for a type named only by the merged dispatch classes' cases that nothing posts (their origin is
// not in this tree: a library's page view or list loader). Members as those cases use them.
package holder;

public class AdViewHolder extends android.view.View {
    public Callback callback;
    public final Placements placements = new Placements();
    public String placementId = "";
    public Class<?> adClass = Object.class;

    public AdViewHolder(android.content.Context context) {
        super(context);
    }

    public interface Callback {
        void report(int code, Object value);
    }

    public static class Placements {
        private final java.util.Map<String, placement.AdPlacementData> byId = new java.util.HashMap<>();

        public placement.AdPlacementData findPlacement(String id) {
            placement.AdPlacementData data = byId.get(id);
            return data != null ? data : new placement.AdPlacementData();
        }
    }
}
