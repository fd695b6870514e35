// Stand-in for the firm's servers: the Availability area, written for tests and local runs.
package standin;

public class AvailabilityModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
