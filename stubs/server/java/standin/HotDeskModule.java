// Stand-in for the firm's servers: the HotDesk area, written for tests and local runs.
package standin;

public class HotDeskModule implements Module {
    @Override
    public void register(StandInServer s) {
    }
}
