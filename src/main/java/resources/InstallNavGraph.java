package resources;

import com.pelnero.operation.R;

/** The plugin install screen's navigation graph. */
public final class InstallNavGraph {
    private InstallNavGraph() {
    }

    public static final int graph = R.xml.install_nav_graph;
}
