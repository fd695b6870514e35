// Stand-in for the firm's servers: the Pages area, written for tests and local runs.
package standin;

public class PagesModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
