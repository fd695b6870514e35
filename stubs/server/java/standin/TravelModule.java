// Stand-in for the firm's servers: the Travel area, written for tests and local runs.
package standin;

public class TravelModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
