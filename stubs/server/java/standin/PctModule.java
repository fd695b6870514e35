// Stand-in for the firm's servers: the Pct area, written for tests and local runs.
package standin;

public class PctModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
